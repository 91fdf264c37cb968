/*
 * Draws each day cell of a multi-month calendar on top of MultiMonthView, with its own sizing and
 * drawing rules. onPreviewHook sets the row height mItemHeight from the shown month's layout
 * before drawing. onDrawText then uses that height and mItemWidth to place a square rounded box,
 * colors and one or two lines of text in each day cell. It also recolors the inherited text paints
 * on every call, so each cell's colors are decided by that call alone. onDrawScheme and
 * onDrawSelected draw nothing, which leaves every visual state, selection included, to onDrawText.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.haibin.calendarview.MultiMonthView
import java.util.Calendar

/**
 * 多月模式自定义月份视图
 * 日期样式：
 * 1. 日期绘制在圆角矩形区域内
 * 2. 选中（无预约）：橙色背景
 * 3. 已排满：灰色文字
 * 4. 其他预约状态：橙色文字，叠加半透明橙色背景
 * 5. 过去时间：灰色字体和标签
 */
class FamCustomMonthView(context: Context) : MultiMonthView(context) {
    
    companion object {
        // 辅助函数：将dp转换为px
        private fun dipToPx(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel; for example, 380dp at
            // density 2.0 gives 760.5, which becomes 760.
            return (dpValue * scale + 0.5f).toInt()
        }
    }

    override fun onPreviewHook() {
        // 计算实际高度
        val reducedHeight = dipToPx(context, 380f)
        val minAdjustment = dipToPx(context, 5f)
        // At density 2.0 this is 760 + 10 = 770px.
        val finalHeight = reducedHeight + minAdjustment
        
        // 计算当前月份的实际行数
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, mYear)
        // The code treats mMonth as 1-based, while Calendar.MONTH is 0-based, hence the minus one.
        cal.set(Calendar.MONTH, mMonth - 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) // 1=周日, 2=周一, ...
        val actualMaxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val totalDays = firstDayOfWeek + actualMaxDay - 1
        // totalDays is the weekday index of the 1st plus the month's length minus one. A 30-day
        // month starting on Sunday gives 1+30-1 = 30, which takes the 6 branch. A 31-day month
        // starting on Saturday gives 7+31-1 = 37, which takes the 7 branch.
        val actualWeeks = if (totalDays <= 35) 6 else 7
        
