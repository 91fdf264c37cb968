/*
 * Tests the fingerprint guard that stands before tab 1 of MainActivity, using Robolectric's
 * biometric shadows. After login, the first selection of that tab keeps the pager on page 0 and
 * starts GuardBiometricSetupActivity for a result. The test builds the setup and success
 * activities from the recorded intents and passes each result back by hand with receiveResult.
 * Once the guard is enabled, a failed check and hardware with no enrolled fingerprint each leave
 * the pager on page 0.
 */
package com.calderex.parents.security

import android.view.View
import androidx.biometric.BiometricManager
import androidx.viewpager2.widget.ViewPager2
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.parents.main.HomeFragment
import com.calderex.testing.TestBackend
import com.calderex.testing.loginByOtp
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The host's fingerprint hardware is Robolectric's BiometricManager and BiometricPrompt (enrolled by default). */
@RunWith(RobolectricTestRunner::class)
class GuardTest {

    /**
     * Booted once for each test instance; login needs it for the OTP.
     */
    private val server = TestBackend.boot()

    private fun login(phone: String) = loginByOtp(server, phone)

    @Test
    fun firstGuardEntryRunsTheSetupThenAFailedCheckKeepsTheGuardClosed() {
        login("13800001201")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        // The tab was selected, but the pager stays on page 0 until the guard is set up.
        assertEquals(0, pager.currentItem)
        val toSetup = shadowOf(main).nextStartedActivityForResult
        assertEquals(GuardBiometricSetupActivity::class.java.name, toSetup.intent.component!!.className)

        val setup = Robolectric.buildActivity(GuardBiometricSetupActivity::class.java, toSetup.intent).setup().get()
        // Enabling opens a prompt, which the shadow then approves; each idle lets the prompt and
        // its callback run.
        setup.findViewById<View>(R.id.btn_enable_now).performClick()
        ShadowLooper.idleMainLooper()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        ShadowLooper.idleMainLooper()
        // A successful setup turns the guard on.
        assertTrue(BiometricAuthService.isBusinessEnabled())
        val toSuccess = shadowOf(setup).nextStartedActivityForResult
        val success = Robolectric.buildActivity(GuardBiometricSuccessActivity::class.java, toSuccess.intent).setup().get()
        success.findViewById<View>(R.id.btn_enter_guard).performClick()
        // The success page's result goes to setup, which then sets RESULT_GO_GUARD_TAB; that
        // result passed to main moves the pager to page 1.
        shadowOf(setup).receiveResult(toSuccess.intent, shadowOf(success).resultCode, null)
        assertEquals(GuardBiometricSetupActivity.RESULT_GO_GUARD_TAB, shadowOf(setup).resultCode)
        shadowOf(main).receiveResult(toSetup.intent, shadowOf(setup).resultCode, null)
        ShadowLooper.idleMainLooper()
        assertEquals(1, pager.currentItem)
        // The guard page is found as the HomeFragment among the fragment manager's fragments.
        val guardPage = main.supportFragmentManager.fragments.first { it is HomeFragment }
        assertTrue("守护's page is resumed, so it shows the stored membership", guardPage.isResumed)
        assertEquals(View.GONE, guardPage.requireView().findViewById<View>(R.id.vip_alert_layout).visibility)

        // Leaving and coming back to tab 1 asks for the fingerprint again, now that the guard is
        // set up.
        tabs.getTabAt(0)!!.select()
        ShadowLooper.idleMainLooper()
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        // One failed check shows the retry toast, keeps page 0 and records a fail count of 1.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        ShadowLooper.idleMainLooper()
        assertEquals("再试一次", ShadowToast.getTextOfLatestToast())
        assertEquals(0, pager.currentItem)
        assertEquals(1, FamAppInfo.biometricFailCount)

        // hardware with no fingerprint enrolled (Robolectric's BiometricManager answers the code it is given)
        Shadow.extract<ShadowBiometricManager>(main.getSystemService(android.hardware.biometrics.BiometricManager::class.java))
            .setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED)
        // With nothing enrolled, selecting the tab gives the settings toast and no prompt, and
        // page 0 stays.
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals("请先在系统设置中开启指纹验证", ShadowToast.getTextOfLatestToast())
        assertEquals(0, pager.currentItem)
        // The guard is not turned off by the hardware change.
        assertTrue("the guard stays on", BiometricAuthService.isBusinessEnabled())
    }
}
