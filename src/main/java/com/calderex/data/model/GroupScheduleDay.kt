/*
 * Parcelable schedule entry for one weekday, with an enabled flag and a minute limit, plus a
 * helper that turns the English weekday name into a Chinese label.
 */
package com.calderex.data.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupScheduleDay(
    val enable: Boolean,
    val limit_minutes: Int,
    val week_day: String) : Parcelable {

    fun getShowWeekDayCn() : String{
        // Matching is case-insensitive, so "monday" and "Monday" give the same label; an
        // unrecognised value such as "Mon" is returned unchanged.
        return when(week_day.uppercase()){
            "MONDAY" -> "周一"
            "TUESDAY" -> "周二"
            "WEDNESDAY" -> "周三"
            "THURSDAY" -> "周四"
            "FRIDAY" -> "周五"
            "SATURDAY" -> "周六"
            "SUNDAY" -> "周日"
            else -> week_day
        }
    }
}
