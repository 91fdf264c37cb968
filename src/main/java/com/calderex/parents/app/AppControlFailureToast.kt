/*
 * Toasts a failed response's message, or a fixed text when the response or message is null.
 */
package com.calderex.parents.app

import com.calderex.common_ui.famToast
import com.calderex.data.network.ApiResponse

internal fun AppControlActivity.showAppControlFailure(response: ApiResponse<Any>?) {
    val msg = response?.message ?: "操作失败"
    famToast(this, msg)
}
