/*
 * Models one stay point decoded by Gson, plus helpers that check its data and pick a report count.
 */
package com.calderex.data.network

import com.google.gson.annotations.SerializedName

data class DeviceTrackStayPoint(
    @SerializedName("point_id")
    val pointId: Long = 0,
    @SerializedName("arrival_time")
    val arrivalTime: Long = 0,
    @SerializedName("departure_time")
    val departureTime: Long = 0,
    @SerializedName("duration_seconds")
    val durationSeconds: Long = 0,
    @SerializedName("latitude")
    val latitude: Double = 0.0,
    @SerializedName("longitude")
    val longitude: Double = 0.0,
    @SerializedName("address")
    val address: String = "",
    @SerializedName("point_count")
    val pointCount: Int = 0,
    @SerializedName("report_count")
    val reportCount: Int = 0,
) {
    /**
     * Rejects a 0.0 coordinate, a non-positive arrival or departure before arrival; equal times
     * pass.
     */
    val isValid: Boolean
        get() = latitude != 0.0 && longitude != 0.0 && departureTime >= arrivalTime && arrivalTime > 0

    /**
     * For example, pointCount 3 and reportCount 5 give 5.
     */
    fun resolvedReportCount(): Int = maxOf(pointCount, reportCount)
}
