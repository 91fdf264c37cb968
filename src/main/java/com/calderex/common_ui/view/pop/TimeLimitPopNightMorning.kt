/*
 * Bottom-anchored popup for choosing a start time on a night-type wheel and an end time on a
 * morning-type wheel, returned to onConfirm as "HH:mm" strings. The initial strings are parsed to
 * preset the wheels, and each wheel's listener overwrites currentStart or currentEnd as the user
 * scrolls. Confirmation does not require the end to come later on the clock than the start. It
 * rejects only identical times and, when isApple is set, spans under 15 minutes counted across
 * midnight.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.hjq.toast.Toaster
import com.calderex.common_ui.R
import com.calderex.core.FamLog
import sh.tyy.wheelpicker.TimePickerViewMorning
import sh.tyy.wheelpicker.TimePickerViewNight

/**
 * 夜间/凌晨时段选择弹窗
 * - 使用 TimePickerViewNight 作为起始时间滚轮
 * - 使用 TimePickerViewMorning 作为结束时间滚轮
 */
class TimeLimitPopNightMorning(
    context: Context,
    private val initialStartTime: String = "09:00",
    private val initialEndTime: String = "10:00",
    private val onConfirm: (String, String) -> Unit,
    private val onDismiss: (() -> Unit)? = null,
    private val isApple: Boolean = false

) : BaseFitPopupWindow(context) {

    /**
     * The lazy lookups read contentView, so setContentView in init has to run before attachEvents
     * touches them.
     */
    private val btnConfirm: View by lazy { contentView.findViewById(R.id.btn_confirm) }
    private val btnCancel: View by lazy { contentView.findViewById(R.id.btn_cancel) }

    var currentStart: String = ""
    /**
     * Empty until onViewCreated copies in the initial strings. The listeners later replace them
     * with zero-padded two-digit parts such as "23:05".
     */
    var currentEnd: String = ""

    init {
        setContentView(R.layout.time_limit_pop_night_morning)
        popupGravity = Gravity.BOTTOM
        attachEvents()
    }

    override fun onCreateShowAnimation(): Animation? = super.onCreateShowAnimation()
    override fun onCreateDismissAnimation(): Animation? = super.onCreateDismissAnimation()

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        val startParts = parseTime(initialStartTime)
        val endParts = parseTime(initialEndTime)
        val startHour = startParts.first
        val startMinute = startParts.second
        val endHour = endParts.first
        val endMinute = endParts.second

        FamLog.e("tieee", "startHour: $startHour, startMinute: $startMinute, endHour: $endHour, endMinute: $endMinute")

        val timePickerViewStart = findViewById<TimePickerViewNight>(R.id.timePickerViewStart)
        val timePickerViewEnd = findViewById<TimePickerViewMorning>(R.id.timePickerViewEnd)

        // 初始化当前时间
        currentStart = initialStartTime
        currentEnd = initialEndTime

        // 开始时间监听（夜间滚轮）
        timePickerViewStart.setWheelListener(object : TimePickerViewNight.Listener {
            override fun onTimePicked(hour: Int, minute: Int) {
                FamLog.e("tieee", "Start Selected time: $hour:$minute")
                val h = String.format("%02d", hour)
                val m = String.format("%02d", minute)
                currentStart = "$h:$m"
            }
        })

        // 结束时间监听（凌晨滚轮）
        timePickerViewEnd.setWheelListener(object : TimePickerViewMorning.Listener {
            override fun onTimePicked(hour: Int, minute: Int) {
                FamLog.e("tieee", "End Selected time: $hour:$minute")
                val h = String.format("%02d", hour)
                val m = String.format("%02d", minute)
                currentEnd = "$h:$m"
            }
        })

        // Posting defers setting the wheels to a later message on the view's thread, after both
        // listeners are attached.
        contentView.post {
            // 设置初始值
            timePickerViewStart.apply {
                isCircular = false
                hour = startHour
                minute = startMinute
                FamLog.e("tieee", "Setting start time to: $startHour:$startMinute")
            }
            timePickerViewEnd.apply {
                isCircular = false
                hour = endHour
                minute = endMinute
                FamLog.e("tieee", "Setting end time to: $endHour:$endMinute")
            }
        }
    }

    private fun parseTime(timeString: String): Pair<Int, Int> {
        return try {
            val parts = timeString.split(":")
            // "23:30" gives (23, 30). Text without exactly one ':', or with non-numeric parts,
            // falls back to (9, 0), so those cases cannot be told apart from a real 09:00.
            if (parts.size == 2) {
                val hour = parts[0].toInt()
                val minute = parts[1].toInt()
                Pair(hour, minute)
            } else {
                Pair(9, 0)
            }
        } catch (e: Exception) {
            Pair(9, 0)
        }
    }

    private fun isTimeEarlier(time1: String, time2: String): Boolean {
        val (h1, m1) = parseTime(time1)
        val (h2, m2) = parseTime(time2)
        val t1 = h1 * 60 + m1
        val t2 = h2 * 60 + m2
        return t1 < t2
    }

    private fun isTimeValid(startTime: String, endTime: String): Boolean {
        // 结束时间不早于开始时间时返回 true
        return !isTimeEarlier(endTime, startTime)
    }

    override fun onDismiss() {
        super.onDismiss()
        // The caller's optional callback runs after the base class's own dismiss handling.
        onDismiss?.invoke()
    }

    private fun attachEvents() {
        btnConfirm.setOnClickListener {
            // 开始和结束不能相同
            if (currentStart == currentEnd) {
                Toaster.show("开始时间和结束时间不能相同")
                return@setOnClickListener
            }
            // Apple 模式：最小间隔 15 分钟
            if (isApple) {
                val (sh, sm) = parseTime(currentStart)
                val (eh, em) = parseTime(currentEnd)
                // A day is added before taking the remainder. 23:50 to 00:00 is (0 - 1430 + 1440)
                // % 1440 = 10 and is rejected, while 23:00 to 06:00 gives 420 and passes.
                val startMin = sh * 60 + sm
                val endMin = eh * 60 + em
                // Both values are minutes since midnight; an end before the start falls on the
                // next day. For example, 05:00 to 05:10 gives 10 and is rejected.
                if ((endMin - startMin + 24 * 60) % (24 * 60) < 15) {
                    Toaster.show("可用时段最小间隔15分钟，请重新设置")
                    return@setOnClickListener
                }
            }
            // The popup is not dismissed here; only the callback receives the strings.
            onConfirm(currentStart, currentEnd)
        }

        btnCancel.setOnClickListener { dismiss() }
    }
}
