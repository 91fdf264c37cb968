/*
 * Selectable survey option; only id is required, other fields default to null.
 */
package com.calderex.data.model

data class SurveyOption(
    val id: Int,
    val sort: Int? = null,
    val text: String? = null,
    val extra: SurveyOptionExtra? = null
)
