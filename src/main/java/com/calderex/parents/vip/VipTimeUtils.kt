/*
 * Turns a membership expiry timestamp, given in seconds or milliseconds, into a status, remaining
 * days, a formatted date and reminder text. Every public method that takes an expiry first
 * normalizes it through normalizeTimestamp and then compares it with the current clock, so results
 * depend on when they are called. getVipTimeInfo and getExpireReminderInfo combine the smaller
 * helpers into data objects, and shouldShowExpireReminder gates the reminder path. The singleton
 * holds one shared date formatter that formatExpireDate uses.
 */
package com.calderex.parents.vip

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * VIP时间状态工具类 - 支持指定时间戳计算
 * 输入: 毫秒/秒级时间戳 (Long)
 * 输出: VIP状态, 剩余天数, 时间信息等
 */
object VipTimeUtils {

    /**
     * Shared by formatExpireDate; the pattern gives year, month and day with Chinese unit
     * characters and no time of day.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())

    /**
     * VIP状态枚举
     */
    enum class VipStatus {
        EXPIRED,        // 已过期
        ACTIVE,         // 正常有效期
        EXPIRING_SOON   // 即将到期(3天内)
    }

    /**
     * 标准化时间戳为毫秒格式
     * @param timestamp 输入的时间戳(可能是秒或毫秒)
     * @return 标准化后的毫秒时间戳
     */
    private fun normalizeTimestamp(timestamp: Long): Long {
        // The unit is guessed by digit count: 1700000000 has 10 digits and becomes 1700000000000,
        // a 13-digit value passes through unchanged, and 0 stays 0.
        return if (timestamp.toString().length <= 10) {
            // 秒级时间戳 -> 转换为毫秒
            timestamp * 1000
        } else {
            // 毫秒级时间戳 -> 直接使用
            timestamp
        }
    }

    /**
     * 根据时间戳获取VIP状态
     * @param expireTimestamp 会员到期时间戳（毫秒或秒，自动检测）
     * @return VIP状态
     */
    fun getVipStatus(expireTimestamp: Long): VipStatus {
        val standardTimestamp = normalizeTimestamp(expireTimestamp)
        val timeDiff = standardTimestamp - System.currentTimeMillis()

        // Both thresholds are inclusive: exactly 3 days (259200000 ms) left is EXPIRING_SOON, and
        // a difference of zero or less is EXPIRED.
        return when {
            timeDiff <= 0 -> VipStatus.EXPIRED
            timeDiff <= TimeUnit.DAYS.toMillis(3) -> VipStatus.EXPIRING_SOON
            else -> VipStatus.ACTIVE
        }
    }

    /**
     * 获取VIP状态（基于时间差）
     * @param timeDiff 与当前时间的时间差（毫秒）
     * @return VIP状态
     */
    fun getVipStatusByTimeDiff(timeDiff: Long): VipStatus {
        // Uses the same thresholds as getVipStatus, but the caller supplies the difference already
        // in milliseconds, so there is no normalization or clock read.
        return when {
            timeDiff <= 0 -> VipStatus.EXPIRED
            timeDiff <= TimeUnit.DAYS.toMillis(3) -> VipStatus.EXPIRING_SOON
            else -> VipStatus.ACTIVE
        }
    }

    /**
     * 获取剩余天数
     * @param expireTimestamp 会员到期时间戳（毫秒或秒，自动检测）
     * @return 剩余天数，已过期返回-1
     */
    fun getRemainingDays(expireTimestamp: Long): Int {
        val standardTimestamp = normalizeTimestamp(expireTimestamp)
        val timeDiff = standardTimestamp - System.currentTimeMillis()

        if (timeDiff <= 0) return -1

        // toDays truncates, so 2.9 days left gives 2, and anything under one day gives 0 rather
        // than -1.
        return TimeUnit.MILLISECONDS.toDays(timeDiff).toInt()
    }

    /**
     * 格式化到期日期
     * @param expireTimestamp 会员到期时间戳（毫秒或秒，自动检测）
     * @return 格式化的日期字符串
     */
    fun formatExpireDate(expireTimestamp: Long): String {
        val standardTimestamp = normalizeTimestamp(expireTimestamp)
        // Date takes milliseconds, which is why normalization must come first.
        return dateFormat.format(Date(standardTimestamp))
    }

    /**
     * 检查VIP是否有效
     * @param expireTimestamp 会员到期时间戳（毫秒或秒，自动检测）
     * @return 是否VIP有效
     */
    fun isVipActive(expireTimestamp: Long): Boolean {
        // EXPIRING_SOON still counts as active.
        return getVipStatus(expireTimestamp) != VipStatus.EXPIRED
    }

