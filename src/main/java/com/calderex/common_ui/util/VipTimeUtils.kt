/*
 * Classifies a VIP expiry timestamp, given in seconds or milliseconds, as expired, expiring soon
 * or active, and derives remaining whole days, a formatted date and reminder text from it. Each
 * timestamp-taking function first converts the input to milliseconds through normalizeTimestamp
 * and then compares it with the system clock, so callers may pass either unit. getVipTimeInfo and
 * getExpireReminderInfo combine the single-purpose functions, and each of those reads the clock
 * separately. The date formatter is shared object-level state used by formatExpireDate.
 */
package com.calderex.common_ui.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * VIP 时间工具类（适配时间戳为秒数的情况）
 *
 * 秒级时间戳（如 1763806509）
 * 毫秒级时间戳（如 1763806509000）
 * 转换公式：毫秒级 = 秒级 * 1000
 */
object VipTimeUtils {

    /**
     * Renders year, month and day with Chinese unit characters, in the device default locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())

    /**
     * 将时间戳统一转换为毫秒级（如果是秒级则乘以 1000）
     * @param timestamp 输入时间戳（可能是秒级或毫秒级）
     * @return 标准化后的毫秒级时间戳
     */
    private fun normalizeTimestamp(timestamp: Long): Long {
        // 检测长度：不超过 10 位视为秒级，否则视为毫秒级
        return if (timestamp.toString().length <= 10) {
            // Example: 1763806509 has ten digits, so it becomes 1763806509000. A minus sign counts
            // toward the length, so short negative values are also multiplied.
            timestamp * 1000  // 秒级 → 毫秒级
        } else {
            timestamp        // 已经是毫秒级，直接使用
        }
    }

    /**
     * VIP 状态枚举
     */
    enum class VipStatus {
        EXPIRED,    // 过期
        ACTIVE,     // 有效
        EXPIRING_SOON  // 即将到期（3天内）
    }

    /**
     * VIP 时间信息数据类
     */
    data class VipTimeInfo(
        val status: VipStatus,
        val remainingDays: Int,
        val formattedExpireDate: String,
        val isActive: Boolean,
        val expireTimestamp: Long  // 存储标准化后的毫秒级时间戳
    )

    /**
     * 判断 VIP 状态（支持秒/毫秒时间戳）
     * @param expireTimestamp 到期时间戳（秒级或毫秒级）
     * @return VipStatus
     */
    fun getVipStatus(expireTimestamp: Long): VipStatus {
        // 确保时间戳转换为毫秒级再进行比较
        val normalizedTimestamp = normalizeTimestamp(expireTimestamp)
        val currentTime = System.currentTimeMillis()
        /**
         * A positive difference means expiry is still ahead; the value is in milliseconds.
         */
        val timeDiff = normalizedTimestamp - currentTime

        /**
         * Exactly now counts as expired, and exactly three days ahead (259200000 ms) still counts
         * as expiring soon.
         */
        return when {
            timeDiff <= 0 -> VipStatus.EXPIRED
            timeDiff <= TimeUnit.DAYS.toMillis(3) -> VipStatus.EXPIRING_SOON
            else -> VipStatus.ACTIVE
        }
    }

    /**
     * 基于时间差判断VIP状态
     * @param timeDiff 时间差（毫秒）
     */
    fun getVipStatusByTimeDiff(timeDiff: Long): VipStatus {
        // Uses the same thresholds as getVipStatus, for callers that already hold the millisecond
        // difference.
        return when {
            timeDiff <= 0 -> VipStatus.EXPIRED
            timeDiff <= TimeUnit.DAYS.toMillis(3) -> VipStatus.EXPIRING_SOON
            else -> VipStatus.ACTIVE
        }
    }

    /**
     * 计算剩余天数（支持秒/毫秒时间戳）
     * @return 剩余天数，-1表示已过期
     */
    fun getRemainingDays(expireTimestamp: Long): Int {
        // 转换为毫秒级后计算
        val normalizedTimestamp = normalizeTimestamp(expireTimestamp)
        val currentTime = System.currentTimeMillis()
        val timeDiff = normalizedTimestamp - currentTime

        // toDays truncates, so 2.9 days left gives 2 and under one day gives 0 while not yet
        // expired; only a non-positive difference returns -1.
        return if (timeDiff > 0) {
            TimeUnit.MILLISECONDS.toDays(timeDiff).toInt()
        } else {
            -1
        }
    }

    /**
     * 格式化到期日期（支持秒/毫秒时间戳）
     */
    fun formatExpireDate(expireTimestamp: Long): String {
        // 转换为毫秒级后再格式化
        val normalizedTimestamp = normalizeTimestamp(expireTimestamp)
        // SimpleDateFormat uses the default time zone, so one instant can show different days in
        // different zones.
        return dateFormat.format(Date(normalizedTimestamp))
    }

