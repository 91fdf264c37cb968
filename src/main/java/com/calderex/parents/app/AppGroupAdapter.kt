/*
 * Shows a list of app groups as rows, each summarising its schedule limits and member apps.
 * updateData swaps in a new list and redraws every row. onCreateViewHolder inflates one row layout
 * and hands both click callbacks to each holder. onBindViewHolder passes the group at a position
 * to the holder's bind, which formats the text and wires the clicks.
 */
package com.calderex.parents.app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.model.AppGroup
import com.calderex.parents.R

class AppGroupAdapter(
    private val onDeleteClick: (AppGroup) -> Unit,
    private val onGroupClick: (AppGroup) -> Unit
) : RecyclerView.Adapter<AppGroupAdapter.AppGroupViewHolder>() {

    /**
     * Replaced as a whole by updateData and never changed in place; empty until then, so the list
     * shows no rows.
     */
    private var appGroups = listOf<AppGroup>()

    fun updateData(newAppGroups: List<AppGroup>) {
        appGroups = newAppGroups
        // No diff is computed, so every visible row is rebound after each update.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppGroupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_app_group, parent, false)
        return AppGroupViewHolder(view, onDeleteClick, onGroupClick)
    }

    override fun onBindViewHolder(holder: AppGroupViewHolder, position: Int) {
        val appGroup = appGroups[position]
        holder.bind(appGroup)
    }

    override fun getItemCount(): Int = appGroups.size

    class AppGroupViewHolder(
        itemView: View,
        private val onDeleteClick: (AppGroup) -> Unit,
        private val onGroupClick: (AppGroup) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvGroupName: TextView = itemView.findViewById(R.id.tv_group_name)
        private val tvTimeLimits: TextView = itemView.findViewById(R.id.tv_time_limits)
        private val tvAppList: TextView = itemView.findViewById(R.id.tv_app_list)
        private val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        private val group_root = itemView.findViewById<View>(R.id.group_root)

        fun bind(appGroup: AppGroup) {
            tvGroupName.text = appGroup.name

            // 显示前4天的时间限制
            val timeLimitsText = appGroup.schedule.schedule_days.take(4).joinToString("，") { day ->
                "${day.getShowWeekDayCn()} ${day.limit_minutes}分钟"
            } + if (appGroup.schedule.schedule_days.size > 4) "…" else ""
            // With six schedule days, four day-and-minutes entries are joined with commas and an
            // ellipsis follows; with four or fewer, no ellipsis.
            tvTimeLimits.text = timeLimitsText

            // 显示前4个应用，只在已有文字时添加分隔符
            val appListText = buildString {
                // With six apps this gives four names, then "…等6款App"; four or fewer apps give
                // just the names.
                appGroup.apps.take(4).forEach {
                    if (length > 0) append("，")
                    append(it.name)
                }
                if (appGroup.apps.size > 4) {
                    append("…")
                    append("等${appGroup.apps.size}款App")
                }
            }
            tvAppList.text = appListText

            // 设置点击事件
            group_root.setOnClickListener { onGroupClick(appGroup) }
            // Listeners are set again on every bind, so a recycled row reports the group it now
            // shows.
            ivDelete.setOnClickListener { onDeleteClick(appGroup) }
        }
    }
}
