package com.calderex.common_ui.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 加载辅助类
 * 用于处理ViewModel中的延迟加载逻辑
 */
class LoadingViewModelHelper {
    /** 刷新标识 */
    private var isRefreshing = true

    /**
     * 延迟后仍在刷新时显示加载框
     *
     * @param coroutineScope 协程作用域
     * @param onSetShowLoading 显示加载框的回调
     * @param delayMillis 延迟时间（毫秒），默认为1000
     * @return 加载任务Job
     */
    fun createLoadingDelay(
        coroutineScope: CoroutineScope,
        onSetShowLoading: () -> Unit,
        delayMillis: Long = 1000
    ): Job {
        // The callback fires only if still refreshing after delayMillis, so loads shorter than the
        // delay never show the dialog.
        isRefreshing = true
        return coroutineScope.launch {
            delay(delayMillis)
            if (isRefreshing) {
                onSetShowLoading.invoke()
            }
        }
    }

    /**
     * 隐藏加载框
     *
     * @param loadingJob 加载任务Job
     * @param onSetHideLoading 隐藏加载框的回调
     */
    fun hideLoadingDelay(
        loadingJob: Job,
        onSetHideLoading: () -> Unit
    ) {
        try {
            // Cancelling before the delay ends stops the show callback from firing after hide.
            if (loadingJob.isActive) {
                loadingJob.cancel()
            }
        } catch (_: Exception) {}

        try {
            // The flag is cleared here and set again by the next createLoadingDelay call on this
            // instance.
            isRefreshing = false
            onSetHideLoading.invoke()
        } catch (_: Exception) {}
    }
}
