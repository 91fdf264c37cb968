/*
 * Checks the time-limit screens of a child phone: the schedule switch and its membership gate, a
 * semester schedule saved from its card and shown back on the card and in the calendar, and the
 * refusal of bad time ranges. The first two tests register their own parent and phone, each with a
 * distinct number. Results are checked both on screen and in the phone's settings on the server.
 * Popup views are reached through shown, which idles the main looper for a second before looking
 * them up. Wheels are turned through turn, which sets both values before reporting the pick.
 */
package com.calderex.parents.calendar

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.SemesterTimeSettingActivity
import com.calderex.parents.vip.VipCenterActivity
import com.calderex.testing.TestBackend
import com.calderex.testing.shownView
import com.calderex.testing.parentWithChild
import com.calderex.testing.waitUntil
import com.haibin.calendarview.CalendarView
import com.kyleduo.switchbutton.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sh.tyy.wheelpicker.TimePickerView
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TimeLimitTest {

    /**
     * A field initialiser, so it runs for every test instance JUnit creates.
     */
    private val server = TestBackend.boot()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One day in milliseconds, 86,400,000; the VIP end times in this class are set in
     * milliseconds.
     */
    private val day = 24 * 3600 * 1000L

    /** A shown view of a popup once its show animation has run (walked by hand: the popup's decor finds no ids). */
    private fun shown(id: Int): View? {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return shownView(id)
    }

    private fun open(deviceUuid: String): TimeLimitActivity {
        // The device id goes under "childDeviceUUID", and isApple is false.
        val intent = Intent(app, TimeLimitActivity::class.java).putExtra("childDeviceUUID", deviceUuid).putExtra("isApple", false)
        return Robolectric.buildActivity(TimeLimitActivity::class.java, intent).setup().get()
    }

    /** Turns a wheel as a finger would: it comes to rest on the time, then reports it. */
    private fun turn(picker: TimePickerView, hour: Int, minute: Int) {
        // The pick is reported through the hour wheel only after both values are in place, so
        // whatever reads the picker then sees the full time: for 8:30, 8 and 30.
        picker.hour = hour
        picker.minute = minute
        picker.didSelectItem(picker.findViewById(com.calderex.wheelpicker.R.id.left_picker), hour)
    }

    @Test
    fun scheduleSwitchTurnsThePlanOnForMembersOnly() {
        val phone = parentWithChild(server, "13810100001", "TL-switch", "phone")[0]
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() + 30 * day)
        val a = open(phone.deviceUuid)
        // "未启用" on the card is the sign that the stored settings have arrived, and the switch is
        // used only after that.
        assertTrue("settings loaded", waitUntil { a.findViewById<TextView>(R.id.common_tag).text == "未启用" })
        a.findViewById<SwitchButton>(R.id.switch_button).performClick()
        assertTrue("schedule enabled on the server", waitUntil { phone.setting()["schedule_enable"].asBoolean })
        assertTrue(a.findViewById<TextView>(R.id.tv_limit_desc).text.contains("已开启"))

        // A VIP end one day in the past makes the parent a non-member from here on.
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() - day)
        val b = open(phone.deviceUuid)
        val switch = b.findViewById<SwitchButton>(R.id.switch_button)
        // The switch reflects the schedule stored in the first half of the test.
        assertTrue("switch shows the stored state", waitUntil { switch.isChecked })
        switch.performClick()
        // For a non-member, tapping the switch brings up a confirm popup, and confirming starts
        // VipCenterActivity.
        shown(com.calderex.common_ui.R.id.btn_confirm)!!.performClick()
        assertEquals(VipCenterActivity::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
        assertTrue("the switch goes back to the stored state", switch.isChecked)
        // Gives any stray request 300 ms of wall clock before the server is checked to still have
        // the schedule on.
        Thread.sleep(300)
        assertTrue(phone.setting()["schedule_enable"].asBoolean)
    }

    @Test
    fun semesterScheduleSavedFromItsCardShowsOnTheCardAndOnTheDay() {
        val phone = parentWithChild(server, "13810100002", "TL-semester", "phone")[0]
        val a = open(phone.deviceUuid)
        assertTrue("settings loaded", waitUntil { a.findViewById<TextView>(R.id.common_tag).text == "未启用" })
        a.findViewById<View>(R.id.layout_semester_card).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(SemesterTimeSettingActivity::class.java.name, next.component!!.className)
        val s = Robolectric.buildActivity(SemesterTimeSettingActivity::class.java, next).setup().get()
        s.findViewById<SwitchButton>(R.id.deviceLimitSwitch).performClick()
        val mondayButton = s.findViewById<View>(R.id.studyDayMondayButton).apply { performClick() }
        // An identity check: the word's parent must be the fill view itself.
        assertTrue("the day's fill is behind its word", mondayButton.findViewById<View>(R.id.buttonText).parent === mondayButton.findViewById(R.id.buttonBackground))
        s.findViewById<View>(R.id.studyDayAddTimeButton).performClick()
        val start = shown(com.calderex.common_ui.R.id.timePickerViewStart) as TimePickerView
        val (hours, minutes) = listOf(com.calderex.wheelpicker.R.id.left_picker, com.calderex.wheelpicker.R.id.right_picker).map { start.findViewById<View>(it) }
        // The hour wheel must be laid out with a width and end at or before the minute wheel's
        // left edge.
        assertTrue("hour and minute wheels side by side", hours.width > 0 && hours.right <= minutes.left)
        turn(start, 8, 30)
        turn(shown(com.calderex.common_ui.R.id.timePickerViewEnd) as TimePickerView, 11, 0)
        shown(com.calderex.common_ui.R.id.btn_confirm)!!.performClick()
        // Once the range is confirmed, the picker popup is gone.
        assertNull(shown(com.calderex.common_ui.R.id.timePickerViewStart))
        // The first time row's first child holds the range as several text views, joined here
        // without separators.
        val slot = (s.findViewById<ViewGroup>(R.id.studyDayTimeContainer).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        assertEquals("08:30 - 11:00", (0 until slot.childCount).joinToString("") { (slot.getChildAt(it) as TextView).text })
        s.findViewById<View>(R.id.saveButton).performClick()
        assertTrue("semester page saved and closed", waitUntil { s.isFinishing })

        val common = phone.setting()["schedule_common"].asJsonObject
        assertTrue(common["enable"].asBoolean)
        val days = common["schedule_days"].asJsonArray
        // Only Monday was picked, so exactly one day is stored, with one span.
        assertEquals(1, days.size())
        val monday = days[0].asJsonObject
        assertEquals("Monday", monday["week_day"].asString)
        assertEquals("08:30", monday["time_spans"].asJsonArray[0].asJsonObject["start_time"].asString)
        assertEquals("11:00", monday["time_spans"].asJsonArray[0].asJsonObject["end_time"].asString)

        val b = open(phone.deviceUuid)
        // A freshly opened screen reads the saved schedule back onto the card.
        assertTrue("card shows the schedule", waitUntil { b.findViewById<TextView>(R.id.common_tag).text == "启用" })
        assertEquals("周一", b.findViewById<TextView>(R.id.common_week_tag).text.toString())
        assertEquals("08:30 -", b.findViewById<TextView>(R.id.common_start_time).text.toString())
        assertEquals("11:00", b.findViewById<TextView>(R.id.common_end_time).text.toString())

        // The calendar's first Monday (Monday is its first column) opens that day's schedule.
        val calendar = b.findViewById<CalendarView>(R.id.calendarView)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // First day of the calendar's current month; curMonth counts from 1, while Calendar months
        // count from 0.
        val first = java.util.Calendar.getInstance().apply { clear(); set(calendar.curYear, calendar.curMonth - 1, 1) }
        // Blank cells before day 1 in a Monday-first grid. DAY_OF_WEEK runs from Sunday = 1 to
        // Saturday = 7, so Monday gives (2 + 5) % 7 = 0, Tuesday 1 and Sunday (1 + 5) % 7 = 6.
        val lead = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7
        // Rows needed, rounded up: a 31-day month starting on Sunday needs (6 + 31 + 6) / 7 = 6
        // rows, and a 28-day month starting on Monday needs (0 + 28 + 6) / 7 = 4.
        val rows = (lead + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7
        val month = (calendar as ViewGroup).getChildAt(0)
        val rowHeight = month.height / rows
        // The first Monday sits in the top row only when day 1 is a Monday, otherwise in the
        // second; y is the middle of that row.
        val y = (if (lead == 0) 0 else 1) * rowHeight + rowHeight / 2f
        // A lone ACTION_UP at width / 14, the centre of the first of seven columns, acts as the
        // tap.
        month.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, month.width / 14f, y, 0))
        // The day's popup shows Monday's saved range.
        assertEquals("08:30", (shown(R.id.tv_start_time) as TextView).text.toString())
        assertEquals("11:00", (shown(R.id.tv_end_time) as TextView).text.toString())
    }

    @Test
    fun timeRangeEndingBeforeItsStartOrAtItIsRefused() {
        // The holiday screen is opened with no extras and already has a time slot whose end reads
        // 21:30.
        val h = Robolectric.buildActivity(HolidayTimeSettingActivity::class.java, Intent(app, HolidayTimeSettingActivity::class.java)).setup().get()
        val slot = h.findViewById<ViewGroup>(R.id.time_slot_container).getChildAt(0) as ViewGroup
        val end = slot.findViewById<TextView>(R.id.endTimeText)
        // Tapping the slot's first child opens the range picker; the same end wheel and confirm
        // button are reused for all three tries.
        slot.getChildAt(0).performClick()
        val endWheel = shown(com.calderex.common_ui.R.id.timePickerViewEnd) as TimePickerView
        val confirm = shown(com.calderex.common_ui.R.id.btn_confirm)!!

        // 10:00 is before the slot's start, so it is refused with a toast and the end text stays
        // at 21:30.
        turn(endWheel, 10, 0)
        confirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("结束时间设置不得小于开始时间。", ShadowToast.getTextOfLatestToast())
        assertEquals("21:30", end.text.toString())

        // 15:30 draws the equal-times toast, so the slot's start is 15:30.
        turn(endWheel, 15, 30)
        confirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("开始时间和结束时间不能相同", ShadowToast.getTextOfLatestToast())
        assertEquals("21:30", end.text.toString())

        // 22:00 is after the start and is taken; the text updates without idling the looper.
        turn(endWheel, 22, 0)
        confirm.performClick()
        assertEquals("22:00", end.text.toString())
    }
}
