/*
 * Fetches summed daily stats for the current child and device, and applies them only if the
 * fragment is still in daily mode when the reply arrives.
 */
package com.calderex.parents.main

import com.calderex.core.TimeUtils
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo

internal suspend fun ChildFragment.loadDailyStatsSum(time: String, isRefresh: Boolean = false) {
    try {
        val dailyStatsSum = NetworkModule.famApi.getDailyDeviceStatsSum(
            FamAppInfo.childUuid.toString(),
            time,
            FamAppInfo.childDeviceUuid,
            isRefresh
        )

        // Only apply the result while the daily view is still shown
        if (currentMode == ChildFragment.ViewMode.DAILY) {
            last_update_time.text = "最近更新时间 ${TimeUtils.getCurrentTimeHM()}"
            childUsageFragment.renderChartData(dailyStatsSum.data?.timeStats)
            childUsageFragment.setupUsageData(dailyStatsSum.data, deviceItem)
        }
    } catch (e: Exception) {
        // On failure, null is passed to the chart and summary whatever the current mode is, unlike
        // the success path.
        e.printStackTrace()
        childUsageFragment.renderChartData(null)
        childUsageFragment.setupUsageData(null, deviceItem)
    }
}
