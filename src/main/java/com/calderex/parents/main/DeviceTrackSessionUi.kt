/*
 * Display state of one track session; resolved addresses replace its title, and a (0, 0)
 * coordinate skips reverse geocoding.
 */
package com.calderex.parents.main

import com.calderex.data.model.AppTimelineItem

data class DeviceTrackSessionUi(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val title: String,
    val usageMinutes: Long,
    val apps: List<AppTimelineItem>,
    val locationReportCount: Int = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val expanded: Boolean = false
)
