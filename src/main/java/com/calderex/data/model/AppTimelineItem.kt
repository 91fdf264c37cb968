/*
 * Gson fills one app's start and end stamps, names and icon URL from snake_case JSON keys, and
 * only icon_url keeps its key as the field name.
 */
package com.calderex.data.model

import com.google.gson.annotations.SerializedName

data class AppTimelineItem(
    @SerializedName("end_stamp")
    val endStamp: Long,
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("pkg_name")
    val pkgName: String,
    @SerializedName("start_stamp")
    val startStamp: Long,
    @SerializedName("icon_url")
    val icon_url: String
)
