/*
 * Carries one timestamped location fix from a device, with altitude, accuracy, speed, bearing and
 * battery level.
 */
package com.calderex.data.user

data class PendingRealtimeTrackPoint(
    val deviceId: Long,
    val deviceUuid: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val accuracy: Double,
    val speed: Double,
    val bearing: Double,
    val timestamp: Long,
    val batteryLevel: Float
)
