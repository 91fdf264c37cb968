/*
 * Renders a vertical list of device sessions. Each row has a time-and-duration line, a location
 * title, and a grid of app icons built in code, four per row. bind reads one DeviceTrackSessionUi,
 * removes duplicate apps and orders them, then rebuilds the icon grid from scratch through
 * bindAppRows. bindAppRows creates each cell with createAppIcon and pads short rows with
 * createEmptyAppSlot. The expanded state lives in the item: the adapter never changes it, the more
 * button only reports the row position through onToggleExpand, and a new state shows only after a
 * list is passed to updateData.
 */
package com.calderex.parents.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calderex.data.model.AppTimelineItem
import com.calderex.parents.R
import com.calderex.parents.main.DeviceTrackSessionUi
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.ceil

/**
 * When onToggleExpand is null, tapping the more button does nothing.
 */
class DeviceTrackSessionAdapter(
    private var items: List<DeviceTrackSessionUi>,
    private val onToggleExpand: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<DeviceTrackSessionAdapter.ViewHolder>() {

    /**
     * Replaces the list and redraws every row. A toggled expanded flag only becomes visible
     * through this call.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newItems: List<DeviceTrackSessionUi>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device_track_session, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list size is passed so the holder can tell whether this row is last and hide its
        // bottom line.
        holder.bind(items[position], position, items.size)
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val topLine: View = itemView.findViewById(R.id.view_line_top)
        private val bottomLine: View = itemView.findViewById(R.id.view_line_bottom)
        private val timeText: TextView = itemView.findViewById(R.id.tv_session_time)
        private val locationText: TextView = itemView.findViewById(R.id.tv_location_name)
        private val usageBar: View = itemView.findViewById(R.id.ll_usage_bar)
        private val noUsageBar: View = itemView.findViewById(R.id.ll_no_usage_bar)
        private val usageMinutesText: TextView = itemView.findViewById(R.id.tv_usage_minutes)
        private val appsSection: View = itemView.findViewById(R.id.ll_apps_section)
        private val appIcons: LinearLayout = itemView.findViewById(R.id.ll_app_icons)
        private val moreButton: TextView = itemView.findViewById(R.id.btn_more_apps)

        fun bind(item: DeviceTrackSessionUi, position: Int, total: Int) {
            timeText.text = buildTimeRange(item)
            locationText.text = item.title

            usageBar.visibility = View.GONE
            noUsageBar.visibility = View.GONE

            usageMinutesText.text = item.usageMinutes.toString()

            // distinctBy keeps the first entry for each pkgName in the original order. The
            // remaining entries are then sorted by endStamp, latest first, so the collapsed view
            // shows the four apps that ended most recently.
            val uniqueApps = item.apps.distinctBy { it.pkgName }
                .sortedByDescending { it.endStamp }

            val visibleApps = if (item.expanded) {
                uniqueApps
            } else {
                uniqueApps.take(4)
            }

            // When there are no apps the section is hidden, but bindAppRows still runs with an
            // empty list and adds no rows.
            appsSection.visibility = if (uniqueApps.isEmpty()) View.GONE else View.VISIBLE

            appIcons.orientation = LinearLayout.VERTICAL
            // Holders are recycled, so old rows must be removed before new ones are added.
            // Otherwise icons from the previously bound session would pile up.
            appIcons.removeAllViews()
            bindAppRows(visibleApps)

            // The button appears only when there are more than four apps, the same cut-off used by
            // take(4). With exactly four apps everything fits and no toggle is offered.
            val moreVisible = uniqueApps.size > 4
            moreButton.visibility = if (moreVisible) View.VISIBLE else View.GONE
            moreButton.text = if (item.expanded) "收起" else "更多"

            moreButton.setOnClickListener {
                if (moreVisible) {
                    // bindingAdapterPosition is read at click time rather than using the bind-time
                    // position, so the reported index stays current if rows have shifted since the
                    // last bind.
                    onToggleExpand?.invoke(bindingAdapterPosition)
                }
            }

            // With a single row both lines are hidden, because position 0 is also total - 1.
            topLine.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            bottomLine.visibility = if (position == total - 1) View.INVISIBLE else View.VISIBLE
        }

        /**
         * Produces text such as "08:00 - 09:30（1小时30分） 共3组定位上报". The epoch-second timestamps are
         * shown in Asia/Shanghai time rather than the device's zone, and only the trailing
         * report-count part is coloured gray.
         */
        private fun buildTimeRange(item: DeviceTrackSessionUi): CharSequence {
            val formatter = DateTimeFormatter.ofPattern("HH:mm")
            val zoneId = ZoneId.of("Asia/Shanghai")

            val startText = Instant.ofEpochSecond(item.startTimestamp)
                .atZone(zoneId)
                .format(formatter)

            val endText = Instant.ofEpochSecond(item.endTimestamp)
                .atZone(zoneId)
                .format(formatter)

            // Integer division drops partial minutes, and negative spans are clamped to 0. For
            // example, 5400 s gives 90 and shows "1小时30分", 3540 s gives 59 and shows "59分钟", and
            // 59 s gives 0 and shows "少于1分钟".
            val durationMinutes = ((item.endTimestamp - item.startTimestamp) / 60).coerceAtLeast(0)
            val durationText = when {
                durationMinutes >= 60 -> "${durationMinutes / 60}小时${durationMinutes % 60}分"
                durationMinutes > 0 -> "${durationMinutes}分钟"
                else -> "少于1分钟"
            }

            val locationReportText = "共${item.locationReportCount}组定位上报"
            val text = "$startText - $endText（$durationText） $locationReportText"

            return SpannableStringBuilder(text).apply {
                // The gray span starts at the text length minus the report text length. It
                // therefore covers exactly the report text only while that text stays at the end
                // of the string.
                val start = length - locationReportText.length
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.text_gray)),
                    start,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        private fun bindAppRows(apps: List<AppTimelineItem>) {
            val context = itemView.context
            val columnCount = 4
            // The row count is ceil(size / 4). For example, 6 apps give 2 rows: the first holds
            // indices 0–3, and the second holds 4–5 plus two empty slots. An empty list gives 0
            // rows.
            val rowCount = ceil(apps.size / columnCount.toDouble()).toInt()

            repeat(rowCount) { rowIndex ->
                val start = rowIndex * columnCount
                val end = minOf(start + columnCount, apps.size)
                val rowApps = apps.subList(start, end)

                val row = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Only rows after the first get a 12 dp gap above them.
                        if (rowIndex > 0) {
                            topMargin = (12 * context.resources.displayMetrics.density).toInt()
                        }
                    }
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }

                // Every row always gets four children, so the weights split the width into equal
                // columns and a short last row lines up with full ones.
                repeat(columnCount) { columnIndex ->
                    val app = rowApps.getOrNull(columnIndex)
                    val isLastColumn = columnIndex == columnCount - 1

                    val child = if (app != null) {
                        createAppIcon(itemView, app, isLastColumn)
                    } else {
                        createEmptyAppSlot(context, isLastColumn)
                    }

                    row.addView(child)
                }

                appIcons.addView(row)
            }
        }

        /**
         * Each cell is a vertical container with zero width and weight 1, so it takes an equal
         * share of the row after margins. Every column except the last carries an 8 dp end margin.
         */
        private fun createAppIcon(root: View, app: AppTimelineItem, isLastColumn: Boolean): View {
            val context = root.context
            val container = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    if (!isLastColumn) {
                        marginEnd = (8 * context.resources.displayMetrics.density).toInt()
                    }
                }
                gravity = Gravity.CENTER_HORIZONTAL
            }

            val iconView = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    (56 * context.resources.displayMetrics.density).toInt(),
                    (56 * context.resources.displayMetrics.density).toInt()
                )
                setBackgroundResource(R.drawable.light_orange_bg_8)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            // The default app icon is shown while the image loads and stays if icon_url fails to
            // load.
            Glide.with(context).load(app.icon_url)
                .placeholder(com.calderex.common_ui.R.drawable.default_app_icon)
                .error(com.calderex.common_ui.R.drawable.default_app_icon)
                .into(iconView)

            container.addView(iconView)

            val nameText = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (10 * context.resources.displayMetrics.density).toInt()
                }
                text = app.appName
                textSize = 12f
                setTextColor(ContextCompat.getColor(context, R.color.text_dark))
                // Names are limited to one line with an ellipsis, so a long name does not make its
                // cell taller.
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }

            container.addView(nameText)
            return container
        }

        /**
         * An invisible filler with the same weight and end margin as a real cell, so the columns
         * keep identical widths. Its zero height adds nothing to the row.
         */
        private fun createEmptyAppSlot(context: Context, isLastColumn: Boolean): View {
            return View(context).apply {
                layoutParams = LinearLayout.LayoutParams(0, 0, 1f).apply {
                    if (!isLastColumn) {
                        marginEnd = (8 * context.resources.displayMetrics.density).toInt()
                    }
                }
            }
        }
    }
}
