/*
 * Optional type and content pair attached to a survey option.
 */
package com.calderex.data.model

data class SurveyOptionExtra(
    val type: String? = null,
    val content: String? = null
)
