/*
 * Draws a month for SchemeRangeMonthView, where runs of consecutive scheme days are joined into
 * one pill-shaped band. The band's colour comes from the day's scheme type. onPreviewHook first
 * sizes mItemHeight so the Monday-first rows share 300dp. For each day of the current month,
 * onDrawScheme draws the band piece using the isSchemePre and isSchemeNext flags, then onDrawText
 * centres the number and adds a dot under today. Days outside the month are skipped by both
 * methods, and selection shows only through the text paint.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.SchemeRangeMonthView
import java.util.Calendar

/**
 * 继承自 SchemeRangeMonthView 的范围标记日期月视图
 */
class DefaultSchemeRangeMonthView(context: Context) : SchemeRangeMonthView(context) {

    private val mTextPaint = Paint()
    private val mSchemeBasicPaint: Paint
    private val mSchemeRangePaint = Paint()
    private val mTodayDotPaint = Paint()
    private val mSchemeRangePaintSemester = Paint()
    private val mSchemeRangePaintHoliday = Paint()
    private val mSchemeRangePaintTemp = Paint()

    /**
     * mRadio, mSchemeBaseLine, mPadding and mTodayDotRadius are fixed pixel sizes, computed once
     * in init from the current display density.
     */
    private val mRadio: Float
    private val mSchemeBaseLine: Float
    private val mPadding: Int
    private val mTodayDotRadius: Float
    private val mRectF = RectF()


    init {
        mTextPaint.textSize =
                CalendarUtil.dipToPx(context, 8f).toFloat()
        mTextPaint.color = -0x1

        mTextPaint.isAntiAlias = true
        mTextPaint.isFakeBoldText = true

        val schemeBasicPaint = Paint()
        mSchemeBasicPaint = schemeBasicPaint
        schemeBasicPaint.isAntiAlias = true
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.textAlign = Paint.Align.CENTER
        mSchemeBasicPaint.color = -0x12acad
        mSchemeBasicPaint.isFakeBoldText = true

        mSchemeRangePaint.isAntiAlias = true
        mSchemeRangePaint.style = Paint.Style.FILL
        mSchemeRangePaint.color = -0x7f12acad

        // 今日小圆点画笔
        mTodayDotPaint.isAntiAlias = true
        mTodayDotPaint.style = Paint.Style.FILL
        mTodayDotPaint.color = -0x56ec  // 橙色 #FFA914

        // 学期画笔
        mSchemeRangePaintSemester.isAntiAlias = true
        mSchemeRangePaintSemester.style = Paint.Style.FILL
        mSchemeRangePaintSemester.color = -0x19000b26  // #E6FFF4DA

        // 假期画笔（浅色）
        mSchemeRangePaintHoliday.isAntiAlias = true
        mSchemeRangePaintHoliday.style = Paint.Style.FILL
        mSchemeRangePaintHoliday.color = -0x19001819  // #E6FFE7E7

        // 临时画笔（浅蓝色）
        mSchemeRangePaintTemp.isAntiAlias = true
        mSchemeRangePaintTemp.style = Paint.Style.FILL
        mSchemeRangePaintTemp.color = -0x19220e01  // #E6DDF1FF



        mRadio = CalendarUtil.dipToPx(context, 7f).toFloat()
        mPadding = CalendarUtil.dipToPx(context, 4f)
        mTodayDotRadius = CalendarUtil.dipToPx(context, 4f).toFloat()
        val metrics = mSchemeBasicPaint.fontMetrics
        // The baseline is mRadio minus the descent, plus half the font's full height, plus 1dp,
        // all taken from mSchemeBasicPaint's metrics.
        mSchemeBaseLine = mRadio - metrics.descent + (metrics.bottom - metrics.top) / 2 + CalendarUtil.dipToPx(context, 1f)
    }

    override fun onPreviewHook() {
        // This uses SimpleMonthView's dipToPx helper instead of CalendarUtil.
        val blueprintHeight = SimpleMonthView.dipToPx(context, 300f)

        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, mYear)
        cal.set(Calendar.MONTH, mMonth - 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        val monthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH)

        // 以周一为一周起始计算本月行数，再额外加一行
        val line = ((firstDayOfWeek + 5) % 7 + monthDays + 6) / 7 + 1

