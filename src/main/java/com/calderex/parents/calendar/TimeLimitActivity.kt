/*
 * Shows and switches the time schedule of one child device. On each resume it fetches the device
 * setting from the server, then sets the switch and the status text, fills the daily-schedule
 * card, caches the three schedule groups and marks the calendar with labelled schemes. Turning the
 * switch sends the enable flag to the server; the switch and text are reverted if the reply
 * reports failure, and the switch is blocked while VIP is inactive. Calendar marks are rebuilt for
 * each month shown, using the cached groups. Tapping a marked day looks up its ScheduleDay by the
 * scheme label and opens a detail popup. The dataLoaded and initialSchemeSet flags decide when
 * scheme drawing may run.
 */
package com.calderex.parents.calendar

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.onClick
import com.calderex.common_ui.view.pop.BaseConfirmPop
import com.calderex.core.FamLog
import com.calderex.data.model.ScheduleCommon
import com.calderex.data.model.ScheduleDay
import com.calderex.data.model.ScheduleHoliday
import com.calderex.data.model.ScheduleVocation
import com.calderex.data.model.SettingModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.SemesterTimeSettingActivity
import com.calderex.parents.action.TimeSetAction
import com.calderex.parents.vip.VipCenterActivity
import com.calderex.parents.vip.VipTimeUtils
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * localCommon, localHoliday and localVocation stay null until a fetch succeeds, so scheme building
 * and day taps before then find no data; each later successful fetch replaces all three.
 */
class TimeLimitActivity : BaseActivity() {
    /**
     * Read from the intent extra, defaulting to false, and only passed on to
     * SemesterTimeSettingActivity.
     */
    var isApple = false
    var localCommon: ScheduleCommon? = null
    var localHoliday: ScheduleHoliday? = null
    var localVocation: ScheduleVocation? = null
    /**
     * Released in onDestroy if it holds a popup.
     */
    private var timeSchedulePopup: TimeSchedulePopup? = null

