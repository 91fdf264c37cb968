/*
 * Shows one category's apps, taken from the host AppControlActivity, in a RecyclerView, passing
 * them through three steps: a status filter, a sort by weekly usage, then a case-insensitive
 * search on name and category. allApps holds the raw list and filteredApps holds the result. The
 * search query and filter options persist across data updates, so every new list passes through
 * the same criteria again. Data comes in through loadApps when the view is created, or through the
 * update methods called from outside. Result counts go back to the activity, and status toggles
 * from the adapter are posted to the event bus.
 */
package com.calderex.parents.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.AppItem
import com.calderex.data.model.AppStatus
import com.calderex.data.model.ControlStatus
import com.calderex.parents.R

class AppListFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateLayout: LinearLayout
    private lateinit var adapter: AppItemAdapter
    /**
     * Default category, replaced in onCreate by the value stored by newInstance; it is passed to
     * the activity to choose which apps to load.
     */
    private var category: String = "全部"
    private var allApps: List<AppItem> = emptyList()
    private var filteredApps: List<AppItem> = emptyList()
    private var currentSearchQuery: String = ""
    /**
     * The empty-state check treats statusFilter ALL together with sortType HIGH_TO_LOW as the
     * neutral, unfiltered state.
     */
    private var currentFilterOptions: FilterOptions = FilterOptions() // 当前筛选选项
    /**
     * Set only by the three update methods, from the raw incoming list, so it is separate from
     * emptyStateLayout, which follows the filtered result.
     */
    private lateinit var layout_empty_data: LinearLayout

    companion object {
        private const val ARG_CATEGORY = "category"

        /**
         * The category goes into the arguments Bundle rather than a field, so the framework
         * restores it when it recreates the fragment.
         */
        fun newInstance(category: String): AppListFragment {
            val fragment = AppListFragment()
            val args = Bundle()
            args.putString(ARG_CATEGORY, category)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            category = it.getString(ARG_CATEGORY, "全部")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_app_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         // Views must be bound before setupRecyclerView, and the adapter must exist before
         // loadApps, because the filter steps write straight to both.
         layout_empty_data = view.findViewById(R.id.layout_empty_data)
        recyclerView = view.findViewById(R.id.rv_app_list)
        emptyStateLayout = view.findViewById(R.id.layout_empty_state)

        setupRecyclerView()
        loadApps()

        // 检查是否有当前的搜索状态
        checkCurrentSearchState()
    }

    private fun setupRecyclerView() {
        // 获取当前标题以确定控制类型
        val activity = activity as? AppControlActivity
        // Only the two exact title strings pick a list mode; a missing title or any other title
        // becomes "all".
        val currentTitle = activity?.intent?.getStringExtra("TITLE") ?: ""
        val controlType = when (currentTitle) {
            "白名单" -> "whitelist"
            "黑名单" -> "blacklist"
            else -> "all"
        }

        adapter = AppItemAdapter(
            controlType,
            { appItem ->
                // 处理应用项点击事件
                onAppItemClick(appItem)
            },
            { updatedAppItem, newStatus ->
                // 处理应用项状态变更
                onAppStatusChanged(updatedAppItem, newStatus)
            }
        )
        
        recyclerView.layoutManager = LinearLayoutManager(context)
        // 禁用 RecyclerView 的默认动画
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
    }

    private fun loadApps() {
        val activity = activity as? AppControlActivity
        // If the fragment is not attached to AppControlActivity, the list is empty and the steps
        // still run, which clears the adapter.
        allApps = activity?.getAppItemsByCategory(category) ?: emptyList()
        
        // 应用当前的筛选和搜索
        applyAllFilters()
    }

    /**
     * 更新应用数据
     * @param newApps 新的应用列表
     */
    fun updateAppData(newApps: List<AppItem>) {
        // Unlike updateAppDataWithoutScroll, this path ends by scrolling the list back to position
        // 0.
        allApps = newApps
        // 应用所有筛选和搜索
        applyAllFilters()
        
        // 更新空状态显示
        if (newApps.isEmpty()) {
            layout_empty_data.visibility = View.VISIBLE
        }else{
            layout_empty_data.visibility = View.GONE
        }
    }
    /**
     * 更新应用数据但不滚动到顶部
     * @param newApps 新的应用列表
     */
    fun updateAppDataWithoutScroll(newApps: List<AppItem>) {
        allApps = newApps
        // 应用所有筛选和搜索，但不滚动
        applyAllFiltersWithoutScroll()

        // 更新空状态显示
        if (newApps.isEmpty()) {
            layout_empty_data.visibility = View.VISIBLE
        }else{
            layout_empty_data.visibility = View.GONE
        }
    }
    
    /**
     * 更新单个应用项（仅更新第一次出现的匹配项，不影响其他项）
     * @param updatedApp 需要更新的应用项
     * @param newApps 新的应用列表
     */
    fun updateSingleAppItem(updatedApp: AppItem, newApps: List<AppItem>) {
        // newApps is stored first, so if no package name matches, the incoming list is used as it
        // is.
        allApps = newApps
        
        // 找到第一个匹配的项并更新
        val mutableList = newApps.toMutableList()
        // The match is by packageName alone; with [A, B, A2], where A2 shares A's package, only
        // index 0 is replaced and A2 keeps its old data.
        val index = mutableList.indexOfFirst { it.packageName == updatedApp.packageName }
        if (index != -1) {
            // 只更新找到的那一项，确保不会影响其他项
            mutableList[index] = updatedApp
            allApps = mutableList
        }
        
        // 应用筛选和搜索（重新过滤列表），但不滚动到顶部
        applyAllFiltersWithoutScroll()
        
        // 更新空状态显示
        if (newApps.isEmpty()) {
            layout_empty_data.visibility = View.VISIBLE
        }else{
            layout_empty_data.visibility = View.GONE
        }
    }

    /**
     * 应用所有筛选但不滚动到顶部
     */
    private fun applyAllFiltersWithoutScroll() {
        // 1. 先应用状态筛选
        val statusFilteredApps = when (currentFilterOptions.statusFilter) {
            StatusFilter.ALL -> allApps
            StatusFilter.DELETED -> allApps.filter { it.status == AppStatus.DELETED }
            // Comparing with == true counts only a true flag as new.
            StatusFilter.NEW_INSTALL -> allApps.filter { it.is_new_app == true }
        }

        // 2. 应用排序
        val sortedApps = when (currentFilterOptions.sortType) {
            // Kotlin's sortedBy is stable, so apps with equal usageTimeInWeek keep the order they
            // had after the status filter.
            SortType.HIGH_TO_LOW -> statusFilteredApps.sortedByDescending { it.usageTimeInWeek }
            SortType.LOW_TO_HIGH -> statusFilteredApps.sortedBy { it.usageTimeInWeek }
        }

        // 3. 应用搜索
        filteredApps = if (currentSearchQuery.isEmpty()) {
            sortedApps
        } else {
            // A query of "map" keeps an app named "Maps" and also any app whose category text
            // contains "map", whatever the case.
            sortedApps.filter { item ->
                item.appName.contains(currentSearchQuery, ignoreCase = true) ||
                        item.category.contains(currentSearchQuery, ignoreCase = true)
            }
        }

        // 更新适配器数据
        adapter.updateSearchQuery(currentSearchQuery)
        adapter.submitList(filteredApps)

        // 更新空状态显示
        val isEmpty = filteredApps.isEmpty()
        // With no query, ALL and HIGH_TO_LOW, an empty result gives false, so the RecyclerView
        // stays visible with no rows instead of showing the empty-state layout.
        val shouldShowEmpty = isEmpty && (currentSearchQuery.isNotEmpty() || 
                currentFilterOptions.statusFilter != StatusFilter.ALL ||
                currentFilterOptions.sortType != SortType.HIGH_TO_LOW)
        emptyStateLayout.visibility = if (shouldShowEmpty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (shouldShowEmpty) View.GONE else View.VISIBLE

        // 更新应用计数
        view?.post {
            // Runs after the current message on the view's queue and is skipped when there is no
            // view; a search always reports through the tab count, even when a filter is active.
            val activity = activity as? AppControlActivity
            if (currentSearchQuery.isNotEmpty()) {
                activity?.updateCurrentTabAppCount(filteredApps.size)
            } else if (activity?.hasActiveFilter() == true) {
                activity.updateFilterResultCount(filteredApps.size)
            } else {
                activity?.updateCurrentTabAppCount(filteredApps.size)
            }
        }
        
        // 这里不调用 recyclerView.scrollToPosition(0)
    }

    private fun onAppItemClick(appItem: AppItem) {
    }

    /**
     * The adapter callback is turned into an AppAction event; this fragment does not change
     * allApps itself.
     */
    private fun onAppStatusChanged(updatedAppItem: AppItem, newStatus: ControlStatus) {
        // 通过LiveEventBus发送状态变更
        LiveEventBusUtil.post(AppAction(newStatus, updatedAppItem))
    }

    fun updateAppCount(count: Int) {
        // 通知父Activity更新应用数量
        val activity = activity as? AppControlActivity
        activity?.updateAppCount(count)
    }

    fun performSearch(query: String) {
        // The trimmed query is stored before any early return, so a deferred or later filter pass
        // still uses it.
        currentSearchQuery = query.trim()
        // 确保Fragment已经初始化
        if (!::adapter.isInitialized || allApps.isEmpty()) {
            // 如果Fragment还未初始化或数据为空，延迟执行搜索
            view?.post {
                // The adapter check is repeated inside the posted block because it may still be
                // uninitialized when this runs; if there is no view, nothing is posted and the
                // query waits for the next filter pass.
                if (::adapter.isInitialized) {
                    applySearchFilter()
                }
            }
            return
        }
        
        applySearchFilter()
    }
    
    private fun applySearchFilter() {
        // 应用所有筛选和搜索
        applyAllFilters()
    }

    /**
     * 应用所有筛选和搜索条件（统一处理）
     */
    private fun applyAllFilters() {
        // 1. 先应用状态筛选
        val statusFilteredApps = when (currentFilterOptions.statusFilter) {
            StatusFilter.ALL -> allApps
            StatusFilter.DELETED -> allApps.filter { it.status == AppStatus.DELETED }
            StatusFilter.NEW_INSTALL -> allApps.filter { it.is_new_app == true }
        }

        // 2. 应用排序
        val sortedApps = when (currentFilterOptions.sortType) {
            SortType.HIGH_TO_LOW -> statusFilteredApps.sortedByDescending { it.usageTimeInWeek }
            SortType.LOW_TO_HIGH -> statusFilteredApps.sortedBy { it.usageTimeInWeek }
        }

        // 3. 应用搜索
        filteredApps = if (currentSearchQuery.isEmpty()) {
            sortedApps
        } else {
            sortedApps.filter { item ->
                item.appName.contains(currentSearchQuery, ignoreCase = true) ||
                        item.category.contains(currentSearchQuery, ignoreCase = true)
            }
        }

        // 更新适配器数据
        adapter.updateSearchQuery(currentSearchQuery)
        // updateSearchQuery is called before submitList, so the adapter has the current query when
        // the new list arrives.
        adapter.submitList(filteredApps)

        // 更新空状态显示
        val isEmpty = filteredApps.isEmpty()
        val shouldShowEmpty = isEmpty && (currentSearchQuery.isNotEmpty() || 
                currentFilterOptions.statusFilter != StatusFilter.ALL ||
                currentFilterOptions.sortType != SortType.HIGH_TO_LOW)
        emptyStateLayout.visibility = if (shouldShowEmpty) View.VISIBLE else View.GONE
        recyclerView.visibility = if (shouldShowEmpty) View.GONE else View.VISIBLE

        // 更新应用计数
        view?.post {
            val activity = activity as? AppControlActivity
            if (currentSearchQuery.isNotEmpty()) {
                // 搜索状态下，直接显示当前筛选结果数量
                activity?.updateCurrentTabAppCount(filteredApps.size)
            } else if (activity?.hasActiveFilter() == true) {
                // 筛选状态下显示筛选结果
                activity.updateFilterResultCount(filteredApps.size)
            } else {
                // 正常状态下显示Fragment数量
                activity?.updateCurrentTabAppCount(filteredApps.size)
            }
        }

        // 滚动到顶部
        recyclerView.post {
            // Posted so the scroll is queued behind the list update on the RecyclerView's handler
            // instead of running before it.
            recyclerView.scrollToPosition(0)
        }
    }

    fun getCurrentAppCount(): Int {
        // Counts the filtered result, not allApps, so it follows the current search and filters.
        return filteredApps.size
    }

    fun clearSearch() {
        // Clears only the search; status filter and sort options stay in force.
        currentSearchQuery = ""
        applyAllFilters()
    }

    private fun checkCurrentSearchState() {
        val activity = activity as? AppControlActivity
        activity?.let { act ->
            val searchQuery = act.getCurrentSearchQuery()
            // An empty query in the activity is skipped, so a fresh tab shows the full filtered
            // list.
            if (searchQuery.isNotEmpty()) {
                performSearch(searchQuery)
            }
        }
    }
    
    fun refreshData() {
        // Reloads from the activity for the same category and keeps the current query and filter
        // options.
        loadApps()
    }

    /**
     * 应用筛选选项
     */
    fun applyFilter(filterOptions: FilterOptions) {
        // Replaces the whole set of options at once; the search query is kept and applied on top
        // of them.
        currentFilterOptions = filterOptions
        applyAllFilters()
    }
}
