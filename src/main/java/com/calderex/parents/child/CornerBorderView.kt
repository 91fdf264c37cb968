/*
 * Draws only the four corners of a rectangular outline. Each corner is two short straight strokes
 * along the edges, joined by a quarter-circle arc, in a fixed orange 3dp stroke. All sizes are
 * converted from dp once, when the view is constructed.
 */
package com.calderex.parents.child

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * 只绘制四个角的描边
 */
class CornerBorderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private val borderColor = Color.parseColor("#FF9800")
    private val strokeWidthPx = dp(3f)
    /**
     * Each straight stroke runs from the end of the arc to this distance from the view's edge.
     */
    private val cornerLenPx = dp(24f)
    private val cornerRadiusPx = dp(8f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        color = borderColor
        strokeCap = Paint.Cap.SQUARE
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        val l = cornerLenPx
        val r = cornerRadiusPx
        // Strokes are centred on their path, so shifting by half the width keeps the whole stroke
        // inside the view bounds.
        val inset = strokeWidthPx / 2f

        // 左上角
        canvas.drawLine(inset + r, inset, l, inset, paint)
        canvas.drawLine(inset, inset + r, inset, l, paint)
        // Angles run clockwise from 3 o'clock, so 270° with a -90° sweep traces from the top of
        // the circle to its left side.
        canvas.drawArc(RectF(inset, inset, inset + 2 * r, inset + 2 * r), 270f, -90f, false, paint)

        // 右上角
        canvas.drawLine(w - l, inset, w - inset - r, inset, paint)
        canvas.drawLine(w - inset, inset + r, w - inset, l, paint)
        canvas.drawArc(RectF(w - inset - 2 * r, inset, w - inset, inset + 2 * r), 270f, 90f, false, paint)

        // 左下角
        canvas.drawLine(inset + r, h - inset, l, h - inset, paint)
        canvas.drawLine(inset, h - l, inset, h - inset - r, paint)
        canvas.drawArc(RectF(inset, h - inset - 2 * r, inset + 2 * r, h - inset), 90f, 90f, false, paint)

        // 右下角
        canvas.drawLine(w - l, h - inset, w - inset - r, h - inset, paint)
        canvas.drawLine(w - inset, h - l, w - inset, h - inset - r, paint)
        canvas.drawArc(RectF(w - inset - 2 * r, h - inset - 2 * r, w - inset, h - inset), 0f, 90f, false, paint)
    }

    /**
     * Scales by the display density; at density 2, 3dp becomes 6px.
     */
    private fun dp(v: Float) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics
    )
}
