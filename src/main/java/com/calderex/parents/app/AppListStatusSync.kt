/*
 * Sends one status change for a batch of apps in a single request and reports the outcome. The
 * reply becomes an ApiResponse, taken from the success body or parsed from the error body with
 * Gson, so a refused change shows the server's own message. Exceptions other than cancellation are
 * logged and shown as a generic toast.
 */
package com.calderex.parents.app

import com.google.gson.Gson
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.model.AppItem
import com.calderex.data.model.AppListModelItem
import com.calderex.data.model.AppStatus
import com.calderex.data.model.ControlStatus
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import kotlinx.coroutines.CancellationException
import org.json.JSONObject

internal suspend fun AppControlActivity.syncAppListOnServer(
    appList: List<AppItem>,
    oldStatus: ControlStatus,
    newStatus: ControlStatus
) {
    try {
        // Each app becomes one list entry, with its status coded 0, 1 or 2 and its weekly usage
        // converted to Int.
        val appListModelItems = appList.map { app ->
            AppListModelItem(
                app.appName,
                app.packageName,
                when (app.status) {
                    AppStatus.NORMAL -> 0
                    AppStatus.NEW -> 1
                    AppStatus.DELETED -> 2
                },
                app.usageTimeInWeek.toInt(),
            )
        }
        val body = hashMapOf(
            "child_uuid" to FamAppInfo.childUuid,
            "device_uuid" to childDeviceUuid,
            "list" to appListModelItems,
            "tag" to when (oldStatus) {
                ControlStatus.WHITELIST -> "whitelist"
                ControlStatus.BLACKLIST -> "blacklist"
                ControlStatus.GUARDING -> "guarding"
                ControlStatus.UNSET -> "unset"
            },
            "to_tag" to when (newStatus) {
                ControlStatus.WHITELIST -> "whitelist"
                ControlStatus.BLACKLIST -> "blacklist"
                ControlStatus.GUARDING -> "guarding"
                ControlStatus.UNSET -> "unset"
            }
        )
        val requestBody = body.toReqBody()
        val response = NetworkModule.famApi.setChildDeviceAppControl(requestBody)

                // 处理 errorBody，确保 code 一致
                var errorBodyString = ""
                // A successful reply with a null body gives null, so nothing is shown later.
                val parsedResponse = if (response.isSuccessful) {
                    response.body()
                } else {
                    errorBodyString = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody",  "errorBody: $errorBodyString")
                        val type = ApiResponseTypeToken().type
                        val json = JSONObject(errorBodyString)
                        // The HTTP status replaces any code in the error JSON, e.g. a 403 reply
                        // whose body says code 0 parses with code 403.
                        json.put("code", response.code())
                        val modifiedJson = json.toString()
                        // The type token keeps the generic ApiResponse<Any> type, which a plain
                        // class literal would erase.
                        Gson().fromJson<ApiResponse<Any>>(modifiedJson, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // An error body that is empty or not JSON falls back to a failed response
                        // with a generic message and the HTTP code.
                        ApiResponse<Any>(
                            false,
                            "服务异常，请稍候重试",
                            null,
                            null,
                            response.code()
                        )
                    }
                }

                // 如果失败，显示提示
                parsedResponse?.let {
                    // A failed status from either branch shows the server message, and a null
                    // message shows as the text null.
                    if (!it.status) {
                        famToast(this, "${it.message}")
                    }
                }
                FamLog.e("AppControl", "批量同步成功: $newStatus - ${appList.size} apps")
    } catch (e: Exception) {
        // Rethrown so that cancellation is not reported as a sync failure.
        if (e is CancellationException) throw e
        // Exceptions such as network failures are logged and shown.
        FamLog.e("AppControl", "批量同步失败: $newStatus - ${e.message}")
        famToast(this, "同步更新失败，请稍候重试")
    }
}
