/*
 * Scanner overlay that dims everything outside a central frame with a translucent fill and draws
 * white corner brackets on the frame. The frame is 60% of the view width and 260dp tall,
 * horizontally centred, with a third of the spare height above it. Every size is recomputed from
 * the current width and height on each draw.
 */
package com.calderex.common_ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class WechatMaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    // 半透明颜色
    private val maskPaint = Paint().apply { color = 0x60000000 }

    // 四角（薄边 + 白色）
    private val borderPaint = Paint().apply {
        color = 0xFFFFFFFF.toInt()
        strokeWidth = dp(3f)
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    // 中间框大小
    private fun getFrameWidth() = width * 0.6f
    private fun getFrameHeight() = dp(260f)

    override fun onDraw(canvas: Canvas) {
        val frameLeft = (width - getFrameWidth()) / 2
        // Example at density 2 with height 1000px: the frame is 520px tall, so top = 480/3 = 160
        // and bottom = 680.
        val frameTop = (height - getFrameHeight()) / 3
        val frameRight = frameLeft + getFrameWidth()
        val frameBottom = frameTop + getFrameHeight()

        // 画遮罩
        canvas.drawRect(0f, 0f, width.toFloat(), frameTop, maskPaint)
        canvas.drawRect(0f, frameBottom, width.toFloat(), height.toFloat(), maskPaint)
        canvas.drawRect(0f, frameTop, frameLeft, frameBottom, maskPaint)
        canvas.drawRect(frameRight, frameTop, width.toFloat(), frameBottom, maskPaint)

        // 四角
        val cornerLen = dp(20f)
        val paint = borderPaint

        // 左上
        canvas.drawLine(frameLeft, frameTop, frameLeft + cornerLen, frameTop, paint)
        canvas.drawLine(frameLeft, frameTop, frameLeft, frameTop + cornerLen, paint)

        // 右上
        canvas.drawLine(frameRight - cornerLen, frameTop, frameRight, frameTop, paint)
        canvas.drawLine(frameRight, frameTop, frameRight, frameTop + cornerLen, paint)

        // 左下
        canvas.drawLine(frameLeft, frameBottom, frameLeft + cornerLen, frameBottom, paint)
        canvas.drawLine(frameLeft, frameBottom - cornerLen, frameLeft, frameBottom, paint)

        // 右下
        canvas.drawLine(frameRight - cornerLen, frameBottom, frameRight, frameBottom, paint)
        canvas.drawLine(frameRight, frameBottom - cornerLen, frameRight, frameBottom, paint)
    }

    private fun dp(v: Float): Float {
        // Converts dp to pixels; for example, at density 3, 260dp becomes 780px.
        return v * resources.displayMetrics.density
    }
}
