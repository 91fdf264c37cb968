/*
 * Persists and reads a setting record and its child rows in an ObjectBox store, where children
 * point back to their parent through plain id fields rather than being nested. Saves put the main
 * setting first so its id can be written into each blacklist, whitelist and permission row and
 * into each schedule. Each schedule day is then put to obtain the id its time spans are re-pointed
 * to. Days of the three plans share one box and hold the setting id, not the schedule id, in
 * parentScheduleId. Deletion walks the same links in reverse: spans before days, days before their
 * schedule, and the main setting last.
 */
package com.calderex.data.repository

import com.calderex.data.model.AppBlackV2
import com.calderex.data.model.AppBlackV2_
import com.calderex.data.model.AppWhiteV2
import com.calderex.data.model.AppWhiteV2_
import com.calderex.data.model.PermissionV2
import com.calderex.data.model.PermissionV2_
import com.calderex.data.model.ScheduleCommonV2
import com.calderex.data.model.ScheduleCommonV2_
import com.calderex.data.model.ScheduleDayV2
import com.calderex.data.model.ScheduleDayV2_
import com.calderex.data.model.ScheduleHolidayV2
import com.calderex.data.model.ScheduleHolidayV2_
import com.calderex.data.model.ScheduleVocationV2
import com.calderex.data.model.ScheduleVocationV2_
import com.calderex.data.model.SettingModel
import com.calderex.data.model.SettingModelV2
import com.calderex.data.model.toV2Complete
import com.calderex.data.model.SettingModelV2_
import com.calderex.data.model.TimeSpanV2
import com.calderex.data.model.TimeSpanV2_
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.boxFor
import io.objectbox.query.QueryBuilder

/**
 * Holds one Box per entity type, all opened from the BoxStore passed in. No method here opens a
 * transaction, so each put or remove is committed on its own.
 */
class SettingRepository(private val boxStore: BoxStore) {

