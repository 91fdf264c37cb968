/*
 * Counts down whole seconds on the main dispatcher and exposes the remaining count as a read-only
 * StateFlow; start launches the coroutine in the caller's scope and cancel stops it and resets the
 * count to zero.
 */
package com.calderex.common_ui.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 倒计时辅助类
 * */
class CountdownTimer(private val total: Int = 60) {
    private val _secondsLeft = MutableStateFlow(0)
    val secondsLeft: StateFlow<Int> = _secondsLeft.asStateFlow()
    private var job: Job? = null

    fun start(scope: CoroutineScope) {
        // An active job means a countdown is already running, so repeated start calls are
        // ignored.
        if(job?.isActive == true) return

        job = scope.launch(Dispatchers.Main) {
            // With total 60 the flow emits 60 down to 1, one second apart, then 0.
            for (i in total downTo 1) {
                _secondsLeft.value = i
                delay(1000)
            }
            _secondsLeft.value = 0
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
        _secondsLeft.value = 0
    }
}
