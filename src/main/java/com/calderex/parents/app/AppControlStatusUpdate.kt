/*
 * Applies a new control status to one app in the activity's list, matched by package name, and
 * refreshes that item; an unknown package changes and logs nothing.
 */
package com.calderex.parents.app

import com.calderex.core.FamLog
import com.calderex.data.model.AppItem
import com.calderex.data.model.ControlStatus

internal fun AppControlActivity.updateAppControlStatus(newStatus: ControlStatus, targetApp: AppItem) {
    val updatedList = allAppItems.toMutableList()
    val index = updatedList.indexOfFirst { it.packageName == targetApp.packageName }
    if (index != -1) {
        var updatedTargetApp = updatedList[index].copy(controlStatus = newStatus)
        updatedList[index] = updatedTargetApp
        allAppItems = updatedList
        // The cleared groupId is set on the object already stored in allAppItems, so the list
        // entry loses its group too.
        if (newStatus != ControlStatus.GUARDING) {
            updatedTargetApp.groupId = ""
        }
        updateSingleAppItem(updatedTargetApp)
        val logMessage = when (newStatus) {
            ControlStatus.WHITELIST -> "加入白名单"
            ControlStatus.BLACKLIST -> "加入黑名单"
            ControlStatus.GUARDING -> "设置守护"
            ControlStatus.UNSET -> "取消控制"
        }
        FamLog.e("AppControl", "$logMessage: ${targetApp.appName}")
    }
}
