/*
 * Drives a parent-side home screen: a child header, a strip of the child's devices, a day or week
 * picker, a realtime status card and the hosted ChildUsageFragment. Loaded data arrives through
 * ChildDataViewModel.deviceDataResponse and is cached into FamAppInfo. It is then rebuilt into
 * deviceItems and drawn, after which checkChildStatus picks the logged-out, add-child, bind-device
 * or normal layout. Selecting a device publishes it to the shared view model, whose observer
 * regenerates day and week items from that device's creation date. Day, week and device choices
 * pass one shared 50 ms throttle into the daily or weekly loaders, and isInitializing mutes them
 * briefly after onResume.
 */
package com.calderex.parents.main

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.bumptech.glide.Glide
import com.calderex.common_ui.BaseFragment
import com.calderex.common_ui.R as CommonR
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.famToast
import com.calderex.common_ui.onClick
import com.calderex.common_ui.setMargin
import com.calderex.core.FamLog
import com.calderex.core.TimeUtils
import com.calderex.data.model.ChildModel
import com.calderex.data.model.Device
import com.calderex.data.network.DeviceRealtimeStatus
import com.calderex.data.user.FamAppInfo
import com.calderex.isCurrentUserVip
import com.calderex.parents.ChildStatus
import com.calderex.parents.FamPApp
import com.calderex.parents.R
import com.calderex.parents.action.ChangeChildAction
import com.calderex.parents.calendar.pop.CalendarMultiPop
import com.calderex.parents.calendar.pop.CalendarSinglePop
import com.calderex.parents.child.AddChildActivityV2
import com.calderex.parents.child.BindSuccessActivityV2
import com.calderex.parents.child.EditChildActivityV2
import com.calderex.parents.child.QrCodeActivity
import com.calderex.parents.getStatus
import com.calderex.parents.guide.HomeBannerAdapter
import com.calderex.parents.guide.NewUserGuidePopup
import com.calderex.parents.main.util.setHeightByVisibleFraction
import com.calderex.parents.popup.ChildManagementPopup
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.popup.VipPopWindow
import com.calderex.parents.viewmodel.ChildDataViewModel
import com.calderex.toLogin
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lihang.ShadowLayout
import com.umeng.analytics.MobclickAgent
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.BaseViewHolder
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 主页
 * 提供设备数据的日/周视图切换功能
 * 孩子页面 Fragment
 * 显示孩子管理相关的功能
 */
class ChildFragment : BaseFragment() {
    /**
     * Bottom call-to-action; checkChildStatus replaces its label and click listener for each empty
     * state (log in, add child, bind device) and hides it once a device is bound.
     */
    lateinit var todo_btn: TextView

    /**
     * Shown by bindHomeStatusCard instead of the status card when the selected, authorized device
     * reports an app version below 1.7.0; needUpdateText holds its bold-prefixed message.
     */
    lateinit var needUpdateTextLayout: View
    lateinit var needUpdateText: TextView
    /**
     * Host for the inflated placeholder layout (banner, call-to-action buttons and texts) that
     * checkChildStatus fills and shows in the three empty states and hides in the normal one.
     */
    lateinit var empty_place_img: FrameLayout
    /**
     * selectDevice shows this and hides child_fragment_container whenever the chosen device is not
     * authorized, and swaps them back otherwise.
     */
    lateinit var no_auth_layout: NestedScrollView // 无权限时的空状态Layout
    /**
     * Its height is set in pixels from 41 dp or 53 dp by applyHomeStatusCardStyle, which also
     * shows or hides the gray and orange content containers below as a pair.
     */
    lateinit var topStatusContainer: View
    lateinit var grayStatusContentContainer: View
    lateinit var orangeStatusContentContainer: View
    lateinit var user_avatar: ImageView
    lateinit var user_name: TextView
    lateinit var status_tag: TextView
    /**
     * Holds the running infinite spin so stopRefreshAnimation can cancel it; null whenever no
     * refresh animation is active.
     */
    private var refreshAnimator: ObjectAnimator? = null

    /**
     * Chooses whether datePickerContainer lists single days or whole weeks; switchViewMode maps it
     * one-to-one onto ChildUsageFragment.ViewMode.
     */
    enum class ViewMode { DAILY, WEEKLY }

    lateinit var homeStatusCard: View
    lateinit var homeStatusLeftLabel: TextView
    lateinit var homeStatusLocationIcon: ImageView
    lateinit var homeStatusMiddleLabel: TextView
    lateinit var homeStatusAppIcon: ImageView
    lateinit var homeStatusAppName: TextView
    lateinit var homeStatusRightLabel: TextView
    lateinit var homeStatusDuration: TextView
    lateinit var homeStatusDurationLabel: TextView
    /**
     * Reads 离线 when status.status is anything other than 1 and 亮屏 otherwise; its background and
     * text color follow the same split.
     */
    lateinit var homeStatusBadge: TextView
    /**
     * Written only by the child_info_updated handler, which stamps it with the device clock at the
     * moment the event arrives.
     */
    lateinit var last_update_time: TextView

    /**
     * Kept only in memory: once a guide step shows, later calls to showGuidePopup on this fragment
     * instance skip the guide checks, while a new instance starts at false again.
     */
    private var isNewUserGuideShow = false
    /**
     * Lets initBannerIfNeeded set up the banner's adapter and pages once, even though each empty
     * state calls it.
     */
    private var isBannerInitialized = false

    // 添加成员变量用于防抖
    private var lastRequestTime = 0L
    /**
     * Shared by the daily and weekly throttles through lastRequestTime, so a request of either
     * kind blocks the other as well. Example: a daily request accepted at 1000 ms makes a weekly
     * request at 1030 ms return early, since 30 < 50; one at 1050 ms passes.
     */
    private val MIN_REQUEST_INTERVAL = 50L // 50ms防抖间隔

    /**
     * Scoped to the host activity, so selectedDeviceItem, realtimeStatus and deviceDataResponse
     * outlive this fragment's view and are shared with other fragments of the same activity.
     */
    internal val viewModel: ChildDataViewModel by activityViewModels()

    /**
     * When true, the selectedDeviceItem observer remembers the selected day or week start and
     * reselects it after regenerating the pickers. onResume sets it; the observer,
     * ChangeChildAction events and device taps clear it, which sends the picker back to its last
     * item (today or the current week).
     */
    internal var shouldPreserveDate = false
    /**
     * Last item passed through selectDevice. Its createdAt sets firstDate for disabling early days
     * and weeks, a deviceUuid of all_devices routes requests to the summed loaders, and while it
     * is null handleDeviceDataResponse issues no follow-up request.
     */
    internal var deviceItem: DeviceItem? = null

    // 添加初始化标志
    private var isInitializing = true
    /**
     * Polling coroutine started in onResume and cancelled in onPause; startHomeStatusAutoRefresh
     * checks isActive so a second onResume does not launch a second loop.
     */
    private var homeStatusRefreshJob: Job? = null
    /**
     * Pause between realtime status polls; each tick checks eligibility, possibly requests, and
     * then waits this long.
     */
    private val HOME_STATUS_REFRESH_INTERVAL_MS = 60_000L

    // region 状态管理
    internal var currentMode = ViewMode.DAILY // 按日
    /**
     * Set to the outgoing mode only in switchViewMode; updateDatePickerView compares it with
     * currentMode to decide whether a user switch should request data.
     */
    private var previousMode = ViewMode.DAILY
    /**
     * Calendar date of the selected device's createdAt in Asia/Shanghai, recomputed by both item
     * generators. Days before it and weeks ending before it are disabled, and its string is handed
     * to the calendar popups as a lower bound; null disables nothing.
     */
    private var firstDate: LocalDate? = null
    /**
     * Day-of-month string recorded when date items are generated; onResume rebuilds both pickers
     * when it no longer matches today's day of month.
     */
    private var currentDay: String = ""
    private var animeRunning = false // 动画状态标志
    // endregion

    // region 视图引用
    lateinit var child_fragment_container: FrameLayout
    // endregion

    private lateinit var datePickerContainer: LinearLayout
    /**
     * Both pickers draw into datePickerContainer and each render starts with removeAllViews, so a
     * child's index equals its item's index in whichever of dateItems or weekItems was drawn last;
     * deviceContainer keeps the same index match with deviceItems.
     */
    private lateinit var deviceContainer: LinearLayout
    /**
     * Consecutive days from the Monday seven weeks before this week's Monday through today, oldest
     * first, so the last item is today. A DateItem's dayOfWeek holds 今 for today instead of a
     * weekday character, and disabled marks days before firstDate.
     */
    private val dateItems = mutableListOf<DateItem>()
    /**
     * Rebuilt from each ChildModel: a summary item first when there are two or more devices, then
     * every device in the order received. selectDevice writes isSelected back into this list via
     * copy.
     */
    private val deviceItems = mutableListOf<DeviceItem>()
    /**
     * -1 means no day selected yet; getSelectedDate and the request paths check this before
     * indexing dateItems.
     */
    private var selectedDatePosition = -1
    /**
     * Starts at 0, so the first render selects the first item (the summary item when there are
     * several devices); renderDeviceList resets it to 0 when a reload shrinks the list below it.
     */
    private var selectedDevicePosition = 0

