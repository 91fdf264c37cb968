/*
 * Holds the questions, the index of the shown question and the chosen answers by question id.
 */
package com.calderex.parents.main.mid.screenoff

data class ScreenOffState(
    val questions: List<Question> = emptyList(),
    val currentIndex: Int = 0,
    val userAnswers: Map<Int, Int> = emptyMap(), // questionId -> selectedOptionIndex
)