    private val settingBox: Box<SettingModelV2> = boxStore.boxFor()
    private val appBlackBox: Box<AppBlackV2> = boxStore.boxFor()
    private val appWhiteBox: Box<AppWhiteV2> = boxStore.boxFor()
    private val permissionBox: Box<PermissionV2> = boxStore.boxFor()
    private val scheduleCommonBox: Box<ScheduleCommonV2> = boxStore.boxFor()
    private val scheduleHolidayBox: Box<ScheduleHolidayV2> = boxStore.boxFor()
    private val scheduleVocationBox: Box<ScheduleVocationV2> = boxStore.boxFor()
    private val scheduleDayBox: Box<ScheduleDayV2> = boxStore.boxFor()
    private val timeSpanBox: Box<TimeSpanV2> = boxStore.boxFor()
    /**
     * Converts a legacy SettingModel with toV2Complete and writes the result, taking every link
     * from the id returned by put. Schedule days get only parentScheduleId set here and keep
     * whatever parentScheduleType the conversion gave them, which is the field deleteSetting later
     * matches on.
     */
    fun saveSettingFromOriginal(originalSetting: SettingModel) {
        // 使用转换方法将原始模型转换为V2结构
        val v2Complete = originalSetting.toV2Complete()
        
        // 保存主设置
        val settingId = settingBox.put(v2Complete.mainSetting)
        
        // 保存应用黑名单列表
        v2Complete.appBlackList.forEach { blackApp: AppBlackV2 ->
            blackApp.settingId = settingId
            // settingId is the id returned by put for the main setting, so every child row written
            // below points at the newly stored setting.
            appBlackBox.put(blackApp)
        }
        
        // 保存应用白名单列表
        v2Complete.appWhiteList.forEach { whiteApp: AppWhiteV2 ->
            whiteApp.settingId = settingId
            appWhiteBox.put(whiteApp)
        }
        
        // 保存权限列表
        v2Complete.permissions.forEach { permission: PermissionV2 ->
            permission.settingId = settingId
            permissionBox.put(permission)
        }
        
        // 保存常规计划
        val (commonSchedule, commonDays, commonTimeSpans) = v2Complete.scheduleCommon
        // Each schedule triple is destructured as the schedule, its days, and all time spans of
        // those days in one flat list.
        commonSchedule.settingId = settingId
        scheduleCommonBox.put(commonSchedule)
        
        // 保存常规计划的天数和时间段
        // toV2Complete keeps each span's day position in scheduleId; grouped before any is re-pointed.
        val commonSpans = commonTimeSpans.groupBy { it.scheduleId }
        // Worked example: spans are grouped as {0: [a], 1: [b, c]}. Day 0 is put and gets, say, id
        // 7, so a.scheduleId becomes 7; day 1 gets id 8, and b and c are re-pointed to 8. Without
        // the up-front grouping, a span already moved to 7 could later match the day at index 7.
        commonDays.forEachIndexed { index, day: ScheduleDayV2 ->
            day.parentScheduleId = settingId
            // The returned dayId is the stored id that the day's time spans are repointed to.
            val dayId = scheduleDayBox.put(day)
            
            // A day with no entry in the map gets no spans through orEmpty, and spans whose index
            // has no matching day are never put.
            commonSpans[index.toLong()].orEmpty().forEach { timeSpan: TimeSpanV2 ->
                timeSpan.scheduleId = dayId
                timeSpanBox.put(timeSpan)
            }
        }
        
        // 保存节假日计划
        val (holidaySchedule, holidayDays, holidayTimeSpans) = v2Complete.scheduleHoliday
        // The holiday plan follows the same steps as the common plan: schedule first, then each
        // day, then that day's spans grouped by day index.
        holidaySchedule.settingId = settingId
        scheduleHolidayBox.put(holidaySchedule)
        
        // 保存节假日计划的天数和时间段
        val holidaySpans = holidayTimeSpans.groupBy { it.scheduleId }
        holidayDays.forEachIndexed { index, day: ScheduleDayV2 ->
            day.parentScheduleId = settingId
            val dayId = scheduleDayBox.put(day)
            
            holidaySpans[index.toLong()].orEmpty().forEach { timeSpan: TimeSpanV2 ->
                timeSpan.scheduleId = dayId
                timeSpanBox.put(timeSpan)
            }
        }
        
        // 保存度假计划
        val (vocationSchedule, vocationDays, vocationTimeSpans) = v2Complete.scheduleVocation
        // The vocation plan repeats the same steps, with its own schedule box and the shared day
        // and span boxes.
        vocationSchedule.settingId = settingId
        scheduleVocationBox.put(vocationSchedule)
        
        // 保存度假计划的天数和时间段
        val vocationSpans = vocationTimeSpans.groupBy { it.scheduleId }
        vocationDays.forEachIndexed { index, day: ScheduleDayV2 ->
            day.parentScheduleId = settingId
            val dayId = scheduleDayBox.put(day)
            
            vocationSpans[index.toLong()].orEmpty().forEach { timeSpan: TimeSpanV2 ->
                timeSpan.scheduleId = dayId
                timeSpanBox.put(timeSpan)
            }
        }
    }
// 保存完整的设置（V2 结构）
fun saveSetting(setting: SettingModelV2) {
    // 保存主设置
    settingBox.put(setting)

    // 保存应用黑名单列表
    setting.appBlackList.forEach { blackApp: AppBlackV2 ->
        blackApp.settingId = setting.id
        // setting.id is read after settingBox.put because ObjectBox assigns a new entity's id to
        // the object during put, and every child link below relies on that assigned value.
        appBlackBox.put(blackApp)
    }

    // 保存应用白名单列表
    setting.appWhiteList.forEach { whiteApp: AppWhiteV2 ->
        whiteApp.settingId = setting.id
        appWhiteBox.put(whiteApp)
    }

    // 保存权限列表
    setting.permissions.forEach { permission: PermissionV2 ->
        permission.settingId = setting.id
        permissionBox.put(permission)
    }

    // 保存调度信息
    setting.scheduleCommon.target?.let { commonSchedule ->
        commonSchedule.settingId = setting.id
        // A null target on the to-one relation skips this plan entirely, so neither its schedule,
        // days nor spans are written.
        scheduleCommonBox.put(commonSchedule)

        // 保存常规计划的天数和时间段
        commonSchedule.scheduleDays.forEach { day: ScheduleDayV2 ->
            day.parentScheduleId = setting.id
            // The type tag is the only thing that separates days of the three plans, since all of
            // them store the setting id in parentScheduleId. deleteSetting queries on the same
            // literal, case-sensitively.
            day.parentScheduleType = "common"
            scheduleDayBox.put(day)
            
            // 保存该天的时间段
            day.timeSpans.forEach { timeSpan ->
                timeSpan.scheduleId = day.id
                // day.id is read after the day's own put, so each span points at the stored day;
                // getTimeSpansByScheduleDayId reads spans back through this field.
                timeSpanBox.put(timeSpan)
            }
        }
    }

    // Holiday days are tagged "holiday" and vocation days "vocation", matching the literals
    // deleteSetting filters on.
    setting.scheduleHoliday.target?.let { holidaySchedule ->
        holidaySchedule.settingId = setting.id
        scheduleHolidayBox.put(holidaySchedule)

        // 保存节假日计划的天数和时间段
        holidaySchedule.scheduleDays.forEach { day: ScheduleDayV2 ->
            day.parentScheduleId = setting.id
            day.parentScheduleType = "holiday"
            scheduleDayBox.put(day)
            
            // 保存该天的时间段
            day.timeSpans.forEach { timeSpan ->
                timeSpan.scheduleId = day.id
                timeSpanBox.put(timeSpan)
            }
        }
    }

    setting.scheduleVocation.target?.let { vocationSchedule ->
        vocationSchedule.settingId = setting.id
        scheduleVocationBox.put(vocationSchedule)

        // 保存度假计划的天数和时间段
        vocationSchedule.scheduleDays.forEach { day: ScheduleDayV2 ->
            day.parentScheduleId = setting.id
            day.parentScheduleType = "vocation"
            scheduleDayBox.put(day)
            
            // 保存该天的时间段
            day.timeSpans.forEach { timeSpan ->
                timeSpan.scheduleId = day.id
                timeSpanBox.put(timeSpan)
            }
        }
    }
}

