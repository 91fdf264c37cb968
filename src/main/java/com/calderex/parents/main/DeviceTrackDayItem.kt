/*
 * One day entry: display labels, API date string, timestamp range, and selected and disabled
 * flags.
 */
package com.calderex.parents.main

data class DeviceTrackDayItem(
    val displayWeek: String,
    val displayDay: String,
    val apiDate: String,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val selected: Boolean = false,
    val disabled: Boolean = false
)
