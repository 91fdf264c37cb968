package com.calderex.parents.vip

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.main.mid.screenoff.SleepScreenSetActivity
import com.calderex.parents.wxapi.WXPayEntryActivity
import com.calderex.stubserver.StubServer
import com.calderex.testing.TestBackend
import com.calderex.testing.markOrderPaid
import com.calderex.testing.shownView
import com.kyleduo.switchbutton.SwitchButton
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelpay.PayResp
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
        org.robolectric.shadows.ShadowLog.stream = System.out
    }

    private fun login(phone: String) = runBlocking {
        NetworkModule.famApi.sendOtp(hashMapOf("phone" to phone).toReqBody())
        val body = hashMapOf("phone" to phone, "verification_code" to server.otpFor(phone)!!).toReqBody()
        FamAppInfo.saveToken(NetworkModule.famApi.loginParent(body).body()!!.data!!)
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

    @Test
    fun alipayOrderWaitsUntilPaidThenSuccessAndMembershipFollow() {
        login("13900110001")
        val (center, order) = order(3)
        order.findViewById<View>(R.id.alipay_payment_option).performClick()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        order.findViewById<TextView>(R.id.btn_confirm_payment).performClick()

        val wait = follow(order, PayWaitActivity::class.java)
        val tradeNo = wait.intent.getStringExtra("orderNumber")!!
        assertEquals("alipay", server.orders[tradeNo]!!.payType)
        assertEquals("180", wait.findViewById<TextView>(R.id.tv_amount).text.toString())

        assertTrue(server.markOrderPaid(tradeNo))
        wait.findViewById<View>(R.id.btn_refresh).performClick()
        val success = follow(wait, PaySuccessActivity::class.java)
        assertEquals("180", success.findViewById<TextView>(R.id.tv_amount).text.toString())

        success.findViewById<View>(R.id.btn_return).performClick()
        waitFor { FamAppInfo.vipEndTimeStamp.takeIf { it > System.currentTimeMillis() / 1000 } }
        assertEquals("尊贵的守护会员", center.findViewById<TextView>(R.id.vip_main).text.toString())
    }

    /** What WeChat sends back to the app's entry activity when the payment screen closes. */
    private fun wechatAnswers(errCode: Int): WXPayEntryActivity {
        val app = RuntimeEnvironment.getApplication()
        val bundle = android.os.Bundle().also { PayResp().apply { this.errCode = errCode }.toBundle(it) }
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG
            this.bundle = bundle
        })
        return Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun wechatOrderWithoutWechatOrFailedGivesTheButtonBackAndAPaidAnswerWaitsForTheServer() {
        login("13900110002")
        val (_, order) = order(2)
        val button = order.findViewById<TextView>(R.id.btn_confirm_payment)
        button.performClick()
        waitFor { server.orders.values.firstOrNull { it.parent.phone == "13900110002" } }

        waitFor { button.takeIf { it.isEnabled } }
        assertEquals("支付", button.text.toString())

        wechatAnswers(-1)
        ShadowLooper.idleMainLooper()
        assertEquals("支付失败，请重试", button.text.toString())

        val entry = wechatAnswers(0)
        val wait = follow(order, PayWaitActivity::class.java)
        val tradeNo = wait.intent.getStringExtra("orderNumber")!!
        assertEquals("wxpay", server.orders[tradeNo]!!.payType)
        assertFalse(server.orders[tradeNo]!!.paid)
        assertTrue(entry.isFinishing)
    }

    @Test
    fun nonMemberCheckOpensThePurchasePopupLeadingToTheYearlyPackage() {
        login("13900110003")
        val screen = Robolectric.buildActivity(SleepScreenSetActivity::class.java).setup().get()
        val switch = screen.findViewById<SwitchButton>(R.id.switch_sleep_screen)
        switch.performClick()
        ShadowLooper.idleMainLooper()
        println("DBG switch checked=${switch.isChecked} vip=${FamAppInfo.vipEndTimeStamp}")
        assertFalse(switch.isChecked)
        assertTrue(shownView(R.id.btnViewBenefits) != null)

        waitFor { (shownView(R.id.recyclerView_plans) as RecyclerView?)?.adapter?.itemCount?.takeIf { it == 3 } }
        shownView(R.id.btnViewBenefits)!!.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VipCenterActivity::class.java.name, next.component!!.className)
        assertEquals(3, next.getIntExtra("pkg_id", -1))
    }
}
