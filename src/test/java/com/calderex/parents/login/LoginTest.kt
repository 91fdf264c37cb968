/*
 * Drives the two login screens against the in-process test backend and checks what the app stores
 * afterwards. The SMS test asks for a code, reads the code the backend issued, and tries a wrong
 * code before the right one. The one-tap test opens the fast login screen first with no line
 * number and then with one. Both tests judge success by the activity started next and by the
 * values left in FamAppInfo.
 */
package com.calderex.parents.login

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.parents.login.classic.LoginActivity
import com.calderex.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val server = TestBackend.boot()

    /**
     * Polls up to 100 times, running queued main-looper work and then sleeping 50 ms, so about
     * five seconds pass before the test fails with the given label.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(50) }
        fail("timed out waiting for $what")
    }

    @Test
    fun smsLoginRefusesAWrongCodeThenLogsInAndStoresTheParent() {
        val phone = "13800000501"
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_phone).setText(phone)
        login.findViewById<TextView>(R.id.send_sms_code).performClick()
        // The code is read back from the backend, so the test first waits until the backend has
        // recorded one for this number.
        waitFor("the code") { server.otpFor(phone) != null }
        val code = server.otpFor(phone)!!
        login.findViewById<CompoundButton>(R.id.radio_dot).isChecked = true

        // Always differs from the real code: a code of 1111 is answered with 2222, and any other
        // code with 1111.
        login.findViewById<EditText>(R.id.et_code).setText(if (code == "1111") "2222" else "1111")
        login.findViewById<TextView>(R.id.login_btn).performClick()
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("", FamAppInfo.token)

        login.findViewById<EditText>(R.id.et_code).setText(code)
        login.findViewById<TextView>(R.id.login_btn).performClick()
        // peek leaves the started intent in place, so the next line can still take it.
        waitFor("MainActivity") { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertNotEquals("", FamAppInfo.token)
        assertEquals(phone, FamAppInfo.phone)
        assertNotEquals("", FamAppInfo.parentUuid)
    }

    @Test
    fun oneTapLoginExchangesTheCarrierTokenAndFallsBackWithoutANumber() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

        // With no line number on the device, the screen gives up on one-tap and hands over to the
        // SMS login screen.
        val noSim = Robolectric.buildActivity(FastLoginActivity::class.java).setup().get()
        waitFor("the fallback") { shadowOf(noSim).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(noSim).nextStartedActivity.component!!.className)

        telephony.setLine1Number("13800000502")
        val fast = Robolectric.buildActivity(FastLoginActivity::class.java).setup().get()
        waitFor("MainActivity") { shadowOf(fast).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(fast).nextStartedActivity.component!!.className)
        assertNotEquals("", FamAppInfo.token)
        assertEquals("13800000502", FamAppInfo.phone)
    }
}
