/*
 * Formats chart values as truncated whole minutes, e.g. 12.9 becomes "12 分".
 */
package com.calderex.common_ui.view.chart

import com.github.mikephil.charting.formatter.ValueFormatter

class MinutesFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = "${value.toInt()} 分"
}
