package com.calderex.parents.main

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calderex.common_ui.BaseFragment
import com.calderex.common_ui.R as CommonR
import com.calderex.common_ui.clickWithTrigger
import com.calderex.core.FamLog
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.child.BindSuccessActivityV2
import com.lihang.ShadowLayout
import java.time.LocalDate

class ChildFragment : BaseFragment() {

    private lateinit var datePickerContainer: LinearLayout
    private lateinit var deviceContainer: LinearLayout

    private val dateItems = mutableListOf<DateItem>()
    private val deviceItems = mutableListOf<DeviceItem>()
    private var selectedDevicePosition = 0
    private var selectedDatePosition = 0

    internal var deviceItem: DeviceItem? = null

    private var isInitializing = false
    enum class ViewMode {
        DAILY, WEEKLY
    }

    private var previousMode = ViewMode.DAILY

    internal var currentMode = ViewMode.DAILY

    private val weekItems = mutableListOf<WeekItem>()
    private var selectedWeekPosition = 0

    private var firstDate: LocalDate? = null
    internal var shouldPreserveDate: Boolean = false

    private fun setupDeviceView(deviceView: View, deviceItem: DeviceItem, position: Int) {
        val deviceNameView = deviceView.findViewById<TextView>(R.id.deviceName)
        val deviceStatusView = deviceView.findViewById<TextView>(R.id.deviceStatus)

        deviceNameView.text = deviceItem.deviceName

        if (deviceItem.isAllDevices) {
            deviceStatusView?.visibility = View.GONE
        } else {
            deviceStatusView?.visibility = View.VISIBLE
            // The status row is hidden for the all-devices entry and gets the "最后联动" prefix for
            // single devices.
            deviceStatusView?.text = "最后联动: ${deviceItem.deviceStatus}"
        }
        updateDeviceItemStyle(deviceView, deviceItem.isSelected, deviceItem.isAllDevices)
    }

    private fun selectDevice(
        position: Int, byClick: Boolean = false, triggerRequest: Boolean = true
    ) {
        FamLog.e("okhttpDeviceList", "渲染设备列表，当前选中位置: $selectedDevicePosition")
        if (position < 0 || position >= deviceItems.size) return

        if (byClick) {
            // Only a device picked by the user clears the flag. Programmatic selections keep
            // whatever value was set.
            shouldPreserveDate = false // 点击设备时重置标记
        }

        // -1 means nothing is selected yet. The childCount checks cover rows whose views have not
        // been added to the container yet.
        if (selectedDevicePosition != -1 && selectedDevicePosition < deviceItems.size) {
            if (selectedDevicePosition < deviceContainer.childCount) {
                deviceItems[selectedDevicePosition] =
                    deviceItems[selectedDevicePosition].copy(isSelected = false)
                updateDeviceItemStyle(
                    deviceContainer.getChildAt(selectedDevicePosition),
                    false,
                    deviceItems[selectedDevicePosition].isAllDevices
                )
            }
        }

        // The old row must be restyled before this index moves, or it would keep its selected
        // look.
        selectedDevicePosition = position

        deviceItems[position] = deviceItems[position].copy(isSelected = true)

        if (position < deviceContainer.childCount) {
            updateDeviceItemStyle(
                deviceContainer.getChildAt(position),
                true,
                deviceItems[position].isAllDevices
            )
        }

        deviceItem = deviceItems[position]
        viewModel.setSelectedDeviceItem(deviceItem)

        // With triggerRequest false, the device uuid, createdAt and udid are not saved and no
        // stats are requested.
        if (triggerRequest) {
            onDeviceChanged(deviceItems[position])
        }
        // 未授权设备显示授权提示页
        if (deviceItem != null && !deviceItem!!.isAuth) {
            // The rest of the method is skipped for an unauthorized device, so the content area
            // stays hidden until another device is picked. The click listener is set again on
            // every such selection.
            child_fragment_container.visibility = View.GONE
            no_auth_layout.visibility = View.VISIBLE
            no_auth_layout.findViewById<View>(R.id.check_child_device_auth_status).clickWithTrigger(){
                val intent = Intent(no_auth_layout.context, BindSuccessActivityV2::class.java).putExtra("deviceUuid",deviceItem?.deviceUuid)
                startActivity(intent)
            }
            return
        }
        child_fragment_container.visibility = View.VISIBLE
        no_auth_layout.visibility = View.GONE
    }

