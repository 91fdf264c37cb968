/*
 * Gson model of one recorded device location with battery, motion and time readings; each field
 * defaults to zero or empty when absent.
 */
package com.calderex.data.network

import com.google.gson.annotations.SerializedName

data class DeviceTrackPoint(
    @SerializedName("accuracy")
    val accuracy: Double = 0.0,
    @SerializedName("altitude")
    val altitude: Double = 0.0,
    @SerializedName("battery_level")
    val batteryLevel: Double = 0.0,
    @SerializedName("bearing")
    val bearing: Double = 0.0,
    @SerializedName("device_uuid")
    val deviceUuid: String = "",
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("speed")
    val speed: Double = 0.0,
    @SerializedName("timestamp")
    val timestamp: Long = 0L
) {
    /**
     * Only exactly 0,0 counts as no fix: latitude 0.0 with longitude 5.0 is valid.
     */
    val isValid: Boolean
        get() = latitude != 0.0 || longitude != 0.0
}
