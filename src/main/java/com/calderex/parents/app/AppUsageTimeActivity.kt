/*
 * Edits one app group for a child device: a set of apps, a group name and a daily minute limit for
 * each weekday, then sends it to the server as a create or an update. onCreate reads the device
 * uuid, an optional single app and an optional existing group from the intent, and seeds the
 * weekday limits from that group. It then builds views, adapters and listeners before
 * initializeData fills them. Weekday limits live in weekdayTimeSettings, keyed 1 for All and 2 to
 * 8 for Monday to Sunday; the duration picker writes into the current weekday or, in All mode,
 * into every key. Saving builds the request from these fields and closes the screen when the
 * response status is true.
 */
package com.calderex.parents.app

import android.content.res.Resources
import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.dip
import com.calderex.common_ui.view.custom.DurationPickerV2
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.AppGroup
import com.calderex.data.model.AppItem
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.app.group.GroupAction
import com.calderex.parents.app.group.GroupUpdateAction
import com.calderex.vipClick

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * App使用时长设置页面
 * 实现App选择、分组创建、时间设置等功能
 */
class AppUsageTimeActivity : BaseActivity() {

    // UI组件
    private lateinit var rvSelectedApps: RecyclerView  // 已选择的App列表
    private lateinit var tvJoinExistingGroup: LinearLayout  // 加入已有分组按钮
    private lateinit var etGroupName: EditText  // 分组名称输入框
    private lateinit var rvWeekdays: RecyclerView  // 星期选择列表
    private lateinit var tvSave: TextView  // 保存按钮
    private lateinit var tvDebugInfo: TextView  // 调试信息显示

    // 数据
    private val selectedAppItems = mutableListOf<AppItem>()
    /**
     * Holds the chosen days, but it is only checked for being non-empty before saving; the
     * schedule that is sent comes from weekdayTimeSettings.
     */
    private val selectedWeekdays = mutableSetOf<Int>()  // 选中的星期
    /**
     * Last value shown or picked on the duration picker. It mirrors the current weekday's entry in
     * weekdayTimeSettings and is not sent on its own.
     */
    private var selectedTimeMinutes: Int = 30  // 选中的时间（分钟）
    /**
     * Trimmed text of the name field, kept current by the text watcher; an empty value blocks
     * saving.
     */
    private var groupName : String = ""

    // 适配器
    private lateinit var selectedAppsAdapter: SelectedAppsAdapter
    private lateinit var weekdayAdapter: WeekdayAdapter

