/*
 * Covers the ways a parent's session ends: logout, account deletion and a token the server
 * rejects. Each test logs in by OTP against its own booted backend, and login also stores the
 * phone and parent uuid in FamAppInfo, where the screens read them. waitFor idles the main looper
 * between real sleeps so network replies can land. statusWith checks the server side, telling
 * whether a given token still works.
 */
package com.calderex.parents.parent

import android.content.Intent
import android.widget.CompoundButton
import android.widget.TextView
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.testing.TestBackend
import com.calderex.testing.loginByOtp
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val server = TestBackend.boot()
    /**
     * A getter, so each use reads NetworkModule.famApi at that moment.
     */
    private val api get() = NetworkModule.famApi

    /**
     * Returns the parent detail, so a test can compare uuid and first_login across logins.
     */
    private fun login(phone: String) = runBlocking {
        loginByOtp(server, phone)
        api.getParentDetail().body()!!.data!!.also { FamAppInfo.savePhone(phone); FamAppInfo.saveParentUuid(it.uuid) }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // Up to 100 rounds of idle and a 50 ms sleep (about 5 s) before failing with the label.
        repeat(100) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(50) }
        fail("timed out waiting for $what")
    }

    /**
     * Sets the token only for this one call and returns its HTTP code; afterwards the token is ""
     * whatever it was before.
     */
    private fun statusWith(token: String) = runBlocking { FamAppInfo.saveToken(token); api.getParentDetail().code().also { FamAppInfo.saveToken("") } }

    @Test
    fun logoutEndsTheSessionAtTheServerAndInTheApp() {
        login("13800000511")
        // Kept before logout so the server can be asked about it afterwards.
        val token = FamAppInfo.token
        val settings = Robolectric.buildActivity(EditParentActivity::class.java).setup().get()
        assertEquals("13800000511", settings.findViewById<TextView>(R.id.tv_phone).text.toString())

        settings.findViewById<TextView>(R.id.tv_logout).performClick()
        waitFor("logout") { settings.isFinishing }
        assertEquals("", FamAppInfo.token)
        // A 401 shows the server revoked the token, not only the app.
        assertEquals(401, statusWith(token))
    }

    @Test
    fun deletingTheAccountNeedsTheAgreementThenLogsOutAndFreesThePhone() {
        val old = login("13800000512")
        val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java).setup().get()
        // Without the agreement box ticked, the delete button starts nothing.
        delete.findViewById<TextView>(R.id.btn_delete_account).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(delete).nextStartedActivity)

        delete.findViewById<CompoundButton>(R.id.radio_privacy).isChecked = true
        delete.findViewById<TextView>(R.id.btn_delete_account).performClick()
        // Peek leaves the intent queued, so nextStartedActivity below still receives it.
        waitFor("the restart") { shadowOf(delete).peekNextStartedActivity() != null }
        val restart = shadowOf(delete).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals("", FamAppInfo.token)

        // Logging in again with the same phone gives a new uuid and a first login, so the deleted
        // account no longer holds the number.
        val again = login("13800000512")
        assertNotEquals(old.uuid, again.uuid)
        assertTrue(again.first_login)
    }

    @Test
    fun aRejectedTokenLogsOutAndRestartsTheApp() {
        login("13800000513")
        // A token the server does not accept replaces the valid one.
        FamAppInfo.saveToken("expired-token-513")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val started = mutableListOf<Intent>()
        waitFor("the restart") {
            // Drains every started intent each round into started, because other screens may start
            // before the restart and would otherwise be lost.
            generateSequence { shadowOf(main).nextStartedActivity }.forEach { started += it }
            started.any { it.component!!.className == MainActivity::class.java.name && it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 }
        }
        // Both the token and the parent uuid are cleared.
        assertEquals("", FamAppInfo.token)
        assertEquals("", FamAppInfo.parentUuid)
    }
}
