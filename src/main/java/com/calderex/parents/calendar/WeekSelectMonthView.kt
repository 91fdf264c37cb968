/*
 * Month view that highlights a whole week: the row holding a selected day gets a rounded
 * background across the full width, and its numbers are drawn white and bold. onDrawSelected
 * records that row in selectedRow, onDraw paints the band before the base class draws the cells,
 * and onDrawText checks the same row to pick its paint. onPreviewHook clears the row and sizes
 * rows from the month's week count. Schemes are ignored.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.haibin.calendarview.MultiMonthView
import java.util.Calendar

class WeekSelectMonthView(context: Context) :
        MultiMonthView(context) {

    private val weekBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFA914")
    }

    private val normalTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#121212")
        textAlign = Paint.Align.CENTER
        textSize = dipToPx(context, 15f).toFloat()
    }

    /**
     * Paint(normalTextPaint) copies the size, alignment and anti-aliasing, so the variants differ
     * only in colour and, for the selected paint, bold text.
     */
    private val weekendTextPaint = Paint(normalTextPaint).apply {
        color = Color.parseColor("#F17850") // 周末颜色
    }
    private val outMonthTextPaint = Paint(normalTextPaint).apply {
        color = Color.parseColor("#B1B1B1") // 非当月日期颜色
    }

    private val selectedTextPaint = Paint(normalTextPaint).apply {
        color = Color.WHITE
        isFakeBoldText = true
    }

    /**
     * -1 means no band; otherwise it is a 0-based row index derived from a cell's y.
     */
    private var selectedRow = -1  // 保存选中的周行索引

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: com.haibin.calendarview.Calendar,
        x: Int,
        y: Int,
        isSelected: Boolean
    ) {
        // 不处理schemes
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: com.haibin.calendarview.Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelectedPre: Boolean,
        isSelectedNext: Boolean
    ): Boolean {
        // 计算选中行索引
        // Rows start at y = 0, so y / mItemHeight is the row index. The band is painted in onDraw,
        // before the day numbers, so a row learned here asks for one more pass.
        if (selectedRow != y / mItemHeight) {
            // Invalidating only when the row changes keeps the extra pass from looping: on the
            // repeat pass the row matches and no further redraw is requested.
            selectedRow = y / mItemHeight
            invalidate()
        }

        return true
    }

    override fun onDraw(canvas: Canvas) {
        // 一次性画整行背景，像素单位
        val radius = dipToPx(context, 12f).toFloat()
        if (selectedRow != -1) {
            // The band runs from selectedRow * mItemHeight to the next row's top across the full
            // view width; with mItemHeight 150 and row 2 that is 300 to 450 px.
            canvas.drawRoundRect(
                0f,
                (selectedRow * mItemHeight).toFloat(),
                width.toFloat(),
                ((selectedRow + 1) * mItemHeight).toFloat(),
                    radius,
                    radius,
                    weekBgPaint
            )
        }
        // Calling super after the band puts the day numbers on top of it.
        super.onDraw(canvas)
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: com.haibin.calendarview.Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val rowIndex = y / mItemHeight
        // Order decides the colour: a day in the selected row is white even if it is a weekend or
        // from another month. Weekend beats out-of-month only for days of the shown month, because
        // isWeekend returns false otherwise.
        val paint = when {
            rowIndex == selectedRow -> selectedTextPaint  // 选中行白色文字
            isWeekend(calendar) -> weekendTextPaint      // 周末颜色
            !calendar.isCurrentMonth -> outMonthTextPaint
            else -> normalTextPaint                      // 普通日期
        }


        val cx = x + mItemWidth / 2f
        val cy = y + mItemHeight / 2f - (paint.ascent() + paint.descent()) / 2

        canvas.drawText(
                calendar.day.toString(),
                cx,
                cy,
                paint
        )
    }

    /**
     * 判断日期是否为周末
     */
    private fun isWeekend(cal: com.haibin.calendarview.Calendar): Boolean {
        // Days outside the shown month never count as weekend here, so they fall through to the
        // grey paint.
        return if (cal.isCurrentMonth) {
            when (cal.week) {
                0, 6, 7 -> true  // 周日、周六
                else -> false
            }
        } else false
    }

    companion object {
        private fun dipToPx(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    override fun onPreviewHook() {
        // Clearing the row means no band is painted until onDrawSelected reports a row again.
        selectedRow = -1
        val totalHeight = dipToPx(context, 380f) + dipToPx(context, 5f)
        // 计算当月所占行数
        val tempCalendar = Calendar.getInstance()
        tempCalendar.set(Calendar.YEAR, mYear)
        tempCalendar.set(Calendar.MONTH, mMonth - 1)
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = tempCalendar.get(Calendar.DAY_OF_WEEK)
        val daysInMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Same count as in SimpleMonthView: blank cells before day 1 in a Monday-first week plus
        // the days. A 28-day month starting on a Monday gives 28, which is 4 weeks, so rows is 5
        // and each row gets 385 dp / 5 plus 1 dp.
        val offset = (daysInMonth + (firstDayOfWeek + 5) % 7)
        val rows = (offset + 6) / 7 + 1
        mItemHeight = when (rows) {
            7 -> totalHeight / rows + dipToPx(context, 3f)
            else -> totalHeight / rows + dipToPx(context, 1f)
        }

    }
}
