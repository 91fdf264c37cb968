/*
 * Shows a fixed list of weekday items as toggle buttons and changes their isSelected flags in
 * place. The adapter keeps no copy: selectAll, clearAll and selectSingle rewrite the flags on the
 * shared WeekdayItem objects and then redraw every row, so any holder of the same list sees the
 * change. A row tap does not change any state itself; it only reports the item to
 * onSelectionChanged, and the caller makes the change.
 */
package com.calderex.parents.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.parents.R

class WeekdayAdapter(
    private val weekdays: List<WeekdayItem>,
    private val onSelectionChanged: (WeekdayItem, Boolean) -> Unit
) : RecyclerView.Adapter<WeekdayAdapter.ViewHolder>() {

    /**
     * 全选功能：选中所有天
     */
    fun selectAll() {
        // 更新所有天为选中状态
        weekdays.forEach { it.isSelected = true }
        // 通知 RecyclerView 数据变化
        notifyDataSetChanged()
    }

    /**
     * 清空所有选择功能：取消所有天的选中状态
     */
    fun clearAll() {
        // 更新所有天为未选中状态
        weekdays.forEach { it.isSelected = false }
        // 通知 RecyclerView 数据变化
        notifyDataSetChanged()
    }

    /**
     * 更新全选按钮状态
     */
    fun updateSelectAll(selected: Boolean) {
        // 找到全选项（ID=1）
        val selectAllItem = weekdays.find { it.id == 1 }
        // If no item has id 1, no flag changes, but position 0 is still redrawn.
        selectAllItem?.isSelected = selected
        // 只更新全选项的显示
        notifyItemChanged(0)  // 全选项在位置0
    }

    /**
     * 单选：选中指定天，取消其他所有选中
     */
    fun selectSingle(targetId: Int) {
        // 遍历所有天，设置选中状态
        weekdays.forEach { day ->
            day.isSelected = (day.id == targetId)
        }
        // 通知 RecyclerView 数据变化
        notifyDataSetChanged()
    }

    /**
     * Selection styling is applied on every bind, so a recycled holder always matches the item it
     * currently shows.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvWeekday: TextView = itemView.findViewById(R.id.buttonText)
        private val ivCheck: ImageView = itemView.findViewById(R.id.checkIcon)
        private val buttonBackground: View = itemView.findViewById(R.id.buttonBackground)

        fun bind(weekdayItem: WeekdayItem, onSelectionChanged: (WeekdayItem, Boolean) -> Unit) {
            tvWeekday.text = weekdayItem.name

            // 设置选中状态
            updateSelectionState(weekdayItem.isSelected)

            // 设置点击事件
            itemView.setOnClickListener {
                onSelectionChanged(weekdayItem, true)
            }
        }

        /**
         * Only the background drawable and the check icon differ between the two states. INVISIBLE
         * keeps the icon's space, so the label does not shift when a day is toggled.
         */
        private fun updateSelectionState(isSelected: Boolean) {
            if (isSelected) {
                buttonBackground.setBackgroundResource(R.drawable.bg_day_button_selected)
                tvWeekday.setTextColor(itemView.context.getColor(R.color.black_800))
                ivCheck.visibility = View.VISIBLE
            } else {
                buttonBackground.setBackgroundResource(R.drawable.bg_day_button_normal)
                tvWeekday.setTextColor(itemView.context.getColor(R.color.black_800))
                ivCheck.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_day_button, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding reads the item's current flag, which is why the select methods only need to
        // change the items and then notify.
        holder.bind(weekdays[position], onSelectionChanged)
    }

    override fun getItemCount(): Int = weekdays.size
}