    /**
     * Receives exceptions that escape coroutines launched with it, including the save coroutine,
     * and only logs them.
     */
    override val exHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            FamLog.e("AppUsageTime", "Exception: ${exception.message}")
            exception.printStackTrace()
        }

    }

    // 每个星期的时长设置（分钟）
    private val weekdayTimeSettings = mutableMapOf(
        1 to 30,  // 全部
        2 to 30,  // 周一
        3 to 30,  // 周二
        4 to 30,  // 周三
        5 to 30,  // 周四
        6 to 30,  // 周五
        7 to 30,  // 周六
        8 to 30   // 周日
    )

    // 当前选中星期ID
    private var currentSelectedWeekdayId = 1

    fun getChildDeviceUuid(): String {
        return childDeviceUuid
    }

    fun setChildDeviceUuid(childDeviceUuid: String) {
        this.childDeviceUuid = childDeviceUuid
    }

    /**
     * Target device for the app popup and the save request. It is read from the CHILD_DEVICE_UUID
     * extra in onCreate and is empty when the extra is absent.
     */
    private var childDeviceUuid: String = ""

    companion object {
        /**
         * Intent extra key for the child device uuid.
         */
        const val CHILD_DEVICE_UUID: String = "CHILDDEVICEUUID"

    }

    /**
     * Group being edited, taken from the appGroup extra; null means a new group.
     */
    private var preGroup: AppGroup? = null
    /**
     * Empty for a new group. saveAppGroupSettings uses the create call when this is empty and the
     * update call otherwise.
     */
    private var groupId:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_usage_time)

        childDeviceUuid = intent.getStringExtra(CHILD_DEVICE_UUID) ?: ""
        val appItem = intent.getParcelableExtra<AppItem>("appItem")
        val result = arrayListOf<AppItem>().apply {
            appItem?.let {
                add(appItem)
            }
        }





        preGroup = intent.getParcelableExtra<AppGroup>("appGroup")
        // Converts the group's apps to AppItem and leaves out the one passed as appItem, so that
        // app is not listed twice.
        val groupApps = preGroup?.apps?.filter { it.package_name != appItem?.packageName }?.map {
            AppItem(it.id, it.package_name, it.group_id, icon_url = it.icon_url, appName = it.name)
        }

        groupApps?.let {
            result.addAll(groupApps)
        }

        groupName = preGroup?.name ?: ""
        groupId = preGroup?.id ?: ""
        // The title falls back to a default text when there is no group or its name is empty.
        initBaseView(if (groupName.isEmpty()) "分组管理设置" else groupName)
        if(preGroup != null) {
            findViewById<TextView>(R.id.title_tv1).text = "添加分组管理的App"
            findViewById<TextView>(R.id.title_tv2).text = "分组名称"
            // Maps each saved day to a key of weekdayTimeSettings. English names are accepted in
            // any case, as are the Chinese day labels; unrecognised values map to 0 and are
            // skipped, so that day keeps 30.
            preGroup?.schedule?.schedule_days?.forEach{
                // 正确处理 week_day 字段
                val id = when (it.week_day.uppercase()) {
                    "SUNDAY", "周日" -> 8
                    "MONDAY", "周一" -> 2
                    "TUESDAY", "周二" -> 3
                    "WEDNESDAY", "周三" -> 4
                    "THURSDAY", "周四" -> 5
                    "FRIDAY", "周五" -> 6
                    "SATURDAY", "周六" -> 7
                    else -> 0
                }
                if(id !=0){
                    weekdayTimeSettings[id] = it.limit_minutes
                }
            }
            // Opens in All mode when Monday to Sunday share one limit. Example: all seven days at
            // 60 give the set {60}, so key 1 becomes 60. Monday at 60 with the rest at 30 gives
            // two values, so Monday (key 2) is shown on its own and All falls back to 30.
            val times = weekdayTimeSettings.filter { it.key != 1 }.map { it.value }

            if(times.toSet().count() == 1){
                weekdayTimeSettings[1] = times.toSet().first()//全选中，时间统一
                currentSelectedWeekdayId = 1
                selectedWeekdays.clear()
                selectedWeekdays.addAll(listOf(1, 2, 3, 4, 5, 6, 7))

            }else{
                weekdayTimeSettings[1] = 30
                currentSelectedWeekdayId = 2
                selectedWeekdays.clear()
                selectedWeekdays.addAll(listOf(1))

            }

        }
        // Order matters: initViews fills the lateinit views that setupAdapters and
        // setupClickListeners use, and initializeData needs weekdayAdapter.
        initViews()
        setupAdapters()
        setupClickListeners()

        // 初始化时长选择器
        val durationPicker = findViewById<DurationPickerV2>(R.id.durationPicker)
        durationPicker.setRange(10, 360, 10, true)  // 10-360分钟

        initializeData(groupName, result)

        // Attached after initializeData has set the starting value. In All mode one pick
        // overwrites every day; otherwise only the current day's entry changes, so switching days
        // later shows each day's own value.
        durationPicker.setOnValueChangedListener { value ->
            selectedTimeMinutes = value

            // 根据当前选中的星期来更新时间
            if (currentSelectedWeekdayId == 1) {
                FamLog.d("DurationPicker", "全部模式：统一设置所有星期时长为 $selectedTimeMinutes 分钟")
                weekdayTimeSettings[1] = selectedTimeMinutes

                // 更新所有星期的时间
                for (weekdayId in 2..8) {
                    val old = weekdayTimeSettings[weekdayId]
                    weekdayTimeSettings[weekdayId] = selectedTimeMinutes
                    FamLog.d("DurationPicker", "统一更新${getWeekdayName(weekdayId)}: $old -> $selectedTimeMinutes")
                }
            } else {
                // 单选模式：只更新当前选中的星期
                val oldTime = weekdayTimeSettings[currentSelectedWeekdayId]
                weekdayTimeSettings[currentSelectedWeekdayId] = selectedTimeMinutes
                FamLog.d("DurationPicker", "单独更新${getWeekdayName(currentSelectedWeekdayId)}: $oldTime -> $selectedTimeMinutes")
            }

            // 更新调试信息
            updateDebugInfo()
        }
        // Apps carried by a GroupAction event are appended to the selection and the grid is
        // refreshed; the observer follows this activity's lifecycle.
        LiveEventBus.get<GroupAction>(GroupAction::class.java.name).observe(this, Observer {
                selectedAppItems.addAll(it.selectedApps)
                updateSelectedAppsDisplay()
        })
    }

    private fun initViews() {
        rvSelectedApps = findViewById(R.id.rv_selected_apps)
        tvJoinExistingGroup = findViewById(R.id.tv_join_existing_group)
        etGroupName = findViewById(R.id.et_group_name)
        rvWeekdays = findViewById(R.id.rv_weekdays)
        tvSave = findViewById(R.id.tv_save)
        tvDebugInfo = findViewById(R.id.tv_debug_info)
    }

    private fun setupAdapters() {
        // 初始化已选App适配器
        selectedAppsAdapter = SelectedAppsAdapter(
            onRemoveClick = { app ->
                selectedAppItems.remove(app)
                updateSelectedAppsDisplay()
            },
            onAddClick = {
                showAppGroupSelectionPopup()
            }
        )
        // Selected apps are laid out four per row.
        rvSelectedApps.layoutManager = GridLayoutManager(this, 4)
        rvSelectedApps.adapter = selectedAppsAdapter

        // 初始化星期适配器
        val weekdays = listOf(
            WeekdayItem(1, "全部", false),
            WeekdayItem(2, "周一", false),
            WeekdayItem(3, "周二", false),
            WeekdayItem(4, "周三", false),
            WeekdayItem(5, "周四", false),
            WeekdayItem(6, "周五", false),
            WeekdayItem(7, "周六", false),
            WeekdayItem(8, "周日", false)
        )

        // Each tap on a weekday cell goes to handleWeekdaySelection, which sets both the adapter's
        // checked cells and the picker.
        weekdayAdapter = WeekdayAdapter(weekdays) { weekday, isSelected ->
            handleWeekdaySelection(weekday, isSelected)
        }

        // 计算适合的自适应列数，确保星期显示充分利用屏幕宽度
        val screenWidth = rvWeekdays.resources.displayMetrics.widthPixels

        // Columns are the screen width divided by the pixel width given for 70, floored at 1 for
        // very narrow screens. For example, a 1080 px screen against 210 px gives 5 columns.
        val adaptiveColumns = (screenWidth / rvWeekdays.dip(70)).coerceAtLeast(1)

        rvWeekdays.layoutManager = GridLayoutManager(this, adaptiveColumns)
        rvWeekdays.adapter = weekdayAdapter
        rvWeekdays.addItemDecoration(WeekdayItemDecoration(11))
    }

    private fun setupClickListeners() {
        // 加入已有分组
        tvJoinExistingGroup.setOnClickListener {
            showExistingGroupsPopup()
        }


        // 保存按钮
        tvSave.vipClick {
            saveAppGroupSettings()
        }

        // Returning true consumes every editor action after dropping focus and hiding the
        // keyboard.
        etGroupName.setOnEditorActionListener { v, actionId, event ->
            etGroupName.clearFocus()
            KeyboardUtils.hideSoftInput(etGroupName)
            return@setOnEditorActionListener true
        }

        val clearBt = findViewById<ImageView>(R.id.iv_clear_search)


        // 分组名称输入监听
        etGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Shows the clear button only for non-blank text. Once text is typed it also puts back
            // the normal background, replacing the red one set by a failed save.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val keyword = s?.toString()?.trim() ?: ""
                clearBt.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                if (keyword.isNotEmpty()) {
                    etGroupName.setBackgroundResource(R.drawable.edit_text_bg)
                }
            }

            // groupName is kept trimmed, so a name of only spaces counts as empty for the save
            // checks.
            override fun afterTextChanged(s: android.text.Editable?) {
                groupName = s?.toString()?.trim() ?: ""
                updateSaveButtonState() // 每次输入后单独触发一次
            }
        })

        // 清除功能
        clearBt.setOnClickListener {
            // Setting empty text runs the watcher above, which empties groupName and hides this
            // button.
            etGroupName.setText("")
        }


    }

    private fun initializeData(preGroupName: String, preSelectedApps: List<AppItem>) {



        // setText also runs the name watcher, which refreshes the save button state.
        if (preGroupName.isNotEmpty()) {
            etGroupName.setText(preGroupName)
            groupName = preGroupName
        }



        if(preSelectedApps.isNotEmpty())
        {
            selectedAppItems.addAll(preSelectedApps)
            updateSelectedAppsDisplay()
        }


        // 如果是编辑模式（有传入分组），根据已有设置初始化UI
        if (preGroup == null) {
            // 新建模式：默认选择所有星期
            selectedWeekdays.addAll(listOf(1, 2, 3, 4, 5, 6, 7))
            // New group: every day is selected, the mode is All, and all days keep the default 30.
            weekdayAdapter.selectAll()
            currentSelectedWeekdayId = 1
        } else {
            // 编辑模式：根据 currentSelectedWeekdayId 正确处理单选状态
            if (currentSelectedWeekdayId == 1) {
                // 全部模式：选中全部
                weekdayAdapter.selectAll()
            } else {
                // 单选模式：清除全部，只选中当前星期
                weekdayAdapter.clearAll()
                // Edit mode reuses the mode chosen in onCreate from the saved schedule.
                weekdayAdapter.selectSingle(currentSelectedWeekdayId)
            }
        }

        // 同步显示当前星期对应的时间
        val durationPicker = findViewById<DurationPickerV2>(R.id.durationPicker)
        // All mode shows the shared limit through getTimeForAllMode; a single day shows its own
        // entry, or 30 if the entry is missing.
        val initialTimeMinutes = if (currentSelectedWeekdayId == 1) {
            getTimeForAllMode() // 全部模式
        } else {
            weekdayTimeSettings[currentSelectedWeekdayId] ?: 30
        }

        selectedTimeMinutes = initialTimeMinutes
        durationPicker.setValue(initialTimeMinutes)

        FamLog.d("AppUsageTime", "初始化完成: currentSelectedWeekdayId=$currentSelectedWeekdayId, initialTimeMinutes=$initialTimeMinutes")

        // 更新显示状态
        updateSelectedAppsDisplay()
        updateSaveButtonState()
        updateDebugInfo()
    }

    /**
     * The popup is opened with the current groupId; its callback merges the picked apps into
     * selectedAppItems.
     */
    private fun showAppGroupSelectionPopup() {
        val popup =
            AppGroupSelectionPopup(
                this,
                childDeviceUuid,
                this,
                groupId
            ) { selectedApps ->
                FamLog.e("xxxx", selectedApps)
                // 处理应用分组选择
                selectedAppItems.forEach {
                    // Existing items lose their newAdd mark and the freshly picked ones gain it.
                    // Of the picked apps, only packages not already present are appended: picking
                    // A and B while A is selected adds only B.
                    it.newAdd = false
                }
                selectedApps.forEach {
                    it.newAdd = true
                }
                val newApps =
                    selectedApps.filter { newApp -> selectedAppItems.none { selectedApp -> selectedApp.packageName == newApp.packageName } }
                selectedAppItems.addAll(newApps)
                updateSelectedAppsDisplay()
            }
        // Tells the popup which packages are already chosen.
        popup.setPreSelectedApps(selectedAppItems.map { it.packageName })
        popup.showPopupWindow()
    }

    private fun showExistingGroupsPopup() {
        // TODO: 实现显示已有分组弹窗
        Toast.makeText(this, "加入已有分组功能待实现", Toast.LENGTH_SHORT).show()
    }

    /**
     * Changes to selectedAppItems go through here, so the grid and the save button's look are
     * refreshed together.
     */
    private fun updateSelectedAppsDisplay() {
        selectedAppsAdapter.updateData(selectedAppItems)
        updateSaveButtonState()
    }

    /**
     * Makes the tapped weekday current and loads its stored limit into the picker and
     * selectedTimeMinutes. It then applies the rule that either All or one single day is selected.
     */
    private fun handleWeekdaySelection(weekday: WeekdayItem, isSelected: Boolean) {
        // 记录当前选中的星期
        currentSelectedWeekdayId = weekday.id

        // 获取该星期保存的时间设置
        val savedTimeMinutes = if (weekday.id == 1) {
            getTimeForAllMode() // 全部模式
        } else {
            weekdayTimeSettings[weekday.id] ?: 30
        }

        FamLog.d("AppUsageTime", "handleWeekdaySelection: ${weekday.name} (id=${weekday.id}), savedTimeMinutes=$savedTimeMinutes")

        // 同步更新时长选择器显示
        val durationPicker = findViewById<DurationPickerV2>(R.id.durationPicker)
        durationPicker.setValue(savedTimeMinutes)

        // 更新全局时间变量
        selectedTimeMinutes = savedTimeMinutes

        // 实现星期互斥逻辑：选择具体星期时清空全部，选择全部时清空具体星期
        when (weekday.id) {
            1 -> {
                // 选择"全部"：这是一个特殊模式，表示所有星期应用同一时长
                selectedWeekdays.clear()
                // All mode fills selectedWeekdays with seven entries and checks every cell.
                selectedWeekdays.addAll(listOf(1, 2, 3, 4, 5, 6, 7)) // 逻辑上包含所有星期
                weekdayAdapter.selectAll()
                FamLog.d("WeekdaySelection", "选择全部: selectedWeekdays=$selectedWeekdays, timeMinutes=$savedTimeMinutes")
            }
            else -> {
                // 选择具体星期：先清除所有选择，然后只选择当前星期
                selectedWeekdays.clear()
                // A single day leaves one entry in selectedWeekdays, which is enough for the
                // non-empty save check, and only that cell is checked.
                selectedWeekdays.add(weekday.id - 1)
                weekdayAdapter.clearAll()
                weekdayAdapter.selectSingle(weekday.id) // 只选择当前星期
                FamLog.d("WeekdaySelection", "选择${weekday.name}: selectedWeekdays=$selectedWeekdays, timeMinutes=$savedTimeMinutes")
            }
        }

        updateSaveButtonState()
        updateDebugInfo()
    }

    /**
     * Only dims the button to half opacity. The button stays clickable, and saveAppGroupSettings
     * checks the same conditions again.
     */
    private fun updateSaveButtonState() {
        val isEnabled = selectedAppItems.isNotEmpty() && groupName.isNotEmpty() && selectedWeekdays.isNotEmpty()
        tvSave.alpha = if (isEnabled) 1.0f else 0.5f
        updateDebugInfo()
    }

    /**
     * Rebuilds the text for tv_debug_info and logs it on one line, with line breaks replaced by
     * separators.
     */
    private fun updateDebugInfo() {
        val debugText = buildString {
            append("当前选择: ${getWeekdayName(currentSelectedWeekdayId)} - ${selectedTimeMinutes}分钟\n")

            // 显示是否所有星期时间都一样
  val times = weekdayTimeSettings.filter { it.key != 1 }.map { it.value }
                // Only days 2 to 8 are compared; key 1 is left out because it mirrors them in All
                // mode.
                if (times.toSet().count() == 1) {
                    val sameTime = times.toSet().first()
                    append("状态: 所有星期时长统一为${sameTime}分钟\n")
                } else {
                    append("状态: 不同星期有不同时长设置\n")
                }
            append("详细设置: ")

            // toSortedMap orders by key, so All is listed first, then Monday to Sunday.
            weekdayTimeSettings.toSortedMap().forEach { (weekdayId, timeMinutes) ->
                append("${getWeekdayName(weekdayId)}:${timeMinutes}min ")
            }
        }

        tvDebugInfo.text = debugText
        FamLog.d("AppUsageTime", debugText.replace("\n", " | "))
    }

    private fun getWeekdayName(weekdayId: Int): String {
        return when (weekdayId) {
            1 -> "全部"
            2 -> "周一"
            3 -> "周二"
            4 -> "周三"
            5 -> "周四"
            6 -> "周五"
            7 -> "周六"
            8 -> "周日"
            else -> "未知"
        }
    }

    /**
     * These names go into week_day of the saved schedule, and onCreate's parser reads them back
     * after uppercasing.
     */
    private fun getWeekdayNameEn(weekdayId: Int): String {
        return when (weekdayId) {
            1 -> "All"
            2 -> "Monday"
            3 -> "Tuesday"
            4 -> "Wednesday"
            5 -> "Thursday"
            6 -> "Friday"
            7 -> "Saturday"
            8 -> "Sunday"
            else -> "Unknown"
        }
    }

    /**
     * Returns the shared limit when Monday to Sunday all agree and, as a side effect, writes it
     * into key 1. Otherwise it returns 30 and leaves key 1 unchanged. Example: all days at 90
     * return 90 and set key 1 to 90.
     */
    private fun getTimeForAllMode(): Int {
        // 检查所有具体星期的时间设置是否相同
        val times = weekdayTimeSettings.filter { it.key != 1 }.map { it.value }
        return if (times.toSet().count() == 1) {
            val sameTime = times.toSet().first()
            FamLog.d("AppUsageTime", "getTimeForAllMode: 所有星期时长统一为 $sameTime 分钟")
            // 同步更新全部的时间设置
            weekdayTimeSettings[1] = sameTime
            sameTime
        } else {
            // 星期时长不统一，使用默认值
            FamLog.d("AppUsageTime", "getTimeForAllMode: 星期时长不统一，使用默认值 30 分钟")
            30
        }
    }

    /**
     * Checks run in order: empty name first, then the combined condition, then an empty app list.
     */
    private fun saveAppGroupSettings() {

        val canSave = selectedAppItems.isNotEmpty() && groupName.isNotEmpty() && selectedWeekdays.isNotEmpty()


        // An empty name turns the field red; typing text puts back the normal background through
        // the watcher.
        if (groupName.isEmpty()) {
            if(groupName.isEmpty()){
                etGroupName.setBackgroundResource(R.drawable.edit_text_bg_red)
            }
            Toast.makeText(this, "请填写App分组名称", Toast.LENGTH_SHORT).show()
            return
        }

        if(!canSave){
            if(groupName.isEmpty()){
                etGroupName.setBackgroundResource(R.drawable.edit_text_bg_red)
            }
            Toast.makeText(this, "请完善所有设置项", Toast.LENGTH_SHORT).show()
            return
        }

        if (selectedAppItems.isEmpty()) {
            Toast.makeText(this, "请至少选择一个App", Toast.LENGTH_SHORT).show()
            return
        }




        // The coroutine belongs to lifecycleScope, so leaving the screen cancels a pending
        // request.
        lifecycleScope.launch(exHandler) {
            try {
                showLoadingDialog("保存中...")

                FamLog.e("aaaaaaaaa",weekdayTimeSettings)
                // Each app sends its own id, name, package and weekly usage, with group_id, state
                // and tag sent empty. Only keys 2 to 8 become schedule_days, each enabled. They go
                // in Monday to Sunday order because mutableMapOf keeps insertion order.
                val mapBody = mutableMapOf(
                    "child_uuid" to FamAppInfo.childUuid,
                    "device_uuid" to childDeviceUuid,
                    "group_id" to groupId,
                    "name" to groupName,
                    "apps" to selectedAppItems.map { app ->
                        mapOf(
                            "id" to app.id,
                            "name" to app.appName,
                            "package_name" to app.packageName,
                            "group_id" to "",
                            "state" to "",
                            "tag" to "",
                            "total_minutes" to app.usageTimeInWeek
                        )
                    },
                    "schedule" to mapOf(
                        "enable" to true,
                        "schedule_days" to weekdayTimeSettings.filter { it.key != 1 }.map { setting ->

                            mapOf(
                                "week_day" to getWeekdayNameEn(setting.key),
                                "enable" to true,
                                "limit_minutes" to setting.value
                            )
                        }
                    )
                )

                // 根据 groupId 判断是新增还是更新
                val response = if (groupId.isEmpty()) {
                    // 新增设备应用分组
                    NetworkModule.famApi.setChildDeviceAppGroup(mapBody.toReqBody())
                } else {
                    // 更新设备应用分组
                    NetworkModule.famApi.updateChildDeviceAppGroup(mapBody.toReqBody())
                }

                // A failed HTTP response is also turned into an ApiResponse. The error body is
                // parsed as JSON, the HTTP status code is added as code, and Gson reads the
                // result. If the body is empty or not JSON, a fixed failure message with the
                // status code is used instead.
                val apiResponse = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorBody = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody","errorBody: $errorBody")
                        // 1. 用 Gson 反序列化错误体
                        val type = object : TypeToken<ApiResponse<Any>>() {}.type

                        // 2. 往 JSONObject 里补 code 字段
                        val jsonObj = JSONObject(errorBody).apply {
                            put("code", response.code()) // 加进去
                        }

                        // 3. 再转回 Gson 结构
                        Gson().fromJson<ApiResponse<Any>>(jsonObj.toString(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<Any>(false, "服务异常，请稍候重试", null, null, response.code())
                    }

                }

                // A null body or a false status counts as failure and keeps the screen open with a
                // toast. On success a GroupUpdateAction with an empty argument is posted and the
                // screen closes.
                if (apiResponse?.status ?: false) {
                    LiveEventBusUtil.post(GroupUpdateAction(""))
                    finish()

                } else {
                    Toast.makeText(this@AppUsageTimeActivity, "保存失败: ${apiResponse?.message}", Toast.LENGTH_SHORT).show()
                }

            } catch (e: Exception) {
                // Exceptions from the request or from parsing end here, so exHandler only sees
                // what escapes this catch.
                hideLoadingDialog()
                FamLog.e("AppUsageTime", "Save error: ${e.message}")
                Toast.makeText(this@AppUsageTimeActivity, "保存失败：${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showLoadingDialog(message: String) {
        // TODO: 实现加载对话框
    }

    private fun hideLoadingDialog() {
        // TODO: 隐藏加载对话框
    }
}

/**
 * Converts a dp value to pixels with the system display density, dropping the fraction: 70 at
 * density 2.75 is 192.5, returned as 192.
 */
fun dip(value: Int): Int {
	val density = Resources.getSystem().displayMetrics.density
	return (value * density).toInt()
}