    /**
     * 获取VIP时间信息对象
     * @param expireTimestamp 会员到期时间戳（毫秒或秒，自动检测）
     * @return VipTimeInfo对象，包含所有VIP时间相关信息
     */
    fun getVipTimeInfo(expireTimestamp: Long): VipTimeInfo {
        // The raw value is passed to each helper below because each one normalizes on its own;
        // each also reads the clock separately, while the stored timestamp is the normalized one.
        val standardTimestamp = normalizeTimestamp(expireTimestamp)
        val status = getVipStatus(expireTimestamp)
        val remainingDays = getRemainingDays(expireTimestamp)
        val formattedExpireDate = formatExpireDate(expireTimestamp)
        val isActive = isVipActive(expireTimestamp)

        return VipTimeInfo(
            status = status,
            remainingDays = remainingDays,
            formattedExpireDate = formattedExpireDate,
            isActive = isActive,
            expireTimestamp = standardTimestamp
        )
    }

    /**
     * 获取剩余天数的友好文本描述
     * @param remainingDays 剩余天数
     * @return 友好的文本描述
     */
    fun getRemainingDaysText(remainingDays: Int): String {
        return when {
            // Zero and negative days, including the -1 from getRemainingDays, map to the expired
            // text; 1 to 3 days get the due-soon wording.
            remainingDays <= 0 -> "已过期"
            remainingDays <= 3 -> "还有 ${remainingDays}天到期"
            else -> "剩余 ${remainingDays}天"
        }
    }

    /**
     * 检查是否应该显示到期提醒
     * @param expireTimestamp 会员到期时间戳（毫秒或秒，自动检测）
     * @return 是否应该显示提醒
     */
    fun shouldShowExpireReminder(expireTimestamp: Long): Boolean {
        // Checked on the raw input, so zero or negative values, treated as no membership, skip the
        // status lookup.
        if (expireTimestamp <= 0) return false // 没有会员信息
        return getVipStatus(expireTimestamp) == VipStatus.EXPIRING_SOON
    }

    /**
     * 获取到期提醒的详细信息
     * @param expireTimestamp 会员到期时间戳（毫秒或秒，自动检测）
     * @return 提醒信息对象，如果不需要提醒则返回null
     */
    fun getExpireReminderInfo(expireTimestamp: Long): ExpireReminderInfo? {
        // Because of this gate, the remaining days below range from 0 to 3.
        if (!shouldShowExpireReminder(expireTimestamp)) return null

        val remainingDays = getRemainingDays(expireTimestamp)
        val expireDate = formatExpireDate(expireTimestamp)

        return ExpireReminderInfo(
            remainingDays = remainingDays,
            expireDate = expireDate,
            message = buildReminderMessage(remainingDays, expireDate)
        )
    }

    /**
     * 构建到期提醒消息
     */
    private fun buildReminderMessage(remainingDays: Int, expireDate: String): String {
        // Two blank lines split the heading, the details and the advice; the last line has no
        // trailing newline.
        return buildString {
            appendLine("您的守护会员即将到期")
            appendLine()
            appendLine("到期时间：$expireDate")
            appendLine("剩余天数：${remainingDays}天")
            appendLine()
            append("为了不影响守护功能的正常使用，建议您尽快续费。")
        }
    }

    /**
     * VIP时间信息数据类
     */
    data class VipTimeInfo(
        val status: VipStatus,
        val remainingDays: Int,
        val formattedExpireDate: String,
        val isActive: Boolean,
        val expireTimestamp: Long // 标准化后的毫秒时间戳
    )

    /**
     * 到期提醒信息数据类
     */
    data class ExpireReminderInfo(
        val remainingDays: Int,
        val expireDate: String,
        val message: String
    )

    /**
     * 实用方法：毫秒时间戳转秒时间戳
     * @param millisTimestamp 毫秒时间戳
     * @return 秒时间戳
     */
    fun millisToSeconds(millisTimestamp: Long): Long {
        /**
         * Integer division truncates, so 1999 gives 1.
         */
        return millisTimestamp / 1000
    }

    /**
     * 实用方法：秒时间戳转毫秒时间戳
     * @param secondsTimestamp 秒时间戳
     * @return 毫秒时间戳
     */
    fun secondsToMillis(secondsTimestamp: Long): Long {
        return secondsTimestamp * 1000
    }

    /**
     * 调试方法：打印时间戳信息
     * @param timestamp 时间戳
     * @param label 标签
     */
    fun debugTimestamp(timestamp: Long, label: String = "Timestamp") {
        val standardTimestamp = normalizeTimestamp(timestamp)
        val date = Date(standardTimestamp)
        // A local formatter that includes time of day, unlike the shared date-only one.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        println("$label: $timestamp")
        // Repeats the digit-count rule of normalizeTimestamp to report which unit was assumed.
        println("检测到的单位: ${if (timestamp.toString().length <= 10) "秒" else "毫秒"}")
        println("标准化后(毫秒): $standardTimestamp")
        println("对应日期: ${formatter.format(date)}")
        println("VIP状态: ${getVipStatus(timestamp)}")
        println("剩余天数: ${getRemainingDays(timestamp)}")
        println("---")
    }
}
