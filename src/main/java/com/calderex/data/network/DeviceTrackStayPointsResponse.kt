/*
 * Carries one device's stay points for a date, accepting the list under either of two keys.
 */
package com.calderex.data.network

import com.google.gson.annotations.SerializedName

data class DeviceTrackStayPointsResponse(
    @SerializedName("date")
    val date: String = "",
    @SerializedName("device_uuid")
    val deviceUuid: String = "",
    @SerializedName("using_app_data")
    val usingAppData: Boolean? = null,
    @SerializedName("stay_points")
    val stayPoints: List<DeviceTrackStayPoint> = emptyList(),
    @SerializedName("staypoints")
    val legacyStayPoints: List<DeviceTrackStayPoint> = emptyList(),
) {
    /**
     * Falls back to staypoints only when stay_points is empty.
     */
    fun points(): List<DeviceTrackStayPoint> = stayPoints.ifEmpty { legacyStayPoints }

    /**
     * A missing using_app_data stays null and yields false.
     */
    fun shouldUseServerStayPoints(): Boolean = usingAppData == false
}