    private fun updateDeviceItemStyle(
        deviceView: View, isSelected: Boolean, isAllDevices: Boolean = false
    ) {
        val deviceNameView = deviceView.findViewById<TextView>(R.id.deviceName)
        val deviceStatusView = deviceView.findViewById<TextView>(R.id.deviceStatus)
        val shadowLayout = deviceView.findViewById<ShadowLayout>(R.id.mShadowLayout)
        val deviceContentLayout = deviceView.findViewById<LinearLayout>(R.id.device_content_layout)
        val lineView = deviceView.findViewById<ImageView>(R.id.line)
        // 添加空指针检查，防止崩溃
        if (deviceNameView == null || deviceContentLayout == null || shadowLayout == null) return


        try {
            // With a single device the item is stretched to screen width minus 32dp. It is always
            // drawn in the outlined style, whatever isSelected says.
            if (deviceItems.size == 1) {
                val screenWidth = this.requireActivity().resources.displayMetrics.widthPixels
                val leftRightPQ = dip2px(this.requireActivity(), 32)
                deviceContentLayout.layoutParams.width =
                    screenWidth - leftRightPQ
                deviceContentLayout.setBackgroundResource(CommonR.drawable.orange_line_bg_12)
                deviceNameView?.setTextColor(Color.parseColor("#121212"))
                deviceStatusView?.setTextColor(Color.parseColor("#858585"))
                deviceNameView?.setCompoundDrawablesWithIntrinsicBounds(
                    CommonR.drawable.small_orange_phone, 0, 0, 0
                )
            } else {
                if (isSelected) {


                    if (isAllDevices) {
                        // 选中所有设备：背景橙色，文字白色，线条白色
                        deviceContentLayout?.setBackgroundResource(CommonR.drawable.orange_bg_12)
                        lineView.setImageResource(CommonR.drawable.white_line_all)
                        deviceNameView?.setTextColor(Color.WHITE)
                    } else {
                        // 普通设备选中状态：设备名白色，设备信息白色，左侧图标换成白色小手机
                        deviceContentLayout?.setBackgroundResource(CommonR.drawable.orange_bg_12)
                        deviceNameView?.setTextColor(Color.WHITE)
                        deviceStatusView?.setTextColor(Color.WHITE)
                        deviceNameView?.setCompoundDrawablesWithIntrinsicBounds(
                            CommonR.drawable.small_white_phone,
                            0,
                            0,
                            0,
                        )
                    }
                    shadowLayout?.setShadowColor(Color.parseColor("#44FF8C00"))
                } else {
                    // 未选中状态
                    if (isAllDevices) {
                        // 未选中所有设备状态：设备名橙色
                        deviceContentLayout.setBackgroundResource(CommonR.drawable.device_bg)
                        lineView.setImageResource(CommonR.drawable.orange_line_all)
                        deviceNameView.setTextColor(Color.parseColor("#FFAA15"))
                    } else {
                        // 普通设备未选中状态：橙色边框
                        deviceContentLayout?.setBackgroundResource(CommonR.drawable.orange_line_bg_12)
                        deviceNameView?.setTextColor(Color.parseColor("#121212"))
                        deviceStatusView?.setTextColor(Color.parseColor("#858585"))
                        deviceNameView.setCompoundDrawablesWithIntrinsicBounds(
                            CommonR.drawable.small_orange_phone, 0, 0, 0
                        )
                    }
                    shadowLayout?.setShadowColor(Color.parseColor("#44CCCCCC"))
                }
            }
            // 强制重绘
            deviceContentLayout?.invalidate()
            deviceNameView?.invalidate()
            shadowLayout?.invalidate()

        } catch (e: Exception) {
            FamLog.e("DeviceStyle", "更新样式时发生错误: ${e.message}")
            e.printStackTrace()
        }
    }

