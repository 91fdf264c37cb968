/*
 * A bottom-anchored popup for picking one day in a window that ends today, passed to onConfirm as
 * "yyyy-MM-dd". onViewCreated runs setupDateRange first, then registers the selection listener,
 * the arrow buttons and the confirm and cancel buttons. Tapping a day confirms and dismisses at
 * once; the confirm button instead reads calendarView.selectedCalendar. The earliest day allowed
 * is the Monday seven weeks before this week's Monday, or startDate when it lies between that
 * Monday and now. defaultDate, when given, is marked and scrolled into view.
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
import java.util.Calendar as JCalendar

class CalendarSinglePop(
    context: Context,
    private val defaultDate: String? = null,
    private val startDate: String? = null, // 可选，格式 "yyyy-M-d"
    private val onConfirm: (String) -> Unit
) : BaseFitPopupWindow(context) {

    private val btnConfirm: View by lazy { contentView.findViewById(R.id.btn_confirm) }
    private val btnCancel: View by lazy { contentView.findViewById(R.id.btn_cancel) }
    private val calendarView: CalendarView by lazy { contentView.findViewById(R.id.calendarView) }
    private val tvDate: TextView by lazy { contentView.findViewById(R.id.date) }
    private val ivLeft: View by lazy { contentView.findViewById(R.id.ivLeft) }
    private val ivRight: View by lazy { contentView.findViewById(R.id.ivRight) }

    init {
        setContentView(R.layout.calendar_single_pop)
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onCreateShowAnimation(): Animation? = super.onCreateShowAnimation()
    override fun onCreateDismissAnimator(): Animator? = super.onCreateDismissAnimator()

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setupDateRange()

        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Selections reported with isClick false are ignored, so only a tap on a day
                // confirms and closes the popup.
                if (!isClick) return
                val dateStr = formatYMD(calendar)
                FamLog.e("CalendarSinglePop", "Selected date: $dateStr")
                onConfirm(dateStr)
                dismiss()
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {
                context.famToast("只能选择绑定后最近8周的日期")
            }
        })

        setupListeners()
        attachEvents()
    }

    private fun setupDateRange() {
        val today = JCalendar.getInstance()

        val todayYear = today.get(JCalendar.YEAR)
        val todayMonth = today.get(JCalendar.MONTH) + 1
        val todayDay = today.get(JCalendar.DAY_OF_MONTH)

        val thisMonday = (today.clone() as JCalendar).apply {
            val dow = get(JCalendar.DAY_OF_WEEK) // 1=Sun..7=Sat
            // Weeks start on Monday here: Wednesday (dow 4) gives 4 - 2 = 2 days back, and Sunday
            // gives 6.
            val deltaToMonday = if (dow == JCalendar.SUNDAY) 6 else (dow - JCalendar.MONDAY)
            add(JCalendar.DAY_OF_MONTH, -deltaToMonday)
        }

        val eightWeeksAgoMondayCal = (thisMonday.clone() as JCalendar).apply {
            // Going back 7 weeks from this Monday spans eight weeks including the current one,
            // i.e. 49 days earlier. The time is zeroed only on this copy, so the comparisons below
            // run from the start of that day.
            add(JCalendar.WEEK_OF_YEAR, -7)
            set(JCalendar.HOUR_OF_DAY, 0); set(JCalendar.MINUTE, 0); set(JCalendar.SECOND, 0); set(JCalendar.MILLISECOND, 0)
        }
        val eightWeeksAgoYear = eightWeeksAgoMondayCal.get(JCalendar.YEAR)
        val eightWeeksAgoMonth = eightWeeksAgoMondayCal.get(JCalendar.MONTH) + 1
        val eightWeeksAgoDay = eightWeeksAgoMondayCal.get(JCalendar.DAY_OF_MONTH)

        // —— 计算最终起始边界：「startDate」落在「8周前周一」与今天之间时取它，否则取「8周前周一」 —— //
        val parsedStart: Triple<Int, Int, Int>? =
            startDate?.let { toYMD(it) }
        // Built with a midnight time so that a startDate equal to today still passes the check
        // against today, which keeps the current time. When parsing fails, this holds the current
        // moment but is not used, because useStart is false.
        val parsedStartDate = JCalendar.getInstance().apply {
            if (parsedStart != null) {
                set(parsedStart.first, parsedStart.second - 1, parsedStart.third, 0, 0, 0)
            }
        }

        // If startDate is missing, unparsable, earlier than the eight-week Monday or later than
        // now, the bound falls back to the eight-week Monday.
        val useStart = parsedStart != null &&
                eightWeeksAgoMondayCal.timeInMillis <= parsedStartDate.timeInMillis &&
                parsedStartDate.timeInMillis <= today.timeInMillis

        val minBoundY: Int
        val minBoundM: Int
        val minBoundD: Int
        if (useStart) {
            minBoundY = parsedStart!!.first
            minBoundM = parsedStart.second
            minBoundD = parsedStart.third
        } else {
            minBoundY = eightWeeksAgoYear
            minBoundM = eightWeeksAgoMonth
            minBoundD = eightWeeksAgoDay
        }

        // 设置可选范围（最小=上面的边界；最大=今天）
        calendarView.setRange(
            minBoundY, minBoundM, minBoundD,
            todayYear, todayMonth, todayDay
        )

        // Keeps the year and month header in step as the user pages between months.
        calendarView.setOnMonthChangeListener { year, month ->
            initDateText(year, month)
        }

        // 默认选中（需落在「8周前周一」与今天之间，否则选今天）
        if (defaultDate != null) {
            val parsed = toYMD(defaultDate)
            val defaultCal = JCalendar.getInstance().apply {
                if (parsed != null) set(parsed.first, parsed.second - 1, parsed.third, 0, 0, 0)
            }
            // The default is checked against the eight-week Monday, not against the bound chosen
            // above. So a default earlier than a valid startDate but within eight weeks is still
            // accepted.
            val valid =
                parsed != null &&
                        defaultCal.timeInMillis >= eightWeeksAgoMondayCal.timeInMillis &&
                        defaultCal.timeInMillis <= today.timeInMillis

            // An invalid or unparsable default selects today instead.
            val (sy, sm, sd) = if (valid) parsed!! else Triple(todayYear, todayMonth, todayDay)

            val cal = Calendar().apply {
                year = sy
                month = sm
                day = sd
                scheme = ""
            }
            calendarView.addSchemeDate(cal)
            calendarView.scrollToCalendar(sy, sm, sd)
            initDateText(sy, sm)
        }
    }

    private fun setupListeners() {
        ivLeft.onClick { calendarView.scrollToPre() }
        ivRight.onClick { calendarView.scrollToNext() }
    }

    /**
     * Header text in the form year年month月.
     */
    private fun initDateText(year: Int, month: Int) {
        tvDate.text = "${year}年${month}月"
    }

    private fun attachEvents() {
        // Confirms the day currently selected in the calendar.
        btnConfirm.setOnClickListener {
            val cal = calendarView.selectedCalendar
            val y = cal.year
            val m = cal.month
            val d = cal.day
            // Month and day are zero-padded like formatYMD does, so 2024, 3, 5 becomes
            // "2024-03-05".
            val dateStr = "$y-${String.format("%02d", m)}-${String.format("%02d", d)}"
            onConfirm(dateStr)
            dismiss()
        }
        btnCancel.setOnClickListener { dismiss() }
    }

    /**
     * Returns null if the string has fewer than three '-' parts or a part is not an integer. Extra
     * parts are ignored, and there is no range check on month or day.
     */
    private fun toYMD(str: String): Triple<Int, Int, Int>? {
        return runCatching {
            val p = str.split('-')
            Triple(p[0].toInt(), p[1].toInt(), p[2].toInt())
        }.getOrNull()
    }

    private fun formatYMD(calendar: Calendar): String {
        val y = calendar.year
        val m = String.format("%02d", calendar.month)
        val d = String.format("%02d", calendar.day)
        return "$y-$m-$d"
    }
}
