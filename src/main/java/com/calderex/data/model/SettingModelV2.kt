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
        val aa = ScheduleDayV2(
            date = scheduleDay.date,
            enable = scheduleDay.enable,
            type = scheduleDay.type,
            week_day = scheduleDay.week_day,
            parentScheduleType = type
        )

        val bb = scheduleDay.time_spans.map {
            TimeSpanV2(end_time = it.end_time, start_time = it.start_time, scheduleId = index.toLong())
        }
        aa to bb
    }

    val schedule_common1 = days(this.schedule_common.schedule_days, "common")
    val schedule_holiday1 = days(this.schedule_holiday.schedule_days, "holiday")
    val schedule_vocation1 = days(this.schedule_vocation.schedule_days, "vocation")

    SettingModelV2Complete(
        settingModelV2,
        app_black_list,
        app_white_list,
        permissions,
        Triple(ScheduleCommonV2(enable = this.schedule_common.enable),
            schedule_common1.map { it.first }, schedule_common1.flatMap { it.second }),
        Triple(ScheduleHolidayV2(enable = this.schedule_holiday.enable),
            schedule_holiday1.map { it.first }, schedule_holiday1.flatMap { it.second }),
        Triple(ScheduleVocationV2(enable = this.schedule_vocation.enable),
            schedule_vocation1.map { it.first }, schedule_vocation1.flatMap { it.second })
    )

}
