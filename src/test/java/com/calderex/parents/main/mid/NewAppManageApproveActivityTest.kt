/*
 * Walks a member parent through approving and refusing newly seen apps on a child's phone, from
 * the full app list to the approval page and back. The phone reports one app and then four, so
 * three count as new. The test approves one, blacklists another, reopens the page, and checks both
 * the list and the backend's app record. Lists are read through their laid-out children, which is
 * why the screen is made tall.
 */
package com.calderex.parents.main.mid

import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.app.AppControlActivity
import com.calderex.testing.TestBackend
import com.calderex.testing.parentWithChild
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp") // tall enough to lay out every list row
class NewAppManageApproveActivityTest {

    /**
     * Returns the first result that is neither null nor false, so it can wait for a view or a
     * condition alike. Each of up to 100 rounds advances the main looper by 50 ms and sleeps 50
     * ms.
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
     * Searches by app name among only the rows the list has laid out; returns null when none
     * matches.
     */
    private fun row(list: RecyclerView, name: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_app_name).text.toString() == name }

    @Test
    fun memberApprovesANewAppFromTheAppList() {
        val phone = parentWithChild(TestBackend.boot(), "13909110001", "小新", "Test phone").single()
        // Membership for 30 more days.
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() / 1000 + 30 * 86400)
        phone.reportApps(listOf(mapOf("name" to "Game", "package_name" to "com.example.game")))
        // Game was already reported, so only Video, Chat and Music are new.
        phone.reportApps(listOf(mapOf("name" to "Game", "package_name" to "com.example.game"),
            mapOf("name" to "Video", "package_name" to "com.example.video"), mapOf("name" to "Chat", "package_name" to "com.example.chat"),
            mapOf("name" to "Music", "package_name" to "com.example.music")))

        val allController = Robolectric.buildActivity(AppControlActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AppControlActivity::class.java)
            .putExtra("TITLE", "全部App").putExtra("CHILDDEVICEUUID", phone.deviceUuid)).setup()
        val all = allController.get()
        waitFor { row(all.findViewById(R.id.rv_app_list), "Video") }.performClick()
        val approve = Robolectric.buildActivity(NewAppManageApproveActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
        waitFor { approve.findViewById<CompoundButton>(R.id.sb_new_app_audit).isChecked }   // never set: on, as the server applies it
        waitFor { row(approve.findViewById(R.id.rv_new_app_list), "Video") }.findViewById<TextView>(R.id.btn_approve).performClick()
        // Approving Video leaves two new apps; blacklisting Chat below leaves one.
        waitFor { approve.findViewById<TextView>(R.id.tv_app_count).text == "2" }
        waitFor { row(approve.findViewById(R.id.rv_new_app_list), "Chat") }.findViewById<TextView>(R.id.btn_blacklist).performClick()
        waitFor { approve.findViewById<TextView>(R.id.tv_app_count).text == "1" }

        // opened again: the refused app is no longer new, the undecided one still is
        val again = Robolectric.buildActivity(NewAppManageApproveActivity::class.java, Intent().putExtra("device_uuid", phone.deviceUuid)).setup().get()
        // A fresh page opened with only the device_uuid extra still lists Music.
        waitFor { row(again.findViewById(R.id.rv_new_app_list), "Music") }
        assertNull(row(again.findViewById(R.id.rv_new_app_list), "Chat"))
        val video = runBlocking { NetworkModule.famApi.getChildDeviceAppList(FamAppInfo.childUuid, phone.deviceUuid, "all").body()!!.data!! }
            .single { it.package_name == "com.example.video" }
        // The backend records Video as approved and no longer new.
        assertEquals(false, video.is_new_app)
        assertEquals(true, video.is_new_app_approved)
        allController.pause().stop().destroy() // it would hear later tests' events on the process-wide bus
    }
}
