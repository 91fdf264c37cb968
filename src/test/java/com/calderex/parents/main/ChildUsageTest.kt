/*
 * Checks the usage figures that the home page's child fragment shows, built from daily stats that
 * test phones report to the backend. Each test sets up a parent with a child and its phones, has
 * the phones report, then builds MainActivity and reads the view of its single ChildFragment.
 * Figures are checked through the shown texts, the bar chart's entries and the list adapters.
 * Device rows are clicked with tap, which waits past the page's 50 ms window so each click really
 * asks for new stats.
 */
package com.calderex.parents.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.proto.DeviceStatusCode
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.testing.ChildPhone
import com.calderex.testing.TestBackend
import com.calderex.testing.parentWithChild
import com.calderex.testing.shownView
import com.calderex.testing.waitUntil
import com.github.mikephil.charting.charts.BarChart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.LocalDate

/** The 首页 tab's usage: what the child's phones reported, by day and by week, per phone and summed. */
@RunWith(RobolectricTestRunner::class)
class ChildUsageTest {

    private val server = TestBackend.boot()
    private val today = LocalDate.now()

    /**
     * Builds one day's report from pairs of app name and minutes. The total is their sum, the
     * longest stretch is the largest single app, and app i goes into hour 9+i with a timeline
     * entry running from that hour. For 微信 60 and 抖音 30 that gives 90 minutes, 60 at hour 9 and 30
     * at hour 10, with entries 09:00-10:00 and 10:00-10:30. At least one app is needed, because
     * maxOf throws on an empty list.
     */
    private fun ChildPhone.report(date: LocalDate, pickup: Int, vararg apps: Pair<String, Int>) = reportDailyStats(date.toString(), mapOf(
        "total_minutes" to apps.sumOf { it.second }, "pickup" to pickup, "max_continuous" to apps.maxOf { it.second },
        "app_stats" to apps.map { mapOf("tag" to it.first, "minutes" to it.second, "icon_url" to "") },
        "time_stats" to apps.mapIndexed { i, a -> mapOf("tag" to "${9 + i}", "minutes" to a.second) },
        "app_timeline" to apps.mapIndexed { i, a ->
            val start = date.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() + (9 + i) * 3600
            mapOf("app_name" to a.first, "pkg_name" to "pkg.${a.first}", "start_stamp" to start, "end_stamp" to start + a.second * 60, "icon_url" to "")
        }))

    private fun page(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails the test unless exactly one ChildFragment is attached.
        return main to main.supportFragmentManager.fragments.filterIsInstance<ChildFragment>().single().requireView()
    }

    private fun home() = page().second

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads each bar's height as a whole number; data!! makes a chart with no data object fail the
     * test.
     */
    private fun View.bars() = findViewById<BarChart>(R.id.barChart).data!!.dataSet.entries.map { it.y.toInt() }
    private fun View.shows(id: Int, text: String) = waitUntil { text(id) == text }
    /** The page drops a stats request that comes within 50 ms (wall clock) of the last one. */
    private fun View.tap() { Thread.sleep(60); performClick() }

    @Test
    fun dayAndWeekUsageOfOnePhoneAndOfAllPhones() {
        val (a, b) = parentWithChild(server, "13800000701", "小明", "手机甲", "手机乙")
        // Keeps the second day inside today's week: on a Monday the next day is used, on any other
        // day the previous one.
        val otherDay = if (today.dayOfWeek == DayOfWeek.MONDAY) today.plusDays(1) else today.minusDays(1)
        a.report(today, 5, "微信" to 60, "抖音" to 30)
        a.report(otherDay, 3, "微信" to 45)
        b.report(today, 2, "微信" to 30)
        val home = home()

        // Two phones: the summed report comes first and is chosen at the start.
        val devices = home.findViewById<ViewGroup>(R.id.devices_item_container)
        assertEquals(3, devices.childCount)
        // This is the summed report. The first phone's 60+30 minutes and the second phone's 30
        // give 120 minutes, shown as 2时0分, and 5+2 pickups give 7. Hour 9 sums to 90 and hour 10
        // to 30.
        assertTrue(home.shows(R.id.tv_foreground_time, "2时0分"))
        assertEquals("the strip scrolls its days", R.id.date_picker_container, home.findViewById<ViewGroup>(R.id.date_picker).getChildAt(0).id)
        assertEquals("7 次", home.text(R.id.tv_unlock_count))
        assertEquals(listOf(90, 30), home.bars())

        // Child 1 is the first phone alone: 90 minutes, 5 pickups, and its own hours of 60 and 30.
        devices.getChildAt(1).tap()
        assertTrue(home.shows(R.id.tv_foreground_time, "1时30分"))
        assertEquals("5 次", home.text(R.id.tv_unlock_count))
        assertEquals(listOf(60, 30), home.bars())
        assertEquals(2, home.findViewById<RecyclerView>(R.id.rv_app_usage).adapter!!.itemCount)
        assertEquals(2, home.findViewById<RecyclerView>(R.id.rv_timeline).adapter!!.itemCount)

        // 按周: the week's days as hourly bars; the chosen phone first, then all phones.
        home.findViewById<TextView>(R.id.filter_btn).tap()
        // The first phone's week adds the other day's 45 minutes and 3 pickups, giving 135 minutes
        // (2时15分) and 8 pickups.
        assertTrue(home.shows(R.id.tv_foreground_time, "2时15分"))
        assertEquals("8 次", home.text(R.id.tv_unlock_count))
        assertEquals(7, home.bars().size)
        assertEquals(2, home.bars().count { it == 1 })

        // Child 0 is the summed entry; adding the second phone's 30 minutes and 2 pickups gives
        // 165 minutes (2时45分) and 10 pickups.
        devices.getChildAt(0).tap()
        assertTrue(home.shows(R.id.tv_foreground_time, "2时45分"))
        assertEquals("10 次", home.text(R.id.tv_unlock_count))
    }

