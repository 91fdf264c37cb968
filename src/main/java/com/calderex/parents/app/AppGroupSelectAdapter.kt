/*
 * A RecyclerView adapter that draws each AppGroup as a row: a selection dot, the group name, up to
 * four schedule days with their minute limits, and up to four app names. It keeps the list given
 * to updateData and rebinds every row on each update. Taps on the row or its dot report that group
 * through onSelectClick. The owner then flips the selected flags and calls updateData again.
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

class AppGroupSelectAdapter(
    private val onSelectClick: (AppGroup) -> Unit,
    private val onGroupClick: (AppGroup) -> Unit
) : RecyclerView.Adapter<AppGroupSelectAdapter.AppGroupViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until the first updateData.
     */
    private var appGroups = emptyList<AppGroup>()

    /**
     * Keeps the caller's list reference. notifyDataSetChanged rebinds all rows with no diffing.
     */
    fun updateData(newAppGroups: List<AppGroup>) {
        appGroups = newAppGroups
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppGroupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_app_group, parent, false)
        // Each holder gets its own copy of the two callbacks.
        return AppGroupViewHolder(view, onSelectClick, onGroupClick)
    }

    override fun onBindViewHolder(holder: AppGroupViewHolder, position: Int) {
        // position indexes whatever list was last passed to updateData.
        holder.bind(appGroups[position])
    }

    override fun getItemCount(): Int = appGroups.size

    inner class AppGroupViewHolder(
        itemView: View,
        private val onSelectClick: (AppGroup) -> Unit,
        private val onGroupClick: (AppGroup) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val ivGroupIcon: ImageView = itemView.findViewById(R.id.iv_group_icon)
        private val tvGroupName: TextView = itemView.findViewById(R.id.tv_group_name)
        private val tvTimeLimits: TextView = itemView.findViewById(R.id.tv_time_limits)
        private val tvAppList: TextView = itemView.findViewById(R.id.tv_app_list)
        private val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)
        private val ivSelect: ImageView = itemView.findViewById(R.id.iv_select)
        private val group_root: View = itemView.findViewById(R.id.group_root)

        /**
         * Holders are recycled, so every view and listener is set again here to point at the
         * current group.
         */
        fun bind(appGroup: AppGroup) {

            // The delete icon is always hidden and the selection dot always shown.
            ivDelete.visibility = View.GONE
            ivSelect.visibility = View.VISIBLE
            // 设置选中状态
            if (appGroup.selected) {
                ivSelect.setImageResource(R.drawable.dot_select)
            } else {
                ivSelect.setImageResource(R.drawable.dot_unselect)
            }

            // 设置点击事件
            group_root.setOnClickListener {
                onSelectClick(appGroup)
            }

            ivSelect.setOnClickListener {
                onSelectClick(appGroup)
            }
            // 设置分组名称
            tvGroupName.text = appGroup.name

            // 设置时间限制
            val timeLimitsBuilder = StringBuilder()
            // At most four days are listed, with a separator added only before the second and
            // later entries. With 7 days, the first 4 are joined and the ellipsis is added because
            // 7 > 4. An empty schedule leaves the text blank.
            appGroup.schedule.schedule_days.take(4).forEachIndexed { index, day ->
                if (timeLimitsBuilder.isNotEmpty()) timeLimitsBuilder.append("，")
                timeLimitsBuilder.append("${day.getShowWeekDayCn()} ${day.limit_minutes}分钟")
            }
            // 添加省略号
            if (appGroup.schedule.schedule_days.size > 4) {
                timeLimitsBuilder.append("…")
            }
            tvTimeLimits.text = timeLimitsBuilder.toString()

            // 设置App列表（名称，中文逗号分割，只显示4个以内，多的用省略号）
            val appListBuilder = StringBuilder()
            // Same four-item rule for app names. With 6 apps, four names appear, followed by the
            // ellipsis and a count suffix showing 6. Exactly 4 apps gets no suffix.
            appGroup.apps.take(4).forEachIndexed { index, app ->
                if (appListBuilder.isNotEmpty()) appListBuilder.append("，")
                appListBuilder.append(app.name)
            }
            // 添加省略号
            if (appGroup.apps.size > 4) {
                appListBuilder.append("…")
                appListBuilder.append("等${appGroup.apps.size}款App")
            }
            tvAppList.text = appListBuilder.toString()

        }
    }
}
