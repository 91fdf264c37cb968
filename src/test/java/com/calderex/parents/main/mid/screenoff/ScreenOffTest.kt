/*
 * Drives the screen-off screens in Robolectric against a freshly booted test backend, and checks
 * each save by reading the child phone's settings back from the server. The sleep-schedule test
 * enables the switch, edits weekday times through the popup pickers and saves, then opens a second
 * activity to prove the schedule reloads. The quiz test walks the reminder and its three
 * questions, where some answers raise a warning popup, before it reaches LockNowActivity. The lock
 * test shows the unlock code, is refused a lock without membership, then locks once membership is
 * bought and unlocks from the status page.
 */
package com.calderex.parents.main.mid.screenoff

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.testing.TestBackend
import com.calderex.testing.shownView
import com.calderex.testing.markOrderPaid
import com.calderex.testing.parentWithChild
import com.calderex.testing.waitUntil
import com.kyleduo.switchbutton.SwitchButton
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sh.tyy.wheelpicker.TimePickerViewMorning
import sh.tyy.wheelpicker.TimePickerViewNight
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ScreenOffTest {

    /**
     * JUnit creates a new instance for each test method, so every test boots its own backend.
     */
    private val server = TestBackend.boot()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds (24 × 3600 × 1000 = 86,400,000), added to System.currentTimeMillis()
     * for the membership end times below.
     */
    private val day = 24 * 3600 * 1000L

    /** A shown view of a popup once its show animation has run (walked by hand: the popup's decor finds no ids). */
    private fun shown(id: Int): View? {
        // Advances the main looper clock by one second, so posted work and the animation finish
        // before the window roots are searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return shownView(id)
    }

    /**
     * Each call builds a new activity that loads its state from the server, so a second instance
     * shows only what was really saved.
     */
    private fun sleepScreen(deviceUuid: String) = Robolectric.buildActivity(SleepScreenSetActivity::class.java,
        Intent(app, SleepScreenSetActivity::class.java).putExtra("childDeviceUUID", deviceUuid)).setup().get()

    @Test
    fun sleepScheduleSwitchAndWeekdayWeekendTimesAreStoredAndReadBack() {
        // setting() on this device reads its server-side settings, which the assertions below
        // compare against.
        val phone = parentWithChild(server, "13810100004", "SO-sleep", "phone")[0]
        // Sets membership 30 days ahead, because PaymentTest shows that a non-member's tap on this
        // switch leaves it off and opens the purchase popup.
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() + 30 * day)
        val a = sleepScreen(phone.deviceUuid)
        // Built as a lambda so each call reads visibility again: the daily start, the weekday
        // start and end_time_2, in that order.
        val slotsShown = { listOf(R.id.tv_start_time_daily, R.id.tv_start_time_weekday, R.id.tv_end_time_2).map { a.findViewById<View>(it).isShown } }
        // The daily start reading "22:00" is the sign that the settings have arrived from the
        // server.
        assertTrue("settings loaded", waitUntil { a.findViewById<TextView>(R.id.tv_start_time_daily).text == "22:00" })
        assertEquals("the switch off hides every slot", listOf(false, false, false), slotsShown())
        // Turning the switch on saves at once, so the server flag is polled rather than checked in
        // the same frame.
        a.findViewById<SwitchButton>(R.id.switch_sleep_screen).performClick()
        assertTrue("screen-off enabled on the server", waitUntil { phone.setting()["screen_off_enable"].asBoolean })
        // Once enabled, the daily mode is shown first.
        assertEquals("每日重复 shows the daily slot alone", listOf(true, false, false), slotsShown())
        a.findViewById<View>(R.id.tv_weekend_separate).performClick()
        assertEquals("周末单独设置 shows the weekday and weekend slots", listOf(false, true, true), slotsShown())
        // Opens the time popup for the weekday slot; hour and minute are set on each wheel picker,
        // then didSelectItem on its left wheel delivers the choice as a scroll would.
        a.findViewById<View>(R.id.layout_time_slot_weekday).performClick()
        (shown(com.calderex.common_ui.R.id.timePickerViewStart) as TimePickerViewNight).apply { hour = 21; minute = 30 }
            .let { it.didSelectItem(it.findViewById(com.calderex.wheelpicker.R.id.left_picker), 1) }
        (shown(com.calderex.common_ui.R.id.timePickerViewEnd) as TimePickerViewMorning).apply { hour = 7; minute = 0 }
            .let { it.didSelectItem(it.findViewById(com.calderex.wheelpicker.R.id.left_picker), 2) }
        // The popup's confirm applies both picked times to the weekday slot.
        shown(com.calderex.common_ui.R.id.btn_confirm)!!.performClick()
        assertEquals("21:30", a.findViewById<TextView>(R.id.tv_start_time_weekday).text.toString())
        // The reminder text is sent with the schedule when the page's own confirm is pressed.
        a.findViewById<EditText>(R.id.et_reminder).setText("该睡觉了")
        a.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue("schedule saved and page closed", waitUntil { a.isFinishing })

        val stored = phone.setting()["schedule_screen_off"].asJsonObject
        assertEquals("weekday_weekend", stored["mode"].asString)
        assertEquals("21:30", stored["weekday"].asJsonObject["start_time"].asString)
        assertEquals("07:00", stored["weekday"].asJsonObject["end_time"].asString)
        // The weekend was never edited, so it keeps the loaded 22:00 start.
        assertEquals("22:00", stored["weekend"].asJsonObject["start_time"].asString)

        // A fresh activity shows the saved schedule: switch on, the weekday slot visible,
        // 21:30–07:00 and the reminder.
        val b = sleepScreen(phone.deviceUuid)
        assertTrue("stored schedule shown", waitUntil { b.findViewById<TextView>(R.id.tv_start_time_weekday).text == "21:30" })
        assertTrue(b.findViewById<SwitchButton>(R.id.switch_sleep_screen).isChecked)
        assertTrue(b.findViewById<View>(R.id.layout_weekday_slot).isShown)
        assertEquals("07:00", b.findViewById<TextView>(R.id.tv_end_time_weekday).text.toString())
        assertEquals("该睡觉了", b.findViewById<EditText>(R.id.et_reminder).text.toString())
    }

    /** 首页's 立即息屏 for an unlocked phone: the reminder, then three questions; a risky answer warns, and going on leads to LockNowActivity. */
    @Test
    fun quizWarnsOnRiskyAnswersAndLeadsToLockNow() {
        val reminder = Robolectric.buildActivity(ScreenOffReminderActivity::class.java).setup().get()
        reminder.findViewById<View>(R.id.btn_start_question).performClick()
        // The quiz intent is captured once and reused, so each quiz() call starts an unanswered
        // quiz.
        val quizIntent = shadowOf(reminder).nextStartedActivity
        fun quiz() = Robolectric.buildActivity(ScreenOffActivity::class.java, quizIntent).setup().get()
        // Selects an option by adapter position, idling so the tap is handled, then taps next; the
        // view holder must already be bound or the !! throws.
        fun answer(a: ScreenOffActivity, option: Int) {
            Thread.sleep(600) // 下一步 takes one tap per 600 ms of the wall clock
            ShadowLooper.idleMainLooper()
            a.findViewById<RecyclerView>(R.id.rv_options).findViewHolderForAdapterPosition(option)!!.itemView.performClick()
            ShadowLooper.idleMainLooper()
            a.findViewById<View>(R.id.btn_next).performClick()
        }
        // First run: option 1 on the first question raises the warning, and its primary button
        // closes the quiz.
        val stop = quiz()
        answer(stop, 1)
        shown(R.id.btn_primary)!!.performClick()
        assertTrue("the warning's first button gives up", stop.isFinishing)

        // Second run: the same risky answer, but the secondary button goes on to the next
        // question.
        val a = quiz()
        answer(a, 1)
        shown(R.id.btn_secondary)!!.performClick()
        answer(a, 0)
        ShadowLooper.idleMainLooper()
        assertEquals("进度3/3", a.findViewById<TextView>(R.id.tv_progress_count).text.toString())
        assertEquals("您执行这次锁屏的最终目的是？", a.findViewById<TextView>(R.id.tv_question_title).text.toString())
        // Option 2 on the last question starts nothing at once; a warning comes first, and its
        // secondary button leads to LockNowActivity.
        answer(a, 2)
        assertNull(shadowOf(a).nextStartedActivity)
        shown(R.id.btn_secondary)!!.performClick()
        assertEquals(LockNowActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun lockNowLocksWithTheMessageForMembersAndUnlockLiftsIt() {
        // The unlock code is seeded into the phone's server record, so each screen that shows it
        // can be checked against the same value.
        val phone = parentWithChild(server, "13810100005", "SO-lock", "phone", phoneInfo = mapOf("screen_off_unlock_code" to "482916"))[0]
        val reminder = Robolectric.buildActivity(ScreenOffReminderActivity::class.java).setup().get()
        val show = reminder.findViewById<View>(R.id.btn_show_unlock_code)
        // The show button becomes visible only after the code is fetched.
        assertTrue("unlock code fetched", waitUntil { show.visibility == View.VISIBLE })
        show.performClick()
        assertEquals("482916", (shown(R.id.tv_code) as TextView).text.toString())

        // Membership ended a day ago, so the first lock attempt must be refused.
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() - day)
        val lock = Robolectric.buildActivity(LockNowActivity::class.java).setup().get()
        // This icon choice is stored as icon 2 (checked below).
        lock.findViewById<View>(R.id.icon_sport_container).performClick()
        lock.findViewById<EditText>(R.id.et_message).setText("该休息了")
        lock.findViewById<View>(R.id.btn_execute_lock).performClick()
        // Without membership, the lock opens a popup instead of finishing the page.
        assertNotNull(shown(R.id.pop_root))
        // Paid on the server too: the lock posts child_info_updated, and a live 我的 page refreshes membership from there.
        val order = runBlocking { NetworkModule.famApi.initWxPayTrade(mapOf("pkg_id" to 1).toReqBody()) }.body()!!.data!!
        assertTrue(server.markOrderPaid(order.trade_no))
        // The local end time is moved too, since the lock screen reads FamAppInfo here.
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() + 30 * day)
        lock.findViewById<View>(R.id.btn_execute_lock).performClick()
        assertTrue("status page opened", waitUntil { lock.isFinishing })
        // The server's screen_off record now holds the lock flag, the typed message and the chosen
        // icon.
        val screenOff = phone.setting()["screen_off"].asJsonObject
        assertTrue(screenOff["screen_off"].asBoolean)
        assertEquals("该休息了", screenOff["message"].asString)
        assertEquals(2, screenOff["icon"].asInt)

        // The finished lock page started LockStatusActivity; building it from that intent gives it
        // the same extras.
        val next = shadowOf(lock).nextStartedActivity
        assertEquals(LockStatusActivity::class.java.name, next.component!!.className)
        val status = Robolectric.buildActivity(LockStatusActivity::class.java, next).setup().get()
        assertTrue("unlock code shown", waitUntil { status.findViewById<TextView>(R.id.tv_guard_code).text == "482916" })
        status.findViewById<View>(R.id.btn_unlock_screen).performClick()
        assertTrue("unlocked and closed", waitUntil { status.isFinishing })
        // Unlocking clears the server's screen_off flag.
        assertFalse(phone.setting()["screen_off"].asJsonObject["screen_off"].asBoolean)
    }
}
