/*
 * Holds one converted setting with its app lists, permissions and three schedule groups, as
 * toV2Complete builds them before saving.
 */
package com.calderex.data.model

import kotlin.Triple

/**
 * In each Triple, a span's scheduleId points to its day by index in the middle list.
 */
data class SettingModelV2Complete(
    val mainSetting: SettingModelV2,
    val appBlackList: List<AppBlackV2>,
    val appWhiteList: List<AppWhiteV2>,
    val permissions: List<PermissionV2>,
    val scheduleCommon: Triple<ScheduleCommonV2, List<ScheduleDayV2>, List<TimeSpanV2>>,
    val scheduleHoliday: Triple<ScheduleHolidayV2, List<ScheduleDayV2>, List<TimeSpanV2>>,
    val scheduleVocation: Triple<ScheduleVocationV2, List<ScheduleDayV2>, List<TimeSpanV2>>
)
