package com.calderex.parents.app

import android.app.Activity

/**
 * 应用组选择示例类
 * 展示如何在 AppControlActivity 或 AppUsageTimeActivity 中使用应用组选择功能
 */
object AppGroupSelectionExample {
    
    /**
     * 示例：在 AppControlActivity 或 AppUsageTimeActivity 中显示应用组选择弹窗
     * 
     * @param context 上下文（Activity）
     * @param childDeviceUuid 子设备UUID
     * @param lifecycleOwner 生命周期所有者（通常是 Activity，用于 LiveEventBus 监听）
     */
    fun showAppGroupSelectionPopup(
        context: Activity,
        childDeviceUuid: String?,
        lifecycleOwner: androidx.lifecycle.LifecycleOwner
    ) {
        // Picking a group is only logged; the "new app group" button is routed to createAppGroup
        // with the same device UUID, which may be null.
        AppGroupSelectionUtils.showAppGroupSelectionPopup(
            context = context,
            childDeviceUuid = childDeviceUuid,
            onGroupSelected = { groupId ->
                // 组选择成功
                android.util.Log.d("AppGroupSelection", "已选择应用组使用，组ID: $groupId")
            },
            onCreateNewClick = {
                // 点击"新建应用组"按钮
                createAppGroup(childDeviceUuid)
            },
            lifecycleOwner = lifecycleOwner
        )
    }
    
    /**
     * 创建应用组
     */
    private fun createAppGroup(childDeviceUuid: String?) {
        // TODO: 实现创建应用组的逻辑
    }
}

/**
 * 在 AppControlActivity 中显示应用组选择弹窗的扩展方法
 */
fun AppControlActivity.showAppGroupSelectionPopup() {
    // The activity serves as both the popup context and the lifecycle owner, so the popup's
    // LiveEventBus listening is bound to this activity's lifecycle.
    AppGroupSelectionExample.showAppGroupSelectionPopup(
        context = this,
        childDeviceUuid = childDeviceUuid,
        lifecycleOwner = this
    )
}

/**
 * 在 AppUsageTimeActivity 中显示应用组选择弹窗的扩展方法
 */
fun AppUsageTimeActivity.showAppGroupSelectionPopup() {
    // Same wiring as the AppControlActivity extension.
    AppGroupSelectionExample.showAppGroupSelectionPopup(
        context = this,
        childDeviceUuid = childDeviceUuid,
        lifecycleOwner = this
    )
}
