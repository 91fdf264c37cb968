package com.calderex.data.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

/**
 * Id 0 means unsaved; ObjectBox assigns the real id on put.
 */
@Entity
data class SettingModelV2 (
    @Id var id: Long = 0,
    var child_uuid: String = "",
    var createdAt: String = "",
    var device_uuid: String = "",
    var schedule_enable: Boolean = false,
    var updatedAt: String = ""
) {
    /**
     * Made with the entity, as no ObjectBox bytecode transformer runs; ObjectBox applies them on put.
     */
    @JvmField var scheduleVocation = ToOne(this, SettingModelV2_.scheduleVocation)
    @JvmField var scheduleHoliday = ToOne(this, SettingModelV2_.scheduleHoliday)
    @JvmField var scheduleCommon = ToOne(this, SettingModelV2_.scheduleCommon)
    @JvmField var permissions = ToMany(this, SettingModelV2_.permissions)
    @JvmField var appWhiteList = ToMany(this, SettingModelV2_.appWhiteList)
    @JvmField var appBlackList = ToMany(this, SettingModelV2_.appBlackList)

    @JvmField @Transient
    var __boxStore: BoxStore? = null // Used by ObjectBox to resolve relations

}

/**
 * Every row built here keeps id 0, so ObjectBox assigns ids on put; settingId stays 0. Each time
 * span's scheduleId holds the position of its day in the group until the day is saved.
 */
fun SettingModel.toV2Complete(): SettingModelV2Complete = kotlin.run {

    val settingModelV2 = SettingModelV2(
        child_uuid = this.child_uuid,
        createdAt = this.createdAt,
        device_uuid = this.device_uuid,
        schedule_enable = this.schedule_enable,
        updatedAt = this.updatedAt
    )

    val app_black_list = this.app_black_list.map {
        AppBlackV2(name = it.name, package_name = it.package_name)
    }

    val app_white_list = this.app_white_list.map {
        AppWhiteV2(name = it.name, package_name = it.package_name)
    }

    val permissions = this.permissions.map {
        PermissionV2(enabled = it.enabled, name = it.name)
    }

    // The same for each group: its days tagged with the group's type, and all their spans.
    fun days(scheduleDays: List<ScheduleDay>, type: String) = scheduleDays.mapIndexed { index, scheduleDay ->
        val day = ScheduleDayV2(
            date = scheduleDay.date,
            enable = scheduleDay.enable,
            type = scheduleDay.type,
            week_day = scheduleDay.week_day,
            parentScheduleType = type
        )

        val spans = scheduleDay.time_spans.map {
            TimeSpanV2(end_time = it.end_time, start_time = it.start_time, scheduleId = index.toLong())
        }
        day to spans
    }

    val commonDays = days(this.schedule_common.schedule_days, "common")
    val holidayDays = days(this.schedule_holiday.schedule_days, "holiday")
    val vocationDays = days(this.schedule_vocation.schedule_days, "vocation")

    SettingModelV2Complete(
        settingModelV2,
        app_black_list,
        app_white_list,
        permissions,
        Triple(ScheduleCommonV2(enable = this.schedule_common.enable),
            commonDays.map { it.first }, commonDays.flatMap { it.second }),
        Triple(ScheduleHolidayV2(enable = this.schedule_holiday.enable),
            holidayDays.map { it.first }, holidayDays.flatMap { it.second }),
        Triple(ScheduleVocationV2(enable = this.schedule_vocation.enable),
            vocationDays.map { it.first }, vocationDays.flatMap { it.second })
    )

}
