/*
 * Holds one child's usage report for a single date and device, with Gson mapping the snake_case
 * JSON keys onto camelCase properties through SerializedName.
 */
package com.calderex.data.model

import com.google.gson.annotations.SerializedName

/**
 * appTimeline and appStats are declared nullable for missing keys; timeStats is typed non-null,
 * yet Gson can still leave it null if the key is absent.
 */
data class ChildUsageData(
    @SerializedName("date")
    val date: String,
    @SerializedName("updatedAt")
    val updatedAt: String,
    @SerializedName("app_timeline")
    val appTimeline: List<AppTimelineItem>?,
    @SerializedName("app_stats")
    val appStats: List<AppStatItem>?,
    @SerializedName("total_minutes")
    val totalMinutes: Long,
    @SerializedName("child_uuid")
    val childUuid: String,
    @SerializedName("time_stats")
    val timeStats: List<TimeStatItem>,
    @SerializedName("pickup")
    val pickup: Int,
    @SerializedName("device_udid")
    val deviceUdid: String,
    @SerializedName("max_continuous")
    val maxContinuous: Long
)
