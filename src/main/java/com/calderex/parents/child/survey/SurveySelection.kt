/*
 * Holds one answer: the question id, the chosen option id and free-text input.
 */
package com.calderex.parents.child.survey

data class SurveySelection(
    val questionId: Int,
    val optionId: Int,
    val inputText: String
)
