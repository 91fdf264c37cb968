/*
 * One submitted answer linking question and option ids with non-null input text.
 */
package com.calderex.data.model

data class SurveySubmitAnswer(
    val question_id: Int,
    val option_id: Int,
    val input_text: String
)
