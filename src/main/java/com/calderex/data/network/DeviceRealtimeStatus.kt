package com.calderex.data.network

/**
 * 设备实时状态数据类
 */
data class DeviceRealtimeStatus(
    /** 应用名称 */
    val app_name: String = "",
    /** 应用包名 */
    val app_package: String = "",
    /** 孩子用户uuid */
    val child_uuid: String = "",
    /** 记录创建时间 */
    val created_at: String = "",
    /** 设备 ID */
    val device_id: Int = 0,
    /** 设备uuid */
    val device_uuid: String = "",
    /** 时长（分钟） */
    val duration_minutes: Int = 0,
    /** 操作系统类型 */
    val os_type: String = "",
    /** 时间戳 */
    val timestamp: Long = 0L,
    /** 状态 */
    val status: Int = 0,
    /** 记录更新时间 */
    val updated_at: String = "",
    /** 应用图标地址 */
    var app_icon_url: String? = ""
)
