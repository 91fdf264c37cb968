/*
 * Fetches the child device's permission settings and toggles DeviceTrackActivity's location
 * notice. Successful bodies, or error bodies parsed into ApiResponse with the HTTP code merged in,
 * reach onSuccess, which reads the "location" entry. Any exception thrown outside the error-body
 * parsing reaches onFailure, which hides the notice.
 */
package com.calderex.parents.main

import android.view.View
import com.google.gson.Gson
import com.calderex.core.FamLog
import com.calderex.data.model.DeviceSettingPermissionsModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import org.json.JSONObject

internal suspend fun DeviceTrackActivity.refreshLocationPermissionNotice(childUuid: String, deviceUuid: String) {
    runCatching {
        val resp = NetworkModule.famApi.getChildDeviceSettingPermissions(childUuid, deviceUuid)
        if (resp.isSuccessful) {
            resp.body()
        } else {
            // Parse the error body as an ApiResponse, falling back to a generic error response
            val errStr = resp.errorBody()?.string().orEmpty()
            try {
                FamLog.e("errorBody", "errorBody: $errStr")
                val type = DeviceSettingPermissionsTypeToken().type
                val jsonObject = JSONObject(errStr)
                // Putting the HTTP status into "code" before Gson parsing makes the parsed
                // response carry it even when the error body had none.
                val gsonData = Gson().fromJson<ApiResponse<DeviceSettingPermissionsModel>>(
                    jsonObject.put("code", resp.code()).toString(),
                    type
                )
                gsonData
            } catch (e: Exception) {
                e.printStackTrace()
                // A non-JSON or empty error body lands here; the fallback's null data leads
                // onSuccess to hide the notice.
                ApiResponse<DeviceSettingPermissionsModel>(
                    false,
                    "服务异常，请稍候重试",
                    null,
                    null,
                    resp.code()
                )
            }
        }
    }
        .onSuccess { body ->
            val permissions = body?.data?.permissions.orEmpty()
            val location = permissions.firstOrNull { it.key == "location" }
            val enabled = location?.enabled ?: true
            FamLog.e("locationXXX", "location permission: enabled=$enabled, phone_service=${location?.phone_service}")
            // A missing location entry counts as enabled, and the null-safe equals gives false for
            // a null phone_service, so neither triggers the notice.
            val phoneServiceOff = location?.phone_service.equals("off", ignoreCase = true)

            val needNotice = !enabled || phoneServiceOff
            if (needNotice) {
                noLocationPermissionTextView.text =
                    when {
                        // Disabled authorization wins over the phone-service message when both
                        // conditions hold.
                        !enabled -> "定位授权未开启，无法获取实时位置，请在孩子手机开启。"
                        else -> "您孩子的设备定位服务已关闭，请前往设备设置中开启定位功能。"
                    }
            }
            noLocationPermissionView.visibility = if (needNotice) View.VISIBLE else View.GONE
        }
        .onFailure {
            noLocationPermissionView.visibility = View.GONE
        }
}
