/*
 * Month page for a multi-month calendar that sizes its rows to fill a fixed card height and paints
 * a rounded pale band behind whole week rows. Rows reported through the selection and scheme hooks
 * are stored, then painted in onDraw before the library draws the day numbers on top.
 * onPreviewHook clears that row state and recomputes the row height each time a month is prepared.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.haibin.calendarview.MultiMonthView
import java.util.Calendar

class WeekSelectMonthViewV2(context: Context) : MultiMonthView(context) {

    private val weekBgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFF4DA") }
    private val normalTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#121212")
        textAlign = Paint.Align.CENTER
        textSize = dipToPx(context, 15f).toFloat()
    }
    private val weekendTextPaint = Paint(normalTextPaint).apply { color = Color.parseColor("#F17850") }
    private val outMonthTextPaint = Paint(normalTextPaint).apply { color = Color.parseColor("#B1B1B1") }
    /**
     * Row index of the selected week, or -1 for none.
     */
    private var selectedRow = -1
    /**
     * A set, so each row is stored once per month and its band is painted once.
     */
    private val schemeRows = HashSet<Int>()
    private val tmpRect = RectF()

    override fun onPreviewHook() {
        schemeRows.clear()
        selectedRow = -1
        val cardHeight = dipToPx(context, 380f) + dipToPx(context, 5f)//卡片高度
        val monthStart = Calendar.getInstance()
        monthStart.set(Calendar.YEAR, mYear)
        monthStart.set(Calendar.MONTH, mMonth - 1)
        monthStart.set(Calendar.DATE, 1)
        val firstDayOfWeek = monthStart.get(Calendar.DAY_OF_WEEK)
        val maxDay = monthStart.getActualMaximum(Calendar.DATE)
        // 以周一为一周起点计算本月所占行数，再多加一行
        val rowCount = ((firstDayOfWeek + 5) % 7 + maxDay + 6) / 7 + 1
        // (firstDayOfWeek + 5) % 7 is the Monday-based offset of day 1: Monday gives 0 and Sunday
        // gives 6. A 31-day month starting on Sunday needs (6 + 31 + 6) / 7 = 6 rows, plus the
        // extra row makes 7. Integer division here drops any leftover pixels of the card height.
        val rowHeight = cardHeight / rowCount
        if (rowCount == 7) {
            mItemHeight = rowHeight + dipToPx(context, 3f)
        } else {
            mItemHeight = rowHeight + dipToPx(context, 1f)
        }
    }

    /**
     * Bands are painted before super.onDraw so the day numbers land on top of them.
     */
    override fun onDraw(canvas: Canvas) {
        val r = dipToPx(context, 12f).toFloat()

        // 回顾：本周有数据的行 -> #FFF4DA
        for (row in schemeRows) {
            tmpRect.set(
                0f,
                (row * mItemHeight).toFloat(),
                width.toFloat(),
                ((row + 1) * mItemHeight).toFloat()
            )
            canvas.drawRoundRect(tmpRect, r, r, weekBgPaint)
        }

        // 绘制选中那一行 #FFF4DA（范围选择）
        if (selectedRow != -1) {
            tmpRect.set(
                0f,
                (selectedRow * mItemHeight).toFloat(),
                width.toFloat(),
                ((selectedRow + 1) * mItemHeight).toFloat()
            )
            canvas.drawRoundRect(tmpRect, r, r, weekBgPaint)
        }

        // 日期数字
        super.onDraw(canvas)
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
        // Integer division of the cell's top y gives its row. The row is painted by onDraw on the
        // next pass, which invalidate() requests.
        selectedRow = y / mItemHeight
        invalidate()
        return true
    }

    override fun onDrawScheme(
        canvas: Canvas?,
        calendar: com.haibin.calendarview.Calendar,
        x: Int,
        y: Int,
        isSelected: Boolean
    ) {
        val row = y / mItemHeight
        // add returns false for a row already stored, so a redraw is requested only the first time
        // a row is seen this month.
        if (schemeRows.add(row)) {
            invalidate()
        }
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: com.haibin.calendarview.Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        // isWeekend already returns false outside the current month, so out-of-month weekend days
        // fall through to the grey paint.
        val paint = when {
            isWeekend(calendar) -> weekendTextPaint
            !calendar.isCurrentMonth -> outMonthTextPaint
            else -> normalTextPaint
        }
        val cx = x + mItemWidth / 2f
        // Shifting the baseline by minus half of ascent + descent centres the glyphs vertically.
        // With ascent -14 and descent 4, the baseline lands 5 px below the cell centre.
        val cy = y + mItemHeight / 2f - (paint.ascent() + paint.descent()) / 2f
        canvas.drawText(calendar.day.toString(), cx, cy, paint)
    }

    /** 周末判定：仅当前月份 */
    private fun isWeekend(cal: com.haibin.calendarview.Calendar): Boolean {
        if (!cal.isCurrentMonth) return false
        return when (cal.week) {
            6, 0, 7 -> true   // 周六=6，周日=0 或 7
            else -> false
        }
    }

    private fun dipToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: 15 dp at density 2.75 gives 41.25 + 0.5
        // = 41.75, so 41 px.
        return (dp * density + 0.5f).toInt()
    }
}
