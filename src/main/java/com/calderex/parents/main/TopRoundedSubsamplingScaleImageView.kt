/*
 * Draws a zoomable SubsamplingScaleImageView with its top two corners rounded to a 32dp radius and
 * its bottom corners left square. On each draw, the clip path is rebuilt from the current width
 * and height. The canvas is then clipped, the superclass draws, and the canvas is restored.
 */
package com.calderex.parents.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class TopRoundedSubsamplingScaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SubsamplingScaleImageView(context, attrs) {

    private val cornerRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 32f, resources.displayMetrics
    )

    private val clipPath = Path()
    /**
     * Values come in x/y pairs for top-left, top-right, bottom-right, bottom-left, so only the
     * first four round the top.
     */
    private val radii = floatArrayOf(
        cornerRadius, cornerRadius,
        cornerRadius, cornerRadius,
        0f, 0f, 0f, 0f
    )

    override fun onDraw(canvas: Canvas) {
        // addRoundRect appends to the path, so without a reset shapes from earlier frames would
        // pile up.
        clipPath.reset()
        clipPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radii, Path.Direction.CW)

        // save and restore keep the clip from applying to anything drawn after this view.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
