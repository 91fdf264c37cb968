/*
 * Response envelope wrapping one DeviceStatusAlertModel with a code, message, status and
 * timestamp.
 */
package com.calderex.data.model

data class DeviceStatusAlertModelRsp(
    val code: Int,
    val data: DeviceStatusAlertModel,
    val message: String,
    val status: Boolean,
    val timestamp: Int
)
