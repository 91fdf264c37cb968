/*
 * Shows a list of integers in TextViews inflated from item_duration, with an optional fixed width
 * set from outside. setItemWidth only stores the width and notifies nothing, so rows already bound
 * keep their old width until they are rebound. Every bind also restores the default text style, so
 * styling changed on a view after binding does not carry over to recycled positions.
 */
package com.calderex.common_ui.view.custom

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calderex.common_ui.R

// Adapter 支持 setItemWidth，由外部指定每个 item 的宽度
class DurationAdapter : ListAdapter<Int, DurationAdapter.VH>(
    object : DiffUtil.ItemCallback<Int>() {
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }
) {

    // Zero means the width is not known yet; while it is zero, binding keeps the width from the
    // layout file.
    private var itemWidth: Int = 0

    /**
     * 设置 item 宽度（px）
     */
    fun setItemWidth(width: Int) { itemWidth = width }

    /**
     * 检查 item 宽度是否已计算
     */
    fun hasItemWidth(): Boolean = itemWidth > 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The cast needs item_duration's root to be a TextView; any other root type throws
        // ClassCastException here.
        val tv = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_duration, parent, false) as TextView
        return VH(tv)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val value = getItem(position)

        // 先应用尺寸
        if (itemWidth > 0) {
            val lp = holder.tv.layoutParams
            lp.width = itemWidth
            holder.tv.layoutParams = lp
            holder.tv.requestLayout()
        }

        // 设置文本
        if (value != null) {
            holder.tv.text = value.toString()
        } else {
            holder.tv.text = ""
        }

        // 重置所有样式到默认
        holder.tv.apply {
            paint.isFakeBoldText = false
            setTextColor(Color.parseColor("#121212"))
            background = null
        }
    }

    inner class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

    /**
     * 获取指定位置的值
     */
    fun getValue(position: Int): Int? = getItem(position)
}
