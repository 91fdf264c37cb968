/*
 * Coroutine exception handler that logs an uncaught exception's message through FamLog under a
 * fixed tag. The caller passes the handler key, and the failure is only logged, not retried.
 */
package com.calderex.parents

import com.calderex.core.FamLog

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class SemesterExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FamLog.e("SemesterTimeSettingActivity", "\u534f\u7a0b\ufffd\ufffd\ufffd\u5e38: ${exception.message}")
    }
}
