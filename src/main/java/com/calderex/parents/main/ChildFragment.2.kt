package com.calderex.parents.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.toLogin
import com.calderex.common_ui.BaseFragment
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.onClick
import com.calderex.core.FamLog
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.action.ChangeChildAction
import com.calderex.parents.calendar.pop.CalendarMultiPop
import com.calderex.parents.calendar.pop.CalendarSinglePop
import com.calderex.parents.child.EditChildActivityV2
import com.calderex.parents.popup.ChildManagementPopup
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * 主页
 * 提供设备数据的日/周视图切换功能
 */
class ChildFragment : BaseFragment() {

    // 视图模式枚举
    enum class ViewMode {
        DAILY,  // 日视图
        WEEKLY  // 周视图
    }

    // 无权限布局
    lateinit var no_auth_layout: NestedScrollView

    // 子Fragment容器
    lateinit var child_fragment_container: FrameLayout

    // 请求节流，防止短时间内重复请求
    private var lastRequestTime = 0L
    /**
     * With 0 the check in the safe* methods rejects a request only when the clock has moved
     * backwards. Any positive value sets the minimum gap in milliseconds between requests.
     */
    private val MIN_REQUEST_INTERVAL = 0L

    // 子Fragment实例
    val childUsageFragment: ChildUsageFragment = ChildUsageFragment.newInstance()

    // 数据项相关
    private var selectedDatePosition = 0
    private var selectedWeekPosition = 0
    private val dateItems: MutableList<DateItem> = mutableListOf()
    /**
     * Passed to the calendar popups as yyyy-MM-dd text, or null when unset.
     */
    private var firstDate: LocalDate? = null
    private val weekItems: MutableList<WeekItem> = mutableListOf()

    // 是否保留当前选中的日期
    private var shouldPreserveDate: Boolean = false

    // UI组件
    lateinit var todo_btn: TextView
    lateinit var user_name: TextView
    lateinit var user_avatar: ImageView
    lateinit var status_tag: TextView
    lateinit var last_update_time: TextView

    // 首页现状卡片相关
    lateinit var homeStatusCard: View
    lateinit var topStatusContainer: View
    lateinit var needUpdateTextLayout: View
    lateinit var needUpdateText: TextView
    lateinit var grayStatusContentContainer: View
    lateinit var orangeStatusContentContainer: View
    lateinit var homeStatusBadge: TextView
    lateinit var homeStatusAppName: TextView
    lateinit var homeStatusAppIcon: ImageView
    lateinit var homeStatusDuration: TextView
    lateinit var homeStatusLeftLabel: TextView
    lateinit var homeStatusRightLabel: TextView
    lateinit var homeStatusMiddleLabel: TextView
    lateinit var homeStatusDurationLabel: TextView

    // 容器引用
    private var datePickerContainer: LinearLayout? = null
    private var deviceContainer: LinearLayout? = null

    // 状态变量
    private var currentMode: ViewMode = ViewMode.DAILY

    // 数据类定义
    data class DateItem(
        val date: LocalDate,
        val dayOfWeek: String,
        val dayOfMonth: String
    )

