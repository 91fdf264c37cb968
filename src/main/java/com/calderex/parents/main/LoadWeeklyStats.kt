package com.calderex.parents.main

import com.calderex.core.TimeUtils
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo

private suspend fun ChildFragment.loadWeeklyStats(
    weekOffset: Long,
    startDate: String,
    endDate: String
) {
    // Exceptions propagate to the caller; the time and views update only after the request
    // succeeds.
    val weeklyStats =
        NetworkModule.famApi.getWeeklyDeviceStats(
            FamAppInfo.childUuid.toString(),
            weekOffset,
            FamAppInfo.childDeviceUuid,
            startDate,
            endDate
        )
    last_update_time.text = "最近更新时间 ${TimeUtils.currentTimeHM}"
    childUsageFragment.renderChartData(data = weeklyStats.data?.timeStats)
    childUsageFragment.setupUsageData(weeklyStats.data, deviceItem)


}
