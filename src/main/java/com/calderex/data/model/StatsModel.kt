/*
 * Holds a child's device usage stats: per-app and per-time lists, total minutes, pickup count and
 * longest continuous stretch.
 */
package com.calderex.data.model

data class StatsModel(
    val app_stats: List<AppStat>,
    val child_uuid: String, //uuid
    val createdAt: String,
    val date: Int,
    val device_udid: String, //UUID
    val max_continuous: Int, //最长连续时间
    val pickup: Int, //拿起次数
    val time_stats: List<TimeStat>,
    val total_minutes: Int,
    val updatedAt: String
)
