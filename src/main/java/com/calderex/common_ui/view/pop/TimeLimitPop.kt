/*
 * Bottom-anchored popup that lets the user pick a start and an end time of day on two wheel
 * pickers and passes both to onConfirm as "HH:mm" strings. The initial strings are parsed into
 * hour and minute to preset the wheels, and each wheel's listener rewrites currentStart or
 * currentEnd as the user scrolls. The confirm handler reads those two fields and rejects an end
 * earlier than or equal to the start. When isApple is set it also rejects spans under 15 minutes
 * before calling onConfirm.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import com.hjq.toast.Toaster
import com.calderex.common_ui.R
import com.calderex.core.FamLog
import sh.tyy.wheelpicker.TimePickerView

class TimeLimitPop(
    context: Context,
    private val initialStartTime: String = "09:00",
    private val initialEndTime: String = "10:00",
    private val onConfirm: (String, String) -> Unit,
    private val onDismiss: (() -> Unit)? = null,
    private val isApple: Boolean = false

) : BaseFitPopupWindow(context) {



    /**
     * Looked up lazily from contentView, so the first access must come after setContentView; init
     * calls attachEvents only after setContentView for that reason.
     */
    private val btnConfirm: View by lazy { contentView.findViewById(R.id.btn_confirm) }
    private val btnCancel: View by lazy { contentView.findViewById(R.id.btn_cancel) }

    // 用于存储当前选择的时间
    var currentStart: String = ""
    /**
     * Both fields stay empty until onViewCreated copies in the initial strings, and the wheel
     * listeners then overwrite them with zero-padded two-digit parts.
     */
    var currentEnd: String = ""

    init {
        setContentView(R.layout.time_limit_pop)
        popupGravity = Gravity.BOTTOM
        attachEvents()
    }
    override fun onCreateShowAnimation(): Animation? {
        return super.onCreateShowAnimation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return super.onCreateDismissAnimation()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // 解析初始时间字符串
        val startTimeParts = parseTime(initialStartTime)
        val endTimeParts = parseTime(initialEndTime)
        val startHour = startTimeParts.first
        val startMinute = startTimeParts.second
        val endHour = endTimeParts.first
        val endMinute = endTimeParts.second

        FamLog.e("tieee","startHour: $startHour, startMinute: $startMinute, endHour: $endHour, endMinute: $endMinute")
        val timePickerViewStart= findViewById<TimePickerView>(R.id.timePickerViewStart)
        val timePickerViewEnd= findViewById<TimePickerView>(R.id.timePickerViewEnd)
        // 初始化当前时间
        currentStart = initialStartTime
        currentEnd = initialEndTime

        // 设置滚轮选择时的监听器
        timePickerViewStart.setWheelListener(object : TimePickerView.Listener {
            override fun onTimePicked(hour: Int, minute: Int) {
                FamLog.e("tieee","Start Selected time: $hour:$minute")
                // "%02d" pads single digits, so hour 9 and minute 5 become "09:05", which is the
                // form parseTime splits and the equality check compares.
                val formattedHour = String.format("%02d", hour)
                val formattedMinute = String.format("%02d", minute)
                currentStart = "$formattedHour:$formattedMinute"
            }
        })

        timePickerViewEnd.setWheelListener(object : TimePickerView.Listener {
            override fun onTimePicked(hour: Int, minute: Int) {
                FamLog.e("tieee","End Selected time: $hour:$minute")
                val formattedHour = String.format("%02d", hour)
                val formattedMinute = String.format("%02d", minute)
                currentEnd = "$formattedHour:$formattedMinute"
            }
        })

        // The wheel values are set in a posted runnable, which runs as a later message on the
        // view's thread, after both listeners above are attached.
        contentView.post{
            timePickerViewStart.apply {
                isCircular = false
                hour = startHour
                minute = startMinute
                FamLog.e("tieee","Setting start time to: $startHour:$startMinute")
            }
            timePickerViewEnd.apply {
                isCircular = false
                hour = endHour
                minute = endMinute
                FamLog.e("tieee","Setting end time to: $endHour:$endMinute")
            }
        }

    }

    /**
     * 解析时间字符串（格式：HH:mm）
     * @param timeString 时间字符串
     * @return Pair<小时, 分钟>
     */
    private fun parseTime(timeString: String): Pair<Int, Int> {
        // Splitting "07:30" on ':' gives (7, 30). "0730" yields one part and "ab:30" throws
        // NumberFormatException, and both fall back to (9, 0). Parsed numbers are returned as they
        // are, with no range limits.
        return try {
            val parts = timeString.split(":")
            if (parts.size == 2) {
                val hour = parts[0].toInt()
                val minute = parts[1].toInt()
                Pair(hour, minute)
            } else {
                // 如果格式不正确，使用默认值 09:00
                Pair(9, 0)
            }
        } catch (e: Exception) {
            // 解析失败时使用默认值
            Pair(9, 0)
        }
    }

    /**
     * 比较两个时间的大小
     * @param time1 第一个时间（格式：HH:mm）
     * @param time2 第二个时间（格式：HH:mm）
     * @return 如果 time1 早于 time2 返回 true，否则返回 false
     */
    private fun isTimeEarlier(time1: String, time2: String): Boolean {
        val (hour1, minute1) = parseTime(time1)
        val (hour2, minute2) = parseTime(time2)
        // Both times become minutes since midnight, so "09:30" is 570 and "10:00" is 600, and that
        // pair returns true.
        val totalMinutes1 = hour1 * 60 + minute1
        val totalMinutes2 = hour2 * 60 + minute2
        return totalMinutes1 < totalMinutes2
    }

    /**
     * 检查结束时间是否不早于开始时间
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 如果结束时间早于开始时间返回 false，否则返回 true
     */
    private fun isTimeValid(startTime: String, endTime: String): Boolean {
        // 使用 isTimeEarlier 检测结束时间是否早于开始时间
        return !isTimeEarlier(endTime, startTime)
    }

    override fun onDismiss() {
        super.onDismiss()
        // The caller's optional callback runs after the base class's own dismiss handling.
        onDismiss?.invoke()
    }

    private fun attachEvents() {
        // 确定按钮
        btnConfirm.setOnClickListener {
            // 校验结束时间是否早于开始时间
            if (!isTimeValid(currentStart, currentEnd)) {
                Toaster.show("结束时间设置不得小于开始时间。")
                return@setOnClickListener
            }
            if(currentStart==currentEnd){
                Toaster.show("开始时间和结束时间不能相同")
                return@setOnClickListener
            }
            
            // The earlier checks guarantee that end is after start here, so minutes is positive.
            // 09:00 to 09:10 gives 10 and is rejected, while 09:00 to 09:15 passes.
            if(isApple){
                val (startHour, startMinute) = parseTime(currentStart)
                val (endHour, endMinute) = parseTime(currentEnd)
                val start = startHour * 60 + startMinute
                val end = endHour * 60 + endMinute
                val minutes = end - start
                if (minutes < 15) {
                    Toaster.show("可用时段最小间隔15分钟，请重新设置")
                    return@setOnClickListener
                }
            }
            // Confirm only passes the strings on and does not dismiss the popup itself.
            onConfirm(currentStart, currentEnd)
        }

        // 取消按钮
        btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
