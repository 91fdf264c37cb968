/*
 * Holds one device's settings record: app black, white and full lists, app groups, permissions,
 * schedules and night screen-off options.
 */
package com.calderex.data.model

/**
 * Fields without defaults, including the three nullable screen-off ones, must be passed
 * explicitly; the six var fields can change after construction and still count in equals and
 * hashCode.
 */
data class SettingModel(
    val app_black_list: List<AppListModelItem>,
    val app_white_list: List<AppListModelItem>,
    val wechat_setting: List<WechatConfigItem>,
    val child_uuid: String,
    val createdAt: String,
    val device_uuid: String,
    var is_authorized: Boolean? = false,
    val permissions: List<Permission>,
    val group_list: List<AppGroup>,
    val schedule_common: ScheduleCommon,
    val schedule_enable: Boolean,
    val schedule_holiday: ScheduleHoliday,
    val schedule_vocation: ScheduleVocation,
    val updatedAt: String,
    val review_new_app: Boolean = true,
    val app_list: List<AppListModelItem>? = emptyList(),
    var is_install_blocked: Boolean = false,
    var is_uninstall_blocked: Boolean = false,
    //夜间锁
    var schedule_screen_off: ScheduleScreenOff?,
    var screen_off_enable: Boolean?,
    var screen_off: ScreenOffModel?,
)
