package com.calderex.data.model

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
     * ObjectBox initializes these relations itself; reading one before that throws.
     */
    lateinit var scheduleVocation: ToOne<ScheduleVocationV2>
    lateinit var scheduleHoliday: ToOne<ScheduleHolidayV2>
    lateinit var scheduleCommon: ToOne<ScheduleCommonV2>
    lateinit var permissions: ToMany<PermissionV2>
    lateinit var appWhiteList: ToMany<AppWhiteV2>
    lateinit var appBlackList: ToMany<AppBlackV2>

}
