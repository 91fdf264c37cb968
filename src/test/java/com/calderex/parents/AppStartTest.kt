/*
 * Drives the launcher entry point through its privacy prompt under Robolectric, with the test
 * backend booted before each test. launch builds SplashActivity from a MAIN/LAUNCHER intent, as
 * the home screen would. Agreeing stores the flag, finishes the splash and hands over to
 * MainActivity. Disagreeing finishes the splash without starting anything.
 */
package com.calderex.parents

import android.content.Intent
import com.calderex.data.user.FamAppInfo
import com.calderex.testing.TestBackend
import com.calderex.testing.shownView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun boot() {
        TestBackend.boot()
    }

    private fun launch(): SplashActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    @Test
    fun agreeingToThePolicyOpensTheThreeTabsAndARelaunchSkipsThePolicy() {
        val splash = launch()
        // The prompt's two link texts must read exactly these strings, in this order.
        assertEquals(listOf("《用户服务协议》", "《隐私政策》"), listOf(com.calderex.common_ui.R.id.tv_user_agreement, com.calderex.common_ui.R.id.tv_privacy_policy)
            .map { (shownView(it) as android.widget.TextView).text.toString() })
        shownView(com.calderex.common_ui.R.id.btn_agree)!!.performClick()

        assertTrue(FamAppInfo.agreedPrivacyPolicy)
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The queued intent is built into a real MainActivity so that its layout can be checked
        // for three tabs.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(3, tabs.tabCount)

        // The relaunch happens within the same test, so the agreement stored by the click above is
        // what lets it skip the prompt.
        val again = launch()
        assertNull(shownView(com.calderex.common_ui.R.id.btn_agree))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeingEndsTheApp() {
        val splash = launch()
        shownView(com.calderex.common_ui.R.id.btn_disagree)!!.performClick()

        assertFalse(FamAppInfo.agreedPrivacyPolicy)
        assertTrue(splash.isFinishing)
        // null here means no activity was started at all.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
