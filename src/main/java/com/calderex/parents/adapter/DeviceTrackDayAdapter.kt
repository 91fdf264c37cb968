/*
 * Shows a row of day cells, one per DeviceTrackDayItem, each with a weekday label above a day
 * label inside one TextView. The adapter keeps the list it was given, and updateData replaces it
 * and redraws every row. Each bind picks one of three looks in a fixed order: disabled, then
 * selected, then normal. Only non-disabled cells pass their adapter position back through onClick.
 */
package com.calderex.parents.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calderex.parents.R
import com.calderex.parents.main.DeviceTrackDayItem

class DeviceTrackDayAdapter(
    private var items: List<DeviceTrackDayItem>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<DeviceTrackDayAdapter.ViewHolder>() {

    /**
     * Replaces the whole list and rebinds every row with no diffing, so all visible cells are
     * redrawn even when only the selection moved.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newItems: List<DeviceTrackDayItem>) {
        items = newItems
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val weekText: TextView = itemView.findViewById(R.id.weekText)

        fun bind(item: DeviceTrackDayItem, position: Int) {
            val fullText = "${item.displayWeek}\n${item.displayDay}"
            weekText.textAlignment = View.TEXT_ALIGNMENT_CENTER
            weekText.textSize = if (item.selected) 16f else 15f
            // Converts 56 dp to pixels. At density 3.0 this is 168 px.
            itemView.minimumWidth = (56 * itemView.resources.displayMetrics.density).toInt()

            // Disabled is checked first, so an item that is both disabled and selected gets the
            // disabled look, although its text size above is still 16. Each branch sets
            // background, text, enabled state and alpha because recycled views keep whatever the
            // previous item left on them.
            when {
                item.disabled -> {
                    itemView.setBackgroundResource(R.drawable.week_item_normal)
                    weekText.text = fullText
                    weekText.setTextColor(ContextCompat.getColor(itemView.context, R.color.disable_date_color))
                    itemView.isEnabled = false
                    itemView.alpha = 1f
                }
                item.selected -> {
                    itemView.setBackgroundResource(R.drawable.week_item_selected)
                    weekText.text = fullText
                    weekText.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                    itemView.isEnabled = true
                    itemView.alpha = 1f
                }
                else -> {
                    itemView.setBackgroundResource(R.drawable.week_item_normal)
                    val defaultColor = ContextCompat.getColor(itemView.context, R.color.text_dark)
                    // Only in the normal state do weekend labels get two-colour text. The spans
                    // split at the weekday length: with displayWeek "周六" (2 chars) and displayDay
                    // "15", fullText is 5 chars, so chars 0–2 take the fixed hex colour and chars
                    // 2–5 (the newline and the day) take text_dark.
                    if (item.displayWeek == "周六" || item.displayWeek == "周日") {
                        val spannable = SpannableString(fullText)
                        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#F17850")), 0, item.displayWeek.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spannable.setSpan(ForegroundColorSpan(defaultColor), item.displayWeek.length, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        weekText.text = spannable
                    } else {
                        weekText.text = fullText
                        weekText.setTextColor(defaultColor)
                    }
                    itemView.isEnabled = true
                    itemView.alpha = 1f
                }
            }

            // The position used here is the one captured at bind time. The disabled check backs up
            // isEnabled = false, so a disabled cell does not call onClick.
            itemView.setOnClickListener {
                if (!item.disabled) {
                    onClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_week_picker, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
