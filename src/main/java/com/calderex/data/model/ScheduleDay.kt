/*
 * Holds one schedule day's date, type, weekday, enabled flag and time spans.
 */
package com.calderex.data.model

import kotlinx.serialization.Serializable

/**
 * Serializable by both kotlinx and java.io; limit_minutes is mutable and defaults to 30.
 */
@Serializable
data class ScheduleDay(
    val date: Long, val enable: Boolean, var limit_minutes: Int = 30, val time_spans: List<TimeSpan>, val type: String, val week_day: String
): java.io.Serializable
