/*
 * Maps ChildModel fields to display values. The state string becomes a ChildStatus, and any
 * unknown state counts as PROTECTED. The device list becomes a summary: three devices whose first
 * is named "Pad" give "Pad等3台设备". The name maps to a fixed last-online time.
 */
package com.calderex.parents

import com.calderex.data.model.ChildModel

// 从ChildModel获取状态的扩展方法
fun ChildModel.getStatus(): ChildStatus {
    return when {
        state == "guarding" -> ChildStatus.PROTECTED
        state == "unbound" -> ChildStatus.UNBOUND
        state == "not_authorized" -> ChildStatus.UNAUTHORIZED
        else -> ChildStatus.PROTECTED
    }
}

// 根据ChildModel的设备信息获取显示文本
fun ChildModel.getDeviceInfo(): String {
    return when {
        devices.isNullOrEmpty() -> ""
        devices?.size == 1 -> devices!!.first().device_name
        else -> "${devices!!.first().device_name}等${devices!!.size}台设备"
    }
}

// 获取最后在线时间（模拟数据）
fun ChildModel.getLastOnlineTime(): String {
    return when (name) {
        "小明" -> "18:06"
        "小红" -> "18:06"
        else -> ""
    }
}
