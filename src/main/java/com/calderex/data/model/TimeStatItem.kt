/*
 * Gson maps the JSON keys minutes and tag onto these fields through @SerializedName.
 */
package com.calderex.data.model

import com.google.gson.annotations.SerializedName

data class TimeStatItem(
    @SerializedName("minutes")
    val minutes: Long,
    @SerializedName("tag")
    val tag: String
)
