// Stands in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (not served here): a plain View that
// keeps the data and settings it is given and draws one bar per entry, the y grid and labels, and the x labels.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import kotlin.math.abs

class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * The description and legend are kept but never drawn in this stub, unlike MPAndroidChart,
     * which draws the description text and the legend while they are enabled.
     */
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var marker: MarkerView? = null
    var data: BarData? = null
        set(value) {
            field = value
            highlighted = null
        }

    private var drawBarShadow = false
    private var drawValueAboveBar = true
    private var scaleEnabled = true
    private var touchEnabled = true
    private var highlighted: BarEntry? = null
    private var barCenters = FloatArray(0)
    private var step = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    }

    fun setDrawBarShadow(enabled: Boolean) { drawBarShadow = enabled }
    fun setDrawValueAboveBar(enabled: Boolean) { drawValueAboveBar = enabled }
    /**
     * The scale flag is only stored: this stub handles no pinch or double-tap zoom, unlike
     * MPAndroidChart, where touch scaling works while it is enabled.
     */
    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val set = data?.dataSet ?: return
        val entries = set.entries
        // Only the axis that the data set depends on is drawn, with its grid and labels, whereas
        // MPAndroidChart draws both the left and the right axis whenever each is enabled.
        val axis = if (set.axisDependency == YAxis.AxisDependency.RIGHT) axisRight else axisLeft
        val ts = paint.textSize
        val labelW = if (axis.isEnabled) ts * 3.5f else 0f
        val left = paddingLeft + if (axis === axisLeft) labelW else 0f
        val right = width - paddingRight - if (axis === axisRight) labelW else 0f
        val top = paddingTop + ts
        val bottom = height - paddingBottom - if (xAxis.isEnabled) ts * 2f else 0f
        val min = axis.axisMinimum
        val max = if (axis.axisMaximum > min) axis.axisMaximum else maxOf(entries.maxOfOrNull { it.y } ?: 0f, min + 1f)
        fun yPx(v: Float) = bottom - (v.coerceIn(min, max) - min) / (max - min) * (bottom - top)

        if (axis.gridBehindData) drawYAxis(canvas, axis, left, right, min, max, ::yPx)
        val xMin = entries.minOfOrNull { it.x } ?: 0f
        val xMax = entries.maxOfOrNull { it.x } ?: 0f
        step = (right - left) / (xMax - xMin + 1f)
        val half = step * (data?.barWidth ?: 0.85f) / 2f
        barCenters = FloatArray(entries.size) { left + (entries[it].x - xMin + 0.5f) * step }
        entries.forEachIndexed { i, e ->
            val cx = barCenters[i]
            if (xAxis.drawGridLines) {
                paint.color = xAxis.gridColor
                canvas.drawLine(cx, top, cx, bottom, paint)
            }
            if (drawBarShadow) {
                paint.color = 0xFFD7D7D7.toInt()
                canvas.drawRect(cx - half, top, cx + half, bottom, paint)
            }
            paint.color = set.colors[i % set.colors.size]
            canvas.drawRect(cx - half, yPx(e.y), cx + half, yPx(0f), paint)
            if (e === highlighted) {
                paint.color = set.hlColor
                paint.alpha = set.highLightAlpha
                canvas.drawRect(cx - half, yPx(e.y), cx + half, yPx(0f), paint)
            }
            if (set.valueTextSize > 0f) {
                paint.color = xAxis.textColor
                paint.textAlign = Paint.Align.CENTER
                val y = if (drawValueAboveBar) yPx(e.y) - ts / 2 else yPx(e.y) + ts * 1.2f
                canvas.drawText(e.y.toInt().toString(), cx, y, paint)
            }
            if (xAxis.isEnabled) {
                paint.color = xAxis.textColor
                paint.textAlign = Paint.Align.CENTER
                val y = if (xAxis.position == XAxis.XAxisPosition.BOTTOM) bottom + ts * 1.5f else paddingTop + ts
                canvas.drawText(xAxis.label(e.x), cx, y, paint)
            }
        }
        if (!axis.gridBehindData) drawYAxis(canvas, axis, left, right, min, max, ::yPx)

        val e = highlighted ?: return
        val m = marker ?: return
        m.refreshContent(e, Highlight(e.x, e.y))
        m.draw(canvas, barCenters[entries.indexOf(e)], yPx(e.y))
    }

    private fun drawYAxis(canvas: Canvas, axis: YAxis, left: Float, right: Float, min: Float, max: Float, yPx: (Float) -> Float) {
        if (!axis.isEnabled) return
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = axis.gridLineWidth
        paint.color = axis.gridColor
        paint.pathEffect = axis.gridDash
        val values = List(axis.labelCount) { min + (max - min) * it / (axis.labelCount - 1) }
        if (axis.drawGridLines) values.forEach { canvas.drawLine(left, yPx(it), right, yPx(it), paint) }
        paint.pathEffect = null
        if (axis.drawZeroLine) {
            paint.strokeWidth = axis.zeroLineWidth
            paint.color = axis.zeroLineColor
            canvas.drawLine(left, yPx(0f), right, yPx(0f), paint)
        }
        if (axis.drawAxisLine) {
            paint.color = axis.gridColor
            val x = if (axis === axisRight) right else left
            canvas.drawLine(x, yPx(min), x, yPx(max), paint)
        }
        paint.style = Paint.Style.FILL
        paint.color = axis.textColor
        paint.textAlign = if (axis === axisRight) Paint.Align.LEFT else Paint.Align.RIGHT
        val x = if (axis === axisRight) right + paint.textSize / 2 else left - paint.textSize / 2
        values.forEach { canvas.drawText(axis.label(it), x, yPx(it) + paint.textSize / 3, paint) }
    }

    /** A tap highlights the nearest bar (and shows the marker); a second tap on it clears it. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return false
        if (event.action == MotionEvent.ACTION_UP) {
            val entries = data?.dataSet?.entries ?: return true
            val i = barCenters.indices.minByOrNull { abs(barCenters[it] - event.x) }
            val hit = if (i != null && abs(barCenters[i] - event.x) <= step / 2) entries.getOrNull(i) else null
            highlighted = if (hit === highlighted) null else hit
            invalidate()
        }
        return true
    }
}
