/*
 * Exercises the per-app controls of a child's phone end to end: app lists, the blacklist and
 * whitelist, the purchase popup for non-members, and app groups with daily limits. setUp registers
 * a parent with one child phone and has the phone report two apps, so every test starts with
 * "Game" and "Study" untagged. Tests act on the UI, then read state back straight from the API
 * through tags and groups. waitFor polls until the screen and the server agree. Every activity is
 * opened through open so the @After step can tear it down, and tests that reopen a screen close
 * the first one themselves.
 */
package com.calderex.parents.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.testing.ChildPhone
import com.calderex.testing.TestBackend
import com.calderex.testing.shownView
import com.calderex.testing.parentWithChild
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp") // tall enough to lay out every list row
class AppControlTest {

    /**
     * Set in setUp: the single child phone bound for this test.
     */
    private lateinit var phone: ChildPhone

    @Before
    fun setUp() {
        // The clock-derived suffix varies phone numbers and child names between tests. For
        // example, n = 56789 gives phone 13909006789 and child 小安56789, and "%04d" pads a
        // remainder of 42 to 0042.
        val n = System.nanoTime() % 100000
        phone = parentWithChild(TestBackend.boot(), "1390900%04d".format(n % 10000), "小安$n", "Test phone").single()
        phone.reportApps(listOf(mapOf("name" to "Game", "package_name" to "com.example.game"),
            mapOf("name" to "Study", "package_name" to "com.example.study")))
    }

    /**
     * Polls up to 100 times. Each round runs 50 ms of main-looper time, then evaluates what. Any
     * non-null result other than false is returned, so a Boolean condition waits until it turns
     * true and the caller receives true. Rounds are separated by 50 ms of wall clock, about five
     * seconds in all before the AssertionError.
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            what()?.takeIf { it != false }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * Sets membership through the stored VIP end time in seconds: 30 days ahead (30 × 86400 =
     * 2,592,000 s) makes a member, and 0 makes a non-member.
     */
    private fun member(on: Boolean) =
        FamAppInfo.saveVipEndTimeStamp(if (on) System.currentTimeMillis() / 1000 + 30 * 86400 else 0)

    /**
     * Intent for a screen of this child phone; the device id travels under "CHILDDEVICEUUID".
     */
    private fun intent(cls: Class<*>) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("CHILDDEVICEUUID", phone.deviceUuid)

    /**
     * Controllers of every activity opened through open, in opening order. A test that closes one
     * early removes it first, so the teardown does not destroy it twice.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Activities stay alive on the process-wide event bus: each test ends its own. */
    @After
    fun closeActivities() = opened.forEach { it.pause().stop().destroy() }

    /**
     * setup() takes the activity through create, start and resume, and the controller is recorded
     * for teardown.
     */
    private fun <A : Activity> open(cls: Class<A>, intent: Intent) = Robolectric.buildActivity(cls, intent).setup().also { opened += it }.get()

    /**
     * An app list screen; which apps it shows follows the TITLE extra.
     */
    private fun appList(title: String) = open(AppControlActivity::class.java, intent(AppControlActivity::class.java).putExtra("TITLE", title))