    @Test
    fun aDayWithoutUsageShowsTheEmptyState() {
        val (phone) = parentWithChild(server, "13800000702", "小红", "手机丙")
        // The only report is for yesterday, so today's page has nothing to show.
        phone.report(today.minusDays(1), 4, "微信" to 20)
        val home = home()

        assertTrue(home.shows(R.id.tv_foreground_time, "0分"))
        assertEquals("0 次", home.text(R.id.tv_unlock_count))
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.usage_list_empty).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.time_list_empty).visibility)
        assertEquals(emptyList<Int>(), home.bars())
    }

    @Test
    fun liveStatusCardOpensTheLocationForMembersOnlyAndAnOldAppGetsItsTip() {
        val (phone) = parentWithChild(server, "13800000703", "小亮", "手机丁")
        // Asks the backend for a binding code for the same child, so a second phone can be bound
        // to it.
        val qr = runBlocking { NetworkModule.famApi.createBindingQrCode(mapOf("child_uuid" to phone.childUuid).toReqBody()).body()!!.data!! }
        // The second phone declares app version 1.6.0; it becomes row 2 below, the row that shows
        // the update tip instead of a status value.
        ChildPhone.bind(server, qr.token, name = "旧手机", extra = mapOf("app_version" to "1.6.0")).authorise()
        phone.reportStatus(DeviceStatusCode.DEVICE_STATUS_CODE_SCREEN_ON, "com.tencent.mm", "微信", 25)
        val (main, home) = page()
        val card = home.findViewById<View>(R.id.home_status_card)
        val devices = home.findViewById<ViewGroup>(R.id.devices_item_container)
        assertTrue(waitUntil { devices.childCount == 3 })
        devices.getChildAt(1).performClick()
        assertTrue(waitUntil { card.isShown })
        assertEquals(listOf("亮屏", "微信", "25分钟"), listOf(R.id.tv_status_badge, R.id.tv_status_value_middle, R.id.tv_status_duration_value).map { home.text(it) })
        assertFalse(home.findViewById<View>(R.id.need_update_text).isShown)

        card.performClick()   // not a member: the purchase popup
        assertNull(shadowOf(main).nextStartedActivity)
        assertNotNull(shownView(R.id.btnViewBenefits))
        // Membership now lasts one more day from now, in seconds, so the card's second tap opens
        // the live location.
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() / 1000 + 86400)
        Thread.sleep(650)   // clickWithTrigger ignores a second tap within 600 ms
        card.performClick()
        val toLocation = shadowOf(main).nextStartedActivity
        assertEquals(RealtimeLocationActivity::class.java.name, toLocation.component!!.className)
        assertEquals(phone.deviceUuid, toLocation.getStringExtra("childDeviceUUID"))

        devices.getChildAt(2).performClick()
        assertTrue(waitUntil { home.findViewById<View>(R.id.need_update_text).isShown })
        assertFalse(home.findViewById<View>(R.id.tv_status_value_middle).isShown)
    }

    @Test
    fun moreOpensTheWholeTimelineWhichFiltersByLength() {
        val (phone) = parentWithChild(server, "13800000704", "小飞", "手机戊")
        // Twelve apps alternate between 15 and 2 minutes, so the six even-indexed ones run longer
        // than ten minutes.
        phone.report(today, 1, *(0 until 12).map { "应用$it" to if (it % 2 == 0) 15 else 2 }.toTypedArray())
        val (main, home) = page()
        val more = home.findViewById<View>(R.id.more_timeline_btn)
        // The home timeline stops at ten of the twelve entries, which is why the more button is
        // shown.
        assertTrue(waitUntil { home.findViewById<RecyclerView>(R.id.rv_timeline).adapter!!.itemCount == 10 })
        assertTrue(more.isShown)
        more.performClick()
        // The started intent is replayed into a new TimelineActivity, which lists all twelve
        // entries.
        val timeline = Robolectric.buildActivity(TimelineActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rows = timeline.findViewById<RecyclerView>(R.id.rv_timeline).adapter!!
        assertEquals(12, rows.itemCount)
        timeline.findViewById<View>(R.id.filter_btn).performClick()
        shownView(R.id.ll_option_10min)!!.performClick()
        shownView(R.id.iv_confirm)!!.performClick()
        // Only the six 15-minute entries pass the filter.
        assertEquals(6, rows.itemCount)
        assertEquals("使用>10分钟", timeline.findViewById<TextView>(R.id.filter_text).text.toString())
    }
}