    /**
     * startDate and endDate are both included in the week.
     */
    data class WeekItem(val startDate: LocalDate, val endDate: LocalDate)
    data class DeviceItem(
        val deviceType: String,
        val deviceName: String,
        val deviceId: String?,
        val imei: String? = null,
        val managerId: String? = null,
        val powerOn: String? = null,
        val powerOff: String? = null,
        val avatarUrl: String? = null,
        val isOnline:Boolean =false,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 设置顶部栏内边距
        setRootPadding(view.findViewById(R.id.app_bar_layout))

        // 初始化页面容器
        datePickerContainer = view.findViewById(R.id.date_picker_container)
        FamAppInfo.childDeviceCreatedAt

        // 初始化日期选择器
        initDatePicker()

        // 初始化周选择器
        initWeekPicker()

        // 初始化设备容器
        deviceContainer = view.findViewById(R.id.devices_item_container)
        initDeviceContainer()

        todo_btn = view.findViewById(R.id.todo_btn)
        user_name = view.findViewById(R.id.user_name)
        user_avatar = view.findViewById(R.id.user_avatar)
        status_tag = view.findViewById(R.id.status_tag)
        last_update_time = view.findViewById(R.id.last_update_time)

        // 首页现状卡片
        homeStatusCard = view.findViewById(R.id.home_status_card)
        topStatusContainer = view.findViewById(R.id.top_status_container)
        needUpdateTextLayout = view.findViewById(R.id.need_update_text_layout)
        needUpdateText = view.findViewById(R.id.need_update_text)
        grayStatusContentContainer = view.findViewById(R.id.gray_status_content_container)
        orangeStatusContentContainer = view.findViewById(R.id.orange_status_content_container)
        homeStatusCard.clickWithTrigger {
            val item = viewModel.selectedDeviceItem.value
            val status = viewModel.realtimeStatus.value

            // 仅在符合条件时允许点击跳转
            if (shouldShowHomeStatusCard(item) && status != null && status.status == 1) {
                openRealtimeLocation(item)
            }
        }

        homeStatusBadge = view.findViewById(R.id.tv_status_badge)
        homeStatusAppName = view.findViewById(R.id.tv_status_value_middle)
        homeStatusAppIcon = view.findViewById(R.id.iv_status_app_icon)
        homeStatusDuration = view.findViewById(R.id.tv_status_duration_value)
        homeStatusLeftLabel = view.findViewById(R.id.tv_status_label_left)
        homeStatusRightLabel = view.findViewById(R.id.tv_status_label_right)
        homeStatusMiddleLabel = view.findViewById(R.id.tv_status_label_middle)
        homeStatusDurationLabel = view.findViewById(R.id.tv_status_duration_label)

        // 绑定需更新提示的点击样式
        bindNeedUpdateTextStyle()


        val settings = view.findViewById<View>(R.id.settings_btn)
        // 设置点击事件
        settings?.onClick {
            val intent = Intent(view.context, EditChildActivityV2::class.java)
            startActivity(intent)
        }
        // 空页面
        empty_place_img = view.findViewById(R.id.long_image_view_layout)
        // 无权限页容器
        no_auth_layout = view.findViewById(R.id.no_auth_layout)
        // 子Fragment容器
        child_fragment_container = view.findViewById(R.id.child_fragment_container)
        initTvContactSupport()
        // 加载空页面view
        val inflate =
            layoutInflater.inflate(R.layout.home_place_holder_layout, empty_place_img, false)
        empty_place_img.addView(inflate)
        val refreshData = view.findViewById<TextView>(R.id.refresh_data)
        val refreshIcon = view.findViewById<ImageView>(R.id.refresh_icon)

        /**
         * Both refresh controls share the same 1000L trigger interval and the same pushRefresh
         * action.
         */
        refreshIcon.clickWithTrigger(1000L) {
            pushRefresh()
        }

        refreshData.clickWithTrigger(1000L) {
            pushRefresh()
        }

        LiveEventBus.get<ChangeChildAction>(ChangeChildAction::class.java.name)
            .observe(this) {
                FamLog.e("ChildFragment", "收到 ChangeChildAction 事件，刷新数据")
                // Cleared before loadDeviceData, so this load runs with date preservation off.
                shouldPreserveDate = false
                viewModel.loadDeviceData()
            }

        LiveEventBus.get<Any>("child_info_updated")
            .observe(this) {
                // If no child is currently selected, the header is left unchanged.
                lifecycleScope.launch(exHandler) {
                    // 从本地数据刷新用户信息
                    val model = FamAppInfo.getCurrentSelectedChildModel()
                        ?: return@launch

                    // 头像
                    user_avatar.load(model.image) {
                        crossfade(true)
                        error(R.drawable.avatar_boy)
                        placeholder(R.drawable.icon_avatar_boy)
                        transformations(CircleCropTransformation())
                    }

                    // 昵称
                    user_name.text = model.child_nickname?.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.child_default_name)

                    // The time shown is when this event was handled, not when the data was
                    // produced. HH gives a 24-hour value, e.g. "更新时间 14:05".
                    val currentTime = android.text.format.DateFormat.format(
                        "更新时间 HH:mm",
                        System.currentTimeMillis()
                    ).toString()

                    last_update_time.text = currentTime
                    // The status tag is reset to the default text rather than refreshed from data.
                    status_tag.text = getString(R.string.child_status_default)
                }
            }



        val userInfo = view.findViewById<View>(R.id.user_info_layout)
        userInfo.onClick {
            // No parent uuid leads to login. With a parent but no child uuid, the tap does
            // nothing.
            if (FamAppInfo.parentUuid.isEmpty()) {
                context?.let { toLogin(it) }
            } else {
                if (FamAppInfo.childUuid.isNotEmpty()) {
                    context?.let {
                        ChildManagementPopup(it, this@ChildFragment, FamAppInfo.childUuid)
                            .showPopupWindow()
                    }
                }
            }

        }

