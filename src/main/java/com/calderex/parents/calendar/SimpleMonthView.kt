/*
 * Month view that only draws day numbers: the selection and scheme callbacks paint nothing, and
 * days outside the shown month are left blank. onPreviewHook sizes the rows from how many weeks
 * the month spans, and onDrawText picks each day's colour from its scheme and weekday.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.haibin.calendarview.RangeMonthView
import com.calderex.core.FamLog
import java.util.Calendar

/**
 * 默认的MonthView实现
 */
class SimpleMonthView(context: Context) : RangeMonthView(context) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dipToPx(context, 14f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgRect = RectF()
    private val radius = dipToPx(context, 6f).toFloat()
    private val padding = dipToPx(context, 2f)

    override fun onPreviewHook() {
        val totalHeight = dipToPx(context, 300f)
        val tempCalendar = Calendar.getInstance()
        tempCalendar.set(Calendar.YEAR, mYear)
        tempCalendar.set(Calendar.MONTH, mMonth - 1)
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1)

        val firstDayOfWeek = tempCalendar.get(Calendar.DAY_OF_WEEK)
        val daysInMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // (firstDayOfWeek + 5) % 7 turns the Sunday=1 numbering into the blank cells before day 1
        // of a Monday-first week: Monday gives 0, Sunday gives 6. A 31-day month starting on a
        // Sunday gives offset 37, which is 6 weeks.
        val offset = (daysInMonth + (firstDayOfWeek + 5) % 7)
        // The row count is one more than the number of weeks, so the offset-37 example yields 7
        // and takes the branch that adds 3 dp to each row's share of the 300 dp budget.
        val rows = (offset + 6) / 7 + 1

        // 根据布局行数动态调整高度
        mItemHeight = when (rows) {
            7 -> totalHeight / rows + dipToPx(context, 3f)
            else -> totalHeight / rows + dipToPx(context, 1f)
        }
    }

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: com.haibin.calendarview.Calendar,
        x: Int,
        y: Int,
        isSelected: Boolean
    ) {
        // Nothing is drawn on the canvas; the scheme is only passed to FamLog.e under a fixed tag.
        val scheme = calendar.scheme
        FamLog.e("schemmmm"," onDrawScheme: $scheme")
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: com.haibin.calendarview.Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // 只绘制当前月份的日期
        if (!calendar.isCurrentMonth) return

        val cx = x + mItemWidth / 2f
        val cy = y + mItemHeight / 2f

        // 设置文本颜色
        val cal = Calendar.getInstance()
        cal.set(calendar.year, calendar.month -1, calendar.day)
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        val isWeekend = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
        // A non-empty scheme forces the dark colour even on a weekend; otherwise Saturday and
        // Sunday take the weekend colour.
        textPaint.color = if (!calendar.scheme.isNullOrEmpty()) Color.parseColor("#121212") else if (isWeekend) Color.parseColor("#F17850")
        else  Color.parseColor("#121212")
        // 绘制日期文本
        val baseLine = cy - (textPaint.ascent() + textPaint.descent()) / 2
        canvas.drawText(calendar.day.toString(), cx, baseLine, textPaint)
    }

    override fun onDrawSelected(
        canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int, hasScheme: Boolean,
        isSelectedPre: Boolean, isSelectedNext: Boolean
    ): Boolean {
        // No selection background is painted here; the false result goes back to the
        // RangeMonthView base class.
        return false
    }

    companion object {
        fun dipToPx(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Rounds to the nearest pixel by adding 0.5 before truncating: 2 dp at density 3 gives
            // 6.5, which becomes 6.
            return (dpValue * scale + 0.5f).toInt()
        }
    }
}
