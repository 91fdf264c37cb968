/*
 * Stores a full setting through SettingRepository in ObjectBox and checks its black list,
 * permissions and per-day time spans. It then deletes the setting and expects every day and span
 * to be gone. Finally, it checks usage snapshots in AppUsageRepository by time range, pruning and
 * count. The setting is written as maps and turned into a SettingModel through a Gson round trip.
 */
package com.calderex.data.repository

import org.robolectric.RuntimeEnvironment
import com.calderex.data.model.ObjectBox
import com.calderex.data.model.SettingModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingRepositoryTest {

    /**
     * Each span string splits at its first '-', so "08:00-09:00" becomes start 08:00 and end
     * 09:00.
     */
    private fun day(weekDay: String, vararg spans: String) = mapOf("date" to 0, "enable" to true, "type" to "weekday", "week_day" to weekDay,
        "time_spans" to spans.map { mapOf("start_time" to it.substringBefore('-'), "end_time" to it.substringAfter('-')) })

    @Test
    fun settingFromServerIsStoredWithItsDaysAndSpansAndDeletedWhole() {
        val arch = System.getProperty("os.arch")
        // On other architectures the test is skipped rather than failed.
        assumeTrue("objectbox-linux 4.0.3 serves its native library for x86_64 Linux only, not for $arch",
            arch == "amd64" || arch == "x86_64")
        ObjectBox.init(RuntimeEnvironment.getApplication())
        val repo = SettingRepository(ObjectBox.store)
        val setting = Gson().fromJson(Gson().toJson(mapOf(
            "child_uuid" to "c-ob", "device_uuid" to "d-ob", "createdAt" to "", "updatedAt" to "", "schedule_enable" to true,
            "app_black_list" to listOf(mapOf("name" to "Game", "package_name" to "com.game")), "app_white_list" to emptyList<Any>(),
            "permissions" to listOf(mapOf("enabled" to true, "key" to "usage", "name" to "usage")),
            "schedule_common" to mapOf("enable" to true, "schedule_days" to listOf(day("1", "08:00-09:00", "18:00-20:00"), day("2", "10:00-11:00"))),
            "schedule_holiday" to mapOf("enable" to false, "schedule_days" to listOf(day("6", "09:00-12:00"))),
            "schedule_vocation" to mapOf("enable" to false, "schedule_days" to emptyList<Any>()))), SettingModel::class.java)

        repo.saveSettingFromOriginal(setting)

        val saved = repo.getSettingByDeviceUuid("d-ob")!!
        assertTrue(repo.isAppInBlackList("com.game"))
        assertEquals(1, repo.getEnabledPermissionsByName("usage").size)
        // Weekday "1" holds one day, whose two spans come back in the order given.
        val spans = repo.getScheduleDaysByWeekDay("1").single().let { repo.getTimeSpansByScheduleDayId(it.id) }
        assertEquals(listOf("08:00", "18:00"), spans.map { it.start_time })
        assertEquals(1, repo.getTimeSpansByScheduleDayId(repo.getScheduleDaysByWeekDay("2").single().id).size)
        // The holiday schedule's day is stored even though that schedule is disabled.
        assertEquals(1, repo.getTimeSpansByScheduleDayId(repo.getScheduleDaysByWeekDay("6").single().id).size)

        repo.deleteSetting(saved.id)
        assertEquals(0, repo.getScheduleDaysByWeekDay("1").size + repo.getScheduleDaysByWeekDay("6").size)
        // An empty span box shows that the delete reached the spans as well as the days.
        assertEquals(0, ObjectBox.store.boxFor(com.calderex.data.model.TimeSpanV2::class.java).count())
        assertEquals(null, repo.getSettingByDeviceUuid("d-ob"))

        val usage = AppUsageRepository()
        listOf(100L, 200L, 300L).forEach { t ->
            usage.saveUsageDataAsJson(Gson().toJson(mapOf("timestamp" to t, "dateString" to "2025-05-01", "usageData" to "{\"com.game\":$t}")))
        }
        // 300 equals the sum of the 100 and 200 snapshots for com.game.
        assertEquals(mapOf("com.game" to 300L), usage.getUsageStatsByTimeRange(100, 200))
        // Only the snapshot at 100 is older than 200, so one is deleted and two remain.
        assertEquals(1L, usage.deleteOldSnapshots(200))
        assertEquals(2L, usage.getSnapshotCount())
        ObjectBox.store.close()
    }
}