    /**
     * Looks only at rows currently attached to the RecyclerView, which is why the class config
     * asks for a very tall screen. Returns null while no row's text matches.
     */
    private fun row(list: RecyclerView, text: String, id: Int) =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id).text.toString() == text }

    private fun appRow(activity: Activity, name: String) = waitFor { row(activity.findViewById(R.id.rv_app_list), name, R.id.tv_app_name) }

    /**
     * Server-side tag per package name for this phone, read synchronously; "unset" is the untagged
     * state in these tests.
     */
    private fun tags() = runBlocking {
        NetworkModule.famApi.getChildDeviceAppList(FamAppInfo.childUuid, phone.deviceUuid, "all").body()!!.data!!
            .associate { it.package_name to it.tag }
    }

    /**
     * The phone's app groups as the server stores them.
     */
    private fun groups() = runBlocking {
        NetworkModule.famApi.getChildDeviceAppGroupList(FamAppInfo.childUuid, phone.deviceUuid).body()!!.data!!
    }

    /** Taps the picker's item for these minutes and lets it settle. */
    private fun pick(activity: Activity, minutes: Int) {
        // The picker's first child is the scrolling list of minute values, polled until the wanted
        // value is laid out.
        val picker = activity.findViewById<ViewGroup>(R.id.durationPicker).getChildAt(0) as RecyclerView
        waitFor { (0 until picker.childCount).map { picker.getChildAt(it) as TextView }.firstOrNull { it.text.toString() == minutes.toString() } }
            .performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun memberMovesAnAppToTheBlacklistAndBack() {
        member(true)
        val all = appList("全部App")
        // Tapping a row opens the control options; the wait retries until the blacklist option is
        // on screen.
        appRow(all, "Game").performClick()
        waitFor { shownView(R.id.ll_blacklist) }.performClick()
        waitFor { tags()["com.example.game"] == "blacklist" }
        // Besides the server tag, the open list's status label must change, which shows the screen
        // refreshes without being reopened.
        waitFor { appRow(all, "Game").findViewById<TextView>(R.id.tv_control_status).text == "黑名单" }
        // Only the tapped app changes.
        assertEquals("unset", tags()["com.example.study"])
        // The first list is closed and dropped from opened before the next one opens, so the
        // teardown does not destroy it again.
        opened.removeAt(0).pause().stop().destroy()

        val black = appList("黑名单")
        // Only Game was blacklisted, so the blacklist screen shows exactly one row.
        waitFor { black.findViewById<RecyclerView>(R.id.rv_app_list).childCount == 1 }
        appRow(black, "Game").findViewById<View>(R.id.tv_remove_btn).performClick()
        // Removal asks for confirmation before anything is sent.
        waitFor { shownView(com.calderex.common_ui.R.id.btn_confirm) }.performClick()
        waitFor { tags()["com.example.game"] == "unset" }
    }

    @Test
    fun memberAddsAppsToTheWhitelistAndRemovesOne() {
        member(true)
        appList("白名单").findViewById<View>(R.id.layout_add).performClick()
        // The add tile opens a chooser of the phone's apps, which is ready once both rows are
        // attached.
        val choices = waitFor { (shownView(R.id.rv_app_list) as RecyclerView?)?.takeIf { it.childCount == 2 } }
        row(choices, "Game", R.id.tv_app_name)!!.performClick()
        row(choices, "Study", R.id.tv_app_name)!!.performClick()
        shownView(R.id.tv_add)!!.performClick()
        // The whole map is compared, so both apps must be whitelisted and nothing else tagged.
        waitFor { tags() == mapOf("com.example.game" to "whitelist", "com.example.study" to "whitelist") }
        opened.removeAt(0).pause().stop().destroy()

        val white = appList("白名单")
        appRow(white, "Game").findViewById<View>(R.id.tv_remove_btn).performClick()
        waitFor { shownView(com.calderex.common_ui.R.id.btn_confirm) }.performClick()
        waitFor { tags()["com.example.game"] == "unset" }
        // The open whitelist drops the removed row on its own, leaving only Study.
        waitFor { white.findViewById<RecyclerView>(R.id.rv_app_list).childCount == 1 }
    }

    @Test
    fun nonMemberGetsThePurchasePopupInsteadOfAChange() {
        member(false)
        val all = appList("全部App")
        appRow(all, "Game").performClick()
        waitFor { shownView(R.id.ll_blacklist) }.performClick()
        // The purchase popup is recognised by its title view appearing.
        waitFor { shownView(R.id.tvMainTitle) }
        // Gives any request the tap might have sent 300 ms of wall clock before the server is
        // checked.
        Thread.sleep(300)
        assertEquals("unset", tags()["com.example.game"])
    }

    @Test
    fun memberMakesAGroupWithATimeLimitAndEditsIt() {
        member(true)
        val all = appList("全部App")
        appRow(all, "Game").performClick()
        waitFor { shownView(R.id.ll_guarding) }.performClick()
        // The guarding option queued an AppUsageTimeActivity intent for a new group holding the
        // tapped app; that screen is built from it here.
        val setup = open(AppUsageTimeActivity::class.java, shadowOf(all).nextStartedActivity)
        setup.findViewById<EditText>(R.id.et_group_name).setText("游戏")
        pick(setup, 50)
        setup.findViewById<View>(R.id.tv_save).performClick()
        waitFor { setup.isFinishing }
        val made = groups().single()
        assertEquals("游戏", made.name)
        assertEquals(listOf("com.example.game"), made.apps.map { it.package_name })
        // A single picked limit applies to all seven days.
        assertEquals(List(7) { 50 }, made.schedule.schedule_days.map { it.limit_minutes })

        val manager = open(AppGroupManagerActivity::class.java, intent(AppGroupManagerActivity::class.java).putExtra("TITLE", "分组管理"))
        // Opening the group from the manager edits the existing group, which the id check below
        // confirms.
        waitFor { row(manager.findViewById(R.id.rv_app_groups), "游戏", R.id.tv_group_name) }.findViewById<View>(R.id.group_root).performClick()
        val edit = open(AppUsageTimeActivity::class.java, shadowOf(manager).nextStartedActivity)
        // Only Monday is selected before picking, so the new limit reaches that day alone: 70
        // followed by six 50s.
        waitFor { row(edit.findViewById(R.id.rv_weekdays), "周一", R.id.buttonText) }.performClick()
        pick(edit, 70)
        edit.findViewById<View>(R.id.tv_save).performClick()
        waitFor { edit.isFinishing }
        val edited = groups().single()
        assertEquals(made.id, edited.id)
        assertEquals(listOf(70, 50, 50, 50, 50, 50, 50), edited.schedule.schedule_days.map { it.limit_minutes })
    }

    @Test
    fun aGroupCancelTheServerRefusesIsReported() {
        member(true)
        val days = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
        // The group is made directly through the API with both apps and every day enabled at 30
        // minutes, so the UI starts from a group it did not create.
        runBlocking { NetworkModule.famApi.setChildDeviceAppGroup(mapOf("child_uuid" to FamAppInfo.childUuid, "device_uuid" to phone.deviceUuid,
            "name" to "游戏", "apps" to listOf(mapOf("package_name" to "com.example.game"), mapOf("package_name" to "com.example.study")),
            "schedule" to mapOf("enable" to true, "schedule_days" to days.map { mapOf("enable" to true, "limit_minutes" to 30, "week_day" to it) })).toReqBody()) }
        val all = appList("全部App")
        appRow(all, "Game").performClick()
        // The guarding option is used only once it is enabled.
        val cancel = waitFor { shownView(R.id.ll_guarding)?.takeIf { it.isEnabled } }
        // the group is removed on another phone while the popup is open
        runBlocking { NetworkModule.famApi.deleteChildDeviceAppGroup(FamAppInfo.childUuid, phone.deviceUuid, groups().single().id) }
        cancel.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "同步更新失败，请稍候重试" }

        // the other app now looks like the group's last: taking it out deletes the group, which is gone
        ShadowToast.reset()
        appRow(all, "Study").performClick()
        waitFor { shownView(R.id.ll_guarding)?.takeIf { it.isEnabled } }.performClick()
        // Taking out the last app asks for confirmation first.
        waitFor { shownView(com.calderex.common_ui.R.id.btn_confirm) }.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "同步更新失败，请稍候重试" }
    }

    @Test
    fun aGroupMadeFromTheManagerGetsItsAppFromTheAddTile() {
        member(true)
        val manager = open(AppGroupManagerActivity::class.java, intent(AppGroupManagerActivity::class.java).putExtra("TITLE", "分组管理"))
        manager.findViewById<View>(R.id.btn_add_group).performClick()
        val setup = open(AppUsageTimeActivity::class.java, shadowOf(manager).nextStartedActivity)
        // The first tile of the selected-apps strip is the add tile; its non-zero height shows it
        // is laid out and can be tapped.
        val tile = waitFor { setup.findViewById<RecyclerView>(R.id.rv_selected_apps).getChildAt(0) }
        assertTrue(tile.height > 0)
        tile.performClick()
        waitFor { shownView(R.id.rv_app_list)?.let { row(it as RecyclerView, "Study", R.id.tv_app_name) } }.performClick()
        shownView(R.id.tv_add)!!.performClick()
        setup.findViewById<EditText>(R.id.et_group_name).setText("学习")
        pick(setup, 50)
        setup.findViewById<View>(R.id.tv_save).performClick()
        waitFor { setup.isFinishing }
        // The group holds only the app chosen through the tile.
        assertEquals(listOf("com.example.study"), groups().single().apps.map { it.package_name })
    }
}
