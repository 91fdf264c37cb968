package com.calderex.parents.main

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.calderex.common_ui.BaseFragment
import com.calderex.core.FamLog
import com.calderex.parents.R
import java.time.LocalDate

class ChildFragment : BaseFragment() {

    enum class ViewMode {
        DAILY, WEEKLY
    }

    // 表示星期数据模型
    data class WeekItem(
        val startDate: LocalDate,
        val endDate: LocalDate,
        val weekText: String,
        val isCurrentWeek:Boolean = false,

        // 控制是否可选中
        val disabled: Boolean = true
    )

    // 表示日期数据模型
    data class DateItem(
        val date: LocalDate,
        val dayOfWeek: String, // 周几
        val dateText: String,  // 日期文本
        val isToday: Boolean = false,
        // 控制是否可选中
        val disabled: Boolean = true
    )

    private val dateItems: MutableList<DateItem> = mutableListOf()
    private val weekItems: MutableList<WeekItem> = mutableListOf()
    private var selectedDatePosition =0
    private var selectedWeekPosition =0

    private var isInitializing = false

    // 刷新图标动画状态
    var animeRunning = false
    private var refreshAnimator: ObjectAnimator? = null

    // 当前显示模式
    lateinit var currentMode : ViewMode

    // 跟踪之前的模式
    private lateinit var previousMode: ViewMode


    // 更新筛选按钮文本
    private fun updateFilterButtonText() {
        // This is null when the view is not created, and then the text update is skipped.
        val filterButton = view?.findViewById<TextView>(R.id.filter_btn)
        when (currentMode) {
            ViewMode.DAILY -> filterButton?.text = "按日"
            ViewMode.WEEKLY -> filterButton?.text = "按周"
        }
    }

    // 更新时间显示视图
    private fun updateDatePickerView(isUserModeSwitch: Boolean = false,
                                     preservedDate: LocalDate? = null) {
        // Reading currentMode throws if it has not been assigned yet.
        when (currentMode) {
            ViewMode.DAILY -> {
                // 只有在用户主动切换模式且不是初始化且从旧模式切换过来才触发请求
                // 同时要求：只有当目标模式与之前模式不同时才触发
                val shouldTriggerRequest = isUserModeSwitch &&
                        previousMode != ViewMode.DAILY &&  // 检查是否从其他模式切换过来
                        !isInitializing
                // The request flag is worked out before rendering and passed in, so the picker and
                // the fetch below use the same decision.
                renderDatePicker(shouldTriggerRequest, preservedDate)
                // The position may be -1 or past the end, for example when the list is empty, so
                // it is checked before indexing.
                if (shouldTriggerRequest && selectedDatePosition != -1 && selectedDatePosition < dateItems.size) {
                    val selectedDate = dateItems[selectedDatePosition].date
                    // Zero-padded year-month-day text, so month 3 becomes "03".
                    val formattedDate = String.format(
                        "%04d-%02d-%02d",
                        selectedDate.year,
                        selectedDate.monthValue,
                        selectedDate.dayOfMonth
                    )

                    FamLog.e("ChildFragment", "从周模式切换到日模式，触发数据请求: $formattedDate")
                    safeGetDailyDeviceStats(formattedDate)
                }
            }
            ViewMode.WEEKLY -> {
                // 只有在用户主动切换模式且不是初始化且从日模式切换过来才触发请求
                val shouldTriggerRequest = isUserModeSwitch &&
                        previousMode != ViewMode.WEEKLY &&  // 检查是否从其他模式切换过来
                        !isInitializing
                renderWeekPicker(shouldTriggerRequest, preservedDate)
                if (shouldTriggerRequest && selectedWeekPosition != -1 && selectedWeekPosition < weekItems.size) {
                    val selectedWeek = weekItems[selectedWeekPosition]
                    // Offsets count back from the end of the list, so the last week is 0; with 5
                    // weeks, position 1 gives offset 3.
                    val weekOffset = weekItems.size - 1 - selectedWeekPosition

                    FamLog.e("ChildFragment", "从日模式切换到周模式，触发数据请求: ${selectedWeek.weekText}")
                    safeGetWeeklyDeviceStats(
                        weekOffset.toLong(),
                        selectedWeek.startDate.toString(),
                        selectedWeek.endDate.toString()
                    )
                }
            }
        }
    }


    // 刷新图标动画方法
    private fun startRefreshAnimation(refreshIcon: ImageView) {
       animeRunning = true

        // 创建旋转动画
        val animator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 360f, 0f)
        animator.duration = 1000 // 1秒一圈
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator() // 匀速旋转

        animator.start()
        // Kept so that stopRefreshAnimation can cancel it later.
        refreshAnimator = animator
    }

    // 停止动画方法
    private fun stopRefreshAnimation(refreshIcon: ImageView?) {
        refreshAnimator?.let {
            it.cancel()
            // The angle is reset only when an animator was running.
            refreshIcon?.rotation = 0f // 重置旋转角度
        }
        refreshAnimator = null
        animeRunning = false
    }

    // 数据类
    data class DeviceItem(
        val deviceName: String,
        val deviceStatus: String,
        val deviceUuid:String,
        val uDid:String,
        val isSelected: Boolean = false, // 默认不选择
        val isAllDevices:Boolean = false, // 默认不是所有设备
        var isAuth:Boolean = true,
        var createdAt: String = "",
        // 设备是否离线
         val isOffline: Boolean = false,
        // 权限是否被更改
         val permissionAltered: Boolean = false,
        // 离线提示
         val offlineMsg: String = "",


        //系统，Android 和ios
         val os_type: String = "Android",
        // iOS账号类型
        val ios_account_type:String? = "",
        //应用版本号
        val appVersion:String = "",
    )

    private fun initDeviceContainer(){

    }

}
