package com.calderex.parents.app

/**
 * 筛选选项数据类
 */
data class FilterOptions(
 val sortType: SortType = SortType.HIGH_TO_LOW,
 val statusFilter: StatusFilter = StatusFilter.ALL
)
