package com.calderex.data.model

//假期休眠
data class ScheduleVocation(
    val enable: Boolean,
    val schedule_days: List<ScheduleDay>
)
