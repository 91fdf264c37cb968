/*
 * Base ViewModel whose exHandler, once attached to a coroutine, routes uncaught exceptions to
 * onGlobalError, which prints them by default.
 */
package com.calderex.common_ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler

abstract class BaseViewModel : ViewModel() {

    /**
     * 异常处理：
     */
    val exHandler = CoroutineExceptionHandler { _, throwable ->
        onGlobalError(throwable)
    }


    /**
     * 协程异常
     */
    open fun onGlobalError(ex: Throwable) {
        ex.printStackTrace()
    }
}
