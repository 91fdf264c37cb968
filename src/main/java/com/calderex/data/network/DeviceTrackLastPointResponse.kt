/*
 * Gson wrapper for the latest device location; track stays null when none is sent.
 */
package com.calderex.data.network

import com.google.gson.annotations.SerializedName

data class DeviceTrackLastPointResponse(
    @SerializedName("track")
    val track: DeviceTrackPoint? = null
)
