/*
 * Draws a month grid for range selection: selected days at the ends of a range get a rounded
 * highlight, days inside the range get a flat tint, and day numbers are drawn only for days of the
 * shown month, with Saturday and Sunday in their own colour. The RangeMonthView base class calls
 * onDrawSelected for selected cells and onDrawText for cells, passing each cell's top-left corner
 * in x and y. Cell sizes come from the inherited mItemWidth and mItemHeight. onDrawScheme is left
 * empty, so no scheme markers are painted.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.RangeMonthView

/**
 * 范围选择自定义 MonthView
 */
class RangePickerMonthView(context: Context) : RangeMonthView(context) {

    private val startEndPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFA914")
    }

    private val rangePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFF4DA")
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dip(context, 14f).toFloat()
        textAlign = Paint.Align.CENTER
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelectedPre: Boolean,
        isSelectedNext: Boolean
    ): Boolean {
        val left = x.toFloat()
        val top = y.toFloat()
        val right = left + mItemWidth
        val bottom = top + mItemHeight
        val radius = dip(context, 4f).toFloat()

        when {
            // A selected neighbour on both sides means a day inside the range, so the whole cell
            // gets the flat tint with no rounded corners and the strips join into one band.
            isSelectedPre && isSelectedNext -> {
                canvas.drawRect(left, top, right, bottom, rangePaint)
            }
            isSelectedPre -> {
                // The half-cell tint lies under the rounded highlight and only shows in its left
                // corners, squaring that side off so it meets the previous day's tint.
                canvas.drawRect(left, top, left + mItemWidth / 2f, bottom, rangePaint)
                canvas.drawRoundRect(left, top, right, bottom, radius, radius, startEndPaint)
            }
            isSelectedNext -> {
                canvas.drawRect(left + mItemWidth / 2f, top, right, bottom, rangePaint)
                canvas.drawRoundRect(left, top, right, bottom, radius, radius, startEndPaint)
            }
            else -> {
                canvas.drawRoundRect(left, top, right, bottom, radius, radius, startEndPaint)
            }
        }

        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
        // 不显示额外标记
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        if (!calendar.isCurrentMonth) return

        val cx = x + mItemWidth / 2f
        // Moving the baseline by half of (ascent + descent) centres the glyphs vertically; with
        // ascent -30 and descent 8 the baseline lands 11 px below the cell centre.
        val cy = y + mItemHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2

        // The library month is 1-based while java.util.Calendar months are 0-based, hence month -
        // 1.
        val cal = java.util.Calendar.getInstance().apply {
            set(calendar.year, calendar.month - 1, calendar.day)
        }
        val dayOfWeek = cal.get(java.util.Calendar.DAY_OF_WEEK)
        val isWeekend = (dayOfWeek == java.util.Calendar.SATURDAY || dayOfWeek == java.util.Calendar.SUNDAY)

        textPaint.color = if (isWeekend) Color.parseColor("#F17850") else Color.parseColor("#121212")

        canvas.drawText(calendar.day.toString(), cx, cy, textPaint)
    }

    private fun dip(c: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dp at density 2.75 gives
        // 38.5 + 0.5, so 39 px.
        return (dp * c.resources.displayMetrics.density + 0.5f).toInt()
    }
}
