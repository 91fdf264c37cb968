/*
 * Lists app usage sessions as a vertical timeline. Each row shows the app name and icon, the
 * session start as HH:mm in Asia/Shanghai time, and the session length in hours and minutes. The
 * adapter keeps the list it was given, and updateData replaces it and redraws every row. The
 * connector lines above and below each row are set from the row position and the list size, so the
 * line starts at the first row and stops at the last.
 */
package com.calderex.parents.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calderex.data.model.AppTimelineItem
import com.calderex.parents.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class TimelineAdapter(
    private var timelineItems: List<AppTimelineItem>
) : RecyclerView.Adapter<TimelineAdapter.ViewHolder>() {

    /**
     * Replaces the whole list and rebinds every visible row with no diffing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newData: List<AppTimelineItem>) {
        timelineItems = newData
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewLineTop: View = itemView.findViewById(R.id.view_line_top)
        private val viewLineBottom: View = itemView.findViewById(R.id.view_line_bottom)
        private val tvSessionAppName: TextView = itemView.findViewById(R.id.tv_session_app_name)
        private val tvSessionTime: TextView = itemView.findViewById(R.id.tv_session_time)
        private val ivAppIcon: ImageView = itemView.findViewById(R.id.iv_app_icon)
        private val tvUsageTime: TextView = itemView.findViewById(R.id.tv_usage_time)

        fun bind(timelineItem: AppTimelineItem, position: Int, total: Int) {
            tvSessionAppName.text = timelineItem.appName
            val formatter = DateTimeFormatter.ofPattern("HH:mm")

            val startTimeStr = Instant.ofEpochSecond(timelineItem.startStamp)
                .atZone(ZoneId.of("Asia/Shanghai"))
                .format(formatter)

            tvSessionTime.text = startTimeStr

            // Works in whole minutes using integer division. For example, 40 s gives 0 and shows
            // "少于1分钟", 600 s gives 10 and shows "10分钟", and 4500 s gives 75 and shows "1小时15分钟".
            if ((timelineItem.endStamp - timelineItem.startStamp)/60 == 0L) {
                tvUsageTime.text="少于1分钟"
            }else{
                val durationMinutes=(timelineItem.endStamp - timelineItem.startStamp)/60
                tvUsageTime.text = if(durationMinutes>=60){
                    "${durationMinutes / 60}小时${durationMinutes%60}分钟"
                }else{
                    "${durationMinutes}分钟"
                }
            }

            // The default app icon is shown while loading and when loading fails. On a reused
            // holder it appears until the new icon arrives.
            Glide.with(itemView.context).load(timelineItem.icon_url).placeholder(com.calderex.common_ui.R.drawable.default_app_icon).error(com.calderex.common_ui.R.drawable.default_app_icon).into(ivAppIcon)

            // 根据位置处理线的显示逻辑
            when {
                // Position 0 is tested first, so a one-item list (total 1) lands here. Because
                // total > 1 is false, both lines are hidden.
                position == 0 -> {
                    // 第一个项目：隐藏上线，显示下线
                    viewLineTop.visibility = View.INVISIBLE
                    viewLineBottom.visibility = if (total > 1) View.VISIBLE else View.INVISIBLE
                }
                position == total - 1 -> {
                    // 最后一个项目：显示上线，隐藏下线
                    viewLineTop.visibility = View.VISIBLE
                    viewLineBottom.visibility = View.INVISIBLE
                }
                else -> {
                    // 中间项目：显示所有线
                    viewLineTop.visibility = View.VISIBLE
                    viewLineBottom.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_child_timeline_session, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Passing the list size lets bind recognise the last row.
        holder.bind(timelineItems[position], position, timelineItems.size)
    }

    override fun getItemCount(): Int = timelineItems.size
}