    /**
     * Identifies the device in both the fetch in initRemote and the enable request in
     * updateDeviceLimitStatus.
     */
    var childDeviceUUID = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_limit)
        // Falls back to the globally stored device uuid when the launching intent carries no
        // "childDeviceUUID" extra.
        childDeviceUUID = intent.getStringExtra("childDeviceUUID") ?: FamAppInfo.childDeviceUuid
        isApple = intent.getBooleanExtra("isApple",false)
        initBaseView("孩子设备的时间规划")

        // 设置点击事件
        findViewById<View>(R.id.layout_semester_card).onClick {
            // Passes the cached localCommon, which is still null if the fetch has not completed,
            // along with the same device uuid and isApple flag.
            val intent = Intent(this@TimeLimitActivity, SemesterTimeSettingActivity::class.java)
            intent.putExtra("localCommon", localCommon)
            intent.putExtra("childDeviceUUID", childDeviceUUID)
            intent.putExtra("isApple", isApple)
            startActivity(intent)
        }

        findViewById<View>(R.id.layout_holiday_card).onClick {
            Toaster.show("功能正在开发中， 敬请期待！")

        }
        findViewById<View>(R.id.layout_temporary_card).onClick {
            Toaster.show("功能正在开发中， 敬请期待！")
        }
        // Shows the closed text until initRemote or a toggle sets the real state.
        initLimitDesc(false)
        // 添加switch_button状态变化事件
        val switchButton = findViewById<SwitchButton>(R.id.switch_button)
        // Fires for user toggles and for isChecked assignments. Code that only mirrors server
        // state uses setCheckedNoEvent so that no request is sent.
        switchButton.setOnCheckedChangeListener { view, isChecked ->
            if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp).not()) {
                // 提示用户开启VIP功能
                BaseConfirmPop(this, "当前功能为VIP功能，续费后可继续享受完整功能", "去续费", "稍后再说"){
                    startActivity(Intent(this, VipCenterActivity::class.java))
                }.showPopupWindow()
                // Restores the previous state without firing this listener again. As a result a
                // non-VIP toggle never reaches the server and cannot loop.
                switchButton.setCheckedNoEvent(!isChecked)
                return@setOnCheckedChangeListener
            }
            // Reached only while VIP is active. The switch has already moved, so the request
            // updates the text optimistically.
            updateDeviceLimitStatus(isChecked)
        }
        // When a TimeSetAction event arrives and the switch is off, assigning isChecked fires the
        // listener above. The VIP check and the enable request then run just as for a user toggle;
        // if the switch is already on, nothing happens.
        LiveEventBus.get<TimeSetAction>(TimeSetAction::class.java.name).observe(this) {
            if (!switchButton.isChecked) {
                switchButton.isChecked = true
            }
        }
        // Registers the arrow, month-change and day-select listeners before any data arrives. A
        // month change at this point builds marks from null caches, which clears them.
        setupListeners()
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        // Fills the month header at once from the calendar's curYear and curMonth, independent of
        // the network load.
        initDateText(calendarView.curYear, calendarView.curMonth)
    }

    /**
     * Writes the markup string as plain text and then re-reads it through Html.fromHtml, so only
     * the status word shows in the font colour.
     */
    private fun initLimitDesc(isOpen: Boolean) {
        val tvLimitDesc = findViewById<TextView>(R.id.tv_limit_desc)
        if (isOpen) {
            tvLimitDesc.setText("时间规划 <font color='#FFA914'>已开启</font>，孩子设备管控中")
            tvLimitDesc.setText(Html.fromHtml(tvLimitDesc.text.toString()), TextView.BufferType.SPANNABLE)
        } else {
            tvLimitDesc.setText("时间规划 <font color='#B1B1B1'>已关闭</font>，孩子设备失去管控")
            tvLimitDesc.setText(Html.fromHtml(tvLimitDesc.text.toString()), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Refetches on every resume, so changes made on the semester settings screen appear when the
     * user returns.
     */
    override fun onResume() {
        super.onResume()
        initRemote()
    }

    private fun initRemote() {
        try {

            // 在协程中进行网络请求
            lifecycleScope.launch(exHandler) {
                val response =
                    NetworkModule.famApi.getChildDeviceSetting(
                        childId = FamAppInfo.childUuid,
                        deviceUuid = childDeviceUUID
                    )

                // On a success code the parsed body is used as is, and may be null. Any other code
                // builds an ApiResponse from the error body.
                val apiResponse = if (response.isSuccessful) {
                    response.body()
                } else {
                    val reBody = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: ".plus(reBody))
                        val type = object : TypeToken<ApiResponse<SettingModel>>() {}.type
                        // The HTTP status overwrites any "code" field in the error JSON before
                        // Gson parses it. For example, a 403 body {"status":false,"message":"m"}
                        // becomes an ApiResponse with status false, message m and code 403.
                        val jsonObject = JSONObject(reBody).put("code", response.code())
                        Gson().fromJson(jsonObject.toString(), type) as ApiResponse<SettingModel>
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }

                // A null response body skips every UI update, leaving the previous state on
                // screen.
                apiResponse?.let {
                    if (it.status) {
                        val settingModel = it.data
                        // 根据schedule_enable字段更新开关状态
                        val switchButton = findViewById<SwitchButton>(R.id.switch_button)
                        // Missing data and a schedule_enable that is not true both count as off.
                        if (settingModel?.schedule_enable == true) {
                            // 规划开启
                            switchButton.setCheckedNoEvent(true)
                            initLimitDesc(true)
                        } else {
                            // 规划关闭
                            switchButton.setCheckedNoEvent(false)
                            initLimitDesc(false)
                        }
                        // The card is drawn from the fresh data; the holiday and vacation caches
                        // are then replaced, but their cards are not redrawn here.
                        setupCommonScheduleCard(settingModel?.schedule_common)
                        localCommon = settingModel?.schedule_common
                        localHoliday = settingModel?.schedule_holiday
                        localVocation = settingModel?.schedule_vocation

                        // 标记数据已加载完成
                        dataLoaded = true
                        forceRefreshScheme()
                    } else {
                        // A reply with status false still marks the data as loaded, so the
                        // calendar draws from whatever groups were cached before.
                        showDefaultState()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns true after the first processed reply, whether it succeeded or not, and is never reset,
     * so later resumes draw marks straight away.
     */
    private var dataLoaded = false

    /**
     * 日常时段设置
     */
    private fun setupCommonScheduleCard(scheduleCommon: ScheduleCommon?) {
        val tagTextView = findViewById<TextView>(R.id.common_tag)
        val weekTagTextView = findViewById<TextView>(R.id.common_week_tag)
        val startTimeTextView = findViewById<TextView>(R.id.common_start_time)
        val endTimeTextView = findViewById<TextView>(R.id.common_end_time)
        val moreDotsTextView = findViewById<TextView>(R.id.common_more_time)

        // enable is compared with true, so a null value counts as not enabled.
        if (scheduleCommon != null && scheduleCommon.enable == true) {
            // 设置标签为"启用"
            tagTextView.text = "启用"
            tagTextView.setTextColor(Color.parseColor("#4FB91A"))
            tagTextView.setBackgroundResource(com.calderex.common_ui.R.drawable.green_line_solid_bg)

            val scheduleDays = scheduleCommon.schedule_days
            if (scheduleDays.isNotEmpty()) {
                // 获取周几的中文名称映射
                val weekDayMap = mapOf(
                    "Monday" to "周一", "Tuesday" to "周二", "Wednesday" to "周三",
                    "Thursday" to "周四", "Friday" to "周五", "Saturday" to "周六", "Sunday" to "周日"
                )

                val weekdays = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday")
                val weekends = listOf("Saturday", "Sunday")

                // 按week_day建立索引
                val scheduleDayMap = scheduleDays.associateBy { it.week_day }

                // The first two branches set the card themselves and return from the whole method.
                // The other branches yield a label and the entry whose first span is shown.
                val (weekDayText, scheduleDay) = when {
                    // 1. 一周七天都已启用
                    scheduleDays.size == 7 && scheduleDays.all { it.enable } -> {
                        weekTagTextView.text = "全周"
                        startTimeTextView.text = "全天不可用"
                        endTimeTextView.text = ""
                        endTimeTextView.visibility = View.GONE
                        moreDotsTextView.visibility = View.GONE
                        return // 直接返回，避免后续代码执行
                    }

                    // 2. 周一到周五都已启用
                    weekdays.all { day -> scheduleDayMap[day]?.enable == true } -> {
                        weekTagTextView.text = "周一至周五"
                        startTimeTextView.text = "全天不可用"
                        endTimeTextView.text = ""
                        endTimeTextView.visibility = View.GONE
                        moreDotsTextView.visibility = View.VISIBLE
                        return
                    }

                    // 3. 周一到周五并非都有设置
                    !weekdays.all { day -> scheduleDayMap.containsKey(day) } -> {
                        if (scheduleDays.size == 1) {
                            val firstDay = scheduleDays[0]
                            (weekDayMap[firstDay.week_day] ?: firstDay.week_day) to firstDay
                        } else {
                            "全周" to scheduleDays[0]
                        }
                    }

                    else -> {
                        // 检查周一至周五的时间段是否相同
                        val weekdaySchedules = weekdays.map { day -> scheduleDayMap[day]!! }
                        val firstTimeSpans = weekdaySchedules.first().time_spans
                        // Compares the span lists with list equality, element by element. If all
                        // five match, Monday's entry represents the group.
                        if (weekdaySchedules.all { it.time_spans == firstTimeSpans }) {
                            "周一至周五" to weekdaySchedules.first()
                        } else {
                            // 时间段不同时显示第一天
                            val firstDay = scheduleDays[0]
                            val weekDayName = weekDayMap[firstDay.week_day] ?: firstDay.week_day
                            // firstDay is the first entry in server order, not necessarily Monday.
                            if (firstDay.enable) {
                                "$weekDayName 全天不可用..." to firstDay
                            } else {
                                weekDayName to firstDay
                            }
                        }
                    }
                }

                // Only the first span is printed; any further spans appear only as the dots.
                val firstTimeSpan = scheduleDay.time_spans.firstOrNull()

                // With a span, the label and start-end times are shown, for example "08:00 -" and
                // "10:00", with dots always visible.
                if (firstTimeSpan != null) {
                    weekTagTextView.text = weekDayText
                    startTimeTextView.text = "${firstTimeSpan.start_time} -"
                    startTimeTextView.visibility = View.VISIBLE
                    endTimeTextView.text = firstTimeSpan.end_time
                    endTimeTextView.visibility = View.VISIBLE
                    moreDotsTextView.text = "..."
                    moreDotsTextView.visibility = View.VISIBLE
                } else {
                    // 周六周日都已启用时显示"周末"
                    val weekendsEnabled = weekends.all { day ->
                        scheduleDayMap[day]?.enable == true
                    }

                    if (weekendsEnabled) {
                        weekTagTextView.text = "周末"
                        startTimeTextView.text = "全天不可用"
                        endTimeTextView.text = ""
                        endTimeTextView.visibility = View.GONE
                        moreDotsTextView.visibility = View.GONE
                    } else {
                        weekTagTextView.text = weekDayText
                        startTimeTextView.text = ""
                        endTimeTextView.text = ""
                        startTimeTextView.visibility = View.GONE
                        endTimeTextView.visibility = View.GONE
                        moreDotsTextView.visibility = View.GONE
                    }
                }
            } else {
                // Schedule enabled but no entries at all.
                weekTagTextView.text = "全天不可用"
                startTimeTextView.text = ""
                endTimeTextView.text = ""
                moreDotsTextView.visibility = View.GONE
            }
        } else {
            // 设置标签为"未启用"
            tagTextView.text = "未启用"
            tagTextView.setTextColor(Color.parseColor("#B1B1B1"))
            tagTextView.setBackgroundResource(com.calderex.common_ui.R.drawable.gray_line_solid_bg)


            // 未启用时显示默认计划
            weekTagTextView.text = "暂未设置"
            startTimeTextView.text = ""
            endTimeTextView.text = ""
            startTimeTextView.visibility = View.GONE
            endTimeTextView.visibility = View.GONE
            moreDotsTextView.visibility = View.GONE
        }
    }

    /**
     * 假日时段设置
     */
    private fun setupHolidayScheduleCard(scheduleHoliday: ScheduleHoliday?) {
        // 获取控件引用
        val holidayCard = findViewById<LinearLayout>(R.id.layout_holiday_card)
        val childCard = ((holidayCard.getChildAt(2) as ViewGroup).getChildAt(0) as ViewGroup)
        val defaultCard = ((holidayCard.getChildAt(2) as ViewGroup).getChildAt(1) as ViewGroup)
        val tagTextView = childCard.getChildAt(2) as TextView
        val dateRangeTextView = defaultCard.getChildAt(0) as TextView
        val startTimeTextView = defaultCard.getChildAt(1) as TextView
        val endTimeTextView = defaultCard.getChildAt(2) as TextView
        val moreDotsTextView = defaultCard.getChildAt(3) as TextView

        if (scheduleHoliday != null && scheduleHoliday.enable == true) {
            // 设置标签为"启用"
            tagTextView.text = "启用"
            tagTextView.setTextColor(Color.parseColor("#4FB91A"))
            tagTextView.setBackgroundResource(com.calderex.common_ui.R.drawable.green_line_solid_bg)

            val scheduleDays = scheduleHoliday.schedule_days
            val defaultSchedule = scheduleDays.firstOrNull()

            if (defaultSchedule != null) {
                // The range text covers all entries, while the times come only from the first
                // entry.
                dateRangeTextView.text = getDateRangeText(scheduleHoliday.schedule_days)

                val firstTimeSpan = defaultSchedule.time_spans.firstOrNull()
                if (firstTimeSpan != null) {
                    startTimeTextView.text = "${firstTimeSpan.start_time} -"
                    endTimeTextView.text = firstTimeSpan.end_time
                    // Dots appear only when the first entry has more than one span; for example,
                    // two spans show "08:00 -", "10:00" and "...".
                    if (defaultSchedule.time_spans.size > 1) {
                        moreDotsTextView.text = "..."
                        moreDotsTextView.visibility = View.VISIBLE
                    } else {
                        moreDotsTextView.visibility = View.GONE
                    }
                } else {
                    // "无" marks an entry that has no spans.
                    startTimeTextView.text = "无"
                    endTimeTextView.text = ""
                    moreDotsTextView.visibility = View.GONE
                }
            } else {
                dateRangeTextView.text = "暂无节假日设置"
                startTimeTextView.text = "无"
                endTimeTextView.text = ""
                moreDotsTextView.visibility = View.GONE
            }
        } else {
            // 设置标签为"未启用"
            tagTextView.text = "未启用"
            tagTextView.setTextColor(Color.parseColor("#B1B1B1"))
            tagTextView.setBackgroundResource(com.calderex.common_ui.R.drawable.gray_line_solid_bg)

            // 未启用时显示默认值
            dateRangeTextView.text = "暂无节假日设置"
            startTimeTextView.text = "无"
            endTimeTextView.text = ""
            moreDotsTextView.visibility = View.GONE
        }
    }

    /**
     * 临时时段设置
     */
    private fun setupVacationScheduleCard(scheduleVocation: ScheduleVocation?) {
        // 获取控件引用
        val temporaryCard = findViewById<View>(R.id.layout_temporary_card) as ViewGroup
        val childCard = ((temporaryCard.getChildAt(2) as ViewGroup).getChildAt(0) as ViewGroup)
        val defaultCard = ((temporaryCard.getChildAt(2) as ViewGroup).getChildAt(1) as ViewGroup)
        val leaveTitleTextView = childCard.getChildAt(0) as TextView
        val descriptionTextView = childCard.getChildAt(1) as TextView
        val tagTextView = childCard.getChildAt(2) as TextView
        val configTextView = defaultCard.getChildAt(0) as TextView

        leaveTitleTextView.text = "可用时段"
        descriptionTextView.text = " 寒暑假时段设置"

        if (scheduleVocation != null && scheduleVocation.enable == true) {
            // 设置标签为"启用"
            tagTextView.text = "启用"
            tagTextView.setTextColor(Color.parseColor("#4FB91A"))
            tagTextView.setBackgroundResource(com.calderex.common_ui.R.drawable.green_line_solid_bg)

            val scheduleDays = scheduleVocation.schedule_days
            val defaultSchedule = scheduleDays.firstOrNull()

            if (defaultSchedule != null) {
                val firstTimeSpan = defaultSchedule.time_spans.firstOrNull()
                if (firstTimeSpan != null) {
                    // One text line, for example "08:00 - 10:00"; with two or more spans it
                    // becomes "08:00 - 10:00 ...".
                    configTextView.text = "${firstTimeSpan.start_time} - ${firstTimeSpan.end_time}"
                    // 如果有多个时间段，添加"..."
                    if (defaultSchedule.time_spans.size > 1) {
                        configTextView.text = "${configTextView.text} ..."
                    }
                } else {
                    // An entry with no spans shows the same text as having no entries.
                    configTextView.text = "暂无设置时段"
                }
            } else {
                configTextView.text = "暂无设置时段"
            }
        } else {
            // 设置标签为"未启用"
            tagTextView.text = "未启用"
            tagTextView.setTextColor(Color.parseColor("#B1B1B1"))
            tagTextView.setBackgroundResource(com.calderex.common_ui.R.drawable.gray_line_solid_bg)

            // 未启用时显示默认值
            configTextView.text = "暂无设置时段"
        }
    }

    /**
     * 显示默认状态
     */
    private fun showDefaultState() {
        // 关闭开关
        findViewById<SwitchButton>(R.id.switch_button).setCheckedNoEvent(false)

        dataLoaded = true
        forceRefreshScheme()
    }

    /**
     * 获取日期范围文本
     */
    private fun getDateRangeText(scheduleDays: List<ScheduleDay>): String {
        if (scheduleDays.isEmpty()) return "暂无设置"

        // 获取所有时间戳并排序
        val timestamps = scheduleDays.map { it.date }.sorted()

        // 如果只有一个时间戳，直接显示
        if (timestamps.size == 1) {
            return "${timestamps.first()}"
        }

        // 显示开始时间戳和结束时间戳
        return "${timestamps.first()} - ${timestamps.last()}"
    }

    /**
     * 更新设备使用时限状态
     */
    private fun updateDeviceLimitStatus(isOn: Boolean) {
        // 更新描述文字
        if (isOn) {
            initLimitDesc(true)
        } else {
            initLimitDesc(false)
        }
        //请求服务器
        lifecycleScope.launch(exHandler) {
            // Any exception during the call becomes a failed ApiResponse carrying the exception
            // message, so network errors take the revert path.
            val response = try {
                NetworkModule.famApi.setChildDeviceScheduleEnable(
                    body = hashMapOf(
                        "child_uuid" to FamAppInfo.childUuid,
                        "device_uuid" to childDeviceUUID,
                        "enable" to isOn
                    ).toReqBody()
                )
            } catch (e: Exception) {
                // Cancellation is rethrown so that destroying the activity ends the coroutine
                // instead of counting as a failed update.
                if (e is CancellationException) throw e
                ApiResponse<Any>(false, e.message)
            }
            if (response.status) {
                Toaster.show(if (isOn) "时间规划开启！孩子设备管控中。" else "时间规划关闭！孩子设备失去管控。")
                Log.d("TimeLimitActivity", "设备使用时限状态更新成功: $isOn")
            } else {
                // Uses setCheckedNoEvent so the revert does not fire the listener and send the
                // opposite request.
                findViewById<SwitchButton>(R.id.switch_button).setCheckedNoEvent(!isOn)
                initLimitDesc(!isOn)
                Toaster.show("设置失败，请稍候重试")
                Log.e("TimeLimitActivity", "设备使用时限状态更新失败: ${response.message}")
            }

        }
    }

    /**
     * 初始scheme是否已设置
     */
    private var initialSchemeSet = false

    /**
     * Posts to the calendar view's queue so it runs after pending layout, and draws only once,
     * when data has loaded and no initial draw has happened yet.
     */
    private fun trySetInitialScheme() {
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        calendarView.post {
            if (dataLoaded && !initialSchemeSet) {
                Log.d("TimeLimitCalendar", "尝试设置初始scheme")
                setupDateRange()
                initialSchemeSet = true
            }
        }
    }

    /**
     * 强制刷新日历scheme
     */
    private fun forceRefreshScheme() {
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        calendarView.post {
            // Guarded by initialSchemeSet, so the full refresh runs once per activity instance.
            // Later reloads from onResume redraw the current month's marks directly.
            Log.d("TimeLimitCalendar", "强制刷新scheme开始")
            if (dataLoaded && !initialSchemeSet) {
                setupDateRange()
                initialSchemeSet = true

                // 延迟一下确保scheme设置完成
                calendarView.postDelayed({
                    Log.d("TimeLimitCalendar", "当前年月: ${calendarView.curYear}年${calendarView.curMonth}月，准备切换")

                    // 触发一次月份切换来强制重绘
                    calendarView.scrollToNext()
                    calendarView.postDelayed({
                        calendarView.scrollToPre()
                        Log.d("TimeLimitCalendar", "强制刷新scheme完成")
                    }, 50)
                }, 100)
            } else if (dataLoaded) {
                setupDateRange()
            }
        }
    }

    /**
     * Builds marks for the calendar's curYear and curMonth, which are 1-based months, as the month
     * - 1 conversions below show.
     */
    fun setupDateRange() {
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        val currentYear = calendarView.curYear
        val currentMonth = calendarView.curMonth

        // 只为当前月设置scheme，而不是为所有可能的月份设置
        setupDateRangeForMonth(currentYear, currentMonth)
    }

    /**
     * 为指定月份设置scheme
     */
    private fun setupDateRangeForMonth(year: Int, month: Int) {
        // A new map is built on every call and passed to setSchemeDate, so marks from the previous
        // month do not carry over.
        val calendarView = findViewById<CalendarView>(R.id.calendarView)
        val schemeDates = HashMap<String, Calendar>()

        // 设置scheme逻辑 - 只设置当前月的scheme
        setupSchemeFromData(schemeDates, year, month)

        Log.d("TimeLimitCalendar", "设置scheme到日历，scheme数量: ${schemeDates.size}")
        calendarView.setSchemeDate(schemeDates)
        Log.d("TimeLimitCalendar", "日历scheme设置完成")
    }
    /**
     * 从接口数据设置日历scheme - 确保只设置指定月份的scheme
     */
    private fun setupSchemeFromData(schemeDates: MutableMap<String, Calendar>, year: Int, month: Int) {
        // Unlike the holiday and vacation groups, each entry's own enable flag is not checked
        // here; only the group's flag is.
        val calendar = localCommon
        // 日常时段 - 只基于week_day设置该月的scheme
        if (calendar != null) {
            if (calendar.enable == true) {
                Log.d("TimeLimitCalendar", "处理日常时段，schedule_days数量: ${calendar.schedule_days.size}")

                for (scheduleDay in calendar.schedule_days) {
                    val weekDay = scheduleDay.week_day

                    // 获取当月所有对应星期几的日期
                    val daysInMonth = getDaysOfWeekInMonth(year, month, weekDay)
                    Log.d("TimeLimitCalendar", "${weekDay}在${year}年${month}月的日期: $daysInMonth")

                    // 注意：无论时间段是否为空，只要有week_day就渲染
                    for (day in daysInMonth) {
                        // The label "学期" is the key that findScheduleDayForDate later matches to
                        // choose the data source.
                        val schemeCalendar = getSchemeCalendar(year, month, day, -2854, "学期")
                        schemeDates[schemeCalendar.toString()] = schemeCalendar
                    }
                }
            } else {
                Log.d("TimeLimitCalendar", "日常时段未启用")
            }
        } else {
            Log.d("TimeLimitCalendar", "日常时段数据为空")
        }

        // 假日 - 只设置指定月份的scheme
        setupHolidayScheme(schemeDates, year, month, localHoliday)

        // 寒暑假 - 只设置指定月份的scheme
        setupVacationScheme(schemeDates, year, month, localVocation)

        Log.d("TimeLimitCalendar", "最终scheme数量: ${schemeDates.size}")
    }

    /**
     * 获取指定月份中所有对应星期几的日期
     */
    private fun getDaysOfWeekInMonth(year: Int, month: Int, weekDay: String): List<Int> {
        val days = mutableListOf<Int>()
        val calendar = java.util.Calendar.getInstance()
        // The month is converted to the 0-based form java.util.Calendar expects; the time-of-day
        // fields are left as they are and do not affect the weekday.
        calendar.set(year, month - 1, 1)

        // 获取该月的天数
        val daysInMonth = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)

        // 星期映射
        val weekDayMap = mapOf(
            "Sunday" to java.util.Calendar.SUNDAY,
            "Monday" to java.util.Calendar.MONDAY,
            "Tuesday" to java.util.Calendar.TUESDAY,
            "Wednesday" to java.util.Calendar.WEDNESDAY,
            "Thursday" to java.util.Calendar.THURSDAY,
            "Friday" to java.util.Calendar.FRIDAY,
            "Saturday" to java.util.Calendar.SATURDAY
        )

        // A week_day that is not one of the seven capitalised English names, such as "monday",
        // yields an empty list, so that entry marks no days.
        val targetDayOfWeek = weekDayMap[weekDay] ?: return days

        // 遍历该月每一天，找出符合条件的日期
        for (day in 1..daysInMonth) {
            calendar.set(year, month - 1, day)
            if (calendar.get(java.util.Calendar.DAY_OF_WEEK) == targetDayOfWeek) {
                days.add(day)
            }
        }

        return days
    }



    /**
     * 设置假日时段的scheme
     */
    private fun setupHolidayScheme(schemeDates: MutableMap<String, Calendar>,
                                   year: Int, month: Int, holidayData: ScheduleHoliday?) {
        val calendar = holidayData
        if (calendar != null) {
            if (calendar.enable == true) {
                Log.d("TimeLimitCalendar", "处理节假日时段，schedule_days数量: ${calendar.schedule_days.size}")

                for (scheduleDay in calendar.schedule_days) {
                    // 判断是否启用，只渲染enable为true的假期
                    if (scheduleDay.enable == true) {
                        // date是毫秒级时间戳，需要转换为日期
                        val day = parseDateToDay(scheduleDay.date, year, month)
                        Log.d("TimeLimitCalendar", "节假日日期解析: ${scheduleDay.date} -> $day")

                        if (day > 0) {
                            // The label "假期" routes taps to the holiday lookup by exact timestamp.
                            val schemeCalendar = getSchemeCalendar(year, month, day, -6169, "假期")
                            schemeDates[schemeCalendar.toString()] = schemeCalendar
                        }
                    }
                }
            } else {
                Log.d("TimeLimitCalendar", "节假日时段未启用")
            }
        } else {
            Log.d("TimeLimitCalendar", "节假日时段数据为空")
        }
    }

    /**
     * 设置寒暑假时段的scheme
     */
    private fun setupVacationScheme(schemeDates: MutableMap<String, Calendar>,
                                    year: Int, month: Int,vacationData: ScheduleVocation?) {
        val calendar = vacationData
        if (calendar != null) {
            if (calendar.enable == true) {
                Log.d("TimeLimitCalendar", "处理寒暑假时段，schedule_days数量: ${calendar.schedule_days.size}")

                for (scheduleDay in calendar.schedule_days) {
                    // 判断是否启用，只渲染enable为true的假期
                    if (scheduleDay.enable == true) {
                        // date是毫秒级时间戳，需要转换为日期
                        val day = parseDateToDay(scheduleDay.date, year, month)
                        Log.d("TimeLimitCalendar", "寒暑假日期解析: ${scheduleDay.date} -> $day")

                        if (day > 0) {
                            // The label "临时" routes taps to the vacation lookup.
                            val schemeCalendar = getSchemeCalendar(year, month, day, -2231809, "临时")

                            schemeDates[schemeCalendar.toString()] = schemeCalendar
                        }
                    }
                }
            } else {
                Log.d("TimeLimitCalendar", "寒暑假时段未启用")
            }
        } else {
            Log.d("TimeLimitCalendar", "寒暑假时段数据为空")
        }
    }

    /**
     * 将毫秒级时间戳解析为指定年月的日期
     * @return 如果时间戳属于指定年月则返回日期，否则返回0
     */
    private fun parseDateToDay(date: Long, year: Int, month: Int): Int {
        if (date <= 0) return 0

        try {
            val calendar = java.util.Calendar.getInstance()
            calendar.timeInMillis = date

            val timestampYear = calendar.get(java.util.Calendar.YEAR)
            val timestampMonth = calendar.get(java.util.Calendar.MONTH) + 1 // 月份从0开始
            val timestampDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)

            // 检查时间戳是否属于指定年月
            return if (timestampYear == year && timestampMonth == month) {
                timestampDay
            } else {
                0
            }
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * Builds a library Calendar that carries a day, a colour value and the label text; that label
     * is what the select listener and findScheduleDayForDate read back.
     */
    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.setSchemeColor(color)
        calendar.scheme = text
        return calendar
    }

    /**
     * The arrows scroll one month each way; both scrolls reach the month-change listener, which
     * rebuilds the marks.
     */
    private fun setupListeners() {
        val ivLeft = findViewById<View>(R.id.ivLeft)
        val ivRight = findViewById<View>(R.id.ivRight)
        val calendarView = findViewById<CalendarView>(R.id.calendarView)

        ivLeft.onClick {
            calendarView.scrollToPre()
        }

        ivRight.onClick {
            calendarView.scrollToNext()
        }

        // 设置月份变化监听器
        calendarView.setOnMonthChangeListener { year, month ->
            initDateText(year, month)

            // 如果数据已经加载完成，但初始scheme还没设置，现在设置
            if (dataLoaded && !initialSchemeSet) {
                // Setting the flag here means a later forceRefreshScheme skips its scroll sequence
                // and only redraws.
                initialSchemeSet = true
                Log.d("TimeLimitCalendar", "月份变化时设置初始scheme")
            }

            // 每次月份变化时重新设置该月的scheme
            setupDateRangeForMonth(year, month)
        }

        // 设置日期点击监听器
        calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
                // 日期超出范围的回调
            }

            // Only user clicks on days that carry a label open details; unmarked days and
            // programmatic selections are ignored.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                if (isClick) {
                    // 检查日期是否有scheme（时间段数据）
                    if (calendar.scheme != null) {
                        showTimeScheduleDetail(calendar)
                    }
                }
            }
        })
    }

    private fun initDateText(year: Int, month: Int) {
        val date = findViewById<TextView>(R.id.date)
        // Concatenates the year and the 1-based month with the unit characters, with no zero
        // padding.
        date.text = "$year" + "年" + "$month" + "月"
    }

    /**
     * 显示时间段详情弹窗
     */
    private fun showTimeScheduleDetail(calendar: Calendar) {
        val year = calendar.year
        val month = calendar.month
        val day = calendar.day
        val schemeType = calendar.scheme // 获取时间段类型

        Log.d("TimeLimitCalendar", "点击日期: ${year}年${month}月${day}日，scheme: $schemeType")

        // 根据schemeType判断查找哪个数据源
        val scheduleDay = findScheduleDayForDate(year, month, day, schemeType)

        if (scheduleDay != null) {
            // 弹出时间段弹窗
            val popup = TimeSchedulePopup(
                this,
                scheduleDay,
                year,
                month,
                day
            )
            popup.showPopupWindow()
        } else {
            Log.w("TimeLimitCalendar", "未找到对应的时间段数据")
        }
    }

    /**
     * 根据日期和schemeType查找对应的时间段数据
     */
    private fun findScheduleDayForDate(year: Int, month: Int, day: Int, schemeType: String?): ScheduleDay? {
        val weekDay = getDayOfWeek(year, month, day)

        return when (schemeType) {
            "学期" -> {
                // 只查找日常时段（本地数据）
                localCommon?.schedule_days?.find { it.week_day == weekDay }
            }

            "假期" -> {
                // 只查找当天date对应的假期时间段
                val dateTimestamp = getDateTimestamp(year, month, day)
                localHoliday?.schedule_days?.find {
                    it.date == dateTimestamp &&
                            it.enable == true
                }
            }

            "临时" -> {
                // 只查找当天date对应的寒暑假时间段
                val dateTimestamp = getDateTimestamp(year, month, day)
                localVocation?.schedule_days?.find {
                    it.date == dateTimestamp &&
                            it.enable == true
                }
            }

            else -> null
        }
    }
    /**
     * 获取日期对应的星期字符串
     */
    private fun getDayOfWeek(year: Int, month: Int, day: Int): String {
        val calendar = java.util.Calendar.getInstance()
        calendar.set(year, month - 1, day)
        val dayOfWeek = calendar.get(java.util.Calendar.DAY_OF_WEEK)

        return when (dayOfWeek) {
            java.util.Calendar.SUNDAY -> "Sunday"
            java.util.Calendar.MONDAY -> "Monday"
            java.util.Calendar.TUESDAY -> "Tuesday"
            java.util.Calendar.WEDNESDAY -> "Wednesday"
            java.util.Calendar.THURSDAY -> "Thursday"
            java.util.Calendar.FRIDAY -> "Friday"
            java.util.Calendar.SATURDAY -> "Saturday"
            else -> "Monday" // 默认值
        }
    }
    /**
     * 获取日期对应的毫秒级时间戳（当天的开始时间，00:00:00）
     */
    private fun getDateTimestamp(year: Int, month: Int, day: Int): Long {
        val calendar = java.util.Calendar.getInstance()
        // This overload sets the date and the hour, minute and second but not the milliseconds,
        // which keep the current time's value; the next line clears them.
        calendar.set(year, month - 1, day, 0, 0, 0) // 设置为当天开始时间
        calendar.set(java.util.Calendar.MILLISECOND, 0) // 毫秒清零
        // 返回毫秒级时间戳
        return calendar.timeInMillis
    }
    /**
     * Dismisses a held popup so it does not outlive the activity window, then drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 确保弹窗被正确释放
        timeSchedulePopup?.dismiss()
        timeSchedulePopup = null
    }
}
