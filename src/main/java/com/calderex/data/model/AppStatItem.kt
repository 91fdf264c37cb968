/*
 * Gson maps the JSON keys minutes, tag and icon_url onto these fields, and minutes is read as a
 * Long.
 */
package com.calderex.data.model

import com.google.gson.annotations.SerializedName

data class AppStatItem(
    @SerializedName("minutes")
    val minutes: Long,
    @SerializedName("tag")
    val tag: String,
    @SerializedName("icon_url")
    val icon_url: String
)
