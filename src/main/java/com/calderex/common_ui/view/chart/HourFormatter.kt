/*
 * Turns an axis value into an hour label, clamping it to 0–23, so 25.7 becomes "23:00".
 */
package com.calderex.common_ui.view.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

class HourFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?) =
        String.format("%02d:00", value.toInt().coerceIn(0, 23))
}
