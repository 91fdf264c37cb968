/*
 * Asks the server to move one app from its old control tag to "unset", and changes local state
 * only after the server confirms. The app is turned into a single request item, and error
 * responses are normalized the same way as in the list loading. On status true, the app is removed
 * from allAppItems on the main thread and only its own fragment is updated. Otherwise a toast
 * shows the server message or a generic error, and the local list stays unchanged, so the UI does
 * not drift from the server.
 */
package com.calderex.parents.app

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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response
import java.lang.reflect.Type

/**
 * 移除应用并同步到服务器
 */
suspend fun AppControlActivity.removeAppFromListOnServer(targetApp: AppItem, oldStatus: ControlStatus, actionDesc: String) {
    try {

        // Status is encoded as NORMAL 0, NEW 1 and DELETED 2, and the weekly usage is converted
        // with toInt for total_minutes.
        val apiData = listOf(targetApp).map { appItem ->
            val statusValue = when (appItem.status) {
                AppStatus.NORMAL -> 0
                AppStatus.NEW -> 1
                AppStatus.DELETED -> 2
            }
            AppListModelItem(
                name = appItem.appName,
                package_name = appItem.packageName,
                status = statusValue,
                total_minutes = appItem.usageTimeInWeek.toInt()
            )
        }
        
        // 确定原标签和新标签
        val oldTag = when (oldStatus) {
            ControlStatus.WHITELIST -> "whitelist"
            ControlStatus.BLACKLIST -> "blacklist"
            ControlStatus.GUARDING -> "guarding"
            ControlStatus.UNSET -> "unset"
        }
        // The subject is the constant UNSET, so newTag is always "unset". For example, oldStatus
        // BLACKLIST gives tag "blacklist" and to_tag "unset".
        val newTag = when (ControlStatus.UNSET) { // 设为未管控
            ControlStatus.WHITELIST -> "whitelist"
            ControlStatus.BLACKLIST -> "blacklist"
            ControlStatus.GUARDING -> "guarding"
            ControlStatus.UNSET -> "unset"
        }
        
        // 发送到服务器
        val params = hashMapOf(
            "child_uuid" to FamAppInfo.childUuid,
            "device_uuid" to childDeviceUuid,
            "list" to apiData,
            "tag" to oldTag,
            "to_tag" to newTag
        )

        // Non-2xx replies are rebuilt from the error body with the HTTP code added, or replaced by
        // a failed envelope if the body is not JSON.
        val apiResponse = NetworkModule.famApi.setChildDeviceAppControl(params.toReqBody()).let { response: Response<ApiResponse<Any>> ->
            if (response.isSuccessful) {
                response.body()
            } else {
                val errorString = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody","errorBody: $errorString")

                    val responseType : Type = object : TypeToken<ApiResponse<Any>>() {}.type

                    // 在原始 JSON 中加入 code 字段
                    val jsonObj = JSONObject(errorString)
                    jsonObj.put("code", response.code())

                    Gson().fromJson(jsonObj.toString(), responseType)
                }catch (e: Exception){
                    e.printStackTrace()
                    ApiResponse<Any>(
                        status = false,
                        message = "服务异常，请稍候重试",
                        data = null,
                        timestamp = null,
                        code = response.code()
                    )
                }
            }
        }

        // A null body, or a status of false or null, takes the failure branch and leaves
        // allAppItems untouched.
        if (apiResponse?.status == true) {
            // allAppItems and the fragment are changed on the main thread.
            withContext(Dispatchers.Main) {
                // 移除应用
                val updatedList = allAppItems.toMutableList()
                // The app is matched by packageName, and only the first match is removed. If the
                // app is already gone (index -1), nothing is updated or logged.
                val index = updatedList.indexOfFirst { it.packageName == targetApp.packageName }
                if (index != -1) {
                    updatedList.removeAt(index)
                    allAppItems = updatedList
                    // 只更新对应的Fragment，而不是所有Fragment
                    updateSingleAppItemRemoval(targetApp)
                    FamLog.e("AppControl", "$actionDesc: ${targetApp.appName}")
                }
            }
        } else {
            FamLog.e("AppControl", "同步移除失败: ${apiResponse?.message}")
            withContext(Dispatchers.Main) {
                // The fallback text is shown when the response or its message is null.
                famToast(this@removeAppFromListOnServer, apiResponse?.message ?: "移除失败")
            }
        }
    } catch (e: Exception) {
        // Exceptions from the request or from building the payload end here, and the local list is
        // not modified.
        FamLog.e("AppControl", "同步移除失败: ${e.message}")
        withContext(Dispatchers.Main) {
            famToast(this@removeAppFromListOnServer, "网络错误，移除失败")
        }
    }
}
