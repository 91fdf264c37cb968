/*
 * Binds each ChildModel to an item_child_card row showing the name, device info, a coloured
 * status, a circular avatar and a last-online line, and gives the selected child an orange border.
 * Both the row and its settings icon first write the child's uuid and its first device's udid,
 * device_uuid and createdAt into FamAppInfo. The row then passes the child to onSettingsClick,
 * while the icon opens EditChildActivityV2 directly. Optional lines are shown or hidden on every
 * bind, so recycled holders don't keep stale text.
 */
package com.calderex.parents.popup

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
import com.calderex.data.model.ChildModel
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.ChildStatus
import com.calderex.parents.getDeviceInfo
import com.calderex.parents.getLastOnlineTime
import com.calderex.parents.getStatus
import com.calderex.parents.R
import com.calderex.parents.child.EditChildActivityV2

/**
 * childrenList is kept as given and read directly, so any change the caller makes to the list
 * appears on the next bind.
 */
class ChildPopupAdapter(
    private val context: Context,
    private val childrenList: List<ChildModel>,
    private val onSettingsClick: (ChildModel) -> Unit
) : RecyclerView.Adapter<ChildPopupAdapter.ChildViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_child_card, parent, false)
        return ChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val child = childrenList[position]
        holder.bind(context, child, onSettingsClick)
    }

    override fun getItemCount(): Int = childrenList.size

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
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
            // Both branches set visibility because holders are recycled; without the GONE branch a
            // row could keep the previous child's device text.
            if (deviceInfo.isNotEmpty()) {
                deviceInfoTextView.text = " $deviceInfo"
                deviceInfoTextView.visibility = View.VISIBLE
            } else {
                deviceInfoTextView.visibility = View.GONE
            }
            
            // 设置状态
            val status = child.getStatus()
            statusTextView.text = status.displayName
            statusTextView.setTextColor(ContextCompat.getColor(itemView.context, status.colorRes))
            
            // 加载头像
            Glide.with(context)
                .load(child.avatar)
                .circleCrop()
                .into(avatarImageView)
            
            // 设置状态背景
            // Only PROTECTED and UNAUTHORIZED get coloured backgrounds. Every other status falls
            // back to gray.
            when (status) {
                ChildStatus.PROTECTED -> {
                    statusContainer.setBackgroundResource(com.calderex.common_ui.R.drawable.green_line_solid_bg)
                }
                ChildStatus.UNAUTHORIZED -> {
                    statusContainer.setBackgroundResource(com.calderex.common_ui.R.drawable.red_line_solid_bg)
                }
                else -> {
                    statusContainer.setBackgroundResource(com.calderex.common_ui.R.drawable.gray_line_solid_bg)
                }
            }
            
            // 设置选中状态
            if (child.selected == true) {
                itemView.setBackgroundResource(R.drawable.child_item_border_orange)
            } else {
                itemView.setBackgroundResource(R.drawable.child_item_border_normal)
            }

            val lastOnlineTime = child.getLastOnlineTime()
            // The whole last-online line is hidden when getLastOnlineTime returns an empty string,
            // and its visibility is reset on each bind for the same recycling reason.
            if (lastOnlineTime.isNotEmpty()) {
                lastOnlineTextView.text = "最后联动 $lastOnlineTime"
                lastOnlineTextView.visibility = View.VISIBLE
            } else {
                lastOnlineTextView.visibility = View.GONE
            }
            
            // 设置点击事件
            itemView.setOnClickListener { 
                // 保存选中孩子信息
                FamAppInfo.saveChildUuid(child.uuid)
                FamAppInfo.saveChildUdid(child.devices?.getOrNull(0)?.udid ?: "")
                FamAppInfo.saveChildDeviceUuid(child.devices?.getOrNull(0)?.device_uuid ?: "")
                FamAppInfo.saveChildDeviceCreatedAt(child.devices?.getOrNull(0)?.createdAt ?: "")
                onSettingsClick(child) 
            }
            
            // 设置设置按钮点击事件
            settingsButton.setOnClickListener { 
                // 保存选中孩子信息
                FamAppInfo.saveChildUuid(child.uuid)
                FamAppInfo.saveChildUdid(child.devices?.getOrNull(0)?.udid ?: "")
                FamAppInfo.saveChildDeviceUuid(child.devices?.getOrNull(0)?.device_uuid ?: "")
                FamAppInfo.saveChildDeviceCreatedAt(child.devices?.getOrNull(0)?.createdAt ?: "")
                // 跳转到孩子设置页面
                context.startActivity(Intent(context, EditChildActivityV2::class.java).putExtra("childUId", child.uuid))
            }
        }
    }
}
