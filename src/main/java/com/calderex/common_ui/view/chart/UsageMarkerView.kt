/*
 * Fills a chart marker for a touched bar, reading the hour range from the entry's x and the
 * minutes from its y, and places the marker centered above the point.
 */
package com.calderex.common_ui.view.chart

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.calderex.common_ui.R

// 悬浮提示：显示起止时间 + 时长（分钟）
class UsageMarkerView(context: Context) : MarkerView(context, R.layout.marker_usage) {
    private val tv = findViewById<TextView>(R.id.tvTip)

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Non-bar entries leave the text from the previous refresh unchanged.
        if (e is BarEntry) {
            val hour = e.x.toInt()
            val minutes = e.y.toInt()
            // For x=9 and y=37.8 the text is "09:00-10:00" then "37 分"; hour + 1 is not clamped,
            // so x=23 ends at "24:00".
            tv.text = String.format("%02d:00-%02d:00\n＞ %d 分", hour, hour + 1, minutes)
        }
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF =
        MPPointF(-(width / 2f), -height.toFloat()) // 水平居中，显示在选中点上方
}
