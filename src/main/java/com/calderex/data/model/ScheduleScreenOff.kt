package com.calderex.data.model

/**
 * 定时关屏
 */
data class ScheduleScreenOff(
    var daily: Daily?,
    var message: String?,
    var mode: String?,
    var weekday: Weekday?,
    var weekend: Weekend?
)
