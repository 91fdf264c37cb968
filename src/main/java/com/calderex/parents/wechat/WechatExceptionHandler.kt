/*
 * Coroutine exception handler for the WeChat settings screen: each uncaught coroutine failure it
 * receives is logged, the activity's loading dialog is hidden and a generic failure toast is
 * shown.
 */
package com.calderex.parents.wechat

import com.hjq.toast.Toaster
import com.calderex.core.FamLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class WechatExceptionHandler(private val activity: WechatManagerActivity) : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FamLog.e("WechatManager", "协程异常", exception)
        activity.hideLoading()
        Toaster.show("操作失败:请稍后重试")
    }
}
