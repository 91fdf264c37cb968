/*
 * Toasts a fixed network-error message on this activity.
 */
package com.calderex.parents.app

import com.calderex.common_ui.famToast

internal fun AppControlActivity.showNetworkError() {
    famToast(this, "网络错误，操作失败")
}
