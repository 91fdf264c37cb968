package com.calderex.parents.vip

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.main.mid.screenoff.SleepScreenSetActivity
import com.calderex.stubserver.StubServer
import com.calderex.testing.TestBackend
import com.calderex.testing.loginByOtp
import com.calderex.testing.markOrderPaid
import com.calderex.testing.shownView
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The payment SDKs' classes carry no stack map frames; instrumenting them lets the JVM load them. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class PaymentTest {

    private lateinit var server: StubServer

    @Before
    fun boot() {
        server = TestBackend.boot()
    }

    private fun login(phone: String) = runBlocking {
        loginByOtp(server, phone)
        FamAppInfo.savePhone(phone)
        FamAppInfo.saveVipEndTimeStamp(0)
    }

    private fun <T : Any> waitFor(what: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            what()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun <A : Activity> follow(from: Activity, cls: Class<A>): A {
        val next = waitFor { shadowOf(from).nextStartedActivity }
        assertEquals(cls.name, next.component!!.className)
        return Robolectric.buildActivity(cls, next).setup().get()
    }

    /** The VIP center as VipBuyPopWindow2 opens it, and the order screen its buy button opens. */
    private fun order(pkgId: Int): Pair<VipCenterActivity, VipOrderActivityV2> {
        val center = Robolectric.buildActivity(VipCenterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VipCenterActivity::class.java).putExtra("pkg_id", pkgId)).setup().get()
        waitFor { center.findViewById<RecyclerView>(R.id.recyclerView_plans).adapter?.itemCount?.takeIf { it == 3 } }
        center.findViewById<RadioButton>(R.id.radio_dot).isChecked = true
        center.findViewById<TextView>(R.id.btn_purchase).performClick()
        return center to follow(center, VipOrderActivityV2::class.java)
    }

    /** 会员中心: its bar at the top, the three plans side by side within the screen; a tapped plan sets the price below. */
    @Test
    fun centerShowsThePlansSideBySideAndATappedPlanSetsThePrice() {
        login("13900110005")
        val center = Robolectric.buildActivity(VipCenterActivity::class.java).setup().get()
        val plans = waitFor { center.findViewById<RecyclerView>(R.id.recyclerView_plans).takeIf { it.childCount == 3 } }
        assertTrue("three cards within the screen", (0 until 3).all { plans.getChildAt(it).right <= plans.width })
        assertEquals(0, center.findViewById<View>(R.id.top_bar).top)
        plans.getChildAt(1).performClick()
        assertEquals("¥64", center.findViewById<TextView>(R.id.tv_current_price).text.toString())
    }

    /**
     * With no Alipay app and no network, the served SDK answers 4000 (系统繁忙): the app shows its memo
     * and gives the button back; the server holds the order unpaid.
     */
    @Test
    fun alipayOrderWithoutAlipayGivesTheButtonBackAndTheOrderStaysUnpaid() {
        login("13900110001")
        val (_, order) = order(3)
        order.findViewById<View>(R.id.alipay_payment_option).performClick()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        val button = order.findViewById<TextView>(R.id.btn_confirm_payment)
        button.performClick()
        waitFor { button.takeIf { it.isEnabled } }
        assertEquals("支付", button.text.toString())
        val placed = server.orders.values.single { it.parent.phone == "13900110001" }
        assertEquals("alipay", placed.payType)
        assertFalse(placed.paid)
    }

    /** The WeChat SDK refuses to send without WeChat installed: the button comes back. */
    @Test
    fun wechatOrderWithoutWechatGivesTheButtonBack() {
        login("13900110002")
        val (_, order) = order(2)
        val button = order.findViewById<TextView>(R.id.btn_confirm_payment)
        button.performClick()
        waitFor { button.takeIf { it.isEnabled } }
        assertEquals("支付", button.text.toString())
        assertEquals("wxpay", server.orders.values.single { it.parent.phone == "13900110002" }.payType)
    }

    /** The waiting screen as the order screen opens it: unpaid stays; paid by test code leads to success and membership. */
    @Test
    fun waitingScreenFollowsTheServerUntilPaidThenMembershipFollows() {
        login("13900110004")
        val (center, order) = order(3)
        order.findViewById<TextView>(R.id.btn_confirm_payment).performClick()
        val placed = waitFor { server.orders.values.firstOrNull { it.parent.phone == "13900110004" } }
        val pkg = order.intent.getParcelableExtra<com.calderex.data.model.PayPkgModel>("payPkgModel")
        val wait = Robolectric.buildActivity(PayWaitActivity::class.java, Intent(order, PayWaitActivity::class.java)
            .putExtra("payPkgModel", pkg).putExtra("orderNumber", placed.tradeNo).putExtra("paymentMethod", "微信")).setup().get()
        assertEquals("180", wait.findViewById<TextView>(R.id.tv_amount).text.toString())

        wait.findViewById<View>(R.id.btn_refresh).performClick()
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertFalse(wait.isFinishing)

        assertTrue(server.markOrderPaid(placed.tradeNo))
        Thread.sleep(3000) // the refresh button takes one tap per 3 s
        wait.findViewById<View>(R.id.btn_refresh).performClick()
        val success = follow(wait, PaySuccessActivity::class.java)
        assertEquals("180", success.findViewById<TextView>(R.id.tv_amount).text.toString())

        success.findViewById<View>(R.id.btn_return).performClick()
        // earlier tests' VIP centers hear the refresh too and may save first: wait for this one's own answer
        val vipMain = center.findViewById<TextView>(R.id.vip_main)
        waitFor { vipMain.takeIf { it.text.toString() == "尊贵的守护会员" } }
        assertTrue(FamAppInfo.vipEndTimeStamp > System.currentTimeMillis() / 1000)
    }

    @Test
    fun nonMemberCheckOpensThePurchasePopupLeadingToTheYearlyPackage() {
        login("13900110003")
        val screen = Robolectric.buildActivity(SleepScreenSetActivity::class.java).setup().get()
        val switch = screen.findViewById<SwitchButton>(R.id.switch_sleep_screen)
        switch.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(switch.isChecked)
        assertTrue(shownView(R.id.btnViewBenefits) != null)

        waitFor { (shownView(R.id.recyclerView_plans) as RecyclerView?)?.adapter?.itemCount?.takeIf { it == 3 } }
        shownView(R.id.btnViewBenefits)!!.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VipCenterActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("pkg_id", -1))
    }
}
