/*
 * Shows a child's screen-usage summary: a bar chart, headline counters, an app ranking and a
 * timeline of app sessions. Usage arrives through setupUsageData, or as JSON in the arguments, and
 * is kept in usageData; updateUI then fills the counters and both lists, and resets them to zero
 * when the device is not authorised or data is missing. Chart bars come separately through
 * renderChartData, which converts values by the current ViewMode and saves the labels in tagLabels
 * for the axis formatter and the tap marker. Views and adapters are bound in onViewCreated, so
 * setupUsageData and renderChartData need the view to exist first.
 */
package com.calderex.parents.main

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.gson.Gson
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.onClick
import com.calderex.common_ui.view.chart.MinutesFormatter
import com.calderex.core.FamLog
import com.calderex.parents.R
import com.calderex.parents.calendar.TimeLimitActivity
import com.calderex.parents.child.UsageUtils
import com.skydoves.progressview.ProgressView
import com.tencent.mmkv.MMKV

class ChildUsageFragment : Fragment {
    /**
     * Latest usage passed to setupUsageData. updateTimeLine and the "more timeline" button read it
     * later, so a filter change re-filters this data without fetching it again.
     */
    private var usageData: com.calderex.data.model.ChildUsageData? = null
    private lateinit var usage_list_empty: TextView
    private lateinit var time_list_empty: TextView

    constructor() : super()
    
    private var currentDeviceItem: com.calderex.parents.main.ChildFragment.DeviceItem? = null
    /**
     * Minimum session length, in minutes, for timeline rows; 0 means no filter. Both
     * updateTimeLine and updateUI read it, so a value set before data arrives also applies to the
     * first render.
     */
    var selectionMinutes: Int = 0
    
    // 视图模式：日视图、周视图
    private var currentViewMode: ViewMode = ViewMode.DAILY
    
    // 视图模式枚举
    enum class ViewMode {
        DAILY,    // 日视图
        WEEKLY
    }
    private lateinit var layoutAppUsage: View
    // UI组件引用
    private lateinit var barChart: BarChart
    private lateinit var tvUnlockCount: TextView
    private lateinit var tvForegroundTime: TextView
    private lateinit var tvMaxContinuous: TextView
    private lateinit var rvAppUsage: RecyclerView


    private lateinit var rvTimeline: RecyclerView
    private lateinit var setDurationBtn: TextView
    private lateinit var time_line_layout: LinearLayout
    
    // 状态变量
    private var isAllDevicesMode = false
    
    private lateinit var appUsageAdapter: AppUsageAdapter
    private lateinit var timelineAdapter: com.calderex.parents.adapter.TimelineAdapter
    
    // 图表X轴标签
    private var tagLabels = listOf<String>()

    
    companion object {
        private const val ARG_USAGE_DATA = "usage_data"
        
        // The JSON goes into the arguments Bundle, not a field, so it outlives re-creation of the
        // fragment; onViewCreated parses it each time the view is built.
        fun newInstance(jsonData: String? = null): ChildUsageFragment {
            return ChildUsageFragment().apply { arguments = Bundle().apply { putString(ARG_USAGE_DATA, jsonData) } }
        }


    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_child_usage, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // These bindings must come before initViews, which attaches a click handler to
        // more_time_btn; touching that lateinit unassigned would throw.
        time_line_layout = view.findViewById(R.id.time_line_layout)
        usage_list_empty = view.findViewById(R.id.usage_list_empty)
        time_list_empty = view.findViewById(R.id.time_list_empty)
        more_time_btn = view.findViewById<TextView>(R.id.more_timeline_btn)
        more_apps_btn = view.findViewById<TextView>(R.id.more_apps_btn)
        layoutAppUsage = view.findViewById(R.id.layout_app_usage)
        barChart = view.findViewById<BarChart>(R.id.barChart)

        // Order matters: setupRecyclerViews creates the adapters that updateUI uses through the
        // argument path below, and initChart needs barChart already bound.
        initViews(view)
        setupRecyclerViews()
        initChart()

        // Applies the stored mode to the timeline section; setViewMode may have run before the
        // view existed and could only change currentViewMode then.
        updateTimelineVisibility(isAllDevicesMode)
        // Usage handed over as JSON names no device, so it is shown as one authorised phone's.
        arguments?.getString(ARG_USAGE_DATA)?.let { setupUsageData(UsageUtils.parseUsageData(it), ChildFragment.DeviceItem("", "", "", "")) }
    }
    