    // 根据设备UUID获取设置
    fun getSettingByDeviceUuid(deviceUuid: String): SettingModelV2? {
        // Case-sensitive exact match on device_uuid. If several settings share the UUID, findFirst
        // returns one of them; it returns null when none match.
        return settingBox.query()
            .equal(SettingModelV2_.device_uuid, deviceUuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()
            .findFirst()
    }

    // 根据儿童UUID获取设置
    fun getSettingByChildUuid(childUuid: String): SettingModelV2? {
        return settingBox.query()
            .equal(SettingModelV2_.child_uuid, childUuid, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()
            .findFirst()
    }

    // 获取所有设置
    fun getAllSettings(): List<SettingModelV2> {
        // Returns every stored main setting row in one list, which is empty when the box is empty.
        return settingBox.all
    }

    // 获取设置关联的应用黑名单
    fun getAppBlackListBySettingId(settingId: Long): List<AppBlackV2> {
        // Matches on the settingId back-reference written by the save methods and returns an empty
        // list for an unknown settingId.
        return appBlackBox.query()
            .equal(AppBlackV2_.settingId, settingId)
            .build()
            .find()
    }

    // 获取设置关联的应用白名单
    fun getAppWhiteListBySettingId(settingId: Long): List<AppWhiteV2> {
        return appWhiteBox.query()
            .equal(AppWhiteV2_.settingId, settingId)
            .build()
            .find()
    }

    // 获取设置关联的权限列表
    fun getPermissionsBySettingId(settingId: Long): List<PermissionV2> {
        return permissionBox.query()
            .equal(PermissionV2_.settingId, settingId)
            .build()
            .find()
    }

    // 获取常规调度计划
    fun getScheduleCommonBySettingId(settingId: Long): ScheduleCommonV2? {
        // findFirst yields a single match, or null when the setting has no plan of this kind;
        // deleteSetting uses that null to skip the plan's days as well.
        return scheduleCommonBox.query()
            .equal(ScheduleCommonV2_.settingId, settingId)
            .build()
            .findFirst()
    }

    // 获取节假日调度计划
    fun getScheduleHolidayBySettingId(settingId: Long): ScheduleHolidayV2? {
        return scheduleHolidayBox.query()
            .equal(ScheduleHolidayV2_.settingId, settingId)
            .build()
            .findFirst()
    }

    // 获取度假调度计划
    fun getScheduleVocationBySettingId(settingId: Long): ScheduleVocationV2? {
        return scheduleVocationBox.query()
            .equal(ScheduleVocationV2_.settingId, settingId)
            .build()
            .findFirst()
    }

    // 获取某个调度计划的某一天的时间段
    fun getTimeSpansByScheduleDayId(scheduleDayId: Long): List<TimeSpanV2> {
        // scheduleDayId is compared to TimeSpanV2.scheduleId, which both save methods set to the
        // stored day's id.
        return timeSpanBox.query()
            .equal(TimeSpanV2_.scheduleId, scheduleDayId)
            .build()
            .find()
    }

    // 更新权限状态
    fun updatePermissionStatus(permissionId: Long, enabled: Boolean) {
        // A missing permissionId is ignored. Otherwise the copy with the new flag is put back,
        // replacing the stored row when it carries the same id.
        permissionBox.get(permissionId)?.let { permission ->
            val updatedPermission = permission.copy(enabled = enabled)
            permissionBox.put(updatedPermission)
        }
    }

    // 删除设置及其关联数据
fun deleteSetting(settingId: Long) {
    // 删除关联数据
    getAppBlackListBySettingId(settingId).forEach { appBlackBox.remove(it.id) }
    // Children are removed by their settingId back-reference before the setting itself, so no row
    // is left pointing at a removed setting.
    getAppWhiteListBySettingId(settingId).forEach { appWhiteBox.remove(it.id) }
    getPermissionsBySettingId(settingId).forEach { permissionBox.remove(it.id) }
    
    // 删除关联的schedule数据
    getScheduleCommonBySettingId(settingId)?.let { common ->
        // 删除schedule中的时间段和天数
        val scheduleDays = scheduleDayBox.query()
            .equal(ScheduleDayV2_.parentScheduleId, settingId)  // 条件1: parentScheduleId等于settingId
            .and()  // 并且
            .equal(ScheduleDayV2_.parentScheduleType, "common", QueryBuilder.StringOrder.CASE_SENSITIVE)  // 条件2: parentScheduleType等于"common"
            .build()
            .find()
            
        // Days are found by setting id plus type tag, since parentScheduleId holds the setting id.
        // Each day's spans go before the day, so no span is left with a scheduleId that no longer
        // exists.
        scheduleDays.forEach { day ->
            getTimeSpansByScheduleDayId(day.id).forEach { timeSpan ->
                timeSpanBox.remove(timeSpan.id)
            }
            scheduleDayBox.remove(day.id)
        }
        // The schedule row goes after its days. Days of this plan are reached only when the
        // schedule row exists, because the lookup above gates the whole block.
        scheduleCommonBox.remove(common.id)
    }
    
    // Same steps as the common plan, selecting only days tagged "holiday" for this setting.
    getScheduleHolidayBySettingId(settingId)?.let { holiday ->
        // 删除schedule中的时间段和天数
        val scheduleDays = scheduleDayBox.query()
            .equal(ScheduleDayV2_.parentScheduleId, settingId)  // 条件1: parentScheduleId等于settingId
            .and()  // 并且
            .equal(ScheduleDayV2_.parentScheduleType, "holiday", QueryBuilder.StringOrder.CASE_SENSITIVE)  // 条件2: parentScheduleType等于"holiday"
            .build()
            .find()
            
        scheduleDays.forEach { day ->
            getTimeSpansByScheduleDayId(day.id).forEach { timeSpan ->
                timeSpanBox.remove(timeSpan.id)
            }
            scheduleDayBox.remove(day.id)
        }
        scheduleHolidayBox.remove(holiday.id)
    }
    
    // Same steps again, selecting only days tagged "vocation" for this setting.
    getScheduleVocationBySettingId(settingId)?.let { vocation ->
        // 删除schedule中的时间段和天数
        val scheduleDays = scheduleDayBox.query()
            .equal(ScheduleDayV2_.parentScheduleId, settingId)  // 条件1: parentScheduleId等于settingId
            .and()  // 并且
            .equal(ScheduleDayV2_.parentScheduleType, "vocation", QueryBuilder.StringOrder.CASE_SENSITIVE)  // 条件2: parentScheduleType等于"vocation"
            .build()
            .find()
            
        scheduleDays.forEach { day ->
            getTimeSpansByScheduleDayId(day.id).forEach { timeSpan ->
                timeSpanBox.remove(timeSpan.id)
            }
            scheduleDayBox.remove(day.id)
        }
        scheduleVocationBox.remove(vocation.id)
    }
    
    // 删除主设置
    settingBox.remove(settingId)
}
    // 根据权限名称获取启用的权限
    fun getEnabledPermissionsByName(permissionName: String): List<PermissionV2> {
        // Searches across all settings, not one. The name must match exactly, including case, and
        // only rows with enabled true are returned.
        return permissionBox.query()
            .equal(PermissionV2_.name, permissionName, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .and()
            .equal(PermissionV2_.enabled, true)
            .build()
            .find()
    }

    // 根据日期时间戳获取启用的调度天数
    fun getScheduleDaysByDate(date: Long): List<ScheduleDayV2> {
        // date must equal the stored value exactly, so it has to be passed in the same unit it was
        // stored with. Enabled days from every setting and every plan are returned together.
        return scheduleDayBox.query()
            .equal(ScheduleDayV2_.date, date)
            .and()
            .equal(ScheduleDayV2_.enable, true)
            .build()
            .find()
    }

    // 根据应用包名获取黑名单记录
    fun getAppBlackByPackageName(packageName: String): List<AppBlackV2> {
        // Covers all settings, so a package listed under several settings yields one row per
        // setting.
        return appBlackBox.query()
            .equal(AppBlackV2_.package_name, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()
            .find()
    }

    // 根据应用包名获取白名单记录
    fun getAppWhiteByPackageName(packageName: String): List<AppWhiteV2> {
        return appWhiteBox.query()
            .equal(AppWhiteV2_.package_name, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()
            .find()
    }

    // 根据星期获取启用的调度天数
    fun getScheduleDaysByWeekDay(weekDay: String): List<ScheduleDayV2> {
        // week_day is a case-sensitive string match, so the caller's spelling must equal the
        // stored one exactly.
        return scheduleDayBox.query()
            .equal(ScheduleDayV2_.week_day, weekDay, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .and()
            .equal(ScheduleDayV2_.enable, true)
            .build()
            .find()
    }

    // 更新设置中的调度启用状态
    fun updateScheduleEnableStatus(settingId: Long, enable: Boolean) {
        // Copies the setting with only schedule_enable changed and puts it back. An unknown
        // settingId does nothing.
        settingBox.get(settingId)?.let { setting ->
            val updatedSetting = setting.copy(schedule_enable = enable)
            settingBox.put(updatedSetting)
        }
    }

    // 清空所有数据（谨慎使用）
fun clearAllSettings() {
    // 按照依赖关系从子到父删除：先删除时间段，再删除日程天数，然后是各种日程模型，最后删除权限和应用列表，最后删除设置
    timeSpanBox.removeAll()        // 先删除最底层的时间段
    scheduleDayBox.removeAll()     // 然后删除日程天数
    scheduleCommonBox.removeAll()  // 删除常规日程模型
    scheduleHolidayBox.removeAll() // 删除节假日日程模型
    scheduleVocationBox.removeAll() // 删除度假日程模型
    // Each removeAll empties its whole box across every setting, not just one setting's rows.
    permissionBox.removeAll()       // 删除权限
    appBlackBox.removeAll()         // 删除黑名单
    appWhiteBox.removeAll()         // 删除白名单
    settingBox.removeAll()          // 最后删除设置
}

    // 更新设置中的黑名单
    fun updateAppBlackList(settingId: Long, newBlackList: List<AppBlackV2>) {
        // 删除旧的黑名单
        getAppBlackListBySettingId(settingId).forEach { appBlackBox.remove(it.id) }
        
        // 添加新的黑名单
        newBlackList.forEach { blackApp ->
            blackApp.settingId = settingId
            // Replaces rather than merges: old rows are removed first, so an empty newBlackList
            // leaves the setting with no blacklist. Each new entry is pointed at settingId before
            // its put.
            appBlackBox.put(blackApp)
        }
    }

    // 更新设置中的白名单
    fun updateAppWhiteList(settingId: Long, newWhiteList: List<AppWhiteV2>) {
        // 删除旧的白名单
        getAppWhiteListBySettingId(settingId).forEach { appWhiteBox.remove(it.id) }
        
        // 添加新的白名单
        newWhiteList.forEach { whiteApp ->
            whiteApp.settingId = settingId
            // Same replace semantics as updateAppBlackList, applied to the whitelist box.
            appWhiteBox.put(whiteApp)
        }
    }

    // 检查应用是否在黑名单中
    fun isAppInBlackList(packageName: String): Boolean {
        // True if any setting lists the package. count avoids loading the rows, and the match is
        // case-sensitive.
        return appBlackBox.query()
            .equal(AppBlackV2_.package_name, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()
            .count() > 0
    }

    // 检查应用是否在白名单中
    fun isAppInWhiteList(packageName: String): Boolean {
        // Mirrors isAppInBlackList against the whitelist box, so a package can test true in both
        // lists at once.
        return appWhiteBox.query()
            .equal(AppWhiteV2_.package_name, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
            .build()
            .count() > 0
    }

}
