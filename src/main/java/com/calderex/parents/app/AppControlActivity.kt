/*
 * Shows a parent the apps on one child device in one of three modes (all apps, blacklist or
 * whitelist), chosen from the TITLE extra. onCreate binds the views, builds the pager, tabs,
 * search and filter, then loads data: loadAppData fetches the device's app groups and hands them
 * to loadAppDataRequest, and the loaded items live in allAppItems. Every fragment refresh, count
 * and search suggestion is derived from allAppItems through getAppItemsByCategory, while search
 * and filter work is delegated to the fragment on the current page. LiveEventBus events either
 * reload everything (GroupUpdateAction) or route one app's new control status through
 * handleAppAction. Depending on the path, the change is sent to the server before or after the
 * local list is edited.
 */
package com.calderex.parents.app

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Telephony
import android.telecom.TelecomManager
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.vipClick
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.model.AppGroup
import com.calderex.data.model.AppItem
import com.calderex.data.model.AppListModel
import com.calderex.data.model.AppListModelItem
import com.calderex.data.model.AppStatus
import com.calderex.data.model.ControlStatus
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.app.group.GroupUpdateAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The single in-memory app list lives here, and the pager fragments only receive per-category
 * slices of it, so any edit to allAppItems must be followed by a fragment refresh to become
 * visible.
 */
class AppControlActivity : BaseActivity() {

    /**
     * Chosen once in onCreate and never changed. It decides the tip text, whether the add and
     * filter controls are visible, and which actions handleAppAction reacts to. Its enum name is
     * what loadAppData passes on as the page type.
     */
    enum class PageType(type: String) {
        all("all"), blacklist("blacklist"), whitelist("whitelist")
    }

    /**
     * Assigned as the first step of onCreate, because initTipTitle, setupAdd and loadAppData all
     * read it.
     */
    private lateinit var pageType: PageType

    /**
     * Intent extra keys read in onCreate. handleAppAction writes the literal "CHILDDEVICEUUID"
     * into outgoing intents, which matches CHILDDEVICEUUID.
     */
    companion object {
        const val CHILDDEVICEUUID = "CHILDDEVICEUUID"
        const val TITLE = "TITLE"
    }

    private lateinit var etSearch: EditText
    /**
     * Kept so showFilterDialog can refuse to open a second window while one is showing, and so
     * onDestroy can dismiss it.
     */
    private var filterPopupWindow: FilterPopupWindow? = null
    private lateinit var ivClearSearch: ImageView
    private lateinit var rvSearchSuggestions: RecyclerView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var tvAppCount: TextView
    private lateinit var tvFilter: TextView

    /**
     * getFragment(index) can return null for a page that has not been created yet, which is why
     * every caller uses a safe call.
     */
    private lateinit var pagerAdapter: AppControlPagerAdapter
    private lateinit var suggestionAdapter: SearchSuggestionAdapter
    /**
     * Set by loadAppData to whether the device has any app group. For a GUARDING action,
     * handleAppAction uses it to open the group picker when true and the usage-time screen when
     * false.
     */
    var hasGroup = false

    // 分类列表
    private val categories = listOf(
        "全部",
    )

    /**
     * True exactly while the trimmed search text is non-empty. It decides whether a page switch
     * re-runs the search or refreshes the count, and whether the label says search results or
     * total.
     */
    private var isSearching = false
    /**
     * Compared with a freshly built FilterOptions() to decide whether a filter is in effect, so it
     * must stay equal to the default when the user has chosen nothing.
     */
    private var currentFilterOptions = FilterOptions()
    /**
     * Methods in this class never edit it in place: they copy it with toMutableList, change the
     * copy and reassign it.
     */
    internal var allAppItems: List<AppItem> = emptyList()
    private lateinit var imgAdd: LinearLayout
    /**
     * Empty when the extra is missing. It is sent with every request and passed to the popups and
     * child screens.
     */
    var childDeviceUuid = ""

    /**
     * While false, getAppItemsByCategory returns an empty list, so category counts read 0 and
     * fragments receive no items.
     */
    internal var isDataLoaded = false

