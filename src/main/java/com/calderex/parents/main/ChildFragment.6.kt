package com.calderex.parents.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.calderex.common_ui.BaseFragment
import com.calderex.core.FamLog
import com.calderex.core.TimeUtils
import com.calderex.parents.R
import com.lihang.ShadowLayout
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChildFragment() : BaseFragment() {

    private lateinit var datePickerContainer: LinearLayout
    private lateinit var deviceContainer: LinearLayout
    private val dateItems = mutableListOf<DateItem>()
    private val deviceItems = mutableListOf<DeviceItem>()
    private var selectedDevicePosition = 1
    private var selectedDatePosition = 0
    private var firstDate: LocalDate? = null
    var deviceItem: DeviceItem? = null
    var shouldPreserveDate = false
    // 添加标志来跟踪是否正在初始化
    private var isInitializing = false
    var currentDay = ""

    override fun onResume() {
        super.onResume()
        // Activity 或 Fragment 可见时调用
        isInitializing = true
        shouldPreserveDate = true

        // 重新加载设备数据。
        if (currentDay!=LocalDate.now().dayOfMonth.toString()){
            initDatePicker()
            initWeekPicker()
        }
        viewModel.loadDeviceData()

        // 数据加载完成后启动首页设备活跃状态定时刷新
        startHomeStatusAutoRefresh()

        // 初始化完成，允许后续的用户交互触发数据请求
        lifecycleScope.launch {
            delay(100)
            isInitializing = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Activity 或 Fragment 不可见时调用 - 停止轮询
        stopHomeStatusAutoRefresh()
    }

    private fun getDailyDeviceStats(
        time: String = TimeUtils.getTodayDateString(),
        isRefresh: Boolean = false
    ) {
        // 检查是否为全部设备模式
        if (deviceItem?.deviceUuid == "all_devices") {
            // 使用协程处理异步批量日统计
            lifecycleScope.launch {
                fetchAllDevicesDailyStats(time, isRefresh)
            }
        } else {
            // 单设备模式，需要函数挂起
            lifecycleScope.launch(exHandler) {
                fetchDailyDeviceStats(time, isRefresh)
            }
        }
    }
    
    private fun getWeeklyDeviceStats(
        weekOffset: Long = 0,
        startDate: String = TimeUtils.getFirstDayOfWeekDateString(),
        endDate: String = TimeUtils.getLastDayOfWeekDateString()
    ) {
        // 检查是否为全部设备模式
        if (deviceItem?.deviceUuid == "all_devices") {
            // 使用协程处理异步批量周统计
            lifecycleScope.launch(exHandler) {
                fetchAllDevicesWeeklyStats(weekOffset, startDate, endDate)
            }
        } else {
            // 单设备模式，使用协程调用挂起函数
            lifecycleScope.launch(exHandler) {
                fetchWeeklyDeviceStats(weekOffset, startDate, endDate)
            }
        }
    }

    private fun initDatePicker() {
        generateDateItems()
        renderDatePicker(false)
        // 设置默认选中今天
        val todayPosition = dateItems.indexOfFirst { it.isToday }
        if (todayPosition != -1) {
            // renderDatePicker already selected the last item, which is today. This selects it
            // again without a request.
            selectDate(todayPosition, triggerRequest = false)
        }
    }

    // 解析createdAt时间为LocalDate
    private fun parseCreatedAtToLocalDate(createdAt: String?): LocalDate? {
        if (createdAt == null) return null

        return try {
            // 解析UTC格式时间
            ZonedDateTime.parse(createdAt)
                .withZoneSameInstant(ZoneId.of("Asia/Shanghai"))
                .toLocalDate()
        } catch (e: DateTimeParseException) {
            FamLog.e("TimeFormat", "解析时间失败: $createdAt")
            null
        } catch (e: Exception) {
            FamLog.e("TimeFormat", "格式化时间失败: $createdAt")
            null
        }
    }

    private fun generateDateItems(today: LocalDate) {
        dateItems.clear()

        val dayOfWeek = today.dayOfWeek.value
        val weekStart = today.minusDays(dayOfWeek.toLong() - 1)
        // Monday is day 1 in java.time, so weekStart is this week's Monday and startDate is the
        // Monday seven weeks earlier. If today is a Wednesday (value 3), weekStart is today minus
        // 2 days, startDate is today minus 51 days, and daysRange is 52. Today is always the last
        // item.
        val startDate = weekStart.minusWeeks(7) // 往前算第8周
        val daysRange = startDate.until(today, ChronoUnit.DAYS).toInt() + 1

        val chineseDaysOfWeek = listOf("日", "一", "二", "三", "四", "五", "六")
        firstDate = parseCreatedAtToLocalDate(deviceItem?.createdAt)
        for (i in 0 until daysRange) {
            val date = startDate.plusDays(i.toLong())
            // Sunday has value 7, so the modulo maps it to index 0 ("日"); Monday (1) maps to "一".
            val weekStr = chineseDaysOfWeek[date.dayOfWeek.value % 7]
            val dateText = "${date.monthValue}-${date.dayOfMonth}"
            val isToday = date == today
            // Today's label becomes "今", so the weekend red check in rendering and in the
            // unselected style never applies to today.
            val dayOfWeekText = if (isToday) "今" else weekStr
            // Only dates before the device's creation day are disabled; with no parsable createdAt
            // nothing is disabled.
            val disabled = firstDate?.isAfter(date) ?: false
            dateItems.add(DateItem(date, dayOfWeekText, dateText, isToday, disabled))
        }

        FamLog.e("DatePicker", "日期范围: $startDate 到 $today，共 $daysRange 天")
    }

    private fun generateDateItems() {

        currentDay = LocalDate.now().dayOfMonth.toString()
        val today = LocalDate.now()
        generateDateItems(today)
    }

    private fun renderDatePicker(triggerRequest: Boolean = true, targetDate: LocalDate? = null) {
        datePickerContainer.removeAllViews()

        dateItems.forEachIndexed { index, dateItem ->
            val dateView = layoutInflater.inflate(R.layout.item_date_picker, datePickerContainer, false)
            val dayOfWeekView = dateView.findViewById<TextView>(R.id.dayOfWeek)
            val dateTextView = dateView.findViewById<TextView>(R.id.dateText)

            dayOfWeekView.text = dateItem.dayOfWeek
            dateTextView.text = dateItem.dateText

            if (dateItem.disabled) {
                dateView.isEnabled = false
                dateTextView.setTextColor(ContextCompat.getColor(dateTextView.context, R.color.disable_date_color))
                dayOfWeekView.setTextColor(ContextCompat.getColor(dayOfWeekView.context, R.color.disable_date_color))
            } else {
                dateView.isEnabled = true
                if (dateItem.dayOfWeek == "六" || dateItem.dayOfWeek== "日") {
                    dayOfWeekView.setTextColor(ContextCompat.getColor(dayOfWeekView.context, com.calderex.common_ui.R.color.red_500))
                }else {
                    dayOfWeekView.setTextColor(ContextCompat.getColor(dayOfWeekView.context, com.calderex.common_ui.R.color.main_text))
                }
            }

            dateView.setOnClickListener {
                selectDate(index)
            }

            datePickerContainer.addView(dateView)
        }

        // 自动滚动到目标日期或最后一个日期（今天）
        val targetPosition = if (targetDate != null) {
            // 找到目标日期的位置
            dateItems.indexOfFirst { it.date == targetDate }.takeIf { it != -1 } ?: (dateItems.size - 1)
        } else {
            dateItems.size - 1 // 默认是最后一个日期（今天）
        }
        // With no date items the position is -1, so both selecting and scrolling do nothing.
        selectDate(targetPosition, triggerRequest)
        scrollToSelectedDate(targetPosition)
    }

    private fun selectDate(position: Int, triggerRequest: Boolean = true) {
        if (position < 0 || position >= dateItems.size) return

        // 取消之前选中的状态
        if (selectedDatePosition != -1 && selectedDatePosition < datePickerContainer.childCount) {
            val prevView = datePickerContainer.getChildAt(selectedDatePosition)
            updateDateItemStyle(prevView, false)
        }

        // 设置新的选中状态
        selectedDatePosition = position
        val currentView = datePickerContainer.getChildAt(position)
        updateDateItemStyle(currentView, true)

        // 触发数据请求
        if (triggerRequest) {
            onDateChanged(dateItems[position])
        }
    }

    private fun scrollToSelectedDate(position: Int) {
        val scrollView = view?.findViewById<HorizontalScrollView>(R.id.date_picker) ?: return
        val container = scrollView.getChildAt(0) as? ViewGroup ?: return
        if (position !in 0 until container.childCount) return

        val selectedView = container.getChildAt(position)

        // The first and last items use edge scrolls. Middle items are centred inside post so that
        // left and width are measured. Example: left 400, width 100, scroll view 300 wide gives
        // 450 − 150 = 300, clamped to [0, container width − 300].
        when (position) {
            0 -> scrollView.smoothScrollTo(0, 0) // 左起第一个
            container.childCount - 1 -> scrollView.fullScroll(View.FOCUS_RIGHT) // 右起第一个
            else -> {
                // 中间的item，居中显示，增加延迟确保布局完成
                scrollView.post {
                    val targetCenter = selectedView.left + selectedView.width / 2
                    val scrollX = targetCenter - scrollView.width / 2
                    val maxScrollX = (container.width - scrollView.width).coerceAtLeast(0)
                    val clampedScrollX = scrollX.coerceIn(0, maxScrollX)

                    // 使用更平滑的滚动动画
                    scrollView.smoothScrollTo(clampedScrollX, 0)
                }
            }
        }
    }
    private fun scrollToSelectedDateRight() {
        view?.findViewById<HorizontalScrollView>(R.id.date_picker)?.let { scrollView ->
            scrollView.post { scrollView.fullScroll(View.FOCUS_RIGHT) }
        }
    }
    private fun getSelectedDate(): LocalDate? {
        // Returns null when the stored position is outside the current list.
        return if (selectedDatePosition != -1 && selectedDatePosition < dateItems.size) {
            dateItems[selectedDatePosition].date
        } else null
    }

    private fun updateDateItemStyle(dateView: View, isSelected: Boolean) {
        val dayOfWeekView = dateView.findViewById<TextView>(R.id.dayOfWeek)
        val dateTextView = dateView.findViewById<TextView>(R.id.dateText)

        if (isSelected) {
            // 选中状态：蓝色背景，白色文字
            dateView.setBackgroundResource(R.drawable.date_item_selected)
            dayOfWeekView.setTextColor(ContextCompat.getColor(dayOfWeekView.context, R.color.white))
            dateTextView.setTextColor(ContextCompat.getColor(dateTextView.context, R.color.white))
        } else {
            // 未选中状态：白色背景，深色文字
            dateView.setBackgroundResource(R.drawable.date_item_normal)
            dayOfWeekView.setTextColor(ContextCompat.getColor(dayOfWeekView.context, R.color.text_dark))
            dateTextView.setTextColor(ContextCompat.getColor(dateTextView.context, R.color.text_dark))
            FamLog.e("dateTextdateText",dateTextView.text.toString())
            if (dayOfWeekView.text == "六"||dayOfWeekView.text == "日") {
                dayOfWeekView.setTextColor(ContextCompat.getColor(dayOfWeekView.context, com.calderex.common_ui.R.color.red_500))
            }

        }
    }

    private fun onDateChanged(dateItem: DateItem) {
        FamLog.e("DatePicker", "选中日期: ${dateItem.date}")
        FamLog.e("DatePicker", "选中日期: ${TimeUtils.getUtcTime(dateItem.date.year,dateItem.date.monthValue,dateItem.date.dayOfMonth)}")
        // The date is zero-padded as yyyy-MM-dd, for example month 3 and day 5 become "-03-05".
        val time = String.format("%04d-%02d-%02d", dateItem.date.year, dateItem.date.monthValue, dateItem.date.dayOfMonth)
        // 如果正在初始化，不立即发起数据请求，避免时序冲突
        if (isInitializing) {
            FamLog.e("DatePicker", "初始化阶段，暂时不发起数据请求")
            return
        }

        safeGetDailyDeviceStats(time)
    }

    private fun renderDeviceList() {
        deviceContainer.removeAllViews()
        // -1 means nothing is selected yet; in that case index 0 is selected below. The value is
        // captured before the out-of-range reset, so a reset to 0 does not count as this case.
        val shouldSelectFirst = selectedDevicePosition == -1
        //  初始化为全部设备
        childUsageFragment.setDeviceMode(true)
        if (selectedDevicePosition >= deviceItems.size) {
            selectedDevicePosition = 0
        }

        if (deviceItems.isEmpty()) {
            childUsageFragment.renderChartData(null)
            childUsageFragment.setupUsageData(null, null)
            childUsageFragment.setDeviceMode(true)
        } else if (selectedDevicePosition == 0 && deviceItems.size > 1) {
            childUsageFragment.setDeviceMode(true)
        } else {
            childUsageFragment.setDeviceMode(false)
        }

        deviceItems.forEachIndexed { index, deviceItem ->
            val layoutResId = when {
                deviceItem.isAllDevices -> R.layout.item_all_devices
                // A lone device gets the wide layout.
                deviceItems.size == 1 -> R.layout.item_child_device_long
                else -> R.layout.item_child_device
            }
            val deviceView = layoutInflater.inflate(layoutResId, deviceContainer, false)
            val isSelected = if (shouldSelectFirst) {
                index == 0
            } else {
                index == selectedDevicePosition
            }

            // 根据是全部设备还是单个设备使用不同的设置方法
            setupDeviceView(deviceView, deviceItem.copy(isSelected = isSelected), index)

            // 设置点击事件
            val clickListener = View.OnClickListener {
                selectDevice(index, true)
            }

            // 为多个元素设置点击事件
            deviceView.setOnClickListener(clickListener)
            // The same listener is set on the inner layouts so a tap on them also selects the
            // device. Layouts without these views are skipped by the safe call.
            deviceView.findViewById<ShadowLayout>(R.id.mShadowLayout)?.setOnClickListener(clickListener)
            deviceView.findViewById<LinearLayout>(R.id.device_content_layout)?.setOnClickListener(clickListener)

            if (deviceItem.isAuth && (deviceItem.isOffline || deviceItem.permissionAltered)) {
                deviceView.findViewById<View>(R.id.device_unauth)
            }
            deviceContainer.addView(deviceView)
        }
        if (shouldSelectFirst && deviceItems.isNotEmpty()) {
            selectedDevicePosition = 0
        }

        // 默认选择全部设备 - 但不立即触发数据请求
        if (selectedDevicePosition != -1) {
            // Restores the selection state without fetching data.
            selectDevice(selectedDevicePosition, triggerRequest = false)
        }
    }

}
