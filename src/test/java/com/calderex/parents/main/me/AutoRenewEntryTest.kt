/*
 * Checks that the about page shows the auto-renew entry only when FamAppInfo records a monthly
 * renewal whose channel is not wechat, and that the entry opens AutoRenewManageActivity.
 */
package com.calderex.parents.main.me

import android.view.View
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoRenewEntryTest {

    /** 关于我们 offers the auto-renew page only to a monthly renewal made outside WeChat (the membership is set by test code). */
    @Test
    fun autoRenewEntryOnlyForAMonthlyRenewalOutsideWechat() {
        TestBackend.boot()
        // Builds a fresh page each time, so each check sees the flags stored just before it.
        fun about() = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        FamAppInfo.saveVipAutoMonth(false)
        assertEquals(View.GONE, about().findViewById<View>(R.id.tv_manage_auto_pay).visibility)
        FamAppInfo.saveVipAutoMonth(true)
        FamAppInfo.saveVipAutoMonthChannel("wechat")
        assertEquals(View.GONE, about().findViewById<View>(R.id.tv_manage_auto_pay).visibility)

        FamAppInfo.saveVipAutoMonthChannel("apple")
        val page = about()
        page.findViewById<View>(R.id.tv_manage_auto_pay).apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        assertEquals(AutoRenewManageActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        // Leaves the renewal flag off again when the test ends.
        FamAppInfo.saveVipAutoMonth(false)
    }
}
