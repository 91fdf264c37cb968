/*
 * Draws a single-month grid for MonthView. onPreviewHook sizes mItemHeight from the month's
 * Monday-first row count. A selected cell and a cell with a scheme are both filled with the same
 * orange rounded rectangle. onDrawText then writes the day number on top, in white when selected,
 * in a separate colour on weekends, and not at all for days outside the month.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.haibin.calendarview.MonthView
import java.util.Calendar

class CustomSingleMonthView(context: Context) : MonthView(context) {

    private fun dipToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    private val selectedBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // 橙色背景
        color = Color.parseColor("#FFA914")
    }

    private val normalTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#121212")
        textAlign = Paint.Align.CENTER
        textSize = dipToPx(context,15f).toFloat()
    }

    /**
     * The weekend and selected paints copy normalTextPaint, so they keep its centre alignment and
     * 15dp size and only change colour and weight.
     */
    private val weekendTextPaint = Paint(normalTextPaint).apply {
        color = Color.parseColor("#F17850") // 周末文字颜色
    }

    private val selectedTextPaint = Paint(normalTextPaint).apply {
        color = Color.WHITE
        isFakeBoldText = true
    }

    /**
     * 绘制选中态：橙色圆角矩形背景
     */
    override fun onDrawSelected(canvas: Canvas?, calendar: com.haibin.calendarview.Calendar?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        // The rectangle spans the full cell with no inset, using a 12dp corner radius.
        val left = x.toFloat()
        val top = y.toFloat()
        val right = (x + mItemWidth).toFloat()
        val bottom = (y + mItemHeight).toFloat()
        val radius = dipToPx(context,12f).toFloat() // 圆角大小

        // 绘制橙色背景
        canvas?.drawRoundRect(left, top, right, bottom, radius, radius, selectedBgPaint)

        return true
    }

    /**
     * 有事项的日期同样绘制橙色圆角矩形背景
     */
    override fun onDrawScheme(
        canvas: Canvas?,
        calendar: com.haibin.calendarview.Calendar?,
        x: Int,
        y: Int
    ) {
        // This is the same fill as the selected state, so a day with a scheme looks selected.
        val left = x.toFloat()
        val top = y.toFloat()
        val right = (x + mItemWidth).toFloat()
        val bottom = (y + mItemHeight).toFloat()
        val radius = dipToPx(context,12f).toFloat() // 圆角大小

        canvas?.drawRoundRect(left, top, right, bottom, radius, radius, selectedBgPaint)
    }

    /**
     * 绘制日期数字，只绘制本月日期
     */
    override fun onDrawText(canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // Days of the neighbouring months get no number.
        if (!calendar.isCurrentMonth) {
            return
        }
        val paint = if (isSelected) {
            selectedTextPaint
        } else if (isWeekend(calendar)) {
            weekendTextPaint
        } else {
            normalTextPaint
        }
        val cx = x + mItemWidth / 2f
        val cy = y + mItemHeight / 2f - (paint.ascent() + paint.descent()) / 2f
        canvas.drawText(calendar.day.toString(), cx, cy, paint)
    }

    private fun isWeekend(calendar: com.haibin.calendarview.Calendar): Boolean {
        // Week values 0, 6 and 7 are all treated as weekend.
        return calendar.week == 0 || calendar.week == 6 || calendar.week == 7
    }

    override fun onPreviewHook() {
        // 1. 目标总高度：380dp + 5dp
        val targetTotalHeight = dipToPx(context, 380f)+ dipToPx(context,5f)

        // 2. 计算本月行数（以周一为一周起始，再额外加一行）
        val calendar = Calendar.getInstance().apply {
            set(Calendar.YEAR, mYear)
            set(Calendar.MONTH, mMonth - 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // (firstDayOfWeek + 5) % 7 turns Sunday=1 into 6 and Monday=2 into 0, the leading blanks
        // of a Monday-first week. Adding the days plus 6 and dividing by 7 rounds up to whole
        // weeks, and one more row is added. A 31-day month opening on Sunday gives (6 + 31 + 6) /
        // 7 + 1 = 7.
        val weekRow = ((firstDayOfWeek + 5) % 7 + monthDays + 6) / 7 + 1
        if (weekRow == 7) {
            // At density 2 the target is 770 px, so seven rows give 110 + 6 = 116 px. Five rows,
            // for example a 28-day month opening on Monday, give 154 + 2 = 156 px.
            mItemHeight = (targetTotalHeight / 7) + dipToPx(context, 3f)
        } else {
            mItemHeight = (targetTotalHeight / weekRow) + dipToPx(context, 1f)
        }
    }

    companion object {
        private fun dipToPx(context: Context, dp: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }
    }
}
