package com.calderex.data.network

/**
 * API响应对象：包含设备实时状态
 */
data class DeviceRealtimeStatusResponse(
    val status: DeviceRealtimeStatus? = null
)