        // 根据实际行数调整每个日期的高度
        if (actualWeeks == 6) {
            // 6行月份
            val originalItemHeight = finalHeight / 6
            val optimizedOffset = dipToPx(context, 3f)
            // The integer division floors before the offset is added; at density 2.0 this is 770/6
            // = 128 plus 6 = 134px.
            mItemHeight = originalItemHeight + optimizedOffset
        } else {
            // 7行月份
            val originalItemHeight = finalHeight / 7
            val optimizedOffset = dipToPx(context, 0.7f)
            // 0.7dp at density 2.0 rounds to 1px, so the height becomes 770/7 = 110 plus 1 =
            // 111px.
            mItemHeight = originalItemHeight + optimizedOffset
        }
    }

    override fun onDrawText(canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val today = Calendar.getInstance()
        // The calendar's month is 1-based and is compared with today's 0-based MONTH plus one. On
        // 15 March, 14 March and every February date count as past, but 15 March itself does not.
        val isPast = calendar.year < today.get(Calendar.YEAR) || 
                    (calendar.year == today.get(Calendar.YEAR) && calendar.month < today.get(Calendar.MONTH) + 1) ||
                    (calendar.year == today.get(Calendar.YEAR) && calendar.month == today.get(Calendar.MONTH) + 1 && calendar.day < today.get(Calendar.DAY_OF_MONTH))
        
        val cx = x
        val cy = y
        val width = mItemWidth
        val height = mItemHeight
        
        val mPlusPaint = Paint().apply {
            isAntiAlias = true
        }
        val mRingPaint = Paint().apply {
            isAntiAlias = true
        }
        
        // 内部矩形边距：2dp的左右边距
        val hMargin = dipToPx(context, 2f).toFloat()  // 左右边距
        
        // 内部矩形尺寸计算（确保所有元素等比例）
        val innerW = width - hMargin * 2  // 宽度：自动减去两侧边距
        // innerW is a Float because hMargin is one. The box stays square whatever mItemHeight is,
        // so when a cell is shorter than it is wide, topOffset goes negative and the box spills
        // past the cell vertically.
        val innerH = innerW  // 高度 = 宽度（保证正方形，等比例）
        
        // 运行时计算边界坐标
        val topOffset = (height - innerH) / 2  // 垂直居中偏移
        val rectTop = cy + topOffset  // 上边界 = cy + 上边距
        val rectBottom = rectTop + innerH  // 下边界 = 上边界 + 高度（确保等比例）
        val leftBoundary = cx + hMargin  // 左边界 = cx + 左边距
        val rightBoundary = cx + width - hMargin  // 右边界 = cx + 宽度 - 右边距
        
        // The value is in px and serves as both the x and y corner radius.
        val circleRadius = dipToPx(context, 5f) // 圆角半径
        // 判断日期状态
        val state = if (isPast) 1 else 0  // 过去=1, 其他=0
        
        // Both branches assign the shared inherited paints on every call, because the same paints
        // are reused across cells; if one assignment were dropped, the previous cell's color would
        // carry over.
        when (state) {
            0 -> { // 使用内部矩形
                // 选中背景（非预约状态）
                if (isSelected && !hasScheme) {
                    mPlusPaint.color = Color.parseColor("#FF4400")
                    canvas.drawRoundRect(leftBoundary.toFloat(), rectTop.toFloat(), rightBoundary.toFloat(), rectBottom.toFloat(), 
                        circleRadius.toFloat(), circleRadius.toFloat(), mPlusPaint)
                }
                // 设置文字颜色（深色）
                mCurMonthTextPaint.color = Color.parseColor("#333333")
                mSchemeTextPaint.color = Color.parseColor("#333333")
                mSchemeTextPaint.textSize = dipToPx(context, 12f).toFloat()
                mOtherMonthTextPaint.color = Color.parseColor("#333333")
            }
            else -> {
                // 设置灰色文字（过去时间）
                mCurMonthTextPaint.color = Color.parseColor("#8A8F99")
                mSchemeTextPaint.color = Color.parseColor("#8A8F99")
                mSchemeTextPaint.textSize = dipToPx(context, 12f).toFloat()
                mOtherMonthTextPaint.color = Color.parseColor("#8A8F99")
            }
        }
        
        // 有预约数据时使用纵向布局（日期 + 预约状态）
        if (hasScheme) {
            val centerX = x + width / 2
            val centerY = y + height / 2
            
            // 绘制日期数字（大号字体）
            val dayTextPaint = Paint(mCurMonthTextPaint).apply {
                textSize = dipToPx(context, 15f).toFloat()
                if (state == 0) color = Color.parseColor("#FF4400")  // 橙色文字
            }
            // 强制设置已排满状态的文字颜色
            if (calendar.scheme == "已排满") {
                dayTextPaint.color = Color.parseColor("#8A8F99")
            }
            // 使用当前日期文字的基线设置
            val dayTextY = centerY - (dayTextPaint.ascent() + dayTextPaint.descent()) / 2 - dipToPx(context, 6f)
            canvas.drawText(calendar.day.toString(), centerX.toFloat(), dayTextY, dayTextPaint)
            
            // 绘制预约状态（小号字体，第二行）
            val schemeTextPaint = Paint(mCurMonthTextPaint).apply {
                textSize = dipToPx(context, 10f).toFloat()
                if (state == 0) color = Color.parseColor("#FF4400")  // 橙色文字
            }
            // 强制设置已排满状态的文字颜色
            if (calendar.scheme == "已排满") {
                schemeTextPaint.color = Color.parseColor("#8A8F99")
            }
            // 第二行文字的基线位于日期下方
            val schemeTextY = dayTextY + dipToPx(context, 15.2f)
            canvas.drawText(calendar.scheme ?: "", centerX.toFloat(), schemeTextY, schemeTextPaint)
            
            // 未排满状态叠加半透明橙色背景
            if (state == 0 && calendar.scheme != "已排满") {
                mRingPaint.color = Color.parseColor("#44FF4400") // 半透明
                canvas.drawRoundRect(leftBoundary.toFloat(), rectTop.toFloat(), rightBoundary.toFloat(), rectBottom.toFloat(), 
                    circleRadius.toFloat(), circleRadius.toFloat(), mRingPaint)
            }
        } else {
            // 没有预约数据时只绘制日期
            val textPaint = when {
                // A selected past date falls back to mCurMonthTextPaint, which is gray at this
                // point, so it looks the same as any other past date.
                isSelected -> if (state == 0) mSelectTextPaint else mCurMonthTextPaint
                calendar.isCurrentMonth -> mCurMonthTextPaint
                else -> mOtherMonthTextPaint
            }
            
            val centerX = x + width / 2
            val centerY = y + height / 2 - (textPaint.ascent() + textPaint.descent()) / 2
            canvas.drawText(calendar.day.toString(), centerX.toFloat(), centerY, textPaint)
        }
    }
    
    override fun onDrawScheme(canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int, isSelected: Boolean) {
        // 这里我们已经在onDrawText中处理了所有绘制，所以这里留空
    }
    
    /**
     * This method draws nothing, and onDrawScheme is empty too, so a selection shows only through
     * the orange box that onDrawText draws.
     */
    override fun onDrawSelected(canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int, hasScheme: Boolean, isSelectedPre: Boolean, isSelectedNext: Boolean): Boolean {
        // 返回true表示已经处理了选中状态的绘制，不需要父类处理
        return true
    }

}
