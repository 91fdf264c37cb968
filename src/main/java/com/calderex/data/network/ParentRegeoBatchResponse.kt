/*
 * Gson fills stayPoints from the "items" key; items() turns a missing list into an empty one.
 */
package com.calderex.data.network

import com.google.gson.annotations.SerializedName

data class ParentRegeoBatchResponse(
    @SerializedName("items")
    val stayPoints: List<DeviceTrackStayPoint>? = null
) {
    fun items(): List<DeviceTrackStayPoint> = stayPoints.orEmpty()
}
