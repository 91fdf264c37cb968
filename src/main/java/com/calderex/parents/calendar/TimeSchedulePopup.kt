/*
 * Modal popup that shows one day's schedule: a title with the formatted date and the Chinese
 * weekday name, then a list built from a ScheduleDay. The constructor values are read in
 * onViewCreated, which fills the title and rebuilds the ll_time_list container from scratch.
 * Outside taps and the back key are disabled in init, so the confirm button's dismiss() is the way
 * to close it.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calderex.data.model.ScheduleDay
import com.calderex.data.model.TimeSpan
import com.calderex.parents.R
import razerdp.basepopup.BasePopupWindow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TimeSchedulePopup(
    context: Context,
    val scheduleDay: ScheduleDay,
    val year: Int,
    val month: Int,
    val day: Int
) : BasePopupWindow(context) {

    /**
     * Formats the title date as year, month and day, each followed by its Chinese unit character.
     */
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
    /**
     * Maps English weekday names from ScheduleDay.week_day to Chinese; the lookup needs an exact
     * key match, so any other spelling falls back to the bare 星期 in onViewCreated.
     */
    private val weekDayMap = mapOf(
        "Monday" to "星期一", "Tuesday" to "星期二", "Wednesday" to "星期三",
        "Thursday" to "星期四", "Friday" to "星期五", "Saturday" to "星期六", "Sunday" to "星期日"
    )

    init {
        setContentView(R.layout.popup_time_schedule)
        setPopupGravity(Gravity.CENTER)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // 设置标题日期
        val calendar = Calendar.getInstance()
        // month is 1-based and converted for java.util.Calendar's 0-based months; the time of day
        // keeps its current value but is not part of the format.
        calendar.set(year, month - 1, day)
        val dateStr = dateFormat.format(calendar.time)
        val weekDay = weekDayMap[scheduleDay.week_day] ?: "星期"
        contentView.findViewById<TextView>(R.id.tv_date_title).text = "$dateStr  $weekDay"

        val timeListLayout = contentView.findViewById<LinearLayout>(R.id.ll_time_list)
        // Clearing first keeps the list from doubling up if the view is built again.
        timeListLayout.removeAllViews()

        // Branch order matters: enable is checked first, so when it is true the
        // unavailable-all-day text is shown and any time_spans are ignored; spans appear only when
        // enable is false, and the empty message only when both checks fail.
        when {
            scheduleDay.enable -> {
                val fullDayText = TextView(context).apply {
                    text = "全天不可用"
                    textSize = 14f
                    setTextColor(Color.parseColor("#858585"))
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Layout margins are in pixels, so this 10 is not scaled by screen
                        // density.
                        topMargin = 10
                        bottomMargin = 10
                    }
                }
                timeListLayout.addView(fullDayText)
            }
            scheduleDay.time_spans.isNotEmpty() -> {
                scheduleDay.time_spans.forEach { addTimeSpanItem(timeListLayout, it) }
                val tvAvailableTime = findViewById<TextView>(R.id.tv_available_time)
                tvAvailableTime.visibility = View.VISIBLE
                // 1440 is the number of minutes in a full day, so that limit is shown as
                // unlimited; any other value is printed as a minute count.
                tvAvailableTime.text = if (scheduleDay.limit_minutes == 1440) {
                    "全天可用时长不限"
                } else {
                    "全天可用时长${scheduleDay.limit_minutes}分钟"
                }
            }
            else -> {
                val emptyText = TextView(context).apply {
                    text = "暂无可用时段"
                    textSize = 14f
                    setTextColor(Color.parseColor("#858585"))
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = 10
                        bottomMargin = 10
                    }
                }
                timeListLayout.addView(emptyText)
            }
        }

        contentView.findViewById<LinearLayout>(R.id.btn_confirm).setOnClickListener {
            dismiss()
        }
    }

    private fun addTimeSpanItem(container: LinearLayout, timeSpan: TimeSpan) {
        // Passing false for attachToRoot lets the row pick up the container's LinearLayout params;
        // addView then attaches it, one row per span in list order.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_time_span, container, false)
        itemView.findViewById<TextView>(R.id.tv_start_time).text = timeSpan.start_time
        itemView.findViewById<TextView>(R.id.tv_end_time).text = timeSpan.end_time
        container.addView(itemView)
    }
}
