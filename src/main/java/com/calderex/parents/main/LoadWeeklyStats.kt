/*
 * Fetches a week's usage stats for the current child and device, chosen by week offset and a start
 * and end date, then writes the update time and fills the chart and summary.
 */
package com.calderex.parents.main

import com.calderex.core.TimeUtils
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo

internal suspend fun ChildFragment.loadWeeklyStats(
    weekOffset: Long,
    startDate: String,
    endDate: String
) {
    // Errors are not caught here and reach the calling coroutine.
    val weeklyStats =
        NetworkModule.famApi.getWeeklyDeviceStats(
            FamAppInfo.childUuid.toString(),
            weekOffset,
            FamAppInfo.childDeviceUuid,
            startDate,
            endDate
        )
    last_update_time.text = "最近更新时间 ${TimeUtils.getCurrentTimeHM()}"
    childUsageFragment.renderChartData(timeData = weeklyStats.data?.timeStats)
    childUsageFragment.setupUsageData(weeklyStats.data, deviceItem)


}
