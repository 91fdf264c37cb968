/*
 * Renders each child as a card in a RecyclerView, turning the model into text, colours and a
 * status-frame background through the ChildModel extension helpers, and loading the avatar with
 * Glide as a circle. The isCheck flag is fixed when the adapter is built and decides what a card
 * tap does. When it is true, the tap stores the child's uuid and first-device identifiers in
 * FamAppInfo and finishes the hosting Activity. When it is false, the tap opens
 * EditChildActivityV2 with the uuid under the "childUId" extra. The settings icon always opens
 * that edit screen, and rows are read from the list by index and size only.
 */
package com.calderex.parents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calderex.core.FamLog
import com.calderex.data.model.ChildModel
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.child.EditChildActivityV2

/**
 * The context given here is used for Glide loads, for starting activities and for finish(), and
 * isCheck applies to every row alike.
 */
class ChildCardAdapter(
    val context: Context,
    private val children: List<ChildModel>,
    val isCheck: Boolean,
    private val onSettingsClick: (ChildModel) -> Unit
) : RecyclerView.Adapter<ChildCardAdapter.ChildCardViewHolder>() {

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches it to parent
     * itself, and a view that already has a parent cannot be added again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_child_card, parent, false)
        return ChildCardViewHolder(view)
    }

    /**
     * A recycled holder is rebound here with a different child, so bind must overwrite every view
     * and both listeners.
     */
    override fun onBindViewHolder(holder: ChildCardViewHolder, position: Int) {
        val child = children[position]
        holder.bind(context, child, onSettingsClick)
    }

    override fun getItemCount(): Int = children.size

    /**
     * The holder is an inner class so its tap handler can read the adapter's isCheck, and each
     * view is looked up once per holder rather than on every bind.
     */
    inner class ChildCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarImageView: ImageView = itemView.findViewById(R.id.iv_child_avatar)
        private val nameTextView: TextView = itemView.findViewById(R.id.tv_child_name)
        private val deviceInfoTextView: TextView = itemView.findViewById(R.id.tv_device_info)
        private val statusTextView: TextView = itemView.findViewById(R.id.tv_status)
        private val lastOnlineTextView: TextView = itemView.findViewById(R.id.tv_last_online)
        private val settingsButton: ImageView = itemView.findViewById(R.id.iv_settings)
        private val statusContainer: View = itemView.findViewById(R.id.fl_status_container)

        fun bind(context: Context, child: ChildModel, onSettingsClick: (ChildModel) -> Unit) {
            // 设置基本信息
            nameTextView.text = child.name

            // 设置设备信息
            val deviceInfo = child.getDeviceInfo()
            // Each branch sets visibility both ways so a recycled row never keeps the previous
            // child's state; no devices gives an empty string and hides the line.
            if (deviceInfo.isNotEmpty()) {
                deviceInfoTextView.text = " $deviceInfo"
                deviceInfoTextView.visibility = android.view.View.VISIBLE
            } else {
                deviceInfoTextView.visibility = android.view.View.GONE
            }

            // 设置状态
            val status = child.getStatus()
            statusTextView.text = status.displayName
            // The colour is resolved from the status's colorRes through ContextCompat, which reads
            // it against the current theme on every API level.
            statusTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    status.colorRes
                )
            )

            // 设置头像
            FamLog.e("ChildCardAdapter", "加载孩子头像: ${child.avatar}${child.name}")
            // The URL is loaded into the same ImageView on every rebind, so Glide replaces any
            // request still pending from the row's previous child.
            Glide.with(context)
                .load(child.avatar)
                .circleCrop()
                .into(avatarImageView)

            // 根据状态设置不同的样式
            // Only PROTECTED gets green and UNAUTHORIZED red; UNBOUND falls to gray.
            when (status) {
                ChildStatus.PROTECTED -> {
                    statusContainer.setBackgroundResource(com.calderex.common_ui.R.drawable.green_line_solid_bg)  // 守护中绿框颜色
                }
                ChildStatus.UNAUTHORIZED -> {
                    statusContainer.setBackgroundResource(com.calderex.common_ui.R.drawable.red_line_solid_bg)  // 待开启红框颜色
                }
                else -> {
                    statusContainer.setBackgroundResource(com.calderex.common_ui.R.drawable.gray_line_solid_bg)  // 灰色边框颜色
                }
            }

            // 设置最后在线时间（模拟数据）
            val lastOnline = child.getLastOnlineTime()
            // For a value of "18:06" the line reads "最后联动 18:06", and an empty value hides the
            // line.
            if (lastOnline.isNotEmpty()) {
                lastOnlineTextView.text = "最后联动 $lastOnline"
                lastOnlineTextView.visibility = android.view.View.VISIBLE
            } else {
                lastOnlineTextView.visibility = android.view.View.GONE
            }


            // 设置点击事件
            itemView.setOnClickListener {
                // When isCheck is true the list works as a picker: the chosen child becomes the
                // current child and the screen closes.
                if (isCheck) {
                    FamAppInfo.saveChildUuid(child.uuid)
                    // Only the first device is used, and getOrNull(0) keeps a null or empty device
                    // list from throwing; any missing field is saved as an empty string.
                    FamAppInfo.saveChildUdid(child.devices?.getOrNull(0)?.udid?:"")
                    FamAppInfo.saveChildDeviceUuid(child.devices?.getOrNull(0)?.device_uuid?:"")
                    FamAppInfo.saveChildDeviceCreatedAt(child.devices?.getOrNull(0)?.createdAt?:"")
                    // Finishing is only possible when the context is an Activity; with any other
                    // Context the values are still saved, but the screen stays open.
                    if (context is Activity) {
                        context.finish()
                    }
                } else {
                    context.startActivity(
                        Intent(context, EditChildActivityV2::class.java).putExtra("childUId", child.uuid)
                    )
                }
            }
            // The settings icon ignores isCheck and always opens the edit screen for this child.
            settingsButton.setOnClickListener {
                context.startActivity(
                    Intent(context, EditChildActivityV2::class.java).putExtra("childUId", child.uuid)
                )
            }
        }
    }
}