    /**
     * Eight Monday-to-Sunday weeks, oldest first; index 7 is the current week. The offset sent to
     * the weekly loaders is size - 1 - index, so index 7 gives 0 and index 5 gives 2. A WeekItem
     * is disabled when firstDate falls after its endDate.
     */
    private val weekItems = mutableListOf<WeekItem>()
    /**
     * -1 until a week is selected; renderWeekPicker also resets it to -1 until its posted
     * selectWeek runs.
     */
    private var selectedWeekPosition = -1
    /**
     * Resolved on first access (a restored instance is reused, otherwise a new one is created) and
     * then reused, so every use within this fragment's lifetime refers to the same child fragment
     * instance.
     */
    internal val childUsageFragment by lazy {
        childFragmentManager.findFragmentById(R.id.child_fragment_container) as? ChildUsageFragment
            ?: ChildUsageFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates without attaching; the fragment manager adds the returned view to container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_child, container, false)
    }

    /**
     * Every lateinit view is bound and the child fragment committed before setupObserver runs,
     * because the observer callbacks write to these views and call into childUsageFragment.
     */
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
        // Opens the realtime location screen only for an eligible device whose latest status is
        // online (status 1); offline cards ignore taps.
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
        // Needs the fragment's view, which is already set when onViewCreated runs.
        initTvContactSupport()
        // 加载空页面view
        val inflate =
            layoutInflater.inflate(R.layout.home_place_holder_layout, empty_place_img, false)
        // Inflated with attachToRoot false and added explicitly; the banner and the place_todo_*
        // views that checkChildStatus and initBannerIfNeeded look up live inside this placeholder.
        empty_place_img.addView(inflate)
        val refreshData = view.findViewById<TextView>(R.id.refresh_data)
        val refreshIcon = view.findViewById<ImageView>(R.id.refresh_icon)

        // The icon and the text both call pushRefresh, which also returns early while animeRunning
        // is true, so overlapping refreshes are ignored across the two controls.
        refreshIcon.clickWithTrigger(1000L) {
            pushRefresh()
        }

        refreshData.clickWithTrigger(1000L) {
            pushRefresh()
        }

        // Fired when the current child changes elsewhere; clearing shouldPreserveDate makes the
        // next device selection reset the picker to today after the reload.
        LiveEventBus.get<ChangeChildAction>(ChangeChildAction::class.java.name)
            .observe(viewLifecycleOwner) {
                FamLog.e("ChildFragment", "收到 ChangeChildAction 事件，刷新数据")
                shouldPreserveDate = false
                viewModel.loadDeviceData()
            }

        // Refreshes only the header from the locally cached child model; nothing is fetched, and
        // the coroutine ends early when no child model is cached.
        LiveEventBus.get<Any>("child_info_updated")
            .observe(viewLifecycleOwner) {
                lifecycleScope.launch(exHandler) {
                    // 从本地数据刷新用户信息
                    val model = FamAppInfo.getCurrentSelectedChildModel()
                        ?: return@launch

                    // 头像
                    user_avatar.load(model.avatar) {
                        crossfade(true)
                        error(R.drawable.avatar_boy)
                        placeholder(R.drawable.icon_avatar_boy)
                        transformations(CircleCropTransformation())
                    }

                    // 昵称
                    user_name.text = model.name.takeIf { it.isNotEmpty() }
                        ?: getString(R.string.child_default_name)

                    // The time comes from the device clock at event time, not from any server
                    // field.
                    val currentTime = android.text.format.DateFormat.format(
                        "更新时间 HH:mm",
                        System.currentTimeMillis()
                    ).toString()

                    last_update_time.text = currentTime
                    status_tag.text = getString(R.string.child_status_default)
                }
            }



        val userInfo = view.findViewById<View>(R.id.user_info_layout)
        // Not logged in opens login; logged in with a stored child opens ChildManagementPopup for
        // that child; logged in without a child does nothing.
        userInfo.onClick {
            if (FamAppInfo.parentUuid.isEmpty()) {
                context?.let { it.toLogin() }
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
        // Weekly mode opens the range calendar seeded with the selected week's start, daily mode
        // the single-date calendar seeded with the selected day; both receive firstDate as a
        // string or null. Each callback checks currentMode again when it fires, so it handles
        // whichever mode is active at that moment.
        calendarIcon.onClick {
            context?.let {
                if (ViewMode.WEEKLY == currentMode) {
                    CalendarMultiPop(
                        it,
                        weekItems[selectedWeekPosition].startDate.toString(),
                        firstDate?.toString()
                    ) { selectedDate ->
                        FamLog.e("Calendar", "选中日期: $selectedDate")
                        when (currentMode) {
                            ViewMode.DAILY -> {
                                // A date not in dateItems makes find return null and indexOf(null)
                                // return -1, which selectDate and scrollToSelectedDate both
                                // ignore. Example: a date before the first item leaves the
                                // selection unchanged.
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
                                // Weeks do not overlap, so at most one week contains the picked
                                // date; that week is selected and its index scrolled to, since the
                                // container holds week views in this mode.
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


        // commitNow attaches the child synchronously so setViewMode and later render calls reach
        // an added fragment; the isAdded check skips the add when the lazy lookup returned a
        // restored instance.
        if (!childUsageFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.child_fragment_container, childUsageFragment)
                .commitNow()
        }

        // 设置子Fragment的初始模式
        childUsageFragment.setViewMode(ChildUsageFragment.ViewMode.DAILY)

        // 观察ViewModel
        setupObserver()
    }

    /**
     * 拦截器：执行日数据请求前的节流校验
     */
    private fun safeGetDailyDeviceStats(dateString: String) {
        // Drops the call when the last accepted request of either kind was under 50 ms ago. A
        // dropped call does not move lastRequestTime, so the window counts from the last request
        // that went through.
        val currentTime = System.currentTimeMillis()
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
        // Same throttle as the daily path, sharing lastRequestTime; only the log text and the
        // forwarded arguments differ.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastRequestTime < MIN_REQUEST_INTERVAL) {
            FamLog.e("ChildFragment", "周请求过于频繁，已忽略")
            return
        }
        lastRequestTime = currentTime
        getWeeklyDeviceStats(weekOffset, startDate, endDate)
    }

    /**
     * Colors the first occurrence of 联系客服 in the support tip and makes it clickable; when the
     * keyword is absent the tip is set as plain text with no click target.
     */
    private fun initTvContactSupport() {
        val view = view ?: return
        val tvContactSupport = view.findViewById<TextView>(R.id.tv_contact_support) ?: return
        val fullText = getString(R.string.child_auth_support_tip)
        val spannable = SpannableString(fullText)
        val keyword = "联系客服"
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
                object : TvContactSupportSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                },
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvContactSupport.text = spannable
        // LinkMovementMethod is what routes taps to the clickable span; without it the span would
        // never receive clicks.
        tvContactSupport.movementMethod = LinkMovementMethod.getInstance()
    }

    // === 定制实时状态栏样式区域开始 ===

    private fun initBannerIfNeeded() {
        // Runs once per fragment instance on the banner inside the placeholder inflated in
        // onViewCreated. It auto-plays and loops three fixed drawables every 4000 ms and is
        // registered with this fragment's lifecycle.
        if (isBannerInitialized) return
        val banner = empty_place_img.findViewById<BannerViewPager<Int, BaseViewHolder<Int>>>(R.id.banner_view)
        val screenHeight = resources.displayMetrics.heightPixels
        setHeightByVisibleFraction(banner, 0.82f, false) // 例如选择屏幕的 82% 内容可见
        val adapter = HomeBannerAdapter()
        banner.setAdapter(adapter)
        banner.registerLifecycleObserver(lifecycle)
        banner.setAutoPlay(true)
        banner.setInterval(4000)
        banner.setCanLoop(true)
        // 自定义指示器的颜色（未选中颜色 / 选中颜色）
        banner.setIndicatorSliderColor(
            Color.parseColor("#55FFFFFF"),
            Color.WHITE
        )

        // 直接用你的图层 drawable 生成
        banner.create(listOf(
            R.drawable.banner_img0,
            R.drawable.banner_img1,
            R.drawable.banner_img2
        ))

        isBannerInitialized = true
    }

    private fun setupObserver() {
        // handleDeviceDataResponse also handles values that are not a ChildModel, so the screen
        // state is refreshed whatever loadDeviceData delivers.
        viewModel.deviceDataResponse.observe(viewLifecycleOwner) { data ->
            handleDeviceDataResponse(data)
        }

        // 监听设备选择变化
        viewModel.selectedDeviceItem.observe(viewLifecycleOwner) {
            // 记住当前选择的日期或周
            val rememberedDate = if (shouldPreserveDate) {
                // Daily mode remembers the selected date, weekly mode the selected week's Monday;
                // both yield null when nothing valid is selected.
                if (currentMode == ViewMode.DAILY) {
                    // 日视图：记住选择的日期
                    getSelectedDate()
                } else {
                    // 周视图：记住选择的周的第一天
                    if (selectedWeekPosition != -1 && selectedWeekPosition < weekItems.size) {
                        weekItems[selectedWeekPosition].startDate
                    } else null
                }
            } else null

            // 重新生成日期和周数据
            generateWeekItems()
            // Both generators reread deviceItem.createdAt, which selectDevice has already updated,
            // so disabled days and weeks follow the newly selected device.
            generateDateItems()

            // 更新视图
            updateDatePickerView(preservedDate = rememberedDate)
            // Cleared after every emission, so preservation covers one regeneration only. The
            // render above passes isUserModeSwitch false and requests nothing; a reload's stats
            // request comes from handleDeviceDataResponse. Example: if the third-last day was
            // selected before leaving, the reload after onResume reselects it; a remembered date
            // no longer in range falls back to today.
            shouldPreserveDate = false // 重置标记

            // Rebinds with the cached status so the card hides or shows for the new device at once
            // instead of waiting for the next poll.
            bindHomeStatusCard(viewModel.realtimeStatus.value)
        }
        viewModel.realtimeStatus.observe(viewLifecycleOwner) { status ->
            bindHomeStatusCard(status)
        }
    }

    /**
     * Decides in order: an outdated app shows the update notice; an ineligible device, an empty
     * status or null hides the card; only then is the card shown and filled. Example: status 1
     * with a blank app_name gives the empty orange look, badge 亮屏 and name 未知应用.
     */
    private fun bindHomeStatusCard(status: DeviceRealtimeStatus?) {
        val selectedDeviceItem = viewModel.selectedDeviceItem.value

        if (shouldShowNeedUpdateTip(selectedDeviceItem)) {
            needUpdateTextLayout.visibility = View.VISIBLE
            homeStatusCard.visibility = View.GONE
            return
        }

        needUpdateTextLayout.visibility = View.GONE
        if (!shouldShowHomeStatusCard(selectedDeviceItem)) {
            homeStatusCard.visibility = View.GONE
            return
        }
        if (isRealtimeStatusInvalid(status)) {
            homeStatusCard.visibility = View.GONE
            return
        }
        // Already covered by isRealtimeStatusInvalid, but the explicit check lets the compiler
        // smart-cast status to non-null below.
        if (status == null) {
            homeStatusCard.visibility = View.GONE
            return
        }

        homeStatusCard.visibility = View.VISIBLE
        val isOffline = status.status != 1
        // Unknown-app means online with no app name; an offline status does not use that style.
        val isUnknownAppOnline = !isOffline && status.app_name.isBlank()
        applyHomeStatusCardStyle(isOffline, isUnknownAppOnline)
        homeStatusBadge.text = if (isOffline) "离线" else "亮屏"

        val appName = status.app_name
        homeStatusAppName.text = if (appName.isNotBlank()) appName else "未知应用"

        // Glide.with(this) ties the icon load to this fragment's lifecycle; the default app icon
        // shows until the image arrives.
        com.bumptech.glide.Glide.with(this@ChildFragment)
            .load(status.app_icon_url)
            .placeholder(com.calderex.common_ui.R.drawable.default_app_icon)
            .into(homeStatusAppIcon)

        homeStatusDuration.text = formatHomeStatusDuration(status.duration_minutes)
    }

    /**
     * Null, or a status whose every string field is blank and whose timestamp is not positive,
     * counts as no data; any single populated field makes it valid.
     */
    private fun isRealtimeStatusInvalid(status: DeviceRealtimeStatus?): Boolean {
        return status == null ||
                (status.device_uuid.isBlank() &&
                status.app_name.isBlank() &&
                status.app_package.isBlank() &&
                status.updated_at.isBlank() &&
                status.created_at.isBlank() &&
                status.timestamp <= 0)
    }

    /**
     * Rounds non-positive values up to 1分钟 and splits the rest into hours and minutes. Examples: 0
     * gives 1分钟, 45 gives 45分钟, 120 gives 2时, 135 gives 2时15分.
     */
    private fun formatHomeStatusDuration(durationMinutes: Int): String {
        if (durationMinutes <= 0) {
            return "1分钟"
        }

        // durationMinutes is already at least 1 here, so max leaves it unchanged.
        val totalMinutes = max(durationMinutes, 1)
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60

        return when {
            totalMinutes < 60 -> "${totalMinutes}分钟"
            minutes == 0 -> "${hours}时"
            else -> "${hours}时${minutes}分"
        }
    }

    /**
     * True only for a single, authorized device below 1.7.0. A blank appVersion parses as 0.0.0
     * and so shows the notice. It shares its gates with shouldShowHomeStatusCard and flips the
     * version test, so the two are never both true for one item.
     */
    private fun shouldShowNeedUpdateTip(selectedDeviceItem: DeviceItem?): Boolean {
        if (selectedDeviceItem == null || selectedDeviceItem.isAllDevices) {
            return false
        }
        if (!selectedDeviceItem.isAuth) {
            return false
        }

        return !isVersionAtLeast(selectedDeviceItem.appVersion, "1.7.0")
    }

    /**
     * VIP users go straight to RealtimeLocationActivity with the device's uuid and createdAt as
     * extras; others get VipBuyPopWindow2, shown only while a context is available.
     */
    private fun openRealtimeLocation(item: DeviceItem?) {
        if (item == null) {
            return
        }

        if (isCurrentUserVip()) {
            startActivity(
                android.content.Intent(requireContext(), RealtimeLocationActivity::class.java)
                    .putExtra("childDeviceUUID", item.deviceUuid)
                    .putExtra("childDeviceCreatedAt", item.createdAt)
            )
            return
        }

        context?.let { openContext ->
            VipBuyPopWindow2(openContext, "-1").showPopupWindow()
        }
    }

    /**
     * Same null, summary-item and authorization gates as shouldShowNeedUpdateTip, then requires
     * version 1.7.0 or later.
     */
    private fun shouldShowHomeStatusCard(selectedDeviceItem: DeviceItem?): Boolean {
        if (selectedDeviceItem == null || selectedDeviceItem.isAllDevices) {
            return false
        }
        if (!selectedDeviceItem.isAuth) {
            return false
        }

        return isVersionAtLeast(selectedDeviceItem.appVersion, "1.7.0")
    }

    /**
     * boldText is the prefix of normalText, so the bold span starts at 0 and covers only that
     * leading label.
     */
    private fun bindNeedUpdateTextStyle() {
        val normalText = "无法显示实时状态：孩子端当前版本过低，请在孩子手机上升级到 1.7.0 及以上版本。"
        val boldText = "无法显示实时状态："
        val spannable = SpannableString(normalText)
        val start = normalText.indexOf(boldText)

        if (start >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + boldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        needUpdateText.text = spannable
    }

    private fun isVersionAtLeast(version: String, targetVersion: String): Boolean {
        val currentParts = version.substringBefore("-")
            .split(".")
            .mapNotNull { it.toIntOrNull() }
            .take(3)
            .let { parsed ->
                parsed + List(3 - parsed.size) { 0 }
            }
        // The target goes through the same normalization; take(3) keeps both lists at most three
        // long, so the padding count is never negative.
        val targetParts = targetVersion.substringBefore("-")
            .split(".")
            .mapNotNull { it.toIntOrNull() }
            .take(3)
            .let { parsed ->
                parsed + List(3 - parsed.size) { 0 }
            }

        // The first differing component decides; if all three match, the loop falls through and
        // equal versions return true.
        for (index in 0 until 3) {
            val currentPart = currentParts[index]
            val targetPart = targetParts[index]
            if (currentPart != targetPart) {
                return currentPart > targetPart
            }
        }
        return true
    }

    /**
     * Three looks: offline is gray with the gray content block and a hidden right label; online
     * with a known app is orange with the orange content block; online with no app name uses the
     * empty orange background, hides both content blocks and uses the taller top row.
     */
    private fun applyHomeStatusCardStyle(isOffline: Boolean, isUnknownAppOnline: Boolean) {
        val cardBackgroundRes = when {
            isOffline -> R.drawable.home_status_card_gray
            isUnknownAppOnline -> R.drawable.home_status_card_orange_empty
            else -> R.drawable.home_status_card_orange
        }
        homeStatusCard.setBackgroundResource(cardBackgroundRes)
        homeStatusBadge.setBackgroundResource(
            if (isOffline) R.drawable.bg_status_bright_badge_gray else R.drawable.bg_status_bright_badge
        )
        homeStatusBadge.setTextColor(Color.parseColor(if (isOffline) "#585858" else "#FF9B00"))
        // INVISIBLE rather than GONE keeps the label's space, so the row does not shift when the
        // device goes offline.
        homeStatusRightLabel.visibility = if (isOffline) View.INVISIBLE else View.VISIBLE

        val topContainerHeightDp = if (isUnknownAppOnline) 53 else 41
        val topContainerParams = topStatusContainer.layoutParams
        // Converts dp to pixels with the screen density and truncates. Example: at density 3.0, 41
        // dp becomes 123 px and 53 dp becomes 159 px.
        topContainerParams.height = (topContainerHeightDp * resources.displayMetrics.density).toInt()
        topStatusContainer.layoutParams = topContainerParams

        grayStatusContentContainer.visibility = if (isOffline) View.VISIBLE else View.GONE
        orangeStatusContentContainer.visibility =
            if (isOffline || isUnknownAppOnline) View.GONE else View.VISIBLE
    }

    /**
     * Returns when a loop is already active. The loop runs in the view lifecycle's scope, so it
     * also ends when the view is destroyed; onPause cancels it explicitly.
     */
    private fun startHomeStatusAutoRefresh() {
        if (homeStatusRefreshJob?.isActive == true) {
            return
        }
        homeStatusRefreshJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                val selectedDeviceItem = viewModel.selectedDeviceItem.value
                // A tick requests only while this fragment is resumed, visible and not hidden and
                // the selected device qualifies for the card with a non-blank uuid; otherwise it
                // just waits for the next tick.
                if (isHomeStatusRefreshAllowed() &&
                    shouldShowHomeStatusCard(selectedDeviceItem) &&
                    selectedDeviceItem != null &&
                    selectedDeviceItem.deviceUuid.isNotBlank()
                ) {
                    viewModel.loadRealtimeStatus(selectedDeviceItem.deviceUuid)
                }
                delay(HOME_STATUS_REFRESH_INTERVAL_MS)
            }
        }
    }

    private fun isHomeStatusRefreshAllowed(): Boolean {
        // All three must hold, so a fragment hidden through a transaction stops polling even while
        // resumed.
        return isResumed && isVisible && !isHidden
    }

    private fun stopHomeStatusAutoRefresh() {
        // Clearing the reference after cancelling lets the next startHomeStatusAutoRefresh launch
        // a fresh loop.
        homeStatusRefreshJob?.cancel()
        homeStatusRefreshJob = null
    }
    // === 定制实时状态栏样式区域结束 ===

    private fun retrieveMinCreatedAt(devices: List<Device>?): String? {
        // Returns the raw createdAt string whose calendar date, in that string's own offset, is
        // earliest. Strings that fail to parse are logged and skipped; a null list or no parsable
        // entry gives null. Ties keep the first device, because isBefore is strict.
        var minCreatedAt: String? = null
        var minDate: LocalDate? = null

        devices?.forEach { device ->
            val createdAt = device.createdAt
            try {
                // 使用 Java 8 Time API 解析
                val zonedDateTime = ZonedDateTime.parse(createdAt)
                val itemDate = zonedDateTime.toLocalDate()

                if (minDate == null || itemDate.isBefore(minDate)) {
                    minDate = itemDate
                    minCreatedAt = createdAt
                }
            } catch (e: DateTimeParseException) {
                FamLog.e("TimeParse", "解析设备创建时间失败: $createdAt") // 错误处理
            }
        }
        return minCreatedAt
    }

    /**
     * Only a ChildModel updates the cache and the device list; any other value goes straight to
     * finally. The finally block always runs checkChildStatus, so the screen state follows even a
     * failed or empty load.
     */
    private fun handleDeviceDataResponse(data: Any?) {
        try {
            val childModel = data as? ChildModel
            if (childModel != null) {
                // Null model fields are stored as empty strings, which checkChildStatus reads as
                // missing; an empty childUuid leads to the add-child state.
                FamAppInfo.saveChildUuid(childModel.uuid ?: "")
                FamAppInfo.saveChildName(childModel.name ?: "")
                FamAppInfo.saveChildAvatar(childModel.avatar ?: "")

                // The first device is stored only when no device uuid is cached yet, so a device
                // chosen earlier and saved by onDeviceChanged survives reloads.
                if (FamAppInfo.childDeviceUuid.isEmpty()){
                    val firstDeviceUdid = childModel.devices?.getOrNull(0)?.udid ?: ""
                    FamAppInfo.saveChildUdid(firstDeviceUdid)
                    val firstDeviceUuid = childModel.devices?.getOrNull(0)?.device_uuid ?: ""
                    FamAppInfo.saveChildDeviceUuid(firstDeviceUuid)
                    val firstDeviceCreatedAt = childModel.devices?.getOrNull(0)?.createdAt ?: ""
                    FamAppInfo.saveChildDeviceCreatedAt(firstDeviceCreatedAt)
                }


                deviceItems.clear()
                // 如果有多个设备，添加综合报告 item
                val devices = childModel.devices
                // A single device gets no summary item, so index 0 is then the device itself. The
                // summary item uses the sentinel uuid all_devices, keeps the default isAuth true
                // and takes the earliest device createdAt.
                if (devices != null && devices.size > 1) {
                    deviceItems.add(
                        DeviceItem(
                            deviceName = "综合\n报告",
                            deviceStatus = "所有设备数据",
                            deviceUuid = "all_devices",
                            uDid = "",
                            isSelected = false,
                            isAllDevices = true,
                            createdAt = retrieveMinCreatedAt(childModel.devices) ?: "",
                            ios_account_type = "",
                            appVersion = ""
                        )
                    )
                }
                childModel.devices?.forEach { device ->
                    // 所有设备都加入 deviceItems
                    val formattedTime = formatUpdateTime(device.updatedAt)
                    // The update time is converted to Asia/Shanghai MM-dd HH:mm for the card's
                    // last-contact line; createdAt is stored raw for later date parsing.
                    deviceItems.add(
                        DeviceItem(
                            deviceName = device.deviceFullName,
                            deviceStatus = formattedTime,
                            deviceUuid = device.device_uuid,
                            uDid = device.udid,
                            isSelected = false,
                            isAuth = device.is_authorized,
                            createdAt = device.createdAt,  // 存入原始时间
                            isOffline = device.is_offline,
                            permissionAltered = device.permission_altered,
                            offlineMsg = device.offline_msg,
                            os_type = device.os_type,
                            ios_account_type = device.ios_account_type,
                            appVersion = device.app_version // 存入app版本号
                        )
                    )
                }
                // Renders and reselects without a request; the request follows from the finally
                // block below.
                renderDeviceList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            checkChildStatus(data)
            // Runs only once a device has been selected. After 50 ms it reads the day or week
            // selection as it is then and requests its stats through the throttle. It does not
            // check isInitializing, so this is the path that loads data after onResume.
            deviceItem?.let {
                lifecycleScope.launch {
                    delay(50)
                    when (currentMode) {
                        ViewMode.DAILY -> {
                            if (selectedDatePosition != -1 && selectedDatePosition < dateItems.size) {
                                val dateItem = dateItems[selectedDatePosition]
                                // Single-digit months and days are zero-padded to two digits to
                                // form yyyy-MM-dd.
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
                                // With eight weeks, position 7 (the current week) gives offset 0
                                // and position 5 gives 2.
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
        // The spin starts before launching; animeRunning stays true until stopRefreshAnimation,
        // which blocks repeat taps.
        if (animeRunning) return
        FamLog.e("ChildFragment", "开始刷新数据$animeRunning")
        val refreshIcon = view?.findViewById<ImageView>(R.id.refresh_icon)
        startRefreshAnimation(refreshIcon)

        FamLog.e("ChildFragment", "开始刷新数据2$animeRunning")

        lifecycleScope.launch {
            try {
                // Weekly refresh calls getWeeklyDeviceStats directly, bypassing the throttle, and
                // shows the toast as soon as the request coroutine is launched, not when data
                // arrives.
                if (currentMode == ViewMode.WEEKLY) {
                    val weekItem = weekItems.getOrNull(selectedWeekPosition)
                    if (weekItem != null) {
                        getWeeklyDeviceStats(
                            (weekItems.size - 1 - selectedWeekPosition).toLong(),
                            weekItem.startDate.toString(),
                            weekItem.endDate.toString()
                        )
                        context?.let { famToast(it, "数据刷新成功") }
                    }
                    return@launch
                }
                val dateItem = dateItems.getOrNull(selectedDatePosition)
                if (dateItem != null) {
                    val dateString = "%04d-%02d-%02d".format(
                        dateItem.date.year,
                        dateItem.date.monthValue,
                        dateItem.date.dayOfMonth
                    )
                    // isRefresh true is passed only on the daily path; the toast again appears as
                    // soon as the request is launched.
                    getDailyDeviceStats(dateString,true)
                    context?.let { famToast(it, "数据刷新成功") }
                    delay(500)
                    // stopRefreshAnimation checks refreshAnimator for null, so calling it again
                    // from finally after another 500 ms changes nothing further; every path ends
                    // with the spinner stopped.
                    stopRefreshAnimation(refreshIcon)
                    return@launch
                }
            } catch (e: Exception) {
                e.printStackTrace()
                delay(500)
                stopRefreshAnimation(refreshIcon)
            } finally {
                delay(500)
                stopRefreshAnimation(refreshIcon)
            }
        }



    }

    // 锁定/解锁AppBarLayout滚动
    private fun toggleAppBarScroll(lock: Boolean) {
        // Locking uses NO_SCROLL so the header stays expanded over the empty states; unlocking
        // restores scroll with exit-until-collapsed. The params are reassigned so the new flags
        // take effect.
        if (view != null) {
            val appBarLayout = view?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            val layoutParams = appBarLayout?.layoutParams as AppBarLayout.LayoutParams
            layoutParams.scrollFlags = if (lock)
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            else
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            appBarLayout.layoutParams = layoutParams

        }
    }

    //需要根据包括设备信息检测当前状态
    private fun checkChildStatus(data: Any?) {

        // Renders the header and picks one of four states from FamAppInfo: no parent uuid, no
        // child uuid, no device uuid, or a bound device. data only feeds the guide popup and the
        // status tag. Empty states lock the app bar and show the placeholder; the bound state
        // unlocks it and hides the placeholder.
        FamLog.e("checkstatus", FamAppInfo.childDeviceUuid+"///"+FamAppInfo.parentUuid)

        if (view == null) return // fragment 已经销毁，安全返回

        user_name.text = FamAppInfo.childName

        val childAvatar = FamAppInfo.childAvatar
        if (childAvatar.isEmpty()) {
            // 如果没有头像 URL，使用默认头像
            user_avatar.setImageResource(R.drawable.default_child_v2)
        } else {
            Glide.with(this)
                .load(childAvatar)
                .placeholder(R.drawable.default_child_v2)
                .circleCrop()
                .into(user_avatar)
        }

        //🧩 在孩子状态逻辑执行之前触发新手引导条件判断。不影响后续逻辑，不会阻断UI流程。
        showGuidePopup(data)

        // 先检查孩子状态颜色和状态显示
        if (data is ChildModel) {
            // The tag reads 守护中 for PROTECTED, 守护待开启 for UNAUTHORIZED and 未绑定设备 for every other
            // status, with the color from childStatus.colorRes; without a ChildModel the previous
            // tag is left as it was.
            val childStatus = data.getStatus()
            status_tag.setTextColor(
                ContextCompat.getColor(status_tag.context, childStatus.colorRes)
            )

            when (childStatus) {
                ChildStatus.PROTECTED -> {
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.green_line_solid_bg)
                    status_tag.setText("守护中")
                }
                ChildStatus.UNAUTHORIZED -> {
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.red_line_solid_bg)
                    status_tag.setText("守护待开启")
                }
                else -> {
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.gray_line_solid_bg)
                    status_tag.setText("未绑定设备")
                }
            }

        }

        // Default header look for logged-in states; the branches below clear the arrow and hide
        // the tag where the header has nothing to switch to.
        user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            com.calderex.common_ui.R.drawable.balck_angle_down,
            0
        )
        status_tag.visibility = View.VISIBLE
        val statusText = view?.findViewById<TextView>(R.id.status_text)
        statusText?.visibility = View.GONE

        if (FamAppInfo.parentUuid.isEmpty()) {
            user_name.text = "未登录，请先登录"
            user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            status_tag.visibility = View.GONE
            statusText?.text = ""
            statusText?.visibility = View.VISIBLE

            toggleAppBarScroll(true)

            // 显示底部按钮
            todo_btn.text = "立即登录"
            todo_btn.visibility = View.VISIBLE
            // The bottom button and the placeholder buttons all log home_login_btn_click with a
            // position of top or bottom before opening login.
            todo_btn.setOnClickListener {
                val map = mutableMapOf<String, Any>()
                map["position"] = "bottom"
                MobclickAgent.onEventObject(FamPApp.context, "home_login_btn_click", map)
                context?.also {
                    it.toLogin()
                }
            }
            empty_place_img.apply {
                // 显示空状态填充
                findViewById<TextView>(R.id.place_todo_button0)?.apply {
                    text = "注册并登录"
                    setOnClickListener {
                        val map = mutableMapOf<String, Any>()
                        map["position"] = "top"
                        MobclickAgent.onEventObject(FamPApp.context, "home_login_btn_click", map)
                        this@ChildFragment.context?.also {
                            it.toLogin()
                        }
                    }
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.todo_text0).also {
                    setTextWithColor(it, "3秒 即可完成注册登录")
                }


                // 非常规状态下重点显示注册
                findViewById<TextView>(R.id.place_todo_button)?.apply {
                    text = "注册并登录"
                    setOnClickListener {
                        val map = mutableMapOf<String, Any>()
                        map["position"] = "bottom"
                        MobclickAgent.onEventObject(FamPApp.context, "home_login_btn_click", map)

                        this@ChildFragment.context?.also {
                            it.toLogin()
                        }
                    }
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.todo_text).also {
                    setTextWithColor(it, "3秒 即可完成注册登录")
                    it.visibility = View.VISIBLE
                }

                findViewById<ImageView>(R.id.bottom_arrow).apply {
                    visibility = View.VISIBLE
                }

                setMargin(topDp = 0)
                // return here leaves checkChildStatus because apply is inline; since this is the
                // last step, it only skips banner setup and showing a placeholder that is already
                // visible.
                if (empty_place_img.visibility == View.VISIBLE) return
                initBannerIfNeeded()
                empty_place_img.visibility = View.VISIBLE
            }
        } else if (FamAppInfo.childUuid.isEmpty()) {
            user_name.text = "尚未添加孩子"
            user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            status_tag.visibility = View.GONE
            statusText?.text = "请添加孩子，解锁完整守护功能"
            statusText?.visibility = View.VISIBLE

            toggleAppBarScroll(true)
            // 显示底部按钮
            todo_btn.text = "添加孩子"
            todo_btn.visibility = View.VISIBLE
            todo_btn.setOnClickListener {
                  //整个家长端，只有进入绑定设备页面的前提是用户信息不为空。
                if (FamAppInfo.parentUuid.isEmpty()) {
                    context?.let { ctx ->
                        ctx.toLogin()
                    }
                    return@setOnClickListener
                }
                startActivity(Intent(context, AddChildActivityV2::class.java))
            }

            empty_place_img.apply {
                findViewById<TextView>(R.id.place_todo_button0)?.apply {
                    text = "添加孩子，开启亲子守护之旅"
                    setOnClickListener {
                        //整个家长端，只有进入绑定设备页面的前提是用户信息不为空。
                        if (FamAppInfo.parentUuid.isEmpty()) {
                            this@ChildFragment.context?.let { ctx ->
                                ctx.toLogin()
                            }
                            return@setOnClickListener
                        }
                        startActivity(Intent(this@ChildFragment.context, AddChildActivityV2::class.java))
                    }
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.todo_text0).also {
                    setTextWithColor(it, "添加孩子，让每一份陪伴与引导，都化作孩子健康成长的铠甲")
                }


                findViewById<TextView>(R.id.place_todo_button)?.apply {
                    visibility = View.GONE
                }
                findViewById<TextView>(R.id.todo_text).also {
                    it.visibility = View.GONE
                }
                findViewById<ImageView>(R.id.bottom_arrow)?.apply {
                    visibility = View.GONE
                }

                // The placeholder is pushed down by the value from getNotchHeightDp plus 80, while
                // the logged-out state uses no top margin.
                val statusBarHeight: Int = getNotchHeightDp()
                setMargin(topDp = statusBarHeight + 80)
                if (empty_place_img.visibility == View.VISIBLE) return
                initBannerIfNeeded()
                empty_place_img.visibility = View.VISIBLE
            }

        } else if (FamAppInfo.childDeviceUuid.isNullOrEmpty()) {

            // 有孩子但未绑定设备的情况
            status_tag.visibility = View.GONE
            statusText?.text = "绑定孩子设备，让守护与引导有处可依"
            statusText?.visibility = View.VISIBLE

            toggleAppBarScroll(true)
            // 显示底部按钮
            todo_btn.text = "绑定设备"
            todo_btn.visibility = View.VISIBLE
            todo_btn.setOnClickListener {
                // childUuid is read when the button is tapped, not when the listener is set.
                startActivity(
                    Intent(context, QrCodeActivity::class.java)
                        .putExtra("childUId", FamAppInfo.childUuid)
                )
            }
            empty_place_img.apply {
                // 显示空状态填充
                findViewById<TextView>(R.id.place_todo_button0)?.apply {
                    text = "绑定设备，获取使用情况报告"
                    setOnClickListener {
                        // 跳转到绑定设备界面
                        startActivity(
                            Intent(this@ChildFragment.context, QrCodeActivity::class.java)
                                .putExtra("childUId", FamAppInfo.childUuid)
                        )
                    }
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.todo_text0).also {
                    setTextWithColor(it, "绑定孩子设备，让守护有落点，引导有方向")
                }

                findViewById<TextView>(R.id.place_todo_button)?.apply {
                    visibility = View.GONE
                }
                findViewById<TextView>(R.id.todo_text).also {
                    it.visibility = View.GONE
                }
                findViewById<ImageView>(R.id.bottom_arrow)?.apply {
                    visibility = View.GONE
                }

                val statusBarHeight: Int = getNotchHeightDp()
                setMargin(topDp = statusBarHeight + 80)
                if (empty_place_img.visibility == View.VISIBLE) return
                initBannerIfNeeded()
                empty_place_img.visibility = View.VISIBLE
            }
        } else {
            // Any non-empty device uuid lands here, including all_devices saved after choosing the
            // summary item.
            toggleAppBarScroll(false)
            // 完全正常的状态
            empty_place_img.visibility = View.GONE
            todo_btn.visibility = View.GONE
        }
    }

    /**
     * 显示新手引导弹窗
     * 根据用户当前状态判断显示哪个引导步骤
     */
    private fun showGuidePopup(data: Any?) {

        // Guide steps are checked in order and at most one fires per call: logged in without a
        // child (step 1), a ChildModel with no devices (step 2), or exactly one unauthorized
        // device (step 3). Each saves its step number, shows NewUserGuidePopup, sets the flag and
        // returns.
        FamLog.d("GuidePopup", "▶️ 进入 showGuidePopup, isNewUserGuideShow=$isNewUserGuideShow, data=${data?.javaClass?.simpleName}")

        if (!isNewUserGuideShow) {
            val childUuid = FamAppInfo.childUuid
            val parentUuid = FamAppInfo.parentUuid
            FamLog.d("GuidePopup", "childUuid=$childUuid, parentUuid=$parentUuid")


            // ----------- 步骤 1：家长端已登录，但未绑定孩子 -----------
            if (childUuid.isEmpty() && parentUuid.isNotEmpty()) {
                FamLog.d("GuidePopup", "触发步骤1：家长端已登录但孩子未绑定，显示新手引导弹窗")
                FamAppInfo.saveNewUserStep(1)
                context?.let { NewUserGuidePopup(it).showPopupWindow() }
                isNewUserGuideShow = true
                return
            }


            // ----------- 步骤 2 / 3：根据 ChildModel 状态判断 -----------
            if (data is ChildModel) {
                FamLog.d("GuidePopup", "检测到 ChildModel, devices=${data.devices?.size ?: 0}")
                // ----------- 步骤 2：孩子已绑定，但设备未绑定 -----------
                if (data.devices.isNullOrEmpty()) {
                    FamLog.d("GuidePopup", "触发步骤2：孩子未绑定设备")
                    FamAppInfo.saveNewUserStep(2)
                    context?.let { NewUserGuidePopup(it).showPopupWindow() }
                    isNewUserGuideShow = true
                    return
                }

                if (data.devices?.size == 1) {
                    val device = data.devices?.get(0)
                    FamLog.d("GuidePopup", "单设备检测：device=${device?.device_name}, is_authorized=${device?.is_authorized}")
                    if (device?.is_authorized == false) {
                        FamLog.d("GuidePopup", "触发步骤3：设备未授权")
                        // ----------- 步骤 3：设备已绑定，但未授权守护 -----------
                        FamAppInfo.saveNewUserStep(3)
                        context?.let { NewUserGuidePopup(it).showPopupWindow() }
                        isNewUserGuideShow = true
                        return
                    }
                }
            }

        }else{
            FamLog.d("GuidePopup", "新手引导已显示过，不再重复")
        }

        // Reached only when no guide step fired in this call. It needs exactly one device, so
        // children with several devices do not get this popup from here.
        if (data is ChildModel && data.devices?.size == 1) {
            val device = data.devices?.get(0)
            val freeVip = FamAppInfo.firstFreeVip
            FamLog.d("GuidePopup", "检测免费VIP弹窗：is_authorized=${device?.is_authorized}, freeVip=$freeVip")
            // The elvis operator binds tighter than &&, so this reads (is_authorized ?: false) &&
            // freeVip > 0. Saving 0 days afterwards keeps the popup from showing again.
            if (device?.is_authorized ?: false && freeVip > 0) {
                FamLog.d("GuidePopup", "✅ 显示免费VIP弹窗")
                // 如果上面任何一步引导未触发，且用户已完成所有绑定状态，
                // 则在此显示免费VIP领取弹窗。
                context?.let {
                    VipPopWindow(it).showPopupWindow()
                    FamAppInfo.saveFirstFreeVip(days= 0)
                }
            }
        }
        FamLog.d("GuidePopup", "🏁 showGuidePopup 结束")
    }

    /**
     * Colors only the first 3秒 in orange; texts without it, such as the add-child and bind-device
     * lines, are set unstyled.
     */
    fun setTextWithColor(textView: TextView, fullText: String) {
        val spannable = SpannableString(fullText)
        val targetText = "3秒" // 高亮的文字
        val start = fullText.indexOf(targetText)

        if (start >= 0) {
            val end = start + targetText.length
            val color = Color.parseColor("#FF9900")
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        textView.text = spannable
    }

    /**
     * Blank or unparsable input returns 未知时间. The input needs an offset or zone, since
     * ZonedDateTime.parse uses the ISO zoned format. Example: 02:30 at offset Z renders as 10:30,
     * because Asia/Shanghai is UTC+8, and the date moves forward when that crosses midnight.
     */
    private fun formatUpdateTime(isoTimeString: String?): String {
        if (isoTimeString.isNullOrBlank()) return "未知时间"
        try {
            // 1. 解析 ISO 8601 格式的时间
            val parsedDateTime = ZonedDateTime.parse(isoTimeString)

            // 2. 转换到上海时区
            val shanghaiZone = ZoneId.of("Asia/Shanghai")
            val shanghaiTime = parsedDateTime.withZoneSameInstant(shanghaiZone)

            // 3. 创建一个格式化器来输出最终格式
            val timeFormatter = DateTimeFormatter.ofPattern("MM-dd HH:mm")
            return shanghaiTime.format(timeFormatter)
        } catch (e: DateTimeParseException) {
            FamLog.e("TimeFormat", "解析时间失败: $isoTimeString")
            return "未知时间"
        } catch (e: Exception) {
            FamLog.e("TimeFormat", "格式化时间失败: $isoTimeString")
            return "未知时间"
        }
    }


    /**
     * isoTimeString appears only in the log lines: the text shows the current time in
     * Asia/Shanghai with its HH:mm part colored. The prefix has no digits, so indexOf finds the
     * time itself.
     */
    private fun formatUpdateTimeMulti(isoTimeString: String?): CharSequence {
        try {
            val prefix = "最近更新时间"

            // 使用当前系统时间，而非 isoTimeString 解析
            val shanghaiZone = ZoneId.of("Asia/Shanghai")
            val now = ZonedDateTime.now()
            val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
            val formattedTime = now.withZoneSameInstant(shanghaiZone).format(timeFormatter)

            val fullText = "$prefix $formattedTime"
            val highlightText = formattedTime
            val highlightColor = Color.parseColor("#F17850")

            val spannable = SpannableString(fullText)
            val start = fullText.indexOf(highlightText)
            val end = start + highlightText.length

            if (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannable

        } catch (e: DateTimeParseException) {
            FamLog.e("TimeFormat", "解析时间失败: $isoTimeString")
            return "未知时间"
        } catch (e: Exception) {
            FamLog.e("TimeFormat", "格式化时间失败: $isoTimeString")
            return "未知时间"
        }
    }

    override fun onResume() {
        super.onResume()
        // Activity 或 Fragment 可见时调用
        isInitializing = true
        // Raised on every resume. isInitializing, which also starts true on construction, keeps
        // day, week and device changes from requesting until 100 ms later; the reload's own
        // request comes from handleDeviceDataResponse, which does not check it. shouldPreserveDate
        // keeps the current day or week through that reload.
        shouldPreserveDate = true

        // 重新加载设备数据。
        if (currentDay!=LocalDate.now().dayOfMonth.toString()){
            // Rebuilds both item lists when the day of month changed since they were last
            // generated, so today becomes the last entry.
            initDatePicker()
            initWeekPicker()
        }
        // The result arrives through deviceDataResponse and drives the device list, the screen
        // state and the follow-up stats request.
        viewModel.loadDeviceData()

        // 数据加载完成后启动首页设备活跃状态定时刷新
        startHomeStatusAutoRefresh()

        // 初始化完成，允许后续的用户交互触发数据请求
        lifecycleScope.launch {
            // After this runs, only user-driven day, week and device changes request data on their
            // own.
            delay(100)
            isInitializing = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Activity 或 Fragment 不可见时调用 - 停止轮询
        stopHomeStatusAutoRefresh()
    }

    /**
     * Routes by deviceItem: the summary item launches loadDailyStatsSum, any other selection
     * loadDailyStats, each in its own lifecycleScope coroutine, so this returns at once. Only the
     * single-device launch passes exHandler. time defaults to today's date string.
     */
    private fun getDailyDeviceStats(
        time: String = TimeUtils.getTodayDateString(),
        isRefresh: Boolean = false
    ) {
        // 检查是否为全部设备模式
        if (deviceItem?.deviceUuid == "all_devices") {
            // 使用协程处理异步批量日统计
            lifecycleScope.launch {
                loadDailyStatsSum(time, isRefresh)
            }
        } else {
            // 单设备模式，需要函数挂起
            lifecycleScope.launch(exHandler) {
                loadDailyStats(time, isRefresh)
            }
        }
    }
    
    /**
     * Same routing to the weekly loaders, with exHandler on both launches; the defaults describe
     * the current week at offset 0.
     */
    private fun getWeeklyDeviceStats(
        weekOffset: Long = 0,
        startDate: String = TimeUtils.getFirstDayOfWeekDateString(),
        endDate: String = TimeUtils.getLastDayOfWeekDateString()
    ) {
        // 检查是否为全部设备模式
        if (deviceItem?.deviceUuid == "all_devices") {
            // 使用协程处理异步批量周统计
            lifecycleScope.launch(exHandler) {
                loadWeeklyStatsSum(weekOffset, startDate, endDate)
            }
        } else {
            // 单设备模式，使用协程调用挂起函数
            lifecycleScope.launch(exHandler) {
                loadWeeklyStats(weekOffset, startDate, endDate)
            }
        }
    }

    /**
     * renderDatePicker already selects the last item, which is today; reselecting today's index
     * here repeats that, again without a request.
     */
    private fun initDatePicker() {
        generateDateItems()
        renderDatePicker(false)
        // 设置默认选中今天
        val todayPosition = dateItems.indexOfFirst { it.isToday }
        if (todayPosition != -1) {
            selectDate(todayPosition, triggerRequest = false)
        }
    }

    // 解析createdAt时间为LocalDate
    private fun parseCreatedAtToLocalDate(createdAt: String?): LocalDate? {
        // Converts an instant with offset to its Asia/Shanghai calendar date. Example: 18:00 at
        // offset Z is 02:00 the next day in Shanghai, so the next day is returned. Null, blank or
        // unparsable input returns null, which leaves every day enabled.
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

    /**
     * Spans from the Monday seven weeks before this week's Monday through today. Example: on a
     * Wednesday (value 3) weekStart is two days back and the range is 49 + 2 + 1 = 52 days; a
     * Monday gives 50 and a Sunday 56.
     */
    private fun generateDateItems(today: LocalDate) {
        dateItems.clear()

        val dayOfWeek = today.dayOfWeek.value
        val weekStart = today.minusDays(dayOfWeek.toLong() - 1)
        val startDate = weekStart.minusWeeks(7) // 往前算第8周
        val daysRange = startDate.until(today, ChronoUnit.DAYS).toInt() + 1

        val chineseDaysOfWeek = listOf("日", "一", "二", "三", "四", "五", "六")
        firstDate = parseCreatedAtToLocalDate(deviceItem?.createdAt)
        for (i in 0 until daysRange) {
            val date = startDate.plusDays(i.toLong())
            // value % 7 maps Sunday (7) to index 0 and Monday (1) to index 1 of the weekday list.
            val weekStr = chineseDaysOfWeek[date.dayOfWeek.value % 7]
            val dateText = "${date.monthValue}-${date.dayOfMonth}"
            val isToday = date == today
            val dayOfWeekText = if (isToday) "今" else weekStr
            // A null firstDate disables nothing; otherwise only days strictly before the creation
            // date are disabled.
            val disabled = firstDate?.isAfter(date) ?: false
            dateItems.add(DateItem(date, dayOfWeekText, dateText, isToday, disabled))
        }

        FamLog.e("DatePicker", "日期范围: $startDate 到 $today，共 $daysRange 天")
    }

    private fun generateDateItems() {

        // Recorded so onResume can detect that the day has changed.
        currentDay = LocalDate.now().dayOfMonth.toString()
        val today = LocalDate.now()
        generateDateItems(today)
    }

    private fun renderDatePicker(triggerRequest: Boolean = true, targetDate: LocalDate? = null) {
        // Rebuilds every day view. Disabled days are grayed and setEnabled(false), which keeps
        // taps from reaching the click listener. Weekend labels are red, while today's label 今 is
        // not.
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
        // The target is the preserved date while it is still in range, otherwise the last item
        // (today). Example: a preserved date before the range gives index -1 and falls back to
        // size - 1.
        selectDate(targetPosition, triggerRequest)
        scrollToSelectedDate(targetPosition)
    }

    private fun selectDate(position: Int, triggerRequest: Boolean = true) {
        // Out-of-range positions, including -1, are ignored. The previous index is unstyled before
        // the new one is styled; with triggerRequest false only the visuals and
        // selectedDatePosition change.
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
        // Works on whichever picker the container currently holds. The first item scrolls to 0,
        // the last uses fullScroll to the right, and middle items are centered inside a post so
        // widths are measured first.
        val scrollView = view?.findViewById<HorizontalScrollView>(R.id.date_picker) ?: return
        val container = scrollView.getChildAt(0) as? ViewGroup ?: return
        if (position !in 0 until container.childCount) return

        val selectedView = container.getChildAt(position)

        when (position) {
            0 -> scrollView.smoothScrollTo(0, 0) // 左起第一个
            container.childCount - 1 -> scrollView.fullScroll(View.FOCUS_RIGHT) // 右起第一个
            else -> {
                // 中间的item，居中显示，增加延迟确保布局完成
                scrollView.post {
                    // Example: left 600 and width 100 give a center of 650; a 400 px viewport
                    // gives scrollX 450; a 1000 px container allows at most 600, so 450 is used.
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
        // Posted so the full scroll runs after pending layout.
        view?.findViewById<HorizontalScrollView>(R.id.date_picker)?.let { scrollView ->
            scrollView.post { scrollView.fullScroll(View.FOCUS_RIGHT) }
        }
    }
    private fun getSelectedDate(): LocalDate? {
        // Null until a valid day is selected.
        return if (selectedDatePosition != -1 && selectedDatePosition < dateItems.size) {
            dateItems[selectedDatePosition].date
        } else null
    }

    private fun updateDateItemStyle(dateView: View, isSelected: Boolean) {
        val dayOfWeekView = dateView.findViewById<TextView>(R.id.dayOfWeek)
        val dateTextView = dateView.findViewById<TextView>(R.id.dateText)

        // Unselected resets both texts to text_dark, then turns 六 or 日 red again; today shows 今
        // and stays dark.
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
        FamLog.e("DatePicker", "选中日期: ${TimeUtils.getLocalMidnightMillis(dateItem.date.year,dateItem.date.monthValue,dateItem.date.dayOfMonth)}")
        // Formatted before the initialization check, which suppresses only the request.
        val time = String.format("%04d-%02d-%02d", dateItem.date.year, dateItem.date.monthValue, dateItem.date.dayOfMonth)
        // 如果正在初始化，不立即发起数据请求，避免时序冲突
        if (isInitializing) {
            FamLog.e("DatePicker", "初始化阶段，暂时不发起数据请求")
            return
        }

        safeGetDailyDeviceStats(time)
    }

    private fun renderDeviceList() {
        // Rebuilds the device cards and reselects without a request. The child's device mode is
        // set to summary first, then kept as summary only for an empty list or when position 0
        // holds the summary item; an empty list also clears the chart and usage data.
        deviceContainer.removeAllViews()
        val shouldSelectFirst = selectedDevicePosition == -1
        //  初始化为全部设备
        childUsageFragment.setDeviceMode(true)
        // A reload with fewer devices clamps the old position back to 0. Example: position 2 with
        // a new list of two items becomes 0.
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
                // The summary item has its own layout; a lone device gets the long card, and
                // several devices get the regular card.
                deviceItem.isAllDevices -> R.layout.item_all_devices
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
                // Taps on the card, its ShadowLayout or its content layout all select the device
                // as a click, which also clears date preservation.
                selectDevice(index, true)
            }

            // 为多个元素设置点击事件
            deviceView.setOnClickListener(clickListener)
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
            // Publishes the selection to the view model, which regenerates the pickers, without
            // requesting stats.
            selectDevice(selectedDevicePosition, triggerRequest = false)
        }
    }


    /**
     * The summary card hides the status line; device cards show 最后联动: followed by the formatted
     * update time.
     */
    private fun setupDeviceView(deviceView: View, deviceItem: DeviceItem, position: Int) {
        val deviceNameView = deviceView.findViewById<TextView>(R.id.deviceName)
        val deviceStatusView = deviceView.findViewById<TextView>(R.id.deviceStatus)

        deviceNameView.text = deviceItem.deviceName

        if (deviceItem.isAllDevices) {
            deviceStatusView?.visibility = View.GONE
        } else {
            deviceStatusView?.visibility = View.VISIBLE
            deviceStatusView?.text = "最后联动: ${deviceItem.deviceStatus}"
        }
        updateDeviceItemStyle(deviceView, deviceItem.isSelected, deviceItem.isAllDevices)
    }

    private fun selectDevice(
        position: Int, byClick: Boolean = false, triggerRequest: Boolean = true
    ) {
        FamLog.e("okhttpDeviceList", "渲染设备列表，当前选中位置: $selectedDevicePosition")
        // Out-of-range positions are ignored. A click clears shouldPreserveDate, so the observer
        // brings the picker back to today or the current week.
        if (position < 0 || position >= deviceItems.size) return

        if (byClick) {
            shouldPreserveDate = false // 点击设备时重置标记
        }

        // The previous selection's list entry and view are both reset; views are touched only when
        // the index exists in the container.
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

        selectedDevicePosition = position

        deviceItems[position] = deviceItems[position].copy(isSelected = true)

        if (position < deviceContainer.childCount) {
            updateDeviceItemStyle(
                deviceContainer.getChildAt(position),
                true,
                deviceItems[position].isAllDevices
            )
        }

        // deviceItem is updated before the view model is told, so generators that read
        // deviceItem.createdAt see the new device.
        deviceItem = deviceItems[position]
        viewModel.setSelectedDeviceItem(deviceItem)

        if (triggerRequest) {
            onDeviceChanged(deviceItems[position])
        }
        // 未授权设备显示授权提示页
        if (deviceItem != null && !deviceItem!!.isAuth) {
            // An unauthorized device swaps the usage area for the no-auth page; its button opens
            // BindSuccessActivityV2 with the uuid read from deviceItem at tap time. The listener
            // is set again on each such selection.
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

    /**
     * Returns silently when the card lacks a name, content layout or shadow view. With a single
     * device the card spans the screen width minus dip2px of 32 and takes the outlined look
     * whatever isSelected says. With several devices one of four looks is chosen from isSelected
     * and isAllDevices.
     */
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
            if (deviceItems.size == 1) {
                // requireActivity throws when the fragment is detached; the surrounding catch logs
                // it instead.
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
                        // lineView is used only for the summary layout, switching between the
                        // white and orange line images.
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
                    // Selected cards get an orange shadow, unselected ones a gray shadow.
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

    /**
     * Saves the selection to FamAppInfo first, so handleDeviceDataResponse keeps it across
     * reloads; the summary item saves all_devices as the device uuid. The child's device mode is
     * updated even while initializing, but requests wait until isInitializing is false.
     */
    private fun onDeviceChanged(deviceItem: DeviceItem) {
        FamLog.e("DeviceSelector", "选中设备: ${deviceItem.deviceName}")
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
                    currentDate?.let { date ->
                        val dateStr = "%04d-%02d-%02d".format(
                            date.year, date.monthValue, date.dayOfMonth
                        )
                      safeGetDailyDeviceStats(dateStr)
                    }
                }

                // Without a valid week selection it falls back to the current week at offset 0,
                // using TimeUtils' week bounds.
                ViewMode.WEEKLY -> if (selectedWeekPosition != -1 && selectedWeekPosition < weekItems.size) {
                    val currentWeek = weekItems[selectedWeekPosition]
                    safeGetWeeklyDeviceStats(
                        (weekItems.size - 1 - selectedWeekPosition).toLong(),
                        currentWeek.startDate.toString(),
                        currentWeek.endDate.toString()
                    )
                } else {
                    // 回退为当前周
                   safeGetWeeklyDeviceStats(0L, TimeUtils.getFirstDayOfWeekDateString(), TimeUtils.getLastDayOfWeekDateString())
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }


    /**
     * Week views are not drawn here; renderWeekPicker draws them when weekly mode is shown.
     */
    private fun initWeekPicker() {
        generateWeekItems()
    }

    /**
     * Builds eight Monday-to-Sunday weeks with i counting from 7 down to 0, so the list is oldest
     * first and the last item is the current week. A week is disabled only when firstDate is after
     * its Sunday, so the week containing the creation day stays enabled.
     */
    private fun generateWeekItems() {
        weekItems.clear()

        // 计算当前周的周一
        val today = LocalDate.now()
        val currentWeekStart = today.minusDays((today.dayOfWeek.value - 1).toLong())

        firstDate =parseCreatedAtToLocalDate(deviceItem?.createdAt)

        // 生成最近8周（包括当前周）
        for (i in 7 downTo 0) {
            val startDate = currentWeekStart.minusWeeks(i.toLong())
            val endDate = startDate.plusDays(6)

            // Labels use month-day without zero padding for both ends, joined by 至.
            val weekText = "${startDate.monthValue}-${startDate.dayOfMonth} 至 ${endDate.monthValue}-${endDate.dayOfMonth}"
            val isCurrentWeek = i == 0
            var isAfter = false
            firstDate?.let {
                isAfter = it.isAfter(endDate)
            }
            weekItems.add(WeekItem(startDate, endDate, weekText, isCurrentWeek,isAfter))
        }
    }

    private fun renderWeekPicker(triggerRequest: Boolean = true, targetStartDate: LocalDate? = null) {
        // Redraws the eight week views, then selects the week whose start equals targetStartDate
        // or, failing that, the last one, the current week.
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
            // Resetting to -1 keeps selectWeek's same-position shortcut from skipping the styling
            // of freshly built views. The selection is posted, so until it runs
            // selectedWeekPosition stays -1 and position checks elsewhere see no week.
            selectedWeekPosition = -1
            datePickerContainer.post {
                selectWeek(targetIndex, triggerRequest)
            }

        }
    }

    private fun selectWeek(position: Int, triggerRequest: Boolean = true) {
        // Out-of-range positions are ignored, and reselecting the current week returns early while
        // views exist, so a second tap on it does not request again.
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

        // indexOf relies on data-class equality; every week has distinct dates, so it finds the
        // item itself. Example: with eight weeks, index 6 gives offset 1, the previous week.
        val weekOffset = weekItems.indexOf(weekItem) // 根据选中的index自动计算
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
        // Toggles the mode, relabels the button and redraws the picker as a user switch, which may
        // request data; the child fragment is told the new mode last.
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

    // 更新筛选按钮文本
    private fun updateFilterButtonText() {
        /**
         * 按日 for daily and 按周 for weekly; with no view the label is left unchanged.
         */
        val filterButton = view?.findViewById<TextView>(R.id.filter_btn)
        when (currentMode) {
            ViewMode.DAILY -> filterButton?.text = "按日"
            ViewMode.WEEKLY -> filterButton?.text = "按周"
        }
    }

    // 更新时间显示视图
    private fun updateDatePickerView(isUserModeSwitch: Boolean = false,
                                     preservedDate: LocalDate? = null) {
        // Draws the picker for currentMode, reselecting preservedDate, which is a day in daily
        // mode and a week's Monday in weekly mode. A request is made only for a user switch coming
        // from the other mode outside initialization.
        when (currentMode) {
            ViewMode.DAILY -> {
                // 只有在用户主动切换模式且不是初始化且从旧模式切换过来才触发请求
                // 同时要求：只有当目标模式与之前模式不同时才触发
                val shouldTriggerRequest = isUserModeSwitch &&
                        previousMode != ViewMode.DAILY &&  // 检查是否从其他模式切换过来
                        !isInitializing
                // For a switch to daily, renderDatePicker already requests through selectDate, and
                // the extra call right after usually lands inside the 50 ms throttle window and is
                // ignored.
                renderDatePicker(shouldTriggerRequest, preservedDate)
                if (shouldTriggerRequest && selectedDatePosition != -1 && selectedDatePosition < dateItems.size) {
                    val selectedDate = dateItems[selectedDatePosition].date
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
                // For a switch to weekly, renderWeekPicker leaves selectedWeekPosition at -1 until
                // its posted selectWeek runs, so the check below is false and the posted selection
                // makes the request instead.
                renderWeekPicker(shouldTriggerRequest, preservedDate)
                if (shouldTriggerRequest && selectedWeekPosition != -1 && selectedWeekPosition < weekItems.size) {
                    val selectedWeek = weekItems[selectedWeekPosition]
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
    private fun startRefreshAnimation(refreshIcon: ImageView?) {
       // Rotates from 360 to 0 degrees once per second at constant speed, repeating until
       // stopRefreshAnimation cancels it.
       animeRunning = true

        // 创建旋转动画
        val animator = ObjectAnimator.ofFloat(refreshIcon, "rotation", 360f, 0f)
        animator.duration = 1000 // 1秒一圈
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator() // 匀速旋转

        animator.start()
        refreshAnimator = animator
    }

    // 停止动画方法
    private fun stopRefreshAnimation(refreshIcon: ImageView?) {
        // Cancels the spin and resets rotation to 0 when an animator is held, and always clears
        // animeRunning so pushRefresh accepts the next tap.
        refreshAnimator?.let {
            it.cancel()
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
