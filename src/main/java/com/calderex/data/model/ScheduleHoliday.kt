/*
 * Pairs a holiday enabled flag with its list of schedule days.
 */
package com.calderex.data.model

data class ScheduleHoliday(
    val enable: Boolean, val schedule_days: List<ScheduleDay>
)
