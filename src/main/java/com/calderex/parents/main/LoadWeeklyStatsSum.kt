/*
 * Fetches summed weekly stats by week offset and date range for the current child and device, then
 * writes the update time and fills the chart and summary, with no mode check.
 */
package com.calderex.parents.main

import com.calderex.core.TimeUtils
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo

internal suspend fun ChildFragment.loadWeeklyStatsSum(
    weekOffset: Long,
    startDate: String,
    endDate: String
) {
    // Errors are not caught here and reach the calling coroutine.
    val weeklyStatsSum =
        NetworkModule.famApi.getWeeklyDeviceStatsSum(
            FamAppInfo.childUuid.toString(),
            weekOffset,
            FamAppInfo.childDeviceUuid,
            startDate,
            endDate
        )
    last_update_time.text = "最近更新时间 ${TimeUtils.getCurrentTimeHM()}"
    childUsageFragment.renderChartData(timeData = weeklyStatsSum.data?.timeStats)
    childUsageFragment.setupUsageData(weeklyStatsSum.data, deviceItem)


}
