/*
 * Renders a list of Device records as cards in a RecyclerView and reports button taps back through
 * a callback. The adapter inflates holders and passes each item and the callback to
 * DeviceViewHolder.bind. bind derives a DeviceStatus from the device, takes the card's text,
 * colour and backgrounds from that status, and wires both buttons. The callback receives the
 * device and the text of the tapped action, so the caller tells actions apart by that text.
 */
package com.calderex.parents.child

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.model.Device
import com.calderex.parents.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 设备列表适配器
 */
class DeviceAdapter(
    private val devices: List<Device>,
    private val onActionClick: (Device, String) -> Unit
) : RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches the item view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_device_card, parent, false)
        return DeviceViewHolder(view)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        // Positions index the list directly, and getItemCount reports the size of that same list.
        holder.bind(devices[position], onActionClick)
    }

    override fun getItemCount(): Int = devices.size

    /**
     * 设备状态枚举
     */
    enum class DeviceStatus(
        val displayName: String,
        val actionText: String,
        val statusBg: Int,
        val actionBg: Int,
        val textColor: Int
    ) {
        /**
         * Each constant supplies a label, the action button text and three resource ids: the
         * status background, the action button background and the text colour.
         */
        NORMAL(
            "已绑定",
            "解除绑定",
            com.calderex.common_ui.R.drawable.orange_line_solid_bg,
            R.drawable.bg_device_action_button,
            com.calderex.common_ui.R.color.main_color
        ),
        COMMUNICATION_FAILED(
            "通信不成功",
            "解除绑定",
            com.calderex.common_ui.R.drawable.red_line_solid_bg,
            R.drawable.bg_device_action_button,
            com.calderex.common_ui.R.color.main_red
        ),
        UNAUTHORIZED(
            "已绑定未授权",
            "查看授权",
            com.calderex.common_ui.R.drawable.red_line_solid_bg,
            R.drawable.bg_device_action_button_orange,
            com.calderex.common_ui.R.color.main_red
        ),
        ERROR(
            "异常",
            "解除绑定",
            com.calderex.common_ui.R.drawable.red_line_solid_bg,
            R.drawable.bg_device_action_button,
            com.calderex.common_ui.R.color.main_red
        )
    }

    /**
     * 设备项ViewHolder
     */
    class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused for every later bind.
         */
        private val deviceName: TextView = itemView.findViewById(R.id.tv_device_name)
        private val lastOnline: TextView = itemView.findViewById(R.id.tv_last_online)
        private val deviceStatusContainer: FrameLayout = itemView.findViewById(R.id.fl_device_status)
        private val deviceStatus: TextView = itemView.findViewById(R.id.tv_device_status)
        private val appVersion: TextView = itemView.findViewById(R.id.tv_app_version)
        private val actionButton: TextView = itemView.findViewById(R.id.tv_action_button)
        private val unbindButton: TextView = itemView.findViewById(R.id.unbind_btn)

        fun bind(device: Device, onActionClick: (Device, String) -> Unit) {
            // 设置设备名称
            deviceName.text = device.deviceFullName

            // 设置应用版本
            appVersion.text = device.app_version

            // 格式化最后联动时间
            val lastOnlineTime = formatLastOnlineTime(device.updatedAt)
            lastOnline.text = "最后联动 $lastOnlineTime"

            // 根据设备状态设置显示
            val deviceStatus = getDeviceStatus(device)
            // Binding days are computed only for NORMAL. Any other status, or a createdAt that
            // fails to parse, yields -1, and the label is then the bare display name.
            val bindingDays =
                if (deviceStatus == DeviceStatus.NORMAL) this.getDaysBinding(device.createdAt) else -1
            // For example, a NORMAL device created ten full days ago shows its display name
            // followed by 10 and the day unit.
            if (bindingDays > 0) {
                this.deviceStatus.text =
                    deviceStatus.displayName + bindingDays + "天"
            } else {
                this.deviceStatus.text = deviceStatus.displayName
            }
            this.deviceStatus.setTextColor(itemView.context.getColor(deviceStatus.textColor))
            deviceStatusContainer.setBackgroundResource(deviceStatus.statusBg)
            // The status is recognised by its action text, so only UNAUTHORIZED shows the separate
            // unbind button.
            if (deviceStatus.actionText == "查看授权") {
                unbindButton.visibility = View.VISIBLE
            } else {
                unbindButton.visibility = View.GONE
            }
            actionButton.text = deviceStatus.actionText
            // 设置按钮背景
            actionButton.setBackgroundResource(deviceStatus.actionBg)
            // 设置按钮点击事件
            actionButton.setOnClickListener {
                // The listener is replaced on every bind, so a recycled view reports only the
                // device it currently shows.
                onActionClick(device, deviceStatus.actionText)
            }
            unbindButton.setOnClickListener {
                onActionClick(device, "解除绑定")
            }
        }

        /**
         * 根据设备数据获取设备状态
         */
        private fun getDeviceStatus(device: Device): DeviceStatus {
            // 根据设备数据判断状态
            return when {
                // Order matters here: an unauthorized flag wins over any uuid match, and "comm" is
                // checked before "unauth".
                !device.is_authorized -> DeviceStatus.UNAUTHORIZED
                device.device_uuid.contains("comm") -> DeviceStatus.COMMUNICATION_FAILED
                device.device_uuid.contains("unauth") -> DeviceStatus.UNAUTHORIZED
                else -> DeviceStatus.NORMAL
            }
        }

        /**
         * 格式化最后联动时间
         */
        private fun formatLastOnlineTime(updatedAt: String): String {
            return try {
                // The pattern expects a literal Z suffix and treats the time as UTC. Text in any
                // other shape throws and falls back to the unknown label.
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                formatter.timeZone = TimeZone.getTimeZone("UTC")

                val outputFormatter = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                val date = formatter.parse(updatedAt)
                // The output is shifted to GMT+8, so 16:30 UTC is shown as 00:30 on the following
                // day.
                outputFormatter.timeZone = TimeZone.getTimeZone("GMT+8")
                date?.let { outputFormatter.format(it) } ?: "未知"
            } catch (_: Exception) {
                "未知"
            }
        }

        /**
         * 获取绑定天数
         */
        private fun getDaysBinding(createdAt: String): Int {
            return try {
                // 解析创建时间（格式为 yyyy-MM-dd）
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // The date is parsed in the device's default time zone. Parsing stops after the
                // date part, so trailing time text is ignored.
                val createdDate = dateFormat.parse(createdAt)
                val currentDate = Date()
                val diffInMillis = currentDate.time - (createdDate?.time ?: 0L)
                // Integer division by 86,400,000 ms truncates, so a span of 36 hours gives 1 day.
                val days = (diffInMillis / (1000 * 60 * 60 * 24)).toInt()
                // A span of zero or less, such as a creation date of today or later, is reported
                // as 1, so a successful parse always shows a day count.
                if (days > 0) days else 1
            } catch (_: Exception) {
                -1 // 绑定天数未知
            }
        }
    }
}