        // 根据行数设置不同的补偿高度
        if (line == 7) {
            // line counts Monday-first weeks plus one, as in the formula above. At density 2, 600
            // px over 7 rows is 85 px with no bump, and over 6 rows it is 100 + 2 = 102 px.
            mItemHeight = blueprintHeight / line + SimpleMonthView.dipToPx(context, 0f)

        } else {
            mItemHeight = blueprintHeight / line + SimpleMonthView.dipToPx(context, 1f)

        }
    }

    override fun onDrawScheme(
            canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int,
            isSelected: Boolean, isSchemePre: Boolean, isSchemeNext: Boolean
    ) {
        // Other-month cells get no band, so a range crossing the month edge ends open at the grid
        // border.
        if (!calendar.isCurrentMonth) {
            return
        }
        // 始终绘制背景（无论选中与否）
        drawSchemeBackground(canvas, calendar, x, y, isSchemePre, isSchemeNext)
    }

    private fun drawSchemeBackground(
            canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int,
            isSchemePre: Boolean, isSchemeNext: Boolean
    ) {
        val cy = y.toFloat()
        // 背景上下各留出格子高度的 1/10
        val frontTop = cy + mItemHeight / 10f
        // The band covers the middle 80% of the cell height. With mItemHeight 100 it runs from y +
        // 10 to y + 90, so the caps have radius 40.
        val frontBottom = cy + mItemHeight * 9f / 10f

        // 计算方框的左右边界
        val padding = CalendarUtil.dipToPx(context, 2f)
        val left = x.toFloat() + padding
        val right = x.toFloat() + mItemWidth - padding

        // 获取当前日期的背景画笔
        val paintToUse = getBackgroundPaintByType(calendar)

        // 圆角半径
        val cornerRadius = CalendarUtil.dipToPx(context, 45f).toFloat()

        when {
            // With scheme days on both sides, the rectangle reaches both cell edges so
            // neighbouring pieces touch without gaps.
            isSchemePre && isSchemeNext -> {
                // 前后都有,画矩形
                // 左，上，右，下
                canvas.drawRect(x.toFloat(), frontTop, x.toFloat() + mItemWidth, frontBottom, paintToUse)
            }
            // The half-rectangle from the left edge to the centre, together with a circle at the
            // centre, gives a rounded right end closing the run.
            isSchemePre -> {

                // 如果只有前面有,左边矩形右边半圆
                val centerX = left + (right - left) / 2f
                val radius = (frontBottom - frontTop) / 2f

                canvas.drawRect(x.toFloat(), frontTop, centerX, frontBottom, paintToUse)
                canvas.drawCircle(centerX, frontTop + radius, radius, paintToUse)
            }
            // This mirrors the previous case: a rounded left end opening the run.
            isSchemeNext -> {
                // 如果只有后面有，左边半圆右边矩形
                val centerX = left + (right - left) / 2f
                val radius = (frontBottom - frontTop) / 2f

                canvas.drawCircle(centerX, frontTop + radius, radius, paintToUse)
                canvas.drawRect(centerX, frontTop, x.toFloat() + mItemWidth, frontBottom, paintToUse)
            }
            else -> {
                // 前后都没有，画圆
                val radius = (frontBottom - frontTop) / 2f
                // A lone scheme day is just a circle in the middle of the cell.
                val centerX = left + (right - left) / 2f
                canvas.drawCircle(centerX, frontTop + radius, radius, paintToUse)
            }
        }
    }

    /**
     * 根据scheme类型返回对应的背景画笔
     */
    private fun getBackgroundPaintByType(calendar: com.haibin.calendarview.Calendar): Paint {
        val schemeType = getSchemeType(calendar)
        // The type string comes from getSchemeType; any value other than the three listed, null
        // included, falls back to mSchemeRangePaint.
        return when (schemeType) {
            "假期" -> mSchemeRangePaintHoliday
            "学期" -> mSchemeRangePaintSemester
            "临时" -> mSchemeRangePaintTemp
            else -> mSchemeRangePaint  // 默认画笔
        }
    }

    private fun getTextWidth(text: String): Float {
        return mTextPaint.measureText(text)
    }

    override fun onDrawText(
            canvas: Canvas,
            calendar: com.haibin.calendarview.Calendar,
            x: Int,
            y: Int,
            hasScheme: Boolean,
            isSelected: Boolean
    ) {
        if (!calendar.isCurrentMonth) {
            return
        }


        val mX = x + mItemWidth / 2
        val mTextBaseLine: Float
        // 根据状态选择文本画笔
        val mCurMonthTextPaint: Paint
        if (isSelected) {
            mCurMonthTextPaint = mSelectTextPaint
        } else if (hasScheme) {
            // Other-month days returned early, so the current-month paint is always the one
            // picked, and this branch chooses the same as the one below.
            mCurMonthTextPaint = if (calendar.isCurrentMonth) this.mCurMonthTextPaint else this.mOtherMonthTextPaint
        } else {
            mCurMonthTextPaint = if (calendar.isCurrentMonth) this.mCurMonthTextPaint else this.mOtherMonthTextPaint
        }

        val fontMetrics = mCurMonthTextPaint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        // Centres the full font box, from top to bottom, in the cell; subtracting fontMetrics.top,
        // which is negative, turns the box top into a baseline.
        mTextBaseLine = y.toFloat() + (mItemHeight - fontHeight) / 2 - fontMetrics.top
        canvas.drawText(calendar.day.toString(), mX.toFloat(), mTextBaseLine, mCurMonthTextPaint)



        // 如果是今天，绘制小圆点
        if (calendar.isCurrentDay) {
            // The dot sits 20/25 of the way down the cell, below the centred number.
            val dotY = y.toFloat()+mItemHeight*20f/25
            canvas.drawCircle(mX.toFloat(), dotY, mTodayDotRadius, mTodayDotPaint)
        }
    }

    override fun onDrawSelected(
            canvas: Canvas,
            calendar: com.haibin.calendarview.Calendar?,
            x: Int,
            y: Int,
            hasScheme: Boolean,
            isSchemePre: Boolean,
            isSchemeNext: Boolean
    ): Boolean {
        // Nothing is drawn for selection here; only mSelectTextPaint in onDrawText marks it.
        return true
    }
}