    /**
     * Sets up the chart once: only the right axis is shown and drives the bars, and taps show
     * ServerTagMarkerView. X labels come from ServerTagFormatter, which reads tagLabels whenever
     * it draws, so later renders relabel the axis without calling this again.
     */
    private fun initChart() : BarChart {

        barChart.apply {
            description.isEnabled = false

            legend.isEnabled = false

            // 基本样式
            setDrawBarShadow(false)
            setDrawValueAboveBar(false)
            setScaleEnabled(false)
            setTouchEnabled(true)
            // The marker is an inner class and reads tagLabels and currentViewMode when a bar is
            // tapped, so it reflects whatever was rendered last.
            marker = ServerTagMarkerView(context)

            // 左右轴 - 仅显示右轴
            axisRight.isEnabled = true
            axisLeft.isEnabled = false
            
            // 根据当前视图模式更新Y轴
            updateChartAxis()
            
            // X轴配置
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                textColor = Color.parseColor("#B1B1B1")
                granularity = 1f
                valueFormatter = ServerTagFormatter()
            }
        }

        return barChart
    }
    
    /**
     * 根据当前视图模式更新图表Y轴
     */
    private fun updateChartAxis() {
        // setViewMode calls this again on a mode change. The bounds match the units renderData
        // produces: minutes in one hour for DAILY, hours in one day for WEEKLY.
        barChart.axisRight.apply {
            when (currentViewMode) {
                ViewMode.DAILY -> {
                    // 日视图 - 最大值60分钟，显示分钟格式
                    axisMaximum = 60f
                    axisMinimum = 0f
                    valueFormatter = MinutesFormatter()
                    // The second argument forces exactly 4 evenly spaced labels, so 0 to 60 reads
                    // 0, 20, 40, 60.
                    setLabelCount(4, true) // 显示4个标签
                }
                ViewMode.WEEKLY -> {
                    // The label count is not set in this branch, so whatever was set last stays in
                    // force; after a DAILY pass, 0 to 24 reads 0, 8, 16, 24.
                    axisMaximum = 24f
                    axisMinimum = 0f
                    valueFormatter = object : com.github.mikephil.charting.formatter.ValueFormatter() {
                        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                            return "${value.toInt()}h" // 显示小时格式
                        }
                    }
                }
            }
            
            // 通用配置
            gridLineWidth = 1.1f
            setGridDashedLine(DashPathEffect(floatArrayOf(17f, 10f), 0f))
            gridColor = Color.parseColor("#88D5D5D5")
            setDrawGridLinesBehindData(true)

            zeroLineWidth = 1.1f
            zeroLineColor = Color.parseColor("#D5D5D5")
            setDrawZeroLine(true)


            setDrawAxisLine(false)  // 不绘制轴线
            textColor = Color.parseColor("#B1B1B1")  // 字体颜色
        }
    }
    

    /**
     * Each pair becomes one bar at x = its index. The label list is saved first, so the formatter
     * and the marker can map a bar's x straight back to its text.
     */
    private fun renderDataTag(tagData: List<Pair<String, Int>>) {
        // Shared with ServerTagFormatter and ServerTagMarkerView. An empty list makes every axis
        // label blank and every marker title "未知".
        tagLabels = tagData.map { it.first }

        // 创建 BarEntry
        val entries = tagData.mapIndexed { index, pair ->
            BarEntry(index.toFloat(), pair.second.toFloat())
        }

        // 创建 BarDataSet
        val dataSet = BarDataSet(entries, "使用时长").apply {
            axisDependency = YAxis.AxisDependency.RIGHT
            colors = listOf(Color.parseColor("#FFAA15"))
            // 设置选中时的颜色
            highLightAlpha = 50
            setHighLightColor(Color.parseColor("#aaaaaa")) // 选中时的颜色
            // 设置值标签文字大小
            valueTextSize = 0f
        }

        // 创建 BarData
        val barData = BarData(dataSet)
        // The width is a fraction of the 1.0 spacing between indices, so half of each slot stays
        // empty.
        barData.barWidth = 0.5f  // 调整柱状图宽度（0-1范围）

        // 应用数据到图表
        barChart.data = barData
        barChart.invalidate()  // 刷新图表
    }

    /**
     * Converts values by the mode in force when it is called. setViewMode later changes only the
     * axis and does not rescale bars already drawn, so the mode must be set before the data is
     * rendered.
     */
    private fun renderData(timeData: List<com.calderex.data.model.TimeStatItem>?) {
        // Null data clears the chart by rendering an empty series.
        if (timeData == null) {
            renderDataTag(emptyList())
            return
        }
        
        val tagData = timeData.map { item ->
            val time = when (currentViewMode) {
                // Example: 150 minutes goes to 2 hours in WEEKLY, because toInt truncates 2.5; 30
                // minutes would give 0, so the branch below shows 1; exactly 0 stays 0 and draws
                // no bar.
                ViewMode.DAILY -> item.minutes.toInt()
                ViewMode.WEEKLY -> {
                    // 周视图：转换为小时数
                    val hours = (item.minutes / 60f).toInt()
                    // 如果转换后为0但原始分钟数大于0，至少显示1小时
                    if (hours == 0 && item.minutes > 0) 1 else hours
                }
            }

            // 根据不同视图模式设置X轴标签
            val tag = when (currentViewMode) {
                // An hour tag such as "8" becomes "8:00"; a null tag becomes ":00".
                ViewMode.DAILY -> "${item.tag ?: ""}:00" // 日视图显示小时
                ViewMode.WEEKLY -> item.tag ?: ""   // 周视图直接使用标签
            }

            tag to time
        }
        renderDataTag(tagData)
    }
    
    /**
     * Finds the counters and lists, then attaches the handlers for the duration button, the filter
     * popup and the "more timeline" button.
     */
    private fun initViews(view: View) {
        tvUnlockCount = view.findViewById(R.id.tv_unlock_count)
        tvForegroundTime = view.findViewById(R.id.tv_foreground_time)
        tvMaxContinuous = view.findViewById(R.id.tv_max_continuous)
        rvAppUsage = view.findViewById(R.id.rv_app_usage)

        rvTimeline = view.findViewById(R.id.rv_timeline)
        setDurationBtn = view.findViewById(R.id.set_duration_btn)
        
        // 为设置时长按钮添加点击事件
        setDurationBtn.onClick {
            // 启动时长设置界面
            val intent = android.content.Intent(context, TimeLimitActivity::class.java)
            // Read when the button is clicked, not when the handler is attached, so it follows the
            // device most recently given to updateUI.
            intent.putExtra("isApple", currentDeviceItem?.os_type == "iOS")
            startActivity(intent)
        }
        
        // 初始化filter_btn和filter_text
        val filterBtn = view.findViewById<View>(R.id.filter_btn)
        val filterText = view.findViewById<TextView>(R.id.filter_text)
        // 创建筛选器
        val filterPopup = com.calderex.parents.popup.UsageTimeFilterPopup(requireContext()) { selectedOption ->
            FamLog.d("ChildUsageFragment", "选择了筛选条件: ${selectedOption.displayText} (${selectedOption.minutes}分钟)")
            // 构建带有<font>标签的文本
            var displayText = selectedOption.displayText
            // Colours the number inside the option text. Example: minutes 30 wraps each "30" in
            // the text in a font tag. An option of 0 is left plain.
            if (selectedOption.minutes != 0) {
                val numberText = selectedOption.minutes.toString()
                // replace changes every occurrence, so any other matching digits in the text are
                // coloured too.
                displayText = displayText.replace(numberText, "<font color='#FFAA15'>$numberText</font>")
            }
            // 使用Html解析HTML格式的文本
            filterText.text = parseHtml(displayText)
            
            // 获取选择的时间值
            selectionMinutes = selectedOption.minutes
            
            // 更新消耗时间线
            updateTimeLine()
        }
        
        // 为filter_btn添加点击事件
        filterBtn.clickWithTrigger {
            filterPopup.show()
        }
        // Opens the full timeline only when there is one to show. The list is too large for the
        // Intent, so it is stored as JSON in MMKV, and only the lookup key goes in the extra.
        more_time_btn.clickWithTrigger {
            val intent = android.content.Intent(context, TimelineActivity::class.java)
            if (!usageData?.appTimeline.isNullOrEmpty()){
                // The timestamp makes each key unique per click, so an earlier cached list is
                // never overwritten; nothing here removes the old entries.
                val cacheKey = "timeline_data_${System.currentTimeMillis()}"
                MMKV.defaultMMKV().encode(cacheKey, Gson().toJson(usageData?.appTimeline))
                intent.putExtra("timeline_cache_key", cacheKey)
                startActivity(intent)
            }

        }
    }
    
    /**
     * 解析HTML格式的文本
     */
    private fun parseHtml(html: String): android.text.Spanned {
        return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY)
    }
    
    /**
     * Rebuilds only the timeline list from usageData, after the filter changes. updateUI applies
     * the same selection rules when new data arrives.
     */
    private fun updateTimeLine() {
        // 根据时间筛选条件更新消耗时间线
        if (!usageData?.appTimeline.isNullOrEmpty()) {
            // Rows come from the end of the list, at most ten, reversed so the last entry is shown
            // first. The filter divides the stamp difference by 60 before comparing; if the stamps
            // are whole numbers this truncates, so a difference of 599 gives 9 and misses a
            // 10-minute filter.
            val items: List<com.calderex.data.model.AppTimelineItem>? = if (selectionMinutes == 0) {
                // 全部：取最新10条
                usageData?.appTimeline?.takeLast(10)?.reversed()
            } else {
                // 按时间筛选
                usageData?.appTimeline?.filter { (it.endStamp - it.startStamp) / 60 >= selectionMinutes }?.takeLast(10)?.reversed()
            }
            
            items?.let { timelineAdapter.updateData(it) }
            
            // 处理显示状态
            if (!items.isNullOrEmpty()) {
                // At most ten rows can be present, so the button appears exactly when the shown
                // list is full.
                more_time_btn.visibility = if (items.size >= 10) View.VISIBLE else View.GONE
                time_list_empty.visibility = View.GONE
                rvTimeline.visibility = View.VISIBLE
            } else {
                timelineAdapter.updateData(emptyList())
                time_list_empty.visibility = View.VISIBLE
                rvTimeline.visibility = View.GONE
                more_time_btn.visibility = View.GONE
            }
        } else {
            timelineAdapter.updateData(emptyList())
            time_list_empty.visibility = View.VISIBLE
            rvTimeline.visibility = View.GONE
            more_time_btn.visibility = View.GONE
        }
    }

    private lateinit var more_time_btn: TextView
    private lateinit var more_apps_btn: TextView
    
    /**
     * Both adapters start empty and must exist before setupUsageData, setEmptyView or
     * updateTimeLine, which all call updateData on them.
     */
    private fun setupRecyclerViews() {
        appUsageAdapter = AppUsageAdapter(emptyList())
        rvAppUsage.layoutManager = LinearLayoutManager(requireContext())
        rvAppUsage.adapter = appUsageAdapter


        timelineAdapter = com.calderex.parents.adapter.TimelineAdapter(emptyList())
        rvTimeline.layoutManager = LinearLayoutManager(requireContext())
        rvTimeline.adapter = timelineAdapter


    }
    
    /**
     * 设置使用情况数据
     */
    fun setupUsageData(data: com.calderex.data.model.ChildUsageData?, deviceItem: com.calderex.parents.main.ChildFragment.DeviceItem?) {
        // A null device leaves everything untouched, including the stored data; a non-null one
        // stores the data even if it is null, and updateUI then shows the empty state.
        if (deviceItem != null) {
            this.usageData = data
            updateUI(deviceItem)
        }
    }
    
    private fun updateUI(deviceItem: com.calderex.parents.main.ChildFragment.DeviceItem) {
        this.currentDeviceItem = deviceItem
        // Stored before the authorisation check, so setEmptyView and a later setViewMode use this
        // device's mode.
        this.isAllDevicesMode = deviceItem.isAllDevices

        FamLog.e("ChildUsageFragment", "更新UI, isAllDevicesMode: $isAllDevicesMode, deviceItem: $deviceItem")
        
        // 处理设备未授权的情况
        if (!deviceItem.isAuth) {
            // An unauthorised device shows zeros even when data was supplied; the data stays in
            // usageData, so a filter change can still fill the timeline list.
            setEmptyView()
            return
        }
        
        // 处理无使用数据的情况
        if (usageData == null) {
            // After the empty state, iOS devices also lose the app ranking and timeline sections,
            // which setEmptyView never hides.
            setEmptyView()
            FamLog.e("ChildUentos", "deviceItem.os_type: ${deviceItem.os_type}")
            if (deviceItem.os_type == "iOS"){
                layoutAppUsage.visibility = View.GONE
                time_line_layout.visibility = View.GONE
            }
            return
        }
        
        // 更新统计数据
        tvUnlockCount.text = "${usageData!!.pickup} 次"
        // Example: 135 minutes shows as "2时15分"; 45 shows as "45分". The max continuous line below
        // follows the same rule.
        tvForegroundTime.text = if (usageData!!.totalMinutes >= 60) "${usageData!!.totalMinutes / 60}时${usageData!!.totalMinutes % 60}分" else "${usageData!!.totalMinutes}分"
        tvMaxContinuous.text = if (usageData!!.maxContinuous >= 60) "${usageData!!.maxContinuous / 60}时${usageData!!.maxContinuous % 60}分" else "${usageData!!.maxContinuous}分"
        
        // 更新应用使用列表（仅显示前10个）
        val appStatsToShow = if (!usageData!!.appStats.isNullOrEmpty()) {
            // take(10) keeps the first ten in the order supplied, so any ranking comes from the
            // data's own order.
            usageData!!.appStats!!.take(10)
        } else {
            emptyList()
        }
        appUsageAdapter.updateData(appStatsToShow)
        
        // 设置应用使用列表空状态
        if (appStatsToShow.isEmpty()) {
            usage_list_empty.visibility = View.VISIBLE
            rvAppUsage.visibility = View.GONE
        } else {
            usage_list_empty.visibility = View.GONE
            rvAppUsage.visibility = View.VISIBLE
        }
        
        // 更新消耗时间线列表（仅显示最新10条）
        if (!usageData!!.appTimeline.isNullOrEmpty()) {
            val items: List<com.calderex.data.model.AppTimelineItem>? = if (selectionMinutes == 0) {
                // 全部：取最新10条
                usageData!!.appTimeline?.takeLast(10)?.reversed()
            } else {
                // 按时间筛选
                usageData!!.appTimeline?.filter { (it.endStamp - it.startStamp) / 60 >= selectionMinutes }?.takeLast(10)?.reversed()
            }
            
            items?.let { timelineAdapter.updateData(it) }
            
            // 处理显示状态
            if (!items.isNullOrEmpty()) {
                more_time_btn.visibility = if (items.size >= 10) View.VISIBLE else View.GONE
                time_list_empty.visibility = View.GONE
                rvTimeline.visibility = View.VISIBLE
            } else {
                timelineAdapter.updateData(emptyList())
                time_list_empty.visibility = View.VISIBLE
                rvTimeline.visibility = View.GONE
                more_time_btn.visibility = View.GONE
            }
        } else {
            timelineAdapter.updateData(emptyList())
            time_list_empty.visibility = View.VISIBLE
            rvTimeline.visibility = View.GONE
            more_time_btn.visibility = View.GONE
        }
        
        // 根据是否为全部设备设置应用排行榜的可见性
        if (deviceItem.isAllDevices) {
            // 隐藏应用排行榜
            layoutAppUsage.visibility = View.GONE
        } else {
            // 显示应用排行榜
            layoutAppUsage.visibility = View.VISIBLE
        }

        // 处理时间线布局显示
        updateTimelineVisibility(deviceItem.isAllDevices)

        FamLog.e("ChildUentos", "deviceItem.os_type: ${deviceItem.os_type}")
        // Runs last on purpose: the steps above may have made both sections visible, and an iOS
        // device must end with them hidden.
        if (deviceItem.os_type == "iOS"){
            layoutAppUsage.visibility = View.GONE
            time_line_layout.visibility = View.GONE
        }
    }
    
    /**
     * Resets counters and both lists to zero or empty. It leaves layoutAppUsage alone, so that
     * section keeps the visibility set by an earlier updateUI.
     */
    private fun setEmptyView() {
        // 设置空状态
        tvUnlockCount.text = "0 次"
        tvForegroundTime.text = "0 分"
        tvMaxContinuous.text = "0 分"

        
        // 清空应用使用列表数据并显示空状态
        appUsageAdapter.updateData(emptyList())
        usage_list_empty.visibility = View.VISIBLE
        rvAppUsage.visibility = View.GONE
        
        // 清空消耗时间线列表数据并显示空状态
        timelineAdapter.updateData(emptyList())
        time_list_empty.visibility = View.VISIBLE
        more_time_btn.visibility = View.GONE
        rvTimeline.visibility = View.GONE
        
        // 处理时间线布局显示
        updateTimelineVisibility(isAllDevicesMode)
    }
    
    /**
     * 渲染图表数据
     */
    fun renderChartData(timeData: List<com.calderex.data.model.TimeStatItem>?) {
        // Public entry for chart data. It is separate from setupUsageData, so bars and counters
        // can be refreshed independently.
        renderData(timeData)
    }
    
    /**
     * 设置视图模式
     */
    fun setViewMode(mode: ViewMode) {
        // Safe to call before the view exists: each view access below is guarded, and
        // onViewCreated or initChart later read the stored mode.
        FamLog.e("ChildUsageFragmentxxx", "切换视图模式: $mode")
        // Repeating the current mode does nothing, so the axis is not rebuilt and the chart is not
        // redrawn for no reason.
        if (currentViewMode != mode) {
            currentViewMode = mode
            FamLog.e("ChildUsageFragmentxxx2", "切换视图模式: $mode")
            // 更新图表以反映新的视图模式
            if (::barChart.isInitialized) {
                updateChartAxis()
                barChart.invalidate()
            }
            FamLog.e("ChildUsageFragmentxxx3", "切换视图模式: $mode, isAllDevicesMode: $isAllDevicesMode")
            // 处理时间线布局显示
            updateTimelineVisibility(isAllDevicesMode)
            // Repeats the iOS rule, since updateTimelineVisibility may have just made the timeline
            // visible.
            if (::time_line_layout.isInitialized && currentDeviceItem?.os_type == "iOS") {
                time_line_layout.visibility = View.GONE
            }
        }
    }
    
    /**
     * 设置设备模式
     */
    fun setDeviceMode(isAllDevices: Boolean) {
        // 更新时长按钮的可见性
        if (::setDurationBtn.isInitialized) {
            // Only the duration button reacts; isAllDevicesMode and the other sections keep their
            // state until the next updateUI.
            setDurationBtn.visibility = if (isAllDevices) View.GONE else View.VISIBLE
        }
    }
    
    /**
     * 更新时间线布局的可见性
     * @param isAllDevices 是否为全部设备模式
     */
    private fun updateTimelineVisibility(isAllDevices: Boolean) {
        // Guarded because setEmptyView and setViewMode can run before onViewCreated has bound the
        // layout.
        if (::time_line_layout.isInitialized) {
            // 根据isAllDevices和currentViewMode决定是否显示时间线布局
            // 全部设备模式或者周视图模式都不显示布局
            time_line_layout.visibility = if (isAllDevices || currentViewMode == ViewMode.WEEKLY) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }


    
    /**
     * 应用使用适配器
     */
    private inner class AppUsageAdapter(private var appStats: List<com.calderex.data.model.AppStatItem>) : 
        RecyclerView.Adapter<AppUsageAdapter.ViewHolder>() {
        
        /**
         * Replaces the whole list and redraws every row; no per-item diff is done.
         */
        fun updateData(newData: List<com.calderex.data.model.AppStatItem>) {
            this.appStats = newData
            notifyDataSetChanged()
        }
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_child_app_usage, parent, false)
            return ViewHolder(view)
        }
        
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(appStats[position])
        }
        
        override fun getItemCount() = appStats.size
        
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val ivAppIcon: ImageView = itemView.findViewById(R.id.iv_app_icon)
            private val tvAppName: TextView = itemView.findViewById(R.id.tv_app_name)
            private val tvUsageTime: TextView = itemView.findViewById(R.id.tv_usage_time)
            private val progressUsage: ProgressView = itemView.findViewById(R.id.progress_usage)
            
            /**
             * Example: 0 shows "少于1分钟", 75 shows "1小时15分钟", 45 shows "45分钟". Glide reuses the
             * default icon both while loading and when loading fails.
             */
            fun bind(appStat: com.calderex.data.model.AppStatItem) {
                tvAppName.text = appStat.tag

                tvUsageTime.text = if (appStat.minutes == 0L) {
                    "少于1分钟"
                } else if (appStat.minutes >= 60) {
                    "${appStat.minutes / 60}小时${appStat.minutes % 60}分钟"
                } else {
                    "${appStat.minutes}分钟"
                }

                // 加载应用图标
                FamLog.e("ChildUsageFragment", "加载应用图标: ${appStat.icon_url}")
                Glide.with(itemView.context)
                    .load(appStat.icon_url)
                    .placeholder(com.calderex.common_ui.R.drawable.default_app_icon)
                    .error(com.calderex.common_ui.R.drawable.default_app_icon)
                    .into(ivAppIcon)


                // 设置进度
                val progress = ((appStat.minutes / 240.toFloat()) * 100f).coerceAtMost(100f) // 使用240分钟作为最大值
                // Example: 120 minutes gives 50; 300 minutes would give 125, which the cap holds
                // at 100. With auto animation off, recycled rows show their value at once.
                progressUsage.progress = progress
                progressUsage.autoAnimate = false
            }
        }
    }


    /**
     * 服务器返回标签格式化器
     */
    private inner class ServerTagFormatter : ValueFormatter() {


        /**
         * Bars sit at whole-number x values, so the axis value truncates to a label index;
         * positions outside tagLabels get a blank label.
         */
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val index = value.toInt()

            return if (index >= 0 && index < tagLabels.size) {
                tagLabels[index]
            } else {
                ""
            }
        }
    }
    
    /**
     * 服务器标签标记视图
     */
    private inner class ServerTagMarkerView(context: Context) : 
        MarkerView(context, com.calderex.common_ui.R.layout.tip_layout) {
        
        /**
         * Looked up once in the shared tip layout; the style is set once in init, and
         * refreshContent only changes the text.
         */
        private val textView: TextView = findViewById(com.calderex.common_ui.R.id.text_tip)
        
        init {
            textView.textSize = 12f
            textView.setTextColor(Color.WHITE)
        }
        
        /**
         * Skipping the draw while invisible lets refreshContent hide the tip for zero-value bars.
         */
        override fun draw(canvas: Canvas, posX: Float, posY: Float) {
            if (visibility == View.VISIBLE) {
                super.draw(canvas, posX, posY)
            }
        }
        
        /**
         * Builds the tip text from the tapped bar: its label, or a range, then the y value in
         * minutes for DAILY or in hours for WEEKLY.
         */
        override fun refreshContent(e: Entry?, highlight: com.github.mikephil.charting.highlight.Highlight?) {
            e?.let {
                val index = it.x.toInt()
                val seconds = it.y.toInt()
                // In DAILY, a bar with a neighbour on both sides shows a range, such as
                // "9:00-10:00" at index 1 of ["8:00","9:00","10:00"]; the first and last bars show
                // only their own label, and WEEKLY always does.
                val timeLabel = if (index >= 0 && index < tagLabels.size) {
                    // 对于时间区间，显示开始-结束时间
                    if (index > 0 && currentViewMode == ViewMode.DAILY && index + 1 < tagLabels.size) {
                        // 如果不是第一个元素且是日视图，显示当前时间到下一个时间的区间
                        "${tagLabels[index]}-${tagLabels[index + 1]}"
                    } else {
                        tagLabels[index]
                    }
                } else {
                    "未知"
                }
                // 根据不同视图模式设置文本
                val usageText = when (currentViewMode) {
                    // The y value was already converted by renderData, so no unit conversion is
                    // needed here.
                    ViewMode.DAILY -> "使用时长 ${seconds} 分"
                    ViewMode.WEEKLY -> "使用时长 ${seconds} 小时"
                }
                
                textView.text = String.format("%s%s",timeLabel, usageText)
            }
            // A zero bar hides the tip and skips the base refresh; any other value, or a null
            // entry, makes it visible again.
            if (e?.y == 0f) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                super.refreshContent(e, highlight)
            }
        }
        
        /**
         * Centres the tip on the tapped point and lifts it by its own height plus 10 pixels, so it
         * sits above the bar.
         */
        override fun getOffset(): MPPointF {
            return MPPointF(-(width / 2f), -height.toFloat() - 10f)
        }
    }


}
