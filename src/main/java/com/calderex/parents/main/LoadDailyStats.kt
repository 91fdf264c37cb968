/*
 * Fetches one day's device usage stats for the current child and device, then writes the update
 * time and passes the result to the usage fragment's chart and summary. Any exception is printed
 * and both are given null instead, so the views still get a call on failure.
 */
package com.calderex.parents.main

import com.calderex.core.TimeUtils
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo

internal suspend fun ChildFragment.loadDailyStats(time: String, isRefresh: Boolean = false) {
    try {
        val dailyStats =
            NetworkModule.famApi.getDailyDeviceStats(
                FamAppInfo.childUuid.toString(),
                time,
                FamAppInfo.childDeviceUuid,
                isRefresh
            )
        last_update_time.text = "最近更新时间 ${TimeUtils.getCurrentTimeHM()}"
        childUsageFragment.renderChartData(timeData = dailyStats.data?.timeStats)
        childUsageFragment.setupUsageData(dailyStats.data, deviceItem)
    } catch (e: Exception) {
        e.printStackTrace()
        childUsageFragment.renderChartData(timeData = null)
        childUsageFragment.setupUsageData(null, deviceItem)
    }
}
