/*
 * Shows how to open AppGroupSelectionPopup for a child device. When the user finishes, the
 * selected apps are shown in a toast and a GroupAction holding them is posted through
 * LiveEventBusUtil. Two extension functions let AppControlActivity and AppUsageTimeActivity open
 * the popup with their own device uuid, using themselves as both activity and lifecycle owner.
 */
package com.calderex.parents.app

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.AppItem
import com.calderex.parents.app.group.GroupAction

/**
 * AppGroupSelectionPopup 使用示例
 */
object AppGroupSelectionExample {

    /**
     * 示例：在 Activity 中显示 AppGroupSelectionPopup
     */
    fun showAppGroupSelectionPopup(activity: Activity, childDeviceUuid: String, lifecycleOwner: LifecycleOwner) {
        val appGroupSelectionPopup = AppGroupSelectionPopup(
            activity,
            childDeviceUuid,
            lifecycleOwner,
            onAppsSelected = { selectedApps ->
                // 选择完成时的处理
                handleSelectedApps(activity, selectedApps)
            }
        )
        
        // 显示弹出窗口
        appGroupSelectionPopup.showPopupWindow()
    }
    
    /**
     * 示例：处理用户选择的App
     */
    private fun handleSelectedApps(activity: Activity, selectedApps: List<AppItem>) {
        // An empty selection only shows a toast and returns, so no GroupAction is posted.
        if (selectedApps.isEmpty()) {
            Toast.makeText(activity, "未选择任何App", Toast.LENGTH_SHORT).show()
            return
        }
        
        // 显示选中的App信息
        val appNames = selectedApps.map { it.appName }
        // Two picked apps give a count of 2 followed by both appName values joined with ", ".
        val message = "已选择 ${selectedApps.size} 个APP：\n${appNames.joinToString(", ")}"
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        
        // 示例：创建新分组
        createAppGroup(activity, selectedApps)
    }
    
    /**
     * 示例：创建App分组
     */
    private fun createAppGroup(activity: Activity, selectedApps: List<AppItem>) {
        // Posts the selection to the event bus; this object does nothing further with it.
        LiveEventBusUtil.post(GroupAction(selectedApps = selectedApps))
    }
}

/**
 * 在 AppControlActivity 中显示应用组选择弹窗的扩展方法
 */
fun AppControlActivity.showAppGroupSelectionPopup() {
    // Reads the activity's childDeviceUuid property.
    AppGroupSelectionExample.showAppGroupSelectionPopup(
        activity = this,
        childDeviceUuid = childDeviceUuid,
        lifecycleOwner = this
    )
}

/**
 * 在 AppUsageTimeActivity 中显示应用组选择弹窗的扩展方法
 */
fun AppUsageTimeActivity.showAppGroupSelectionPopup() {
    // Takes the uuid from getChildDeviceUuid().
    AppGroupSelectionExample.showAppGroupSelectionPopup(
        activity = this,
        childDeviceUuid = getChildDeviceUuid(),
        lifecycleOwner = this
    )
}
