/*
 * Gson model of a track search result: the device, the range's start and end timestamps, and its
 * points, which default to an empty list.
 */
package com.calderex.data.network

import com.google.gson.annotations.SerializedName

data class DeviceTrackSearchResponse(
    @SerializedName("device_uuid")
    val deviceUuid: String = "",
    @SerializedName("start_timestamp")
    val startTimestamp: Long = 0L,
    @SerializedName("end_timestamp")
    val endTimestamp: Long = 0L,
    @SerializedName("tracks")
    val tracks: List<DeviceTrackPoint> = emptyList()
)
