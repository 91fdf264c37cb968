/*
 * Wraps one LoadingDialog per helper: showLoading creates a dialog unless one is still showing, in
 * which case it only swaps the text; hideLoading dismisses and forgets it.
 */
package com.calderex.common_ui.util

import android.content.Context
import com.calderex.common_ui.view.pop.LoadingDialog

/**
 * UI加载辅助类
 * */
class LoadingHelper {

    private var loadingDialog: LoadingDialog? = null

    /**
     * 显示加载对话框
     * 
     * @param context 上下文
     * @param text 加载文本
     */
    fun showLoading(context: Context, text: String = "加载中...") {
        try {
            if (loadingDialog == null || loadingDialog?.isShowing != true) {
                loadingDialog = LoadingDialog.show(context, text)
            } else {
                loadingDialog?.updateLoadingText(text)
            }
        } catch (e: Exception) {
            // Errors are printed and swallowed; if show throws, the previous reference stays
            // unchanged.
            e.printStackTrace()
        }
    }

    /**
     * 隐藏加载对话框
     */
    fun hideLoading() {
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