        val calendarIcon = view.findViewById<View>(R.id.calendar_icon)
        calendarIcon.onClick {
            context?.let {
                if (ViewMode.WEEKLY == currentMode) {
                    // weekItems must be non-empty and selectedWeekPosition in range, or this
                    // indexing throws before the popup opens.
                    CalendarMultiPop(
                        it,
                        weekItems[selectedWeekPosition].startDate.toString(),
                        firstDate?.toString()
                    ) { selectedDate ->
                        FamLog.e("Calendar", "选中日期: $selectedDate")
                        // currentMode is read again when a date is picked, not when the popup
                        // opens. The branch therefore follows the mode in effect at selection
                        // time.
                        when (currentMode) {
                            ViewMode.DAILY -> {
                                // Matching uses LocalDate.toString, so the popup's selectedDate
                                // must be in ISO yyyy-MM-dd form. LocalDate.parse in the weekly
                                // branch needs the same form.
                                val index = dateItems.indexOf(dateItems.find {
                                    it.date.toString() == selectedDate
                                })
                                FamLog.e("Calendar", "选中日期: $index")
                                selectDate(index)
                                scrollToSelectedDate(index)
                            }

                            ViewMode.WEEKLY -> {
                                // 周模式下逻辑
                                val selectedLocalDate = LocalDate.parse(selectedDate)
                                // Both ends of a week are inclusive. The loop does not stop at the
                                // first match, so if weeks overlapped, the last matching week
                                // would be selected. The value passed to scrollToSelectedDate here
                                // is a week index.
                                weekItems.forEachIndexed { index, week ->
                                    if (!selectedLocalDate.isBefore(week.startDate) && !selectedLocalDate.isAfter(
                                            week.endDate
                                        )
                                    ) {
                                        selectWeek(index)
                                        scrollToSelectedDate(index)
                                    }
                                }
                            }
                        }
                    }.showPopupWindow()
                } else {
                    // Same precondition for dateItems and selectedDatePosition.
                    CalendarSinglePop(
                        it,
                        dateItems[selectedDatePosition]?.date.toString(),
                        firstDate?.toString()
                    ) { selectedDate ->
                        FamLog.e("Calendar", "选中日期: $selectedDate")
                        when (currentMode) {
                            ViewMode.DAILY -> {
                                val index = dateItems.indexOf(dateItems.find {
                                    it.date.toString() == selectedDate
                                })
                                FamLog.e("Calendar", "选中日期: $index")
                                selectDate(index)
                                scrollToSelectedDate(index)
                            }

                            ViewMode.WEEKLY -> {
                                // 周模式下逻辑
                                val selectedLocalDate = LocalDate.parse(selectedDate)
                                weekItems.forEachIndexed { index, week ->
                                    if (!selectedLocalDate.isBefore(week.startDate) && !selectedLocalDate.isAfter(
                                            week.endDate
                                        )
                                    ) {
                                        selectWeek(index)
                                        scrollToSelectedDate(index)
                                    }
                                }
                            }
                        }
                    }.showPopupWindow()
                }
            }
        }

        val filterButton = view.findViewById<TextView>(R.id.filter_btn)
        filterButton.onClick {
            switchViewMode()
        }

        // 根据当前模式更新按钮文本
        updateFilterButtonText()


        /**
         * commitNow runs the transaction synchronously, so childUsageFragment is already added
         * when setViewMode is called just below.
         */
        childFragmentManager.beginTransaction()
            .add(R.id.child_fragment_container, childUsageFragment)
            .commitNow()

        // 设置子Fragment的初始模式
        childUsageFragment.setViewMode(ChildUsageFragment.ViewMode.DAILY)

        // 观察ViewModel
        setupObserver()
    }

    /**
     * 拦截器：执行日数据请求前的节流校验
     */
    private fun safeGetDailyDeviceStats(dateString: String) {
        val currentTime = System.currentTimeMillis()
        // lastRequestTime is shared by daily and weekly requests, so a daily request also counts
        // against the next weekly one, and the reverse.
        if (currentTime - lastRequestTime < MIN_REQUEST_INTERVAL) {
            FamLog.e("ChildFragment", "请求过于频繁，已忽略")
            return
        }
        lastRequestTime = currentTime
        getDailyDeviceStats(dateString)
    }

    /**
     * 拦截器：执行周数据请求前的节流校验
     */
    private fun safeGetWeeklyDeviceStats(weekOffset: Long, startDate: String, endDate: String) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRequestTime < MIN_REQUEST_INTERVAL) {
            FamLog.e("ChildFragment", "周请求过于频繁，已忽略")
            return
        }
        lastRequestTime = currentTime
        getWeeklyDeviceStats(weekOffset, startDate, endDate)
    }

    private fun initTvContactSupport() {
        // Returns quietly if the view or the support TextView is absent, so layouts without the
        // tip still work.
        val view = view ?: return
        val tvContactSupport = view.findViewById<TextView>(R.id.tv_contact_support) ?: return
        val fullText = getString(R.string.child_auth_support_tip)
        val spannable = SpannableString(fullText)
        val keyword = "联系客服"
        // If the keyword is not in the string, start is -1. No spans are set and the tip is shown
        // as plain text.
        val start = fullText.indexOf(keyword)
        val end = start + keyword.length
        if (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFA914")),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val context = widget.context ?: return
                        val intent = Intent(context, FeedbackActivity::class.java)
                        context.startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Only the underline is removed. The text colour comes from the
                        // ForegroundColorSpan above.
                        ds.isUnderlineText = false
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvContactSupport.text = spannable
        // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
        tvContactSupport.movementMethod = LinkMovementMethod.getInstance()
    }

}
