package com.calderex.parents.main

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import com.calderex.common_ui.BaseFragment
import com.calderex.parents.R
import com.calderex.parents.viewmodel.ChildDataViewModel
import java.time.LocalDate
import kotlinx.coroutines.Job

class ChildFragment : BaseFragment() {
    lateinit var todo_btn: TextView

    lateinit var needUpdateTextLayout: View
    lateinit var needUpdateText: TextView
    lateinit var empty_place_img: FrameLayout
    lateinit var no_auth_layout: NestedScrollView // 无权限时的空状态Layout
    lateinit var topStatusContainer: View
    lateinit var grayStatusContentContainer: View
    lateinit var orangeStatusContentContainer: View
    lateinit var user_avatar: ImageView
    lateinit var user_name: TextView
    lateinit var status_tag: TextView
    private var refreshAnimator: ObjectAnimator? = null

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
    lateinit var homeStatusBadge: TextView
    lateinit var last_update_time: TextView

    private var isNewUserGuideShow = false
    private var isBannerInitialized = false

    // 添加成员变量用于防抖
    private var lastRequestTime = 0L
    private val MIN_REQUEST_INTERVAL = 50L // 50ms防抖间隔

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of the same
     * activity and outlives recreation of this fragment.
     */
    private val viewModel: ChildDataViewModel by activityViewModels()

    internal var shouldPreserveDate = false
    internal var deviceItem: DeviceItem? = null

    // 添加初始化标志
    private var isInitializing = true
    private var homeStatusRefreshJob: Job? = null
    /**
     * 60,000 ms, i.e. one refresh per minute.
     */
    private val HOME_STATUS_REFRESH_INTERVAL_MS = 60_000L

    // region 状态管理
    internal var currentMode = ViewMode.DAILY // 按日
    private var previousMode = ViewMode.DAILY
    private var firstDate: LocalDate? = null
    private var currentDay: String = ""
    private var animeRunning = false // 动画状态标志
    // endregion

    // region 视图引用
    lateinit var child_fragment_container: FrameLayout
    // endregion

    private lateinit var datePickerContainer: LinearLayout
    private lateinit var deviceContainer: LinearLayout
    private val dateItems = mutableListOf<DateItem>()
    private val deviceItems = mutableListOf<DeviceItem>()
    /**
     * -1 means no date or week is selected yet. The device selection starts at index 0 instead.
     */
    private var selectedDatePosition = -1
    private var selectedDevicePosition = 0

    private val weekItems = mutableListOf<WeekItem>()
    private var selectedWeekPosition = -1
    /**
     * Created on first access and then reused, so every use within this fragment's lifetime refers
     * to the same child fragment instance.
     */
    private val childUsageFragment by lazy { ChildUsageFragment.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Pass false for attachToRoot because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give the view a parent twice.
        return inflater.inflate(R.layout.fragment_child, container, false)
    }

}
