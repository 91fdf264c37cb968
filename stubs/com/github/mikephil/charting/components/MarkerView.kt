// Stands in for MPAndroidChart's com.github.mikephil.charting.components.MarkerView (not served here).
package com.github.mikephil.charting.components

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/** A view inflated from a layout that the chart draws at the highlighted value. */
open class MarkerView(context: Context, layoutResource: Int) : RelativeLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
    }

    /** Subclasses fill in their views first; this measures and lays the marker out. */
    open fun refreshContent(e: Entry?, highlight: Highlight?) {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        measure(spec, spec)
        layout(0, 0, measuredWidth, measuredHeight)
    }

    open fun getOffset(): MPPointF = MPPointF(0f, 0f)

    open fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val offset = getOffset()
        val count = canvas.save()
        canvas.translate(posX + offset.x, posY + offset.y)
        draw(canvas)
        canvas.restoreToCount(count)
    }
}
