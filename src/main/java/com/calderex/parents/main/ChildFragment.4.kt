package com.calderex.parents.main

import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.calderex.common_ui.BaseFragment
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.model.ChildModel
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 孩子页面 Fragment
 * 显示孩子管理相关的功能
 */
class ChildFragment : BaseFragment() {
    private val deviceItems = mutableListOf<DeviceItem>()
    private var animeRunning = false
    var isNewUserGuideShow = false // 标记是否显示新用户引导
    private var deviceItem: DeviceItem? = null
    private var selectedDatePosition = 0
    private val dateItems = mutableListOf<DateItem>()
    private var currentMode = ViewMode.DAILY
    private val weekItems = mutableListOf<WeekItem>()
    private var selectedWeekPosition = 0


    enum class ViewMode {
        DAILY, WEEKLY
    }


    private fun handleDeviceDataResponse(data: Any?) {
        try {
            val childModel = data as? ChildModel
            if (childModel != null) {
                FamAppInfo.saveChildUuid(childModel.uuid ?: "")
                FamAppInfo.saveChildName(childModel.name ?: "")
                FamAppInfo.saveChildAvatar(childModel.avatar ?: "")

                // The first device is stored only when no device UUID is saved yet, so a device
                // chosen earlier survives later reloads.
                if (FamAppInfo.childDeviceUuid.isEmpty()){
                    // With a null or empty device list, getOrNull(0) yields null and an empty
                    // string is saved for each field.
                    val firstDeviceUdid = childModel.devices?.getOrNull(0)?.udid ?: ""
                    FamAppInfo.saveChildUdid(firstDeviceUdid)
                    val firstDeviceUuid = childModel.devices?.getOrNull(0)?.device_uuid ?: ""
                    FamAppInfo.saveChildDeviceUuid(firstDeviceUuid)
                    val firstDeviceCreatedAt = childModel.devices?.getOrNull(0)?.createdAt ?: ""
                    FamAppInfo.saveChildDeviceCreatedAt(firstDeviceCreatedAt)
                }


                // The list is rebuilt from scratch on every response, so repeated loads never
                // duplicate items.
                deviceItems.clear()
                // 如果有多个设备，添加综合报告 item
                val devices = childModel.devices
                // The aggregate item exists only for two or more devices and is added first, so it
                // sits at index 0 ahead of the real devices.
                if (devices != null && devices.size > 1) {
                    deviceItems.add(
                        DeviceItem(
                            name = "综合\n报告",
                            lastUpdateTime = "所有设备数据",
                            deviceUuid = "all_devices",
                            udid = "",
                            isSelected = false,
                            isAggregate = true,
                            deviceCreateTime = retrieveMinCreatedAt(childModel.devices) ?: "",
                            iosAccountType = "",
                            appVersion = ""
                        )
                    )
                }
                childModel.devices?.forEach { device ->
                    // 所有设备都加入 deviceItems
                    val formattedTime = formatUpdateTime(device.updatedAt)
                    deviceItems.add(
                        DeviceItem(
                            name = device.deviceFullName,
                            lastUpdateTime = formattedTime,
                            deviceUuid = device.device_uuid,
                            udid = device.udid,
                            isSelected = false,
                            isAuthorized = device.is_authorized,
                            deviceCreateTime = device.createdAt,  // 存入原始时间
                            isOffline = device.is_offline,
                            isPermissionAltered = device.permission_altered,
                            offlineMsg = device.offline_msg,
                            osType = device.os_type,
                            iosAccountType = device.ios_account_type,
                            appVersion = device.app_version // 存入app版本号
                        )
                    )
                }
                renderDeviceList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // This runs even when data is not a ChildModel or parsing threw, so the child status
            // is always checked.
            checkChildStatus(data)
            // Stats are requested only once a device is selected; otherwise nothing is fetched.
            deviceItem?.let {
                lifecycleScope.launch {
                    delay(50)
                    when (currentMode) {
                        ViewMode.DAILY -> {
                            // Both -1 and an index past the end skip the request instead of
                            // throwing.
                            if (selectedDatePosition != -1 && selectedDatePosition < dateItems.size) {
                                val dateItem = dateItems[selectedDatePosition]
                                // Zero-pads the parts, so month 3 and day 5 become "03" and "05".
                                val dateString = "%04d-%02d-%02d".format(
                                    dateItem.date.year,
                                    dateItem.date.monthValue,
                                    dateItem.date.dayOfMonth
                                )
                                FamLog.e("ChildFragment", "设备数据加载完成，发起日统计请求: $dateString")
                                safeGetDailyDeviceStats(dateString)
                            }
                        }

                        ViewMode.WEEKLY -> {
                            if (selectedWeekPosition != -1 && selectedWeekPosition < weekItems.size) {
                                val weekItem = weekItems[selectedWeekPosition]
                                // Counts back from the last week item: with 5 items, position 4
                                // gives offset 0 and position 2 gives offset 2.
                                val weekOffset = weekItems.size - 1 - selectedWeekPosition

                                FamLog.e("ChildFragment", "设备数据加载完成，发起周统计请求: ${weekItem.weekText}")
                                safeGetWeeklyDeviceStats(
                                    weekOffset.toLong(),
                                    weekItem.startDate.toString(),
                                    weekItem.endDate.toString()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun pushRefresh() {
        // Skips the refresh while animeRunning is true, so taps during a refresh do not start
        // another one.
        if (animeRunning) return
        FamLog.e("ChildFragment", "开始刷新数据$animeRunning")
        val refreshIcon = view?.findViewById<ImageView>(R.id.refresh_icon)
        startRefreshAnimation(refreshIcon)

        FamLog.e("ChildFragment", "开始刷新数据2$animeRunning")

        lifecycleScope.launch {
            try {
                // getOrNull returns null for -1 or an out-of-range position, so no request is
                // made.
                val dateItem = dateItems.getOrNull(selectedDatePosition)
                if (dateItem != null) {
                    val dateString = "%04d-%02d-%02d".format(
                        dateItem.date.year,
                        dateItem.date.monthValue,
                        dateItem.date.dayOfMonth
                    )
                    getDailyDeviceStats(dateString,true)
                    context?.let { famToast(it, "数据刷新成功") }
                    delay(500)
                    stopRefreshAnimation(refreshIcon)
                    return@launch
                }
            } catch (e: Exception) {
                e.printStackTrace()
                delay(500)
                stopRefreshAnimation(refreshIcon)
            } finally {
                // The finally block runs on every path, including after return@launch, so the
                // animation also stops when no date item exists.
                delay(500)
                stopRefreshAnimation(refreshIcon)
            }
        }



    }

    // 锁定/解锁AppBarLayout滚动
    private fun toggleAppBarScroll(lock: Boolean) {
        // view is null before the view is created and after it is destroyed.
        if (view != null) {
            val appBarLayout = view?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            val layoutParams = appBarLayout?.layoutParams as AppBarLayout.LayoutParams
            // Clearing the flags keeps the toolbar from scrolling or collapsing with the content.
            layoutParams.scrollFlags = if (lock)
                0 // SCROLL_FLAG_NO_SCROLL
            else
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            // Assigning the params back makes the new scroll flags take effect.
            appBarLayout.layoutParams = layoutParams

        }
    }

}
