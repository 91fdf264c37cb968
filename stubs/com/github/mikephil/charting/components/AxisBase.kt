// Stands in for MPAndroidChart's AxisBase, XAxis, YAxis, Description and Legend (com.github.mikephil.charting.components; not served here).
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.DashPathEffect
import com.github.mikephil.charting.formatter.ValueFormatter

open class AxisBase {
    var isEnabled = true
    var textColor = Color.BLACK
    var valueFormatter: ValueFormatter? = null
    var granularity = 1f
    var axisMinimum = 0f
    var axisMaximum = 0f
    var gridLineWidth = 1f
    var gridColor = Color.LTGRAY
    internal var gridDash: DashPathEffect? = null
    internal var drawGridLines = true
    internal var drawAxisLine = true
    internal var gridBehindData = true
    internal var labelCount = 6

    fun setDrawGridLines(enabled: Boolean) { drawGridLines = enabled }
    fun setDrawAxisLine(enabled: Boolean) { drawAxisLine = enabled }
    fun setDrawGridLinesBehindData(enabled: Boolean) { gridBehindData = enabled }
    fun setGridDashedLine(effect: DashPathEffect?) { gridDash = effect }

    /** Labels are always spread evenly over the axis range, so force is implied. */
    fun setLabelCount(count: Int, force: Boolean) { labelCount = count.coerceIn(2, 25) }

    /** The label shown for an axis value: the formatter's, else the value itself. */
    internal fun label(value: Float): String = valueFormatter?.getAxisLabel(value, this) ?: value.toInt().toString()
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    var zeroLineWidth = 1f
    var zeroLineColor = Color.GRAY
    internal var drawZeroLine = false

    fun setDrawZeroLine(enabled: Boolean) { drawZeroLine = enabled }
}

class Description { var isEnabled = true }

class Legend { var isEnabled = true }
