/*
 * Pairs start_time and end_time strings with an id and scheduleId, both mutable and defaulting to
 * zero.
 */
package com.calderex.data.model

data class TimeSpanV2(
    var id:Long=0,
    val end_time:String="",
    val start_time:String="",
    var scheduleId:Long=0
)
