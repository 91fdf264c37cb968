/*
 * Shows integer durations as clickable TextViews built in code and reports the tapped value to the
 * constructor callback. Lists arrive through submitList and are diffed by value. Each bind applies
 * the stored width, shows 不限 for UNLIMITED_VALUE, and turns null slots into invisible, untappable
 * views. A tap starts a short shrink-and-restore animation and calls onItemClick at once, without
 * waiting for the animation.
 */
package com.calderex.common_ui.view.custom

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * 时长选择适配器 V2 - 支持点击选择
 * 包含UI展示和点击事件处理
 */
class DurationAdapterV2(
    private val onItemClick: (Int) -> Unit
) : ListAdapter<Int, DurationAdapterV2.ViewHolder>(
    DiffCallback
) {
    /**
     * Unlike DurationAdapter, this value is always written into the layout params, so zero gives
     * zero-width items until setItemWidth is called and the rows are rebound.
     */
    private var itemWidth: Int = 0

    /**
     * 设置 item 宽度（px）
     */
    fun setItemWidth(width: Int) { itemWidth = width }

    /**
     * 检查 item 宽度是否已计算
     */
    fun hasItemWidth(): Boolean = itemWidth > 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (50 * parent.context.resources.displayMetrics.density).toInt()
            )
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(Color.parseColor("#333333"))
            setPadding(8, 12, 8, 12)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val value = getItem(position)
        holder.bind(value, itemWidth, onItemClick)
    }

    class ViewHolder(
        private val textView: TextView
    ) : RecyclerView.ViewHolder(textView) {
        fun bind(value: Int?, itemWidth: Int, onItemClick: (Int) -> Unit) {
            val lp = textView.layoutParams
            lp.width = itemWidth
            textView.layoutParams = lp
            if (value != null) {
                textView.text = if (value == UNLIMITED_VALUE) "不限" else value.toString()
                textView.alpha = 1.0f
                textView.isClickable = true
                textView.isFocusable = true

                // The listener captures this bind's value, so rebinding a recycled holder replaces
                // it with the new position's value.
                textView.setOnClickListener {
                    Log.d("DurationAdapterV2", "TextView clicked: $value")

                    textView.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setDuration(100)
                        .withEndAction {
                            // 恢复缩放
                            textView.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start()
                        }.start()

                    onItemClick(value)
                }
            } else {
                textView.text = ""
                // Null slots keep their width in the row but are fully transparent, ignore taps
                // and drop any listener left from an earlier bind.
                textView.alpha = 0.0f
                textView.isClickable = false
                textView.isFocusable = false
                textView.setOnClickListener(null)
            }
        }
    }

    companion object {
        /** 哨兵值：表示“不限” */
        private const val UNLIMITED_VALUE = 1440

        /**
         * Items match only when their integers are equal, so a changed value is diffed as a
         * removal plus an insertion, not an in-place update.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<Int>() {
            override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        }
    }
}
