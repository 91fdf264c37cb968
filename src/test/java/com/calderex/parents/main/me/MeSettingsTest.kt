/*
 * Checks several screens reached from the parent's own settings against the test backend: the
 * guardian code page, the title bar shared by settings screens, the push switch and the update
 * prompt. Each test logs a parent in by SMS code or changes backend settings such as the clock
 * offset or version numbers. It then builds the screen and polls with waitFor until the expected
 * state shows. Tests that change backend settings reset them in finally, so later tests start from
 * the defaults.
 */
package com.calderex.parents.main.me

import android.hardware.biometrics.BiometricManager
import android.view.View
import android.widget.TextView
import com.calderex.common_ui.view.dialog.VersionDlgFragment
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.parents.calendar.HolidayTimeSettingActivity
import com.calderex.parents.parent.DeleteAccountActivity
import com.calderex.parents.vip.PaySuccessActivity
import com.calderex.parents.vip.PayWaitActivity
import com.calderex.testing.TestBackend
import com.calderex.testing.loginByOtp
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeSettingsTest {

    private val server = TestBackend.boot()
    private val api get() = NetworkModule.famApi

    private fun login(phone: String) = loginByOtp(server, phone)

    /**
     * Up to 100 rounds of running main-looper work and sleeping 50 ms, about five seconds, before
     * failing with the label.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(50) }
        fail("timed out waiting for $what")
    }

    @Test
    fun guardianCodeIsShownWithItsCountdown() {
        // a phone without fingerprint hardware: the code page opens with no guard
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        login("13800001211")
        val page = Robolectric.buildActivity(OTPCodeActivity::class.java).setup().get()
        val code = page.findViewById<TextView>(R.id.tv_otp_code)
        // Six digits separated by single spaces.
        waitFor("the code") { code.text.matches(Regex("\\d( \\d){5}")) }
        // The countdown must read 04 or 05 minutes.
        assertTrue(page.findViewById<TextView>(R.id.tv_otp_expired).text.matches(Regex("守护码将在 0[45]:\\d\\d 后更新")))

        // a phone whose clock runs ten minutes ahead: each new code looks expired on arrival
        server.clockBehind = Duration.ofMinutes(10)
        try {
            val ahead = Robolectric.buildActivity(OTPCodeActivity::class.java).setup().get()
            waitFor("the expiry") { ahead.findViewById<TextView>(R.id.tv_otp_expired).text.startsWith("守护码有效期") }
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) } // the page's start and resume each ask once
            val shown = ahead.findViewById<TextView>(R.id.tv_otp_code).text.toString()
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
            // The code is read once after the first requests settle and again later. The match
            // shows that the page does not keep asking for a new code while each one looks
            // expired.
            assertEquals("no new code is asked for", shown, ahead.findViewById<TextView>(R.id.tv_otp_code).text.toString())
        } finally {
            // Restored even if an assertion fails.
            server.clockBehind = Duration.ZERO
        }
    }

    @Test
    fun settingsScreensShowTheirTitleAboveTheContentAndGoBack() {
        login("13800001213")
        mapOf(NotificationSettingActivity::class.java to "推送通知管理", SecurityGuardActivity::class.java to "安全守护",
            DeleteAccountActivity::class.java to "注销账号", AutoRenewManageActivity::class.java to "自动续费管理",
            PayWaitActivity::class.java to "支付", PaySuccessActivity::class.java to "支付",
            HolidayTimeSettingActivity::class.java to "编辑节假日可用时段").forEach { (screen, title) ->
            val page = Robolectric.buildActivity(screen).setup().get()
            // Runs queued layout and loading work before the title and sizes are read.
            ShadowLooper.idleMainLooper()
            assertEquals(title, page.findViewById<TextView>(R.id.top_title).text.toString())
            // The bar must be laid out with some height but take less than a quarter of the
            // window.
            assertTrue(page.findViewById<View>(R.id.top_bar).height in 1 until page.window.decorView.height / 4)
            val back = page.findViewById<View>(R.id.top_back)
            assertTrue(back.isShown && back.width > 0)
            back.performClick()
            assertTrue(page.isFinishing)
        }
    }

    @Test
    fun pushSwitchTurnedOffIsStoredAndReadBack() {
        login("13800001212")
        val page = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
        val switch = page.findViewById<SwitchButton>(R.id.switch_notification)
        // The stored switch first comes back on from the server, and only then is it turned off.
        waitFor("the switch read") { switch.isChecked }
        switch.performClick()
        waitFor("the switch saved") { !FamAppInfo.notificationPersonalOn }
        // The backend also holds the switch off after the click.
        assertEquals(false, runBlocking { api.getParentPushSwitch().body()!!.data })

        // The local value is set back on, so the second page must take its state from the server;
        // both its switch and FamAppInfo end up off.
        FamAppInfo.notificationPersonalOn = true
        val again = Robolectric.buildActivity(NotificationSettingActivity::class.java).setup().get()
        waitFor("the switch read back") { !again.findViewById<SwitchButton>(R.id.switch_notification).isChecked && !FamAppInfo.notificationPersonalOn }
    }

    @Test
    fun aNewerVersionIsOfferedAndForcedBelowTheMinimum() {
        try {
            // A newer parent version on the backend makes MainActivity open the update dialog with
            // a dismiss button.
            server.versions["parent"] = "1.2.0"
            fun dialog(main: MainActivity): VersionDlgFragment {
                waitFor("the update dialog") { main.supportFragmentManager.findFragmentByTag("VersionDlgFragment") != null }
                return main.supportFragmentManager.findFragmentByTag("VersionDlgFragment") as VersionDlgFragment
            }
            val offered = dialog(Robolectric.buildActivity(MainActivity::class.java).setup().get())
            assertEquals("1.2.0", offered.requireView().findViewById<TextView>(com.calderex.common_ui.R.id.tv_version_name).text.toString())
            assertEquals(View.VISIBLE, offered.requireView().findViewById<View>(com.calderex.common_ui.R.id.bt_dismiss).visibility)

            // With a minimum of 1.1.0, the same dialog becomes forced: no dismiss button, and it
            // cannot be cancelled.
            server.minVersions["parent"] = "1.1.0"
            val forced = dialog(Robolectric.buildActivity(MainActivity::class.java).setup().get())
            assertEquals(View.GONE, forced.requireView().findViewById<View>(com.calderex.common_ui.R.id.bt_dismiss).visibility)
            assertFalse(forced.isCancelable)

            val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
            waitFor("the update label") { about.findViewById<TextView>(R.id.tv_new_version).text == "有新版本，立即更新" }
        } finally {
            // Both versions go back to 1.0.0 even if the test fails.
            server.versions["parent"] = "1.0.0"
            server.minVersions["parent"] = "1.0.0"
        }
    }
}
