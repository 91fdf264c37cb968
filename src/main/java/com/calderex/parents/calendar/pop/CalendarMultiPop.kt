/*
 * Bottom popup that lets the user pick one day from a calendar limited to a window ending today
 * and starting no earlier than 56 days back. It passes that day to onConfirm as a zero-padded
 * year-month-day string, then closes. The constructor sets the layout and wires the confirm and
 * cancel buttons. onViewCreated applies the date range, the optional default day and the
 * month-header updates, then registers the selection listener and hooks the previous and next
 * arrows to page months. The confirm button ignores the calendar and reports today's date.
 */
package com.calderex.parents.calendar.pop

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.calderex.common_ui.famToast
import com.calderex.common_ui.onClick
import com.calderex.common_ui.view.pop.BaseFitPopupWindow
import com.calderex.core.FamLog
import com.calderex.parents.R

/**
 * defaultDate and startDate are read as year-month-day text split on '-'. Either may be null or
 * unparsable, and each then falls back as setupDateRange decides.
 */
class CalendarMultiPop(
    context: Context,
    private val defaultDate: String? = null,
    private val startDate: String? = null,

    private val onConfirm: (String) -> Unit
) : BaseFitPopupWindow(context) {

    private val btnConfirm: View by lazy { contentView.findViewById(R.id.btn_confirm) }
    private val btnCancel: View by lazy { contentView.findViewById(R.id.btn_cancel) }
    private val calendarView: CalendarView by lazy { contentView.findViewById(R.id.calendarView) }
    val date: TextView by lazy { contentView.findViewById(R.id.date) }

    init {
        // Must run before attachEvents, whose lazy view lookups read contentView.
        setContentView(R.layout.calendar_multi_pop)
        setPopupGravity(Gravity.BOTTOM)
        attachEvents()

    }

    override fun onCreateShowAnimation(): Animation? {
        return super.onCreateShowAnimation()
    }

    override fun onCreateDismissAnimator(): Animator? {
        return super.onCreateDismissAnimator()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setupDateRange()
        calendarView.setOnCalendarMultiSelectListener(object :
            CalendarView.OnCalendarMultiSelectListener {
            // Raised for taps outside the range set by setupDateRange; the message refers to the
            // 8-week window.
            override fun onCalendarMultiSelectOutOfRange(calendar: Calendar?) {
                famToast(context, "只能选择绑定后最近的8周日期")
            }

            override fun onMultiSelectOutOfSize(
                calendar: Calendar?,
                maxSize: Int
            ) {
            }

            override fun onCalendarMultiSelect(
                calendar: Calendar,
                curSize: Int,
                maxSize: Int
            ) {
                // calendar.month is already 1-based, so it is padded without the +1 that
                // java.util.Calendar needs. The first selection reports and dismisses at once.
                val year = calendar.year
                val month = String.format("%02d", calendar.month) // 补零
                val day = String.format("%02d", calendar.day)
                val date = "$year-$month-$day"
                FamLog.e("CalendarSinglePopweeek", "Selected date: $date")

                onConfirm(date)
                dismiss()
            }
        })
        setupListeners()
    }
    private fun setupDateRange(){
        val today = java.util.Calendar.getInstance()
        // Today's fields serve as the range end and as the fallback for defaultDate.
        val maxYear  = today.get(java.util.Calendar.YEAR)
        val maxMonth = today.get(java.util.Calendar.MONTH) + 1
        val maxDay   = today.get(java.util.Calendar.DAY_OF_MONTH)

        // Keeps the current time of day, 8 weeks earlier, and serves as the lower bound in the
        // millisecond comparisons below.
        val minDateInt = java.util.Calendar.getInstance().apply {
            add(java.util.Calendar.DATE, -7 * 8)          // 56 天前
        }
        val minYear  = minDateInt.get(java.util.Calendar.YEAR)
        val minMonth = minDateInt.get(java.util.Calendar.MONTH) + 1
        val minDay   = minDateInt.get(java.util.Calendar.DAY_OF_MONTH)

        // 2) 选择起点：先尝试 startDate；不在 [min,max] 内或为空则回退到 minYMD
        val sCandidate: Triple<Int, Int, Int>? = startDate?.let { toYMD(it) }
        // The candidate is set to midnight of its day, so a startDate of today still compares as
        // before the current instant and stays in range.
        val sCal = java.util.Calendar.getInstance().apply {
            if (sCandidate != null) set(sCandidate.first, sCandidate.second - 1, sCandidate.third, 0, 0, 0)
        }
        // A null, unparsable, too-early or future startDate falls back to the day 56 days ago.
        val startYMD = when {
            sCandidate == null -> Triple(minYear, minMonth, minDay)
            sCal.timeInMillis < minDateInt.timeInMillis -> Triple(minYear, minMonth, minDay)
            sCal.timeInMillis > today.timeInMillis -> Triple(minYear, minMonth, minDay)
            else -> sCandidate
        }


        // 3) 视图生效
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        val date = findViewById<TextView>(R.id.date)

        // Both ends use 1-based months, matching the +1 applied above.
        calendarView.setRange(
            /* start    */ startYMD.first, startYMD.second, startYMD.third,
            /* end      */ maxYear,  maxMonth,  maxDay
        )

        // Refreshes the header text whenever the calendar reports a month change.
        calendarView.setOnMonthChangeListener { year, month -> initDateText(year, month) }
        FamLog.e("CalendarMultiPop", "Date range: $defaultDate")
// 4) 定位到 defaultDate（若不在 [minYMD, 今天] 就回今天）
        if (defaultDate != null) {
            // Unlike startDate, a rejected default falls back to today rather than to the range
            // start.
            val d = toYMD(defaultDate)
            val dCal = java.util.Calendar.getInstance().apply {
                if (d != null) set(d.first, d.second - 1, d.third, 0, 0, 0)
            }

            // Scrolling and the first header text happen only in this branch. With a null
            // defaultDate, neither is set here.
            val (y, m, dd) = when {
                d == null -> Triple(maxYear, maxMonth, maxDay)
                dCal.timeInMillis < minDateInt.timeInMillis -> Triple(maxYear, maxMonth, maxDay)
                dCal.timeInMillis > today.timeInMillis -> Triple(maxYear, maxMonth, maxDay)
                else -> d
            }

            // 5) 把默认日期登记为 scheme
            val cal = com.haibin.calendarview.Calendar().apply {
                year = y
                month = m
                day = dd
                scheme = "" // 不需要颜色，占位即可
            }

            // Registers the default day as a scheme date so the calendar can mark it.
            calendarView.addSchemeDate(cal)

            // 6) 滚动到默认日期
            calendarView.scrollToCalendar(y, m, dd)

            // 7) 顶部年月文本
            initDateText(y, m)
        }
    }
    private fun setupListeners() {
        val prebtn = findViewById<View>(R.id.ivLeft)
        val nextbtn = findViewById<View>(R.id.ivRight)
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        prebtn.onClick{
            calendarView.scrollToPre()
        }
        nextbtn.onClick{
            calendarView.scrollToNext()
        }
    }
    private fun initDateText(year: Int, month: Int) {
        val date = findViewById<TextView>(R.id.date)
        // The month is not zero-padded here, unlike the strings passed to onConfirm.
        val dateText = "${year}年${month}月"
        date.text = dateText

    }
    private fun attachEvents() {
        // Ignores any calendar selection and reports today in the same padded format, adding 1 to
        // the 0-based java.util.Calendar month.
        btnConfirm.setOnClickListener {
            val today = java.util.Calendar.getInstance()
            val year = today.get(java.util.Calendar.YEAR)
            val month = String.format("%02d", today.get(java.util.Calendar.MONTH) + 1) // 月份补零
            val day = String.format("%02d", today.get(java.util.Calendar.DAY_OF_MONTH))
            val date = "$year-$month-$day"
            onConfirm(date)
            dismiss()
        }
        btnCancel.setOnClickListener { dismiss() }
    }

    private fun toYMD(s: String?): Triple<Int, Int, Int>? {
        // Returns null for null, blank or malformed text. Fewer than three '-' parts fail the
        // destructuring and non-numeric parts fail toInt, and both are caught. Parts past the
        // third are ignored, and padded parts like "03" parse to 3.
        if (s.isNullOrBlank()) return null
        return try {
            val (y, m, d) = s.split('-')
            Triple(y.toInt(), m.toInt(), d.toInt())
        } catch (e: Throwable) {
            null
        }
    }

    private fun formatYMD(cal: Calendar): String {
        val y = cal.year
        val m = String.format("%02d", cal.month)
        val d = String.format("%02d", cal.day)
        return "$y-$m-$d"
    }
}
