// Stand-in for the ShadowLayout library: a FrameLayout that draws a soft shadow of the chosen colour
// behind its padded content area.
package com.lihang

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout

class ShadowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Blur and corner radius are fixed at 8 dp; none of the library's XML shadow attributes are
     * read.
     */
    private val radius = 8 * resources.displayMetrics.density
    private var shadowColor = Color.TRANSPARENT

    init {
        setWillNotDraw(false)
    }

    fun setShadowColor(color: Int) {
        shadowColor = color
        shadowPaint.setShadowLayer(radius, 0f, 0f, color)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shadowColor == Color.TRANSPARENT) return
        canvas.drawRoundRect(
            paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(),
            (height - paddingBottom).toFloat(), radius, radius, shadowPaint
        )
    }
}
