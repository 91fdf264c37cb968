package com.calderex.data.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Relation
import kotlin.Triple

/**
 * Table name is set explicitly here; the other entities below use Room's default, their class
 * name.
 */
@Entity(
    tableName = "shit",
)
/**
 * Parent row; the child entities point at its id through their settingId column.
 */
data class SettingModelV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val child_uuid: String,//UUID
    val createdAt: String,//时间
    val device_uuid: String,//UUID
    val schedule_enable: Boolean,//是否开启 计划
    val updatedAt: String,//时间
)

@Entity
data class AppBlackV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val package_name: String,
    val settingId: Long = 0,
)

@Entity
data class AppWhiteV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    val package_name: String,
    val settingId: Long = 0,
)

@Entity
data class PermissionV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val enabled: Boolean,
    val name: String,
    val settingId: Long = 0,
)

/**
 * In toV2Complete, schedule_type is "common", "holiday" or "vocation", one per schedule group.
 */
@Entity
data class ScheduleDayV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val date: String, //日期
    val enable: Boolean, //true启用，false禁用
    val type: String, //类型
    val week_day: String, //星期
    val settingId: Long = 0, //Model id
    val schedule_type: String,//计划类型 common：通用 vocation take vacation  holiday:法定节假日
)

/**
 * scheduleDayId refers to ScheduleDayV2.id, not to the setting.
 */
@Entity
data class TimeSpanV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val end_time: String, //结束时间
    val start_time: String, //开始时间
    val scheduleDayId: Long = 0 //ScheduleDayV2
)

@Entity
data class ScheduleHolidayV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val enable: Boolean, //是否启用
    val settingId: Long = 0,
)

@Entity
data class ScheduleVocationV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val enable: Boolean, //是否启用
    val settingId: Long = 0,
)

@Entity
data class ScheduleCommonV2(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val enable: Boolean, //是否启用
    val settingId: Long = 0,
)

/**
 * The three lists come from Room relations matching settingId to the parent id; the schedule
 * Triples carry no relation and are filled by toV2Complete.
 */
data class SettingModelV2Complete(
    @Embedded val settingModelV2: SettingModelV2,
    @Relation(
        parentColumn = "id",
        entityColumn = "settingId",
    )
    val app_black_list: List<AppBlackV2>,

    @Relation(
        parentColumn = "id",
        entityColumn = "settingId",
    )
    val app_white_list: List<AppWhiteV2>,

    @Relation(
        parentColumn = "id",
        entityColumn = "settingId",
    )
    val permissions: List<PermissionV2>,

    val schedule_common: Triple<ScheduleCommonV2, List<ScheduleDayV2>, List<TimeSpanV2>>,
    val schedule_holiday: Triple<ScheduleHolidayV2, List<ScheduleDayV2>, List<TimeSpanV2>>,
    val schedule_vocation: Triple<ScheduleVocationV2, List<ScheduleDayV2>, List<TimeSpanV2>>,
)

fun SettingModel.toV2(): SettingModelV2 = SettingModelV2(
    child_uuid = this.child_uuid,
    createdAt = this.createdAt,
    device_uuid = this.device_uuid,
    schedule_enable = this.schedule_enable,
    updatedAt = this.updatedAt
)

/**
 * Every row built here keeps id 0, so Room assigns ids on insert under autoGenerate; settingId and
 * scheduleDayId also stay 0 and are not linked here.
 */
fun SettingModel.toV2Complete(): SettingModelV2Complete = kotlin.run {

    // Same fields as toV2; the child lists are mapped separately below.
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

    val schedule_common0 = ScheduleCommonV2(enable = this.schedule_common.enable)
    val schedule_common1 = this.schedule_common.schedule_days.map { scheduleDay ->
        val aa = ScheduleDayV2(
            date = scheduleDay.date,
            enable = scheduleDay.enable,
            type = scheduleDay.type,
            week_day = scheduleDay.week_day,
            schedule_type = "common"
        )

        val bb = scheduleDay.time_spans.map {
            TimeSpanV2(end_time = it.end_time, start_time = it.start_time)
        }
        aa to bb
    }
    // Spans of all days go into one list, so only scheduleDayId could tie a span to its day.
    // Example: days with 3 and 1 spans give 2 days and 4 spans.
    val schedule_common = Triple(
        schedule_common0,
        schedule_common1.map { it.first },
        schedule_common1.flatMap { it.second })


    val schedule_holiday0 = ScheduleHolidayV2(enable = this.schedule_holiday.enable)
    val schedule_holiday1 = this.schedule_holiday.schedule_days.map { scheduleDay ->
        val aa = ScheduleDayV2(
            date = scheduleDay.date,
            enable = scheduleDay.enable,
            type = scheduleDay.type,
            week_day = scheduleDay.week_day,
            schedule_type = "holiday"
        )

        val bb = scheduleDay.time_spans.map {
            TimeSpanV2(end_time = it.end_time, start_time = it.start_time)
        }
        aa to bb
    }
    // Built like the common group, tagged "holiday".
    val schedule_holiday = Triple(
        schedule_holiday0,
        schedule_holiday1.map { it.first },
        schedule_holiday1.flatMap { it.second })

    val schedule_vocation0 = ScheduleVocationV2(enable = this.schedule_vocation.enable)
    val schedule_vocation1 = this.schedule_vocation.schedule_days.map { scheduleDay ->
        val aa = ScheduleDayV2(
            date = scheduleDay.date,
            enable = scheduleDay.enable,
            type = scheduleDay.type,
            week_day = scheduleDay.week_day,
            schedule_type = "vocation"
        )

        val bb = scheduleDay.time_spans.map {
            TimeSpanV2(end_time = it.end_time, start_time = it.start_time)
        }
        aa to bb
    }
    // Built like the common group, tagged "vocation".
    val schedule_vocation = Triple(
        schedule_vocation0,
        schedule_vocation1.map { it.first },
        schedule_vocation1.flatMap { it.second })

    SettingModelV2Complete(
        settingModelV2,
        app_black_list,
        app_white_list,
        permissions,
        schedule_common,
        schedule_holiday,
        schedule_vocation
    )

}
