// Stands in for MPAndroidChart's Entry, BarEntry, BarDataSet and BarData (com.github.mikephil.charting.data; not served here).
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis

open class Entry(var x: Float, var y: Float)

class BarEntry(x: Float, y: Float) : Entry(x, y)

class BarDataSet(val entries: List<BarEntry>, val label: String) {
    var axisDependency = YAxis.AxisDependency.LEFT
    var colors: List<Int> = listOf(Color.rgb(140, 234, 255))
    var highLightAlpha = 120
    var valueTextSize = 17f
    internal var hlColor = Color.BLACK

    fun setHighLightColor(color: Int) {
        hlColor = color
    }
}

class BarData(val dataSet: BarDataSet) {
    /** Fraction of one x step that a bar fills. */
    var barWidth = 0.85f
}
