/*
 * Draws a month grid for MultiMonthView, with each day shown inside a fixed 385dp tall grid.
 * onPreviewHook sets mItemHeight for the month before the cells are drawn, and onDrawText then
 * paints each cell. Days before today are greyed out. A day with a scheme shows its number with
 * the scheme text below it. A selected valid day without a scheme gets an orange rounded square.
 * The base class text paints are recoloured on every cell, so each call must set them before
 * reading them.
 */
package com.calderex.parents.calendar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.haibin.calendarview.MultiMonthView
import java.util.Calendar

class CustomMonthView(context: Context) : MultiMonthView(context) {

    override fun onPreviewHook() {

        // 1. 目標總高度：380dp + 5dp
        val targetTotalHeight = dipToPx(context, 380f) + dipToPx(context,5f)

        // 2. 計算本月第一天的星期與天數
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, mYear)
        // mMonth counts from 1 while Calendar.MONTH counts from 0, hence the minus one; pinning
        // the day to 1 makes DAY_OF_WEEK give the weekday the month opens on.
        calendar.set(Calendar.MONTH, mMonth - 1)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // 計算公式: 空格 + 天數
        // 如果 > 35 格，按 7 份分配高度；否則按 6 份。
        val isSixLines = (firstDayOfWeek + daysInMonth - 1) > 35
        // firstDayOfWeek - 1 is the count of leading blanks in a Sunday-first grid, so more than
        // 35 cells needs a sixth week. A 30-day month opening on Saturday gives 7 + 30 - 1 = 36,
        // so seven rows.
        val numRows = if (isSixLines) 7 else 6

        // 3. 【核心】反算出每一列應該是多高，以滿足 targetTotalHeight

