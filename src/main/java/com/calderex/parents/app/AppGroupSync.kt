/*
 * Sends one app's control-status change to the server. A single-member group is removed by a
 * delete call. Otherwise the app, its group and the old and new tags are posted as one request.
 * Failures of the posted request are logged and shown as a toast, while coroutine cancellation is
 * passed on.
 */
package com.calderex.parents.app

import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.model.AppItem
import com.calderex.data.model.AppListModelItem
import com.calderex.data.model.AppStatus
import com.calderex.data.model.ControlStatus
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import kotlinx.coroutines.CancellationException
import java.io.IOException

/**
 * 同步单个应用分组管理到服务器
 */
internal suspend fun AppControlActivity.syncAppGroupOnServer(
    app: AppItem,
    oldStatus: ControlStatus,
    newStatus: ControlStatus
) {
    // A single-member group is deleted outright and no tag change is sent. This call is outside
    // the try, so its exceptions reach the caller; a refused delete is shown as a refused change.
    if (app.singleGroup == true) {
        // 删除请求
        val deleted = NetworkModule.famApi.deleteChildDeviceAppGroup(
            FamAppInfo.childUuid,
            FamAppInfo.childDeviceUuid,
            app.groupId,
        )
        // Only the delete's reply decides success, and a null body counts as a failure.
        if (deleted.body()?.status != true) runOnUiThread { famToast(this, "同步更新失败，请稍候重试") }
        return
    }
    try {
        val body = hashMapOf(
            "child_uuid" to FamAppInfo.childUuid,
            "device_uuid" to childDeviceUuid,
            "child_uuid" to FamAppInfo.childUuid,
            "group_id" to app.groupId,
            "package_name" to app.packageName,
            "list" to listOf(
                AppListModelItem(
                    app.appName,
                    app.packageName,
                    when (app.status) {
                        // App status is sent as 0 for NORMAL, 1 for NEW and 2 for DELETED, the
                        // same codes the batch sync uses.
                        AppStatus.NORMAL -> 0
                        AppStatus.NEW -> 1
                        AppStatus.DELETED -> 2
                    },
                    app.usageTimeInWeek.toInt()
                )
            ),
            "tag" to when (oldStatus) {
                // tag names the status being left and to_tag the one being entered, e.g. WHITELIST
                // to GUARDING sends whitelist and guarding.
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
        val response = NetworkModule.famApi.cancelChildDeviceAppGroup(requestBody)
        // A reply the server did not accept is a failure as a thrown one is.
        if (response.body()?.status != true) throw IOException("HTTP ${response.code()}")

        FamLog.e("AppControl", "同步成功: $newStatus - ${app.appName}")

    } catch (e: Exception) {
        // Rethrown so that cancelling the coroutine stops it instead of showing a failure toast.
        if (e is CancellationException) throw e
        FamLog.e("AppControl", "同步失败: $newStatus - ${app.appName}, 错误: ${e.message}")
        // runOnUiThread lets the toast be shown whatever thread the coroutine resumed on.
        runOnUiThread { famToast(this, "同步更新失败，请稍候重试") }
    }
}