    private fun onDeviceChanged(deviceItem: DeviceItem) {
        FamLog.e("DeviceSelector", "选中设备: ${deviceItem.deviceName}")
        // Saving happens before the isInitializing check, so the selected device is stored even
        // while stats requests are held back. A null createdAt or udid is saved as an empty
        // string.
        FamAppInfo.saveChildDeviceUuid(deviceItem.deviceUuid)
        FamAppInfo.saveChildDeviceCreatedAt(deviceItem.createdAt?:"")
        FamAppInfo.saveChildUdid(deviceItem.uDid?:"")
        if (deviceItem.isAllDevices) {
            FamLog.e("DeviceSelector", "选中所有设备，显示汇总数据")
        } else {
            FamLog.e("DeviceSelector", "选中具体设备: ${deviceItem.deviceUuid}")
        }
        childUsageFragment.setDeviceMode(deviceItem.isAllDevices)
        if (isInitializing) {
            return
        }

        try {
            when (currentMode) {
                ViewMode.DAILY -> {
                    val currentDate = dateItems.getOrNull(selectedDatePosition)?.date
                    // The date is padded to yyyy-MM-dd, so month 3, day 5 becomes "03" and "05".
                    // Nothing is requested if no date item exists at the selected position.
                    currentDate?.let { date ->
                        val dateStr = "%04d-%02d-%02d".format(
                            date.year, date.monthValue, date.dayOfMonth
                        )
                      safeGetDailyDeviceStats(dateStr)
                    }
                }

                ViewMode.WEEKLY -> if (selectedWeekPosition != -1 && selectedWeekPosition < weekItems.size) {
                    val currentWeek = weekItems[selectedWeekPosition]
                    // Uses the same oldest-first offset as onWeekChanged: the current week is 0.
                    safeGetWeeklyDeviceStats(
                        (weekItems.size - 1 - selectedWeekPosition).toLong(),
                        currentWeek.startDate.toString(),
                        currentWeek.endDate.toString()
                    )
                } else {
                    // 回退为当前周
                   safeGetWeeklyDeviceStats(0L, null, null)
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }


    private fun initWeekPicker() {
        generateWeekItems()
    }

    private fun generateWeekItems() {
        weekItems.clear()

        // 计算当前周的周一
        val today = LocalDate.now()
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so subtracting value minus 1
        // lands on this week's Monday. A Wednesday (3) goes back 2 days, and a Monday stays put.
        val currentWeekStart = today.minusDays((today.dayOfWeek.value - 1).toLong())

        firstDate =parseCreatedAtToLocalDate(deviceItem?.createdAt)

        // 生成最近8周（包括当前周）
        for (i in 7 downTo 0) {
            val startDate = currentWeekStart.minusWeeks(i.toLong())
            val endDate = startDate.plusDays(6)

            val weekText = "${startDate.monthValue}-${startDate.dayOfMonth} 至 ${endDate.monthValue}-${endDate.dayOfMonth}"
            val isCurrentWeek = i == 0
            var isAfter = false
            firstDate?.let {
                // True only when the device's creation date falls after this week's Sunday,
                // meaning the whole week predates the device. If createdAt parses to null, no week
                // is flagged.
                isAfter = it.isAfter(endDate)
            }
            weekItems.add(WeekItem(startDate, endDate, weekText, isCurrentWeek,isAfter))
        }
    }

    private fun renderWeekPicker(triggerRequest: Boolean = true, targetStartDate: LocalDate? = null) {
        datePickerContainer.removeAllViews()

        weekItems.forEachIndexed { index, weekItem ->
            val view = layoutInflater.inflate(
                R.layout.item_week_picker, datePickerContainer, false
            )
            val weekTextView = view.findViewById<TextView>(R.id.weekText)
            weekTextView.text = weekItem.weekText

            view.setOnClickListener {
                selectWeek(index)
            }

            if (weekItem.disabled){
                // A disabled view does not deliver clicks, so the listener above never fires for
                // these weeks.
                view.isEnabled = false
                weekTextView.setTextColor(ContextCompat.getColor(weekTextView.context, R.color.disable_date_color))
            }else{
                view.isEnabled = true
                weekTextView.setTextColor(ContextCompat.getColor(weekTextView.context, R.color.text_dark))
            }
            datePickerContainer.addView(view)
        }

        var targetIndex = -1
        if (targetStartDate != null) {
            // 尝试查找完全匹配的周
            targetIndex = weekItems.indexOfFirst { it.startDate == targetStartDate }
        }

        if (targetIndex == -1) {
            // 如果找不到匹配的周，默认选中最后一个（通常是当前周）
            targetIndex = weekItems.size - 1
        }

        if (weekItems.isNotEmpty()) {
            // Resetting to -1 keeps selectWeek from returning early on a matching index, and from
            // restyling a view that removeAllViews already dropped.
            selectedWeekPosition = -1
            // Posted so the selection runs after the freshly added week views are attached.
            datePickerContainer.post {
                selectWeek(targetIndex, triggerRequest)
            }

        }
    }

    private fun selectWeek(position: Int, triggerRequest: Boolean = true) {
        if (position < 0 || position >= weekItems.size) return

        // 添加安全检查，确保子视图存在
        if (selectedWeekPosition == position) {
            // 检查是否已经有正确的视图
            if (datePickerContainer.childCount > 0) {
                return
            }
        }

        // 取消之前选中的
        if (selectedWeekPosition != -1 && selectedWeekPosition < weekItems.size) {
            if (selectedWeekPosition < datePickerContainer.childCount) {
                updateWeekItemStyle(datePickerContainer.getChildAt(selectedWeekPosition), false)
            }
        }

        // 选中当前
        selectedWeekPosition = position
        // 添加安全检查
        if (position < datePickerContainer.childCount) {
            updateWeekItemStyle(datePickerContainer.getChildAt(position), true)
        }

        if (triggerRequest) {
            onWeekChanged(weekItems[position])
        }
    }

    private fun updateWeekItemStyle(weekView: View, isSelected: Boolean) {
        val weekTextView = weekView.findViewById<TextView>(R.id.weekText)

        if (isSelected) {
            weekView.setBackgroundResource(R.drawable.week_item_selected)
            weekTextView.setTextColor(
                ContextCompat.getColor(
                    weekTextView.context,
                    R.color.white
                )
            )
        } else {
            weekView.setBackgroundResource(R.drawable.week_item_normal)
            weekTextView.setTextColor(
                ContextCompat.getColor(
                    weekTextView.context,
                    R.color.text_dark
                )
            )
        }
    }

    private fun onWeekChanged(weekItem: WeekItem) {
        FamLog.e("WeekPicker", "选中周: ${weekItem.weekText}")
        val startDate = weekItem.startDate
        val endDate = weekItem.endDate

        FamLog.e("WeekPicker", "周开始: $startDate, 周结束: $endDate")

        val weekOffset = weekItems.indexOf(weekItem) // 根据选中的index自动计算
        // The list is oldest first, so the offset counts weeks back from now. With 8 items, index
        // 7 gives 0 and index 0 gives 7.
        val offset = weekItems.size - 1 - weekOffset

        FamLog.e("WeekPicker", "周偏移量: $offset")

        // 初始化阶段不发起请求
        if (isInitializing) {
            FamLog.e("WeekPicker", "初始化阶段，暂时不发起数据请求")
            return
        }

        try {
            safeGetWeeklyDeviceStats(offset.toLong(), weekItem.startDate.toString(), weekItem.endDate.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 切换视图模式的方法
    private fun switchViewMode() { // 保存当前模式
        // The previous mode is recorded before toggling. The picker is rebuilt before
        // childUsageFragment learns of the new mode.
        previousMode = currentMode

        // 切换模式
        currentMode = when (currentMode) {
            ViewMode.DAILY -> ViewMode.WEEKLY
            ViewMode.WEEKLY -> ViewMode.DAILY
        }

        updateFilterButtonText()
        updateDatePickerView(true)

        childUsageFragment.setViewMode(
        when (currentMode) {
            ViewMode.DAILY ->       ChildUsageFragment.ViewMode.DAILY
            ViewMode.WEEKLY ->     ChildUsageFragment.ViewMode.WEEKLY
        })
    }
}
