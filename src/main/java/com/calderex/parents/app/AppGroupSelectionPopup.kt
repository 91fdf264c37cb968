/*
 * Shows a bottom popup listing a child device's apps so the user can tick several and hand them to
 * onAppsSelected. onViewCreated looks up views, builds both adapters, wires search and buttons,
 * then starts an async load. The load filters the server list by control status and group, stores
 * it in allAppItems, and re-runs the current search. Each search result is written to
 * filteredAppItems and pushed to the adapter. The selection is a set of package names shared by
 * the adapter callbacks, toggles, pre-selection and the Add button, so ticks survive search
 * filtering.
 */
package com.calderex.parents.app

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.view.pop.BaseFitPopupWindow
import com.calderex.core.FamLog
import com.calderex.data.model.AppItem
import com.calderex.data.model.AppListModel
import com.calderex.data.model.AppStatus
import com.calderex.data.model.ControlStatus
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * APP分组选择底部弹窗
 * 支持搜索、多选、状态显示等功能
 */
class AppGroupSelectionPopup(
    context: Context,
    private val childDeviceUuid: String,
    private val lifecycleOwner: LifecycleOwner,
    private val groupId: String? = null,
    private val title: String? = null,
    private val onAppsSelected: (List<AppItem>) -> Unit
) : BaseFitPopupWindow(context) {

    // UI组件
    private lateinit var etSearch: EditText
    private lateinit var ivClearSearch: ImageView
    private lateinit var rvSearchSuggestions: RecyclerView
    private lateinit var rvAppList: RecyclerView
    private lateinit var tvCancel: TextView
    private lateinit var tvAdd: TextView
    private lateinit var tvAppCount: TextView
    private lateinit var tvSelectedCount: TextView
    private lateinit var layoutEmptyState: View
    private lateinit var tvTitle: TextView

    // 适配器
    private lateinit var appSelectionAdapter: AppSelectionAdapter
    private lateinit var suggestionAdapter: SearchSuggestionAdapter

    // 数据
    private var allAppItems = listOf<AppItem>()
    /**
     * The subset currently shown; row positions in the adapter follow this list's order, which
     * toggleAppSelection relies on.
     */
    private var filteredAppItems = listOf<AppItem>()
    /**
     * Keyed by package name rather than item or position, so a tick survives re-filtering and can
     * hold names set before the list has loaded.
     */
    private val selectedApps = mutableSetOf<String>() // 存储选中的包名
    private var isDataLoaded = false
    private var isSearching = false

    // 全局异常处理器
    private val exHandler = CoroutineExceptionHandler { _, throwable ->
        FamLog.e("AppGroupSelection", "Exception: ${throwable.message}")
        throwable.printStackTrace()
    }

    init {
        setContentView(R.layout.popup_app_group_selection)

        // 设置弹窗基本属性 - 底部弹窗
        popupGravity = Gravity.BOTTOM
        isOutSideTouchable = true
        setOutSideDismiss(true)
        
        
        // 设置弹窗高度为屏幕高度的80%
        val screenHeight = context.resources.displayMetrics.heightPixels
        // For example, heightPixels 2400 gives a popup height of 1920.
        val popupHeight = (screenHeight * 0.8).toInt()
        height = popupHeight
    }

    override fun onCreateShowAnimation(): Animation? {
        return super.onCreateShowAnimation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return super.onCreateDismissAnimation()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // Order matters: views must be bound before adapters are attached to them, and adapters
        // must exist before loadAppData can push results into them.
        initViews()
        setupAdapters()
        setupSearchView()
        setupClickListeners()

        // 加载数据
        loadAppData()
        
        // 适配底部导航栏
        adjustBottomPaddingForNavigationBar(contentView)
    }

    /**
     * 初始化视图组件
     */
    private fun initViews() {
        etSearch = findViewById(R.id.et_search)
        ivClearSearch = findViewById(R.id.iv_clear_search)
        rvSearchSuggestions = findViewById(R.id.rv_search_suggestions)
        rvAppList = findViewById(R.id.rv_app_list)
        tvCancel = findViewById(R.id.tv_cancel)
        tvAdd = findViewById(R.id.tv_add)
        tvAppCount = findViewById(R.id.tv_app_count)
        tvSelectedCount = findViewById(R.id.tv_selected_count)
        layoutEmptyState = findViewById(R.id.layout_empty_state)
        tvTitle = findViewById(R.id.tv_title)
        
        // 设置标题
        if (!title.isNullOrEmpty()) {
            tvTitle.text = title
        }

        // 设置关闭按钮点击事件
        findViewById<View>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * 设置适配器
     */
    private fun setupAdapters() {
        // APP选择适配器
        appSelectionAdapter = AppSelectionAdapter(
            onItemClick = { appItem ->
                // 点击列表项切换选中状态
                toggleAppSelection(appItem)
            },
            onSelectionChanged = { packageName, isSelected ->
                if (isSelected) {
                    selectedApps.add(packageName)
                } else {
                    selectedApps.remove(packageName)
                }
                updateSelectedCount()
            }
        )
        rvAppList.layoutManager = LinearLayoutManager(rvAppList.context)
        rvAppList.adapter = appSelectionAdapter

        // 禁用RecyclerView的默认动画
        rvAppList.itemAnimator = null

        // 搜索建议适配器
        suggestionAdapter = SearchSuggestionAdapter(
            onSuggestionClick = { suggestion ->
                etSearch.setText(suggestion)
                etSearch.setSelection(suggestion.length)
                hideSuggestions()
            },
            onSuggestionFill = { suggestion ->
                etSearch.setText(suggestion)
                etSearch.setSelection(suggestion.length)
            }
        )
        rvSearchSuggestions.layoutManager = LinearLayoutManager(rvSearchSuggestions.context)
        rvSearchSuggestions.adapter = suggestionAdapter
    }

    /**
     * 设置搜索功能
     */
    private fun setupSearchView() {
        // 设置搜索按钮点击事件
        etSearch.setOnEditorActionListener { _, _, _ ->
            etSearch.clearFocus()
            KeyboardUtils.hideSoftInput(etSearch)
            true
        }

        // 设置搜索输入监听
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimmed, so a query of only spaces counts as empty and shows the full list with
                // the non-search count label.
                val query = s?.toString()?.trim() ?: ""
                performSearch(query)

                // 显示/隐藏清除按钮
                ivClearSearch.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 获得焦点时显示建议
        etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Suggestions are produced only when focus is gained with text present; typing
                // updates the app list but not the suggestion list.
                val currentText = etSearch.text.toString().trim()
                if (currentText.isNotEmpty()) {
                    showSearchSuggestions(currentText)
                }
            } else {
                hideSuggestions()
            }
        }
    }

    /**
     * 设置点击监听器
     */
    private fun setupClickListeners() {
        // 清除搜索按钮
        ivClearSearch.setOnClickListener {
            clearSearch()
        }

        // 取消按钮
        tvCancel.setOnClickListener {
            dismiss()
        }

        // 添加按钮
        tvAdd.setOnClickListener {
            // Builds the result from allAppItems, so items come back in list order and selected
            // package names absent from the loaded list are left out; with nothing selected, the
            // tap does nothing.
            val selectedAppItems = allAppItems.filter { selectedApps.contains(it.packageName) }
            if (selectedAppItems.isNotEmpty()) {
                onAppsSelected(selectedAppItems)
                dismiss()
            }
        }
    }

    /**
     * 加载APP数据
     */
    private fun loadAppData() {
        // 初始化 - 显示空状态
        updateAppCount(0)
        showEmptyState(false)

        // 从API获取数据并按分组过滤APP
        lifecycleOwner.lifecycleScope.launch(exHandler) {
            try {
                val response = NetworkModule.famApi.getChildDeviceAppList(
                    FamAppInfo.childUuid,
                    childDeviceUuid,
                    "all"
                )

                // 处理响应
                val apiResponse: ApiResponse<AppListModel>? = if (response.isSuccessful) {
                    response.body()
                } else {
                    // 处理错误响应
                    val errorBody = response.errorBody()?.string() ?: ""
                    // On an HTTP error the error body is parsed as JSON, the HTTP status is
                    // written into its "code" field, and Gson maps it to ApiResponse; any parse
                    // failure yields a failed response with null data, which then ends in
                    // handleEmptyData.
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBody")
                        val type = object : TypeToken<ApiResponse<AppListModel>>() {}.type
                        val errorJson = JSONObject(errorBody)
                        errorJson.put("code", response.code())
                        Gson().fromJson(errorJson.toString(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<AppListModel>(
                            false,
                            "服务异常，请稍候重试",
                            null,
                            null,
                            response.code()
                        )
                    }
                }

                // 处理apiResponse为null的情况
                if (apiResponse == null) {
                    handleEmptyData()
                    return@launch
                }

                FamLog.e("AppGroupSelection", "API Response: ${apiResponse.data}")
                val appListModel = apiResponse.data
                if (appListModel != null) {
                    // 一次性转换API参数到应用列表数据并过滤不可展示的APP
                    val availableApps =
                        convertToAppItems(appListModel).filter { app ->
                            // 判断是否展示这个APP
                            val isHiden =
                                if (app.controlStatus == ControlStatus.UNSET || (app.controlStatus == ControlStatus.GUARDING && app.status != AppStatus.DELETED)
                                ) {
                                    false
                                } else {
                                    true;
                                }

                            !isHiden
                        }

                    // Without a group, only ungrouped apps are offered. With groupId "g1", apps in
                    // "g1" or ungrouped are kept, while one in "g2" is dropped.
                    if (groupId.isNullOrEmpty()) {
                        // 如果没有group_id，过滤掉所有有group_id的APP（排除其他分组的APP）
                        allAppItems =
                            availableApps.filter { app ->
                                // 去掉group_id不为空的APP，只保留未分配分组的APP
                                !(app.groupId.isNotEmpty())
                            }
                    } else {
                        // 如果有group_id，需要排除非当前分组的APP，当前分组的APP需要加载出来
                        allAppItems = availableApps.filter { app ->
                            // 过滤条件：保留未分配分组的APP(groupId为"")或属于当前分组的APP
                            // 去掉所有属于其他分组的APP（既不属于当前分组，也不是未分配分组）
                            !(app.groupId.isNotEmpty() && app.groupId != groupId)
                        }
                    }
                    // Any query typed during the load is applied once the list arrives.
                    filteredAppItems = allAppItems.toMutableList()
                    isDataLoaded = true
                    // Applying the current field text here makes a query typed while the request
                    // was in flight take effect as soon as the list arrives.
                    filterAndUpdateList(etSearch.text.toString().trim())
                    FamLog.e("AppGroupSelection", "Loaded ${allAppItems.size} available apps")
                } else {
                    handleEmptyData()
                }
            } catch (e: Exception) {
                FamLog.e("AppGroupSelection", "Error loading app data: ${e.message}")
                handleEmptyData()
            }
        }
    }

    /**
     * 一次性转换API参数到应用列表数据
     * 使用一个model来存储转换后的对象
     */
    private fun convertToAppItems(appListModel: AppListModel): List<AppItem> {
        // Maps each server record to one AppItem; a null category becomes "全部" and a null group_id
        // becomes an empty string, which the group filter treats as ungrouped.
        return appListModel.map { appWithActiveTime ->
            AppItem(
                packageName = appWithActiveTime.package_name,
                appName = appWithActiveTime.name,
                category = appWithActiveTime.category ?: "全部",
                status = convertIntToAppStatus(appWithActiveTime.state, appWithActiveTime.tag),
                groupId = appWithActiveTime.group_id ?: "",
                controlStatus = if (appWithActiveTime.group_id.isNullOrEmpty()) {
                    // Any non-empty group_id forces GUARDING whatever the tag says; only ungrouped
                    // apps take their status from the tag, and an unknown or null tag gives UNSET.
                    when (appWithActiveTime.tag) {
                        "whitelist" -> ControlStatus.WHITELIST
                        "blacklist" -> ControlStatus.BLACKLIST
                        "guarding" -> ControlStatus.GUARDING
                        else -> ControlStatus.UNSET
                    }
                } else {
                    ControlStatus.GUARDING
                },
                usageTimeInWeek = appWithActiveTime.total_minutes.toLong(),
                installTime = System.currentTimeMillis(),
                icon_url = appWithActiveTime.icon_url ?: ""
            )
        }
    }

    /**
     * 根据state和tag转换为AppStatus枚举
     */
    private fun convertIntToAppStatus(state: String?, tag: String?): AppStatus {
        // The "new_install" check comes first: such an app counts as NEW only while its tag is
        // none of blacklist, whitelist or guarding. "uninstalled" gives DELETED, and any other
        // state, including null, gives NORMAL.
        return when {
            // 处理新安装状态 - 优先判断新安装
            state == "new_install" -> {
                when (tag) {
                    "blacklist", "whitelist", "guarding" -> AppStatus.NORMAL
                    else -> AppStatus.NEW
                }
            }
            // 处理卸载状态 - 其次判断卸载
            state == "uninstalled" -> AppStatus.DELETED
            // 其他情况（正常状态等）都返回NORMAL
            else -> AppStatus.NORMAL
        }
    }

    /**
     * 处理空数据
     */
    private fun handleEmptyData() {
        // Clears the list so the empty state and zero counts are shown after a null response, null
        // data or an exception.
        allAppItems = emptyList()
        isDataLoaded = true
        updateAppList()
    }

    /**
     * 执行搜索
     */
    private fun performSearch(query: String) {
        // Sets the flag before filtering so updateAppCount picks the right label for this pass.
        isSearching = query.isNotEmpty()
        filterAndUpdateList(query)
    }

    /**
     * 过滤并更新列表 - 快速响应版本，不显示加载状态
     */
    private fun filterAndUpdateList(query: String = "") {
        filteredAppItems = if (query.isEmpty()) {
            allAppItems
        } else {
            // A case-insensitive substring match on name, category or package name; for example
            // "TUBE" matches an app named "YouTube".
            allAppItems.filter {
                it.appName.contains(query, true) ||
                        it.category.contains(query, true) ||
                        it.packageName.contains(query, true)
            }
        }

        updateAppList()
    }

    /**
     * 更新应用列表 - 快速响应版本
     */
    private fun updateAppList() {
        val isEmptyResult = filteredAppItems.isEmpty()

        // For an empty result the adapter is not updated; the list is hidden and the empty-state
        // view is shown instead.
        if (isEmptyResult) {
            showEmptyState(true)
            rvAppList.visibility = View.GONE
        } else {
            showEmptyState(false)
            rvAppList.visibility = View.VISIBLE

            // 获取当前搜索关键词
            val searchQuery = etSearch.text.toString().trim()

            // 更新适配器数据，并传入当前搜索关键词
            appSelectionAdapter.updateData(
                newAppItems = filteredAppItems,
                newSelectedItems = selectedApps,
                query = searchQuery
            )
        }

        // Both counters are refreshed on every list update, so the labels always track the latest
        // filter.
        updateAppCount(filteredAppItems.size)
        updateSelectedCount()
    }

    /**
     * 显示/隐藏空状态
     */
    private fun showEmptyState(show: Boolean) {
        layoutEmptyState.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 更新APP数量显示
     */
    private fun updateAppCount(count: Int) {
        // The label depends on isSearching, not on the count; for example a search that matches 3
        // apps reads "搜索结果：3".
        tvAppCount.text = if (isSearching) {
            "搜索结果：$count"
        } else {
            "可选APP：$count"
        }
    }

    /**
     * 更新已选择数量显示及添加按钮状态
     */
    private fun updateSelectedCount() {
        // Counts only selected names that exist in the loaded list. With "a" and "x" selected but
        // only "a" loaded, it shows 1 and still enables Add.
        val selectedCount = allAppItems.count { selectedApps.contains(it.packageName) }
        tvSelectedCount.text = "已选择：$selectedCount"

        // 根据选择数量更新添加按钮状态
        tvAdd.isEnabled = selectedCount > 0
        // Half opacity marks the disabled state; the Add handler also checks for an empty
        // selection on its own.
        tvAdd.alpha = if (selectedCount > 0) 1.0f else 0.5f
    }

    /**
     * 切换APP选择状态
     */
    private fun toggleAppSelection(appItem: AppItem) {
        // 直接更新选中状态
        if (selectedApps.contains(appItem.packageName)) {
            selectedApps.remove(appItem.packageName)
        } else {
            selectedApps.add(appItem.packageName)
        }

        // 更新适配器中的选中状态
        appSelectionAdapter.updateSelectedItems(selectedApps)

        // 找到被点击项在列表中的索引
        val itemIndex = filteredAppItems.indexOfFirst { it.packageName == appItem.packageName }
        if (itemIndex != -1) {
            // 只刷新被点击的项
            appSelectionAdapter.notifyItemChanged(itemIndex)
        }

        updateSelectedCount()
    }

    /**
     * 清除搜索 - 快速响应版本
     */
    private fun clearSearch() {
        // Setting empty text fires the TextWatcher, which clears the search and hides the clear
        // button; the lines below then leave the list unfiltered and the suggestions hidden.
        etSearch.setText("")
        etSearch.clearFocus()
        hideSuggestions()

        // 快速清除搜索状态
        isSearching = false

        // 直接更新列表，不显示加载状态
        filterAndUpdateList()
    }

    /**
     * 显示搜索建议
     */
    private fun showSearchSuggestions(query: String) {
        // Hides the suggestion area rather than showing an empty box when nothing matches.
        val suggestions = generateSearchSuggestions(query)
        if (suggestions.isNotEmpty()) {
            suggestionAdapter.submitList(suggestions)
            rvSearchSuggestions.visibility = View.VISIBLE
        } else {
            hideSuggestions()
        }
    }

    /**
     * 隐藏搜索建议
     */
    private fun hideSuggestions() {
        rvSearchSuggestions.visibility = View.GONE
    }

    /**
     * 生成搜索建议
     */
    private fun generateSearchSuggestions(query: String): List<String> {
        val appNames = allAppItems.map { it.appName }
        val categories = allAppItems.map { it.category }.distinct()

        // Up to 4 distinct matching app names, then up to 2 categories, excluding the default
        // "全部". For example, 5 name matches and 3 category matches give 4 names plus 2 categories,
        // and the combined list is de-duplicated and capped at 6.
        val nameSuggestions = appNames
            .filter { it.contains(query, true) }
            .distinct()
            .take(4)

        val categorySuggestions = categories
            .filter { it.contains(query, true) && it != "全部" }
            .take(2)

        return (nameSuggestions + categorySuggestions).distinct().take(6)
    }

    /**
     * 获取选中的APP列表
     */
    fun getSelectedApps(): List<AppItem> {
        // Same selection rule as the Add button: list order, loaded apps only.
        return allAppItems.filter { selectedApps.contains(it.packageName) }
    }

    /**
     * 设置预选中的APP
     */
    fun setPreSelectedApps(preSelectedPackageNames: List<String>) {
        // Replaces the current selection rather than merging with it.
        selectedApps.clear()
        selectedApps.addAll(preSelectedPackageNames)
        updateSelectedCount()

        // 更新适配器中的选中状态
        if (::appSelectionAdapter.isInitialized) {
            appSelectionAdapter.updateSelectedItems(selectedApps)
            appSelectionAdapter.notifyDataSetChanged()
        }
    }
}