    /**
     * 判断VIP是否有效（支持秒/毫秒时间戳）
     */
    fun isVipActive(expireTimestamp: Long): Boolean {
        // True for both ACTIVE and EXPIRING_SOON.
        return getVipStatus(expireTimestamp) != VipStatus.EXPIRED
    }

    /**
     * 获取完整的VIP时间信息（支持秒/毫秒时间戳）
     */
    fun getVipTimeInfo(expireTimestamp: Long): VipTimeInfo {
        // The stored value is normalized, while each helper below gets the raw input and
        // normalizes it again.
        val normalizedTimestamp = normalizeTimestamp(expireTimestamp)
        val status = getVipStatus(expireTimestamp)
        val remainingDays = getRemainingDays(expireTimestamp)
        val formattedDate = formatExpireDate(expireTimestamp)
        val isActive = isVipActive(expireTimestamp)

        return VipTimeInfo(
            status = status,
            remainingDays = remainingDays,
            formattedExpireDate = formattedDate,
            isActive = isActive,
            expireTimestamp = normalizedTimestamp  // 存储标准化后的时间戳
        )
    }

    /**
     * 获取剩余时间文本表示
     */
    fun getRemainingDaysText(remainingDays: Int): String {
        // The -1 from getRemainingDays lands in the first branch, as does 0; 2 gives the "还有 2天到期"
        // wording and 10 gives "剩余 10天".
        return when {
            remainingDays <= 0 -> "已过期"
            remainingDays <= 3 -> "还有 ${remainingDays}天到期"
            else -> "剩余 ${remainingDays}天"
        }
    }

    /**
     * 判断是否需要到期提醒
     */
    fun shouldShowExpireReminder(expireTimestamp: Long): Boolean {
        // 确保是有效的时间戳
        if (expireTimestamp <= 0) return false

        // Non-positive input is rejected before this, so it never reaches normalization; only the
        // three-day window triggers a reminder.
        val status = getVipStatus(expireTimestamp)
        return status == VipStatus.EXPIRING_SOON
    }

    /**
     * 到期提醒信息
     */
    data class ExpireReminderInfo(
        val remainingDays: Int,
        val expireDate: String,
        val message: String
    )

    /**
     * 获取到期提醒详细信息
     */
    fun getExpireReminderInfo(expireTimestamp: Long): ExpireReminderInfo? {
        /**
         * Null means no reminder is due; otherwise the fields below come from the same raw input.
         */
        if (!shouldShowExpireReminder(expireTimestamp)) return null

        val remainingDays = getRemainingDays(expireTimestamp)
        val expireDate = formatExpireDate(expireTimestamp)
        val message = buildReminderMessage(remainingDays, expireDate)

        return ExpireReminderInfo(
            remainingDays = remainingDays,
            expireDate = expireDate,
            message = message
        )
    }

    /**
     * 构建提醒消息
     */
    private fun buildReminderMessage(remainingDays: Int, expireDate: String): String {
        // Blank lines separate the heading, the date and day lines, and the renewal advice.
        return buildString {
            append("您的守护会员即将到期\n\n")
            append("到期时间：$expireDate\n")
            append("剩余天数：${remainingDays}天\n\n")
            append("为了不影响守护功能的正常使用，建议您尽快续费。")
        }
    }

    /**
     * 时间戳转换工具：秒级转毫秒级
     */
    fun secondsToMillis(secondsTimestamp: Long): Long {
        // Unlike normalizeTimestamp, this multiplies with no digit-count check.
        return secondsTimestamp * 1000
    }

    /**
     * 时间戳转换工具：毫秒级转秒级
     */
    fun millisToSeconds(millisTimestamp: Long): Long {
        // Integer division drops the sub-second part, so 1999 ms becomes 1 s.
        return millisTimestamp / 1000
    }

    /**
     * 调试方法：显示时间戳详细信息
     */
    fun debugTimestamp(timestamp: Long, label: String = "Timestamp") {
        // Builds its own formatter that includes time of day instead of the shared date-only one,
        // and prints to standard output.
        val normalized = normalizeTimestamp(timestamp)
        val date = Date(normalized)
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        println("$label: $timestamp")
        // Repeats normalizeTimestamp's ten-digit rule to report which unit was assumed.
        println("检测到的单位: ${if (timestamp.toString().length <= 10) "秒" else "毫秒"}")
        println("标准化后(毫秒): $normalized")
        println("对应日期: ${formatter.format(date)}")
        println("VIP状态: ${getVipStatus(timestamp)}")
        println("剩余天数: ${getRemainingDays(timestamp)}")
        println("---")
    }
}
