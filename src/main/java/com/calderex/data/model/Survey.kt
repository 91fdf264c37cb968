/*
 * Survey payload: code, footer tip and questions, all nullable and defaulting to null.
 */
package com.calderex.data.model

data class Survey(
    val code: String? = null,
    val footer_tip: String? = null,
    val questions: List<SurveyQuestion>? = null
)
