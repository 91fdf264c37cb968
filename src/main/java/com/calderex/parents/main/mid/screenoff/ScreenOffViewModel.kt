/*
 * Drives a three-question check shown before a screen-off. The questions are built once in init.
 * Every change goes through _state.update, so collectors of state always receive a new immutable
 * ScreenOffState. The shown question moves by index, and answers are stored by question id rather
 * than by position.
 */
package com.calderex.parents.main.mid.screenoff

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ScreenOffViewModel : ViewModel() {

    private val _state = MutableStateFlow(ScreenOffState())
    val state: StateFlow<ScreenOffState> = _state.asStateFlow()

    init {
        // 初始化题目数据
        val questions = listOf(
            Question(
                id = 1,
                title = "此刻，孩子正在做什么?",
                options = listOf(
                    "在约定的休息/学习时间内，违规使用了手机",
                    "在使用手机，但并未超过约定时间，只是我看着心烦",
                    "我不确定，但我现在就是想让孩子停下来"
                )
            ),
            Question(
                id = 2,
                title = "如果现在突然息屏，您预判孩子的第一反应会是什么？",
                options = listOf(
                    "可能会松一口气，因为孩子自己也停不下来",
                    "可能会来找我理论，询问原因",
                    "可能会非常愤怒、哭闹，或者摔东西"
                )
            ),
            Question(
                id = 3,
                title = "您执行这次锁屏的最终目的是？",
                options = listOf(
                    "帮助孩子保护视力，或者保证充足的睡眠",
                    "让孩子履行之前的约定，建立规则意识",
                    "孩子刚才顶撞了我/不听话，我要给他点教训"
                )
            )
        )

        // Runs during construction, so the first value any collector reads already contains all
        // three questions.
        _state.update {
            it.copy(
                questions = questions
            )
        }
    }

    /**
     * Answering the same question again replaces the earlier index. The map is copied, so earlier
     * state objects stay unchanged.
     */
    fun selectAnswer(questionId: Int, optionIndex: Int) {
        _state.update { currentState ->
            val newAnswers = currentState.userAnswers.toMutableMap().apply {
                put(questionId, optionIndex)
            }
            currentState.copy(userAnswers = newAnswers)
        }
    }

    /**
     * Stops at the last index: with three questions, index 2 stays 2. Advancing does not require
     * the current question to be answered.
     */
    fun nextQuestion() {
        _state.update { currentState ->
            if (currentState.currentIndex < currentState.questions.size - 1) {
                currentState.copy(currentIndex = currentState.currentIndex + 1)
            } else {
                currentState
            }
        }
    }

    /**
     * Returns true only when the index moved; at the first question it returns false and leaves
     * the state unchanged.
     */
    fun previousQuestion(): Boolean {
        var movedBack = false
        _state.update { currentState ->
            if (currentState.currentIndex > 0) {
                // The flag is set inside the update lambda and read after update returns.
                movedBack = true
                currentState.copy(currentIndex = currentState.currentIndex - 1)
            } else {
                currentState
            }
        }
        return movedBack
    }
}