    /**
     * The setup order matters. initViews fills the lateinit views that every later setup call
     * uses, and setupViewPager must give ViewPager2 its adapter before setupTabLayout attaches the
     * mediator. loadAppData runs last so the fragments and count label already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_control)
        // A missing title becomes "", which falls into the else branch and selects PageType.all.
        val title = intent.getStringExtra(TITLE) ?: ""
        pageType = when (title) {
            "白名单" -> PageType.whitelist
            "黑名单" -> PageType.blacklist
            else -> PageType.all
        }

        // The filter control is offered only on the all-apps page.
        if (pageType != PageType.all) {
            findViewById<View>(R.id.tv_filter).visibility = View.GONE
        }

        val defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(this)
        val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        val defaultDialerApp = telecomManager.defaultDialerPackage
        childDeviceUuid = intent.getStringExtra(CHILDDEVICEUUID) ?: ""
        FamAppInfo.saveChildDeviceUuid(childDeviceUuid)
        initBaseView(title)
        initTipTitle(title)
        initViews()
        setupViewPager()
        setupTabLayout()
        setupSearchView()
        setupSearchSuggestions()
        setupClickListeners()
        setupAdd()

        // 加载数据
        loadAppData()

        // Shows a success toast and reloads the whole list, so group assignments made on another
        // screen appear here. The observer is tied to this activity's lifecycle.
        LiveEventBus.get<GroupUpdateAction>(GroupUpdateAction::class.java.name).observe(this) {
            famToast(this, "建组并设置时长成功！\n\n设置信息将同步给孩子端。")
            loadAppData()
        }

        // Each AppAction carries one appItem and the control status the user picked. The page
        // title is passed along only for logging.
        LiveEventBus.get<AppAction>(AppAction::class.java.name).observe(this) {
            FamLog.e(
                "AppControl",
                "Received AppAction: ${it.action}, App: ${it.appItem}",
            )
            handleAppAction(it, title)
        }
    }

    /**
     * On the list pages this shows a fixed tip with one phrase drawn in orange; on the all-apps
     * page the tip is hidden.
     */
    private fun initTipTitle(title: String) {
        val color = Color.parseColor("#FFA914")
        val textView = findViewById<TextView>(R.id.tip_text)
        when (pageType) {
            PageType.blacklist -> {
                textView.visibility = View.VISIBLE
                val text = "黑名单的APP完全不允许使用，可添加对孩子有不好影响的App"
                val spannableString = SpannableString(text)
                // The indexOf guard skips the span if the phrase is absent (-1), so setSpan never
                // gets a negative range. The span covers startIndex up to startIndex plus the
                // phrase length, and EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
                // uncoloured.
                val startIndex = text.indexOf("完全不允许使用")
                if (startIndex >= 0) {
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        startIndex + "完全不允许使用".length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                textView.text = spannableString

            }

            PageType.whitelist -> {
                textView.visibility = View.VISIBLE
                val text = "白名单的APP可无限制使用，可添加学习类等必要的App"
                val spannableString = SpannableString(text)
                val startIndex = text.indexOf("可无限制使用")
                if (startIndex >= 0) {
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        startIndex,
                        startIndex + "可无限制使用".length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                textView.text = spannableString
            }

            else -> {
                textView.visibility = View.GONE
            }
        }
    }

    /**
     * Refreshes the count label every time the activity returns to the foreground, for example
     * after a child screen closes.
     */
    override fun onResume() {
        super.onResume()
        forceUpdateCurrentTabAppCount()
    }

    /**
     * Dismissing the popup here keeps it from outliving the activity window, and clearing the
     * field drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        filterPopupWindow?.dismiss()
        filterPopupWindow = null
    }

    // 初始化视图
    private fun initViews() {
        etSearch = findViewById(R.id.et_search)
        ivClearSearch = findViewById(R.id.iv_clear_search)
        rvSearchSuggestions = findViewById(R.id.rv_search_suggestions)
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        tvAppCount = findViewById(R.id.tv_app_count)
        tvFilter = findViewById(R.id.tv_filter)
    }

    /**
     * Every category gets a page, and pages change only when a tab is selected, because swiping is
     * turned off below.
     */
    private fun setupViewPager() {
        pagerAdapter = AppControlPagerAdapter(this, categories)
        viewPager.adapter = pagerAdapter

        // 禁用滑动
        viewPager.isUserInputEnabled = false

        // 预加载页面，至少为1
        viewPager.offscreenPageLimit = (categories.size - 1).coerceAtLeast(1)

        // 添加页面切换监听
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The work is posted so it runs after the switch has finished. Otherwise
            // getCurrentFragment could still return the old page or a page not yet created.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 延迟执行，在页面切换后处理
                viewPager.post {
                    if (isSearching) {
                        // 如果在搜索中，更新新页面的搜索结果
                        val searchQuery = etSearch.text.toString().trim()
                        performSearchOnCurrentFragment(searchQuery)
                    } else {
                        // 如果不在搜索中，强制更新新页面的数量
                        forceUpdateCurrentTabAppCount()

                        // 如果有筛选条件，应用到新页面
                        if (currentFilterOptions != FilterOptions()) {
                            getCurrentFragment()?.applyFilter(currentFilterOptions)
                        }
                    }
                }
            }
        })
    }


    /**
     * The add button shows only on the whitelist and blacklist pages. The click branch for
     * PageType.all does nothing.
     */
    private fun setupAdd() {
        imgAdd = findViewById(R.id.layout_add)
        if (pageType === PageType.whitelist || pageType === PageType.blacklist) {
        } else {
            imgAdd.visibility = View.GONE
        }
        imgAdd.vipClick() {
            when (pageType) {
                PageType.whitelist -> {
                    addWhiteOrBlackList(true);
                }

                PageType.blacklist -> {
                    addWhiteOrBlackList(false);
                }

                else -> {
                }
            }
        }
    }

    /**
     * Opens the app picker with a title that fits the list. The callback moves the chosen apps
     * from UNSET to the target list on the server, then reloads. syncAppListOnServer takes the
     * list, the previous status and the new status, in that order.
     */
    private fun addWhiteOrBlackList(isWhiteList: Boolean) {
        AppGroupSelectionPopup(
            this@AppControlActivity,
            childDeviceUuid,
            this@AppControlActivity,
            null,
            if (isWhiteList) "添加到白名单" else "添加到黑名单",
            { newSelectedApps ->
                lifecycleScope.launch(exHandler) {
                    syncAppListOnServer(
                        newSelectedApps,
                        ControlStatus.UNSET,
                        if (isWhiteList) ControlStatus.WHITELIST else ControlStatus.BLACKLIST
                    )
                    // The list is reloaded after the sync has finished.
                    loadAppData()
                }
            }).showPopupWindow()
    }

    // 设置TabLayout
    private fun setupTabLayout() {
        // 使用TabLayoutMediator连接TabLayout和ViewPager2
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            setupCustomTab(tab, categories[position])
        }.attach()

        // 设置Tab选择监听器
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The same refresh also runs from onPageSelected, so one tab change can trigger it
            // twice. Both paths only refresh state and can repeat safely.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val category = categories[it.position]
                    updateTabTextSizes()

                    // 延迟执行，在ViewPager2切换后处理
                    viewPager.post {
                        if (isSearching) {
                            // 搜索模式下，对当前页面执行搜索
                            performSearchOnCurrentFragment(etSearch.text.toString().trim())
                        } else {
                            // 强制更新应用数量
                            forceUpdateCurrentTabAppCount()

                            // 如果有筛选条件，应用到新页面
                            if (currentFilterOptions != FilterOptions()) {
                                getCurrentFragment()?.applyFilter(currentFilterOptions)
                            }
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabTextSizes()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Tab重复选择时不需要特殊处理
            }
        })

        // 初始化Tab文字大小
        tabLayout.post {
            updateTabTextSizes()
        }
    }

    /**
     * The first callback fills the box and closes the suggestion list; the second fills it but
     * leaves the list open. Either setText fires the TextWatcher and runs a search, and
     * setSelection moves the cursor to the end.
     */
    private fun setupSearchSuggestions() {
        suggestionAdapter = SearchSuggestionAdapter(
            { suggestion ->
                etSearch.setText(suggestion)
                etSearch.setSelection(suggestion.length)
                hideSuggestions()
            },
            { suggestion ->
                etSearch.setText(suggestion)
                etSearch.setSelection(suggestion.length)
            }
        )

        rvSearchSuggestions.adapter = suggestionAdapter
        rvSearchSuggestions.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Search already runs on every keystroke, so the editor action only hides the keyboard.
     * Returning true consumes the action for any action id.
     */
    private fun setupSearchView() {
        // 设置搜索框的输入法动作监听器
        etSearch.setOnEditorActionListener { _, _, _ ->
            // 收起键盘
            etSearch.clearFocus()
            KeyboardUtils.hideSoftInput(etSearch)
            true
        }

        // 文本变化监听器
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The query is trimmed, so "  ab " searches "ab" and a query of only spaces counts as
            // empty. Typing never opens suggestions; only the focus listener does that.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s?.toString()?.trim() ?: ""

                // 实时搜索
                performSearch(query)
                ivClearSearch.visibility = if (query.isNotEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 焦点监听
        etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val query = etSearch.text.toString().trim()
                if (query.isNotEmpty()) {
                    showSearchSuggestions(query)
                }
            } else {
                hideSuggestions()
            }
        }
    }

    private fun setupClickListeners() {
        ivClearSearch.setOnClickListener {
            clearSearch()
        }

        tvFilter.setOnClickListener {
            showFilterDialog()
        }
    }

    // 执行搜索
    private fun performSearch(query: String) {
        isSearching = query.isNotEmpty()
        performSearchOnCurrentFragment(query)

        // 如果清空搜索，更新当前分类的应用数量
        if (!isSearching) {
            updateAppCountForCategory(getCurrentCategory())
        }
    }

    private fun performSearchOnCurrentFragment(query: String) {
        getCurrentFragment()?.performSearch(query)
    }

    /**
     * Each opening builds a new window seeded with the current options. The callback passes the
     * user's choice to applyFilter.
     */
    private fun showFilterDialog() {
        if (filterPopupWindow?.isShowing == true) return

        filterPopupWindow =
            FilterPopupWindow(this, true, currentFilterOptions) { newFilterOptions ->
                applyFilter(newFilterOptions)
            }
        filterPopupWindow?.showPopupWindow()
    }

    /**
     * The options are stored first, so later tab switches can re-apply them. They are then pushed
     * to every fragment that already exists, so pages not yet visited are still filtered when
     * first shown.
     */
    private fun applyFilter(filterOptions: FilterOptions) {
        currentFilterOptions = filterOptions

        // 应用筛选到所有分类
        categories.indices.forEach { index ->
            pagerAdapter.getFragment(index)?.applyFilter(filterOptions)
        }

        // 延迟更新数量显示
        viewPager.post {
            forceUpdateCurrentTabAppCount()
        }
    }

    private fun updateAppCountForCategory(category: String) {
        val count = getAppCountByCategory(category)
        updateAppCount(count)
    }

    // 强制更新当前Tab应用数量
    fun forceUpdateCurrentTabAppCount() {
        val currentFragment = getCurrentFragment()
        if (currentFragment != null) {
            val actualCount = currentFragment.getCurrentAppCount()
            updateCurrentTabAppCount(actualCount)
        } else {
            updateAppCountForCategory(getCurrentCategory())
        }
    }

    private fun getAppCountByCategory(category: String): Int {
        return getAppItemsByCategory(category).size
    }

    /**
     * Three label forms share this TextView: total here, search-or-total in
     * updateCurrentTabAppCount, and filter results in updateFilterResultCount. Whichever is called
     * last wins.
     */
    fun updateAppCount(count: Int) {
        tvAppCount.text = "应用总数：$count"
    }

    // 更新当前Tab的应用总数
    fun updateCurrentTabAppCount(count: Int) {
        if (isSearching) {
            tvAppCount.text = "搜索结果：$count"
        } else {
            tvAppCount.text = "应用总数：$count"
        }
    }

    // 更新筛选后的数量
    fun updateFilterResultCount(count: Int) {
        tvAppCount.text = "筛选结果：$count"
    }

    /**
     * Only the sort type and the status filter are checked here. A filter counts as active when
     * the sort is not HIGH_TO_LOW or the status is not ALL.
     */
    fun hasActiveFilter(): Boolean {
        return currentFilterOptions.sortType != SortType.HIGH_TO_LOW ||
                currentFilterOptions.statusFilter != StatusFilter.ALL
    }

    fun getCurrentSearchQuery(): String {
        return etSearch.text.toString().trim()
    }

    private fun getCurrentFragment(): AppListFragment? {
        val currentIndex = viewPager.currentItem
        return pagerAdapter.getFragment(currentIndex)
    }

    /**
     * An index outside the category list falls back to the first category. With the single
     * category, the result is always "全部".
     */
    private fun getCurrentCategory(): String {
        val currentIndex = viewPager.currentItem
        return if (currentIndex >= 0 && currentIndex < categories.size) {
            categories[currentIndex]
        } else {
            categories[0] // 默认返回第一个分类
        }
    }

    /**
     * setText("") already fires the TextWatcher, which calls performSearch(""). The steps that
     * follow clear every fragment's search as well, and once the page settles they either re-apply
     * the stored filter or refresh the count.
     */
    private fun clearSearch() {
        etSearch.setText("")
        etSearch.clearFocus()
        isSearching = false
        hideSuggestions()

        // 清空所有Fragment的搜索
        pagerAdapter.clearAllFragmentsSearch()

        // 如果有筛选条件，重新应用；否则更新数量
        viewPager.post {
            if (currentFilterOptions != FilterOptions()) {
                // 重新应用筛选
                getCurrentFragment()?.applyFilter(currentFilterOptions)
            } else {
                // 没有筛选条件，强制更新数量
                forceUpdateCurrentTabAppCount()
            }
        }
    }

    private fun showSearchSuggestions(query: String) {
        val suggestions = generateSearchSuggestions(query)
        if (suggestions.isNotEmpty()) {
            suggestionAdapter.submitList(suggestions)
            rvSearchSuggestions.visibility = View.VISIBLE
        } else {
            hideSuggestions()
        }
    }

    private fun hideSuggestions() {
        rvSearchSuggestions.visibility = View.GONE
    }

    /**
     * Case-insensitive substring match over all names, with duplicates removed and at most three
     * kept. For names [Math Pad, mathx, Math Pad, Bio Math, Mathle] and query "math", the match
     * keeps all five, distinct gives four, and take(3) yields Math Pad, mathx, Bio Math.
     */
    private fun generateSearchSuggestions(query: String): List<String> {
        return getAllAppNames()
            .filter { it.contains(query, ignoreCase = true) }
            .distinct()
            .take(3)
            .distinct()
            .take(3)
    }

    private fun setupCustomTab(tab: TabLayout.Tab, title: String) {
        // The view is inflated with no parent, so the tab supplies its layout params.
        // updateTabTextSizes later finds the title through tv_tab_title.
        val customView = layoutInflater.inflate(R.layout.custom_tab_layout, null)
        val titleView = customView.findViewById<TextView>(R.id.tv_tab_title)
        titleView.text = title
        tab.customView = customView
    }

    // 更新Tab文字大小和颜色
    private fun updateTabTextSizes() {
        // When no tab is selected this is -1, so every title gets the unselected style. Tabs
        // without a custom view or title are skipped.
        val selectedPosition = tabLayout.selectedTabPosition
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val customView = tab?.customView
            val titleView = customView?.findViewById<TextView>(R.id.tv_tab_title)

            titleView?.let { textView ->
                if (i == selectedPosition) {
                    // 选中状态：18sp，深色
                    textView.textSize = 18f
                    textView.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.text_dark
                        )
                    )
                } else {
                    // 未选中状态：14sp，灰色
                    textView.textSize = 14f
                    textView.setTextColor(
                        ContextCompat.getColor(
                            this, R.color.text_gray
                        )
                    )
                }
            }
        }
    }

    /**
     * The label is reset to 0 before the request, and the page type name is captured up front. If
     * the response body is null, the let block is skipped: no toast is shown and nothing more is
     * loaded.
     */
    private fun loadAppData() {
        val mPageType = pageType.name
        updateAppCount(0)
        lifecycleScope.launch(exHandler) {
            val result = NetworkModule.famApi.getChildDeviceAppGroupList(
                FamAppInfo.childUuid, childDeviceUuid
            )
            val response: ApiResponse<List<AppGroup>>? = if (result.isSuccessful) {
                result.body()
            } else {
                // On a non-2xx reply the error body is parsed as an ApiResponse with the HTTP
                // status written into "code". An empty or non-JSON body makes JSONObject throw,
                // which yields a fallback response with status false, a generic message and the
                // HTTP code.
                val errorBody = result.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: ${errorBody}")
                    val type = object : TypeToken<ApiResponse<List<AppGroup>>>() {}.type
                    val jsonObject = JSONObject(errorBody)
                    Gson().fromJson<ApiResponse<List<AppGroup>>>(
                        jsonObject.put("code", result.code()).toString(), type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse<List<AppGroup>>(
                        false,
                        "服务异常，请稍候重试",
                        null,
                        null,
                        result.code()
                    )
                }
            }
            response?.let {
                if (it.status) {
                    val list = it.data ?: emptyList()
                    // Only a successful reply updates hasGroup, and an empty group list sets it to
                    // false.
                    hasGroup = list.isNotEmpty()
                    // The item list is loaded in a separate coroutine on the same scope, with the
                    // same exception handler, and receives the fetched groups.
                    lifecycleScope.launch(exHandler) {
                        loadAppDataRequest(mPageType, list)
                    }
                } else {
                    famToast(this@AppControlActivity, "获取App分组失败: ${it.message}")
                }
            }


        }
    }

    /**
     * Turns each server item into an AppItem. A missing category becomes "全部", and a group name
     * that cannot be found becomes "".
     */
    internal fun convertToAppItems(
        appListModel: AppListModel, groups: List<AppGroup>
    ): List<AppItem> {
        val appItems = mutableListOf<AppItem>()

        appListModel.forEach { item ->
            val id = item.id;
            val packageName = item.package_name;
            val appName = item.name
            val category = item.category ?: "全部"
            val groupName = groups.find { it.id == item.group_id }?.name ?: ""
            val status = convertIntToAppStatus(item.state, item.tag)
            val groupId = item.group_id.toString();
            val appItem = AppItem(
                id,
                packageName,
                groupId,
                groupName,
                appName,
                category,
                iconUrl = null,
                status,
                tag = item.tag,
                controlStatus = if (!item.group_id.isNullOrEmpty()) ControlStatus.GUARDING else {
                    if (item.tag == "whitelist") ControlStatus.WHITELIST else if (item.tag == "blacklist") {
                        ControlStatus.BLACKLIST
                    } else if (item.tag == "guarding") {
                        ControlStatus.GUARDING
                    } else {
                        ControlStatus.UNSET
                    }
                },
                false,
                false,
                item.total_minutes.toLong(),
                System.currentTimeMillis(),
                icon_url = item.icon_url,
                install_stamp = item.install_stamp,
                is_new_app_approved = item.is_new_app_approved,
                is_new_app = item.is_new_app,
            )
            appItems.add(appItem)
        }

        return appItems
    }

    /**
     * "new_install" maps to NEW and "uninstalled" to DELETED. Any other state, including null,
     * maps to NORMAL.
     */
    private fun convertIntToAppStatus(state: String?, tag: String?): AppStatus {
        return when (state) {
            "new_install" -> AppStatus.NEW
            "uninstalled" -> AppStatus.DELETED
            else -> AppStatus.NORMAL
        }
    }

    /**
     * Gives every created fragment its category slice of allAppItems, then refreshes the count
     * once the pager has settled.
     */
    internal fun notifyAllFragmentsDataChanged() {
        categories.indices.forEach { index ->
            pagerAdapter.getFragment(index)?.let { fragment ->
                fragment.updateAppData(getAppItemsByCategory(categories[index]))
            }
        }

        // 延迟更新数量显示
        viewPager.post {
            forceUpdateCurrentTabAppCount()
        }
    }

    /**
     * For "全部" the live list itself is returned, not a copy. Other categories get a new filtered
     * list matched by exact category string.
     */
    fun getAppItemsByCategory(category: String): List<AppItem> {
        if (!isDataLoaded) return emptyList()
        return if (category == "全部") allAppItems
        else allAppItems.filter { it.category == category }
    }

    /**
     * Names can repeat; generateSearchSuggestions removes the duplicates.
     */
    fun getAllAppNames(): List<String> = allAppItems.map { it.appName }

    private fun handleAppAction(appAction: AppAction, title: String) {
        val appItem = appAction.appItem
        val newAction = appAction.action

        FamLog.e(
            "AppControl",
            "处理应用操作: ${appItem.status}, 新操作: $newAction, 当前页面: $title"
        )

        // For an uninstalled app, the local removal runs before the delete request, inside the
        // same coroutine.
        if (appItem.status === AppStatus.DELETED)
            lifecycleScope.launch(exHandler) {
                removeAppFromListAll(appItem, "移除已卸载应用")

                NetworkModule.famApi.deleteChildDeviceApp(
                    childDeviceUuid, listOf(appItem.id)
                )
            }

        // On the list pages only UNSET is acted on; any other action is ignored there. The
        // blacklist page removes the app locally at once and syncs afterwards, while the whitelist
        // page leaves the whole removal to removeAppFromListOnServer.
        when (pageType) {
            PageType.blacklist -> {
                // 在黑名单页面，只处理取消操作
                if (newAction == ControlStatus.UNSET) {
                    removeAppFromList(appItem, "移除黑名单", ControlStatus.BLACKLIST)
                }
            }

            PageType.whitelist -> {
                // 在白名单页面，只处理取消操作
                if (newAction == ControlStatus.UNSET) {
                    removeAppFromListSync(appItem, "移除白名单", ControlStatus.WHITELIST)
                }
            }

            else -> {
                // 在其他页面，根据新操作更新状态
                if (newAction == ControlStatus.GUARDING) {
                    if (hasGroup) {
                        startActivity(
                            Intent(
                                this, AppGroupSelectActivity::class.java
                            ).putExtra("appItem", appItem).putExtra("CHILDDEVICEUUID", childDeviceUuid)
                        )
                    } else {
                        startActivity(
                            Intent(
                                this, AppUsageTimeActivity::class.java
                            ).putExtra("CHILDDEVICEUUID", childDeviceUuid).putExtra("appItem", appItem)
                        )
                    }
                } else {
                    // Moves into a list go through the server-first path. Anything else, such as
                    // UNSET, edits the list first and syncs afterwards.
                    if (newAction == ControlStatus.WHITELIST || newAction == ControlStatus.BLACKLIST) {
                        updateAppControlStatusSync(appItem, newAction)
                    } else {
                        updateAppControlStatus(appItem, newAction)
                    }

                }
            }
        }
    }

    /**
     * Matches by package name, and only the first match is removed. When nothing matches, nothing
     * is sent to the server.
     */
    private fun removeAppFromList(
        targetApp: AppItem, message: String, preAppControl: ControlStatus
    ) {
        val newAppItems = allAppItems.toMutableList()
        val targetIndex = newAppItems.indexOfFirst { it.packageName == targetApp.packageName }

        if (targetIndex != -1) {
            newAppItems.removeAt(targetIndex)
            allAppItems = newAppItems

            // 更新各分类列表
            updateSingleAppItemRemoval(targetApp)


            FamLog.e("AppControl", "$message: ${targetApp.appName}")

            // The sync is launched after the local removal, and nothing here restores the item if
            // the request fails.
            syncAppListStatusToServer(
                listOf<AppItem>(targetApp), ControlStatus.UNSET, preAppControl
            )
        }
    }

    /**
     * The local list is not touched here; both the server call and any list change are left to
     * removeAppFromListOnServer.
     */
    private fun removeAppFromListSync(
        targetApp: AppItem, message: String, preAppControl: ControlStatus
    ) {
        lifecycleScope.launch(exHandler) {
            removeAppFromListOnServer(targetApp, preAppControl, message)
        }

    }

    /**
     * Same local removal as removeAppFromList but with no status sync, because handleAppAction
     * sends the delete request itself.
     */
    private fun removeAppFromListAll(
        targetApp: AppItem, message: String
    ) {
        val newAppItems = allAppItems.toMutableList()
        val targetIndex = newAppItems.indexOfFirst { it.packageName == targetApp.packageName }

        if (targetIndex != -1) {
            newAppItems.removeAt(targetIndex)
            allAppItems = newAppItems

            // 更新各分类列表
            updateSingleAppItemRemoval(targetApp)

            FamLog.e("AppControl", "$message: ${targetApp.appName}")
        }
    }

    // 单个应用移除后的列表更新
    internal fun updateSingleAppItemRemoval(removedApp: AppItem) {
        // 更新所有Fragment，因为从列表中移除会影响所有视图
        categories.indices.forEach { index ->
            pagerAdapter.getFragment(
                index
            )?.let { fragment ->
                fragment.updateAppDataWithoutScroll(getAppItemsByCategory(categories[index]))
            }
        }

    }


    /**
     * The previous status comes from the stored item, not from the event. Example: a grouped app
     * (GUARDING) set to UNSET goes through syncAppGroupToServer(target, UNSET, GUARDING), and its
     * group id is then cleared.
     */
    private fun updateAppControlStatus(targetApp: AppItem, newStatus: ControlStatus) {
        val newAppItems = allAppItems.toMutableList()
        val targetIndex = newAppItems.indexOfFirst { it.packageName == targetApp.packageName }

        if (targetIndex != -1) {
            val oldAppItem = newAppItems[targetIndex]
            val preAppControl = oldAppItem.controlStatus
            val groupStatus =
                if (oldAppItem.groupId.isNotEmpty()) ControlStatus.GUARDING else newStatus

            //同步信息到服务器端
            if (preAppControl == ControlStatus.GUARDING) {
                // Both sync calls only launch coroutines, so the local update below runs without
                // waiting for the server.
                syncAppGroupToServer(
                    targetApp, newStatus, preAppControl
                )
            } else {
                syncAppListStatusToServer(
                    listOf<AppItem>(targetApp), newStatus, preAppControl
                )
            }
            val updatedAppItem = oldAppItem.copy(controlStatus = newStatus)
            newAppItems[targetIndex] = updatedAppItem
            allAppItems = newAppItems

            // 统一更新：不滚动到顶部，保持当前滚动位置
            if (newStatus != ControlStatus.GUARDING) updatedAppItem.groupId = ""
            updateSingleAppItem(updatedAppItem)

            // The when covers every ControlStatus and is used only for the log text.
            val action = when (newStatus) {
                ControlStatus.BLACKLIST -> "加入黑名单"
                ControlStatus.WHITELIST -> "加入白名单"
                ControlStatus.GUARDING -> "设置守护"
                ControlStatus.UNSET -> "取消控制"
            }

            FamLog.e(
                "AppControl",
                "$action: ${targetApp.appName}"
            )

        }
    }

    /**
     * The server is asked first, and the local list changes only after the reply has status true.
     * On failure the item keeps its old control status and the error is logged and shown.
     */
    private fun updateAppControlStatusSync(targetApp: AppItem, newStatus: ControlStatus) {
        lifecycleScope.launch(exHandler) {
            try {
                val newAppItems = allAppItems.toMutableList()
                val targetIndex =
                    newAppItems.indexOfFirst { it.packageName == targetApp.packageName }
                // If the app has left the list by the time the coroutine runs, nothing is sent.
                if (targetIndex == -1) return@launch

                val oldAppItem = newAppItems[targetIndex]
                val preAppControl = oldAppItem.controlStatus

                // Status is encoded as NORMAL 0, NEW 1, DELETED 2, and weekly usage is truncated
                // to an Int.
                val apps = listOf<AppItem>(targetApp).map { item ->
                    AppListModelItem(
                        item.appName,
                        item.packageName,
                        when (item.status) {
                            AppStatus.NORMAL -> 0
                            AppStatus.NEW -> 1
                            AppStatus.DELETED -> 2
                        },
                        item.usageTimeInWeek.toInt(),
                    )
                }
                // "tag" is the stored previous status and "to_tag" the new one; an UNSET app moved
                // to the blacklist sends "unset" and "blacklist".
                val request = hashMapOf(
                    "child_uuid" to FamAppInfo.childUuid,
                    "device_uuid" to childDeviceUuid,
                    "list" to apps,
                    "tag" to when (preAppControl) {
                        ControlStatus.WHITELIST -> "whitelist"
                        ControlStatus.BLACKLIST -> "blacklist"
                        ControlStatus.GUARDING -> "guarding"
                        ControlStatus.UNSET -> "unset"
                    },
                    "to_tag" to when (newStatus) {
                        ControlStatus.WHITELIST -> "whitelist"
                        ControlStatus.BLACKLIST -> "blacklist"
                        ControlStatus.GUARDING -> "guarding"
                        ControlStatus.UNSET -> "unset"
                    }
                )

                val response = NetworkModule.famApi.setChildDeviceAppControl(request.toReqBody())
                // The error body is handled as in loadAppData: the HTTP code is written into
                // "code", and unparseable text falls back to a status-false response.
                val apiResponse: ApiResponse<Any>? = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorBody = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: ${errorBody}")
                        val type = object : TypeToken<ApiResponse<Any>>() {}.type
                        val jsonObject = JSONObject(errorBody)
                        Gson().fromJson<ApiResponse<Any>>(
                            jsonObject.put("code", response.code()).toString(), type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<Any>(
                            false,
                            "服务异常，请稍候重试",
                            null,
                            null,
                            response.code()
                        )
                    }
                }
                // A null body counts as failure, so the local list stays unchanged.
                if (apiResponse != null && apiResponse.status) {
                    // 更新UI
                    withContext(Dispatchers.Main) {
                        // The server already holds the change, so only the list is updated.
                        updateAppControlStatus(newStatus, targetApp)
                    }
                } else {
                    FamLog.e("AppControl", "同步更新失败: ${apiResponse?.message}")
                    withContext(Dispatchers.Main) {
                        famToast(this@AppControlActivity, "同步更新失败: ${apiResponse?.message ?: ""}")
                    }
                }

            } catch (e: Exception) {
                FamLog.e("AppControl", "同步更新失败: ${e.message}")
                withContext(Dispatchers.Main) {
                    famToast(this@AppControlActivity, "同步更新失败，请稍候重试")
                }
            }
        }
    }

    // 单个应用更新方法
    internal fun updateSingleAppItem(updatedApp: AppItem) {
        // 只更新包含该应用的分类，避免全量更新
        categories.indices.forEach { index ->
            val fragment = pagerAdapter.getFragment(index)
            // Fragments that have not been created yet are skipped, and they read fresh data when
            // they are built.
            if (fragment != null) {
                val categoryApps = getAppItemsByCategory(categories[index])
                // Only categories that contain the app are refreshed. Because "全部" holds the whole
                // list, that page always receives the update while the app is present.
                if (categoryApps.any { it.packageName == updatedApp.packageName }) {
                    // 该分类包含目标应用，需要更新
                    fragment.updateSingleAppItem(updatedApp, categoryApps)
                }
            }
        }
    }
    /**
     * Takes the new status before the old one, and swaps them for syncAppListOnServer, which wants
     * old then new. removeAppFromList passing (UNSET, BLACKLIST) therefore sends old BLACKLIST and
     * new UNSET.
     */
    private fun syncAppListStatusToServer(
        appList: List<AppItem>, status: ControlStatus, oldStatus: ControlStatus
    ) {
        lifecycleScope.launch(exHandler) {
            syncAppListOnServer(appList, oldStatus, status)
        }
    }

    /**
     * The argument order is swapped the same way: the new control comes first here, and
     * syncAppGroupOnServer receives the previous control first.
     */
    private fun syncAppGroupToServer(
        app: AppItem, newControl: ControlStatus, preControl: ControlStatus
    ) {
        lifecycleScope.launch(exHandler) {
            syncAppGroupOnServer(app, preControl, newControl)
        }

    }
}