        if(numRows == 6){
            // Integer division plus a fixed bump. At density 2 the target is 760 + 10 = 770 px, so
            // six rows give 128 + 6 = 134 px each and seven rows give 110 + 1 = 111 px.
            mItemHeight = targetTotalHeight / numRows + dipToPx(context, 3f)
        }
        else{
            mItemHeight = targetTotalHeight / numRows + dipToPx(context, 0.7f)
        }
    }

    override fun onDrawSelected(canvas: Canvas?, calendar: com.haibin.calendarview.Calendar?, x: Int, y: Int, hasScheme: Boolean, isSelectedPre: Boolean, isSelectedNext: Boolean): Boolean {
        // Nothing is drawn here; the selected look is painted in onDrawText.
        return true
    }

    override fun onDrawScheme(canvas: Canvas?, calendar: com.haibin.calendarview.Calendar?, x: Int, y: Int, isSelected: Boolean) {}

    /**
     * 绘制日期数字、scheme 文字以及选中背景
     */
    override fun onDrawText(canvas: Canvas, calendar: com.haibin.calendarview.Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        // 判断日期是否合法 (早于今天为无效)
        val now = Calendar.getInstance()

        // isInvalid = calendar < today
        val isInvalid = calendar.year < now.get(Calendar.YEAR) ||
                (calendar.year == now.get(Calendar.YEAR) && calendar.month < now.get(Calendar.MONTH) + 1) ||
                (calendar.year == now.get(Calendar.YEAR) && calendar.month == now.get(Calendar.MONTH) + 1 && calendar.day < now.get(Calendar.DAY_OF_MONTH))

        val cw = mItemWidth
        val ch = mItemHeight

        // 1. 初始化画笔
        val mBgPaint = Paint().apply {
            isAntiAlias = true
        }

        // 2. 圆角计算
        val padding = dipToPx(context, 2f)
        val cornerRadiusForSelect = dipToPx(context, 5f) // 圆角大小
        // 强制让高度 = 宽度 - 2个padding，看起来就是完美的正方体
        val squareSize = cw - (padding * 2)

        // The square's side is the cell width minus both paddings, and the square is centred
        // vertically. A 100 px wide, 130 px tall cell with 4 px padding gives a 92 px square from
        // y + 19 to y + 111.
        val top = y.toFloat() + (ch - squareSize) / 2f // 居中计算 Y
        val bottom = top + squareSize // Y + 高度 = Y + 宽度
        val left = x.toFloat() + padding
        val right = x.toFloat() + cw - padding

        // --- 3. 绘制规则：有效日期选中且无 scheme 时绘制橙色背景 ---
        if (!isInvalid && isSelected && !hasScheme) {
            mBgPaint.color = Color.parseColor("#FF4400")
            canvas.drawRoundRect(left, top, right, bottom, cornerRadiusForSelect.toFloat(), cornerRadiusForSelect.toFloat(), mBgPaint)
        }

        // --- 4. 绘制规则：字体颜色 ---
        if (isInvalid) {
            // 已过期: 灰色字体
            mCurMonthTextPaint.color = Color.parseColor("#8A8F99")
            // These paints belong to the base class and are shared by all cells, so both branches
            // set the same fields; otherwise a cell would keep the previous cell's colour.
            mSchemeTextPaint.color = Color.parseColor("#8A8F99")
            mSchemeTextPaint.textSize = dipToPx(context, 12f).toFloat()
            mOtherMonthTextPaint.color = Color.parseColor("#8A8F99")
        }
        else {
            // 有效日期: 深色字体

            mCurMonthTextPaint.color = Color.parseColor("#333333")
            mSchemeTextPaint.color = Color.parseColor("#333333")
            mSchemeTextPaint.textSize = dipToPx(context, 12f).toFloat()
            mOtherMonthTextPaint.color = Color.parseColor("#333333")
        }

        // --- 5. 绘制文字 ---

        if (hasScheme) {

            val cx = x + cw / 2
            val cy = y + ch / 2

            // 日期数字 - 手动绘制以调整间距
            val textPaint = Paint(mCurMonthTextPaint)
            // Copying the shared paint keeps this size and colour from leaking into later cells.
            textPaint.textSize = dipToPx(context, 15f).toFloat()
            if(!isInvalid){
                textPaint.color = Color.parseColor("#FF4400")
            }

            // The "已排满" scheme forces grey even on a valid date, here and for the scheme text
            // below.
            if(calendar.scheme=="已排满"){
                textPaint.color = Color.parseColor("#8A8F99")

            }

            // Subtracting half of ascent plus descent centres the glyphs on cy; the extra 6dp lift
            // leaves room for the scheme text drawn 15.2dp lower.
            val baselineDay = cy - (textPaint.ascent() + textPaint.descent()) / 2 - dipToPx(context, 6f)//这一部分用来调整上下位置
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineDay, textPaint)

            // 价钱 - 手动绘制
            val priceTextPaint = Paint(mCurMonthTextPaint)
            priceTextPaint.textSize = dipToPx(context, 10f).toFloat()
            if(!isInvalid){
                priceTextPaint.color = Color.parseColor("#FF4400")
            }
            if(calendar.scheme=="已排满"){
                priceTextPaint.color = Color.parseColor("#8A8F99")

            }
            // 价钱绘制在日期数字下方
            val priceY = baselineDay + dipToPx(context, 15.2f)
            canvas.drawText(calendar.scheme ?: "", cx.toFloat(), priceY, priceTextPaint)

            //绘制背景（在所有文字绘制完成后）
            if (!isInvalid && calendar.scheme != "已排满") {
                // This is drawn after the text, so it lies over the number and price.
                mBgPaint.color = Color.parseColor("#44FF4400")
                // 绘制按钮背景 (在最上层)
                canvas.drawRoundRect(left, top, right, bottom, cornerRadiusForSelect.toFloat(), cornerRadiusForSelect.toFloat(), mBgPaint)
            }

            // Returning here stops the plain path below from drawing the number a second time.
            return
        }

        // Determine text color
        val textPaint = if (isSelected) {
            // A selected past date keeps mCurMonthTextPaint, which was set to grey above.
            if (isInvalid) mCurMonthTextPaint else mSelectTextPaint  // 过期日期选中时仍使用普通文字画笔
        }
        else {
            if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint
        }

        // Draw day text centered
        val cx = x + cw / 2
        val cy = y + ch / 2 - (textPaint.ascent() + textPaint.descent()) / 2
        canvas.drawText(calendar.day.toString(), cx.toFloat(), cy, textPaint)

    }

    companion object {
        private fun dipToPx(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds to the nearest pixel: 0.7dp at density 2 is 1.4
            // + 0.5 = 1.9, giving 1.
            return (dpValue * scale + 0.5f).toInt()
        }
    }
}
