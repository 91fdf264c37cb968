/*
 * Computes ages from birthday strings, date strings for today, yesterday and the current
 * Monday-to-Sunday week, and local-midnight timestamps and clock strings. The LocalDate helpers
 * read the system clock in the default zone through LocalDate.now(). The Calendar helpers read
 * TimeZone.getDefault() at each call, so results follow any later change of device zone. None of
 * the methods keep state between calls.
 */
package com.calderex.core

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

object TimeUtils {
    fun calculateAge(birthday: String): Int {
        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd") // 定义日期格式
            val birthdayDate =
                LocalDate.parse(birthday, formatter) // 将字符串转换为 LocalDate 对象
            val currentDate = LocalDate.now() // 获取当前日期

            // 计算两个日期之间的年份差异
            val period = Period.between(birthdayDate, currentDate)
            // Period counts only completed years, so a birthday one day short of its anniversary
            // gives one year less, and a birthday after today gives zero or a negative number
            // rather than an exception.
            period.years // 返回年龄
        } catch (e: Exception) {
            e.printStackTrace()
            // A string that does not match yyyy-MM-dd exactly, such as one with single-digit
            // months, ends here.
            0 // 如果解析失败，返回 0
        }
    }

    fun calculateAgeStr(birthday: String): String {
        return try {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd") // 定义日期格式
            val birthdayDate =
                LocalDate.parse(birthday, formatter) // 将字符串转换为 LocalDate 对象
            val currentDate = LocalDate.now() // 获取当前日期

            // 计算两个日期之间的年份差异
            val period = Period.between(birthdayDate, currentDate)
            period.years.toString() // 返回年龄
        } catch (e: Exception) {
            e.printStackTrace()
            "" // 如果解析失败，返回空字符串
        }
    }
    @JvmStatic
    fun getTodayDateString(): String {
        return LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE) // 格式化为 "yyyy-MM-dd"
    }
    @JvmStatic
    fun getLastDateString(): String {
        return LocalDate.now()
            .minusDays(1)
            .format(DateTimeFormatter.ISO_LOCAL_DATE) // 格式化为 "yyyy-MM-dd"
    }
    /**
     * 获取当前周一的日期字符串，格式 yyyy-MM-dd
     */
    @JvmStatic
    fun getFirstDayOfWeekDateString(): String {
        // ISO weeks run Monday to Sunday, so on a Sunday this gives the Monday six days earlier.
        return LocalDate.now().with(DayOfWeek.MONDAY).format(DateTimeFormatter.ISO_LOCAL_DATE)
    }

    /**
     * 获取当前周日的日期字符串，格式 yyyy-MM-dd
     */
    @JvmStatic
    fun getLastDayOfWeekDateString(): String {
        // On a Monday this gives the Sunday six days later, never the one just past.
        return LocalDate.now().with(DayOfWeek.SUNDAY).format(DateTimeFormatter.ISO_LOCAL_DATE)
    }
    @JvmStatic
    fun localMidnightMillis(): Long {
        // Zeroing all four time fields leaves today's date at 00:00:00.000 in the default zone.
        val cal = Calendar.getInstance(TimeZone.getDefault()).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return cal.timeInMillis // ms
    }
    @JvmStatic
    fun localMidnightSeconds(): Long = localMidnightMillis() / 1000L
    @JvmStatic
    fun getLocalMidnightMillis(year: Int, month: Int, day: Int): Long {
        // Calendar.MONTH is zero-based, hence month - 1 below; the Calendar is lenient, so month
        // 13 or day 0 rolls into the next year or the previous month instead of failing.
        val cal = Calendar.getInstance(TimeZone.getDefault()).apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return cal.timeInMillis
    }

    fun formatMillis(millis: Long): String {
        val cal = Calendar.getInstance(TimeZone.getDefault()).apply {
            timeInMillis = millis
        }
        // Gives year:month:day hour:minute, all separated by colons, in 24-hour time; month gets +
        // 1 to undo the zero-based Calendar value.
        return "%04d:%02d:%02d %02d:%02d".format(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH),
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE)
        )
    }

    fun getCurrentTimeHM(): String {
        val cal = Calendar.getInstance(TimeZone.getDefault())
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        return String.format("%02d:%02d", hour, minute)
    }
}
