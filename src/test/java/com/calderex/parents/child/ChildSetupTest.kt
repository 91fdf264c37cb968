/*
 * Walks the child lifecycle through the UI against the test backend: adding a child and binding
 * and authorising its phone, name checks, renaming, unbinding and deleting, switching the current
 * child, flagging a phone that lacks permissions, and the new-user guide. Screens are built one at
 * a time from the intents the previous screen queued. ChildPhone acts as the child's phone,
 * binding with a QR token and reporting or granting permissions. Results are checked on screen, on
 * the server through children, and in FamAppInfo for the current child and device. waitFor fails
 * with a named step, while waitUntil returns a Boolean for assertTrue.
 */
package com.calderex.parents.child

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calderex.common_ui.SimpleEditTextActivity
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.parents.login.VerifyCodeViewModel
import com.calderex.parents.main.ChildFragment
import com.calderex.parents.security.GuardBiometricSetupActivity
import com.calderex.testing.ChildPhone
import com.calderex.testing.TestBackend
import com.calderex.testing.loginByOtp
import com.calderex.testing.parentWithChild
import com.calderex.testing.shownView
import com.calderex.testing.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ChildSetupTest {

    /**
     * A field initialiser, so it is booted again for every test instance.
     */
    private val server = TestBackend.boot()
    /**
     * A getter, so each use reads NetworkModule.famApi anew.
     */
    private val api get() = NetworkModule.famApi

    private fun login(phone: String) = loginByOtp(server, phone)

    /**
     * Up to 100 rounds of running due main-looper tasks, checking done and sleeping 50 ms, about
     * five seconds of wall clock before failing with the named step.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(100) { ShadowLooper.idleMainLooper(); if (done()) return; Thread.sleep(50) }
        fail("timed out waiting for $what")
    }

    /**
     * The logged-in parent's children as the server lists them.
     */
    private fun children() = runBlocking { api.listChildren().data!! }

    /** MainActivity as the launcher opens it, and its 首页 (ChildFragment). */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().get().let { main ->
        main to main.supportFragmentManager.fragments.filterIsInstance<ChildFragment>().single()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Asks the server for this child's binding token, which a phone can bind with without going
     * through the QR screen.
     */
    private fun qrToken(childUuid: String) = runBlocking {
        api.createBindingQrCode(mapOf("child_uuid" to childUuid).toReqBody()).body()!!.data!!.token
    }

    @Test
    fun addChildThenBindAndAuthoriseItsPhone() {
        login("13800000601")
        val add = Robolectric.buildActivity(AddChildActivityV2::class.java).setup().get()
        add.findViewById<EditText>(R.id.tv_name_value).setText("小安601")
        add.findViewById<TextView>(R.id.tv_birth_value).text = "2010-08-10"   // what the pickers set
        add.findViewById<TextView>(R.id.tv_gender_value).text = "女"
        add.findViewById<View>(R.id.btn_gobind_device).performClick()
        // peek leaves the intent queued, so nextStartedActivity can still take it below.
        waitFor("QrCodeActivity") { shadowOf(add).peekNextStartedActivity() != null }
        val child = children().single()
        // The gender chosen as "女" is stored as "female".
        assertEquals(listOf("小安601", "female", "2010-08-10"), listOf(child.name, child.gender, child.birthday))
        val toQr = shadowOf(add).nextStartedActivity
        assertEquals(child.uuid, toQr.getStringExtra("childUId"))
        // Adding the child also makes it the current one.
        assertEquals(child.uuid, FamAppInfo.childUuid)

        // the QR code shown carries the binding token; the child's phone binds with it
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java, toQr).setup().get()
        waitFor("QR code") { (qr.findViewById<ImageView>(R.id.imgQr)?.drawable as? BitmapDrawable) != null }
        // The token is read back from the drawn QR image, so this checks what the screen actually
        // shows.
        val token = ChildPhone.scan(qr.findViewById(R.id.imgQr))
        val phone = ChildPhone.bind(server, token)
        // Six seconds of looper time let delayed work on the QR screen see the new binding.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        waitFor("BindSuccessActivityV2") { shadowOf(qr).peekNextStartedActivity() != null }
        val toSuccess = shadowOf(qr).nextStartedActivity
        assertEquals(BindSuccessActivityV2::class.java.name, toSuccess.component!!.className)

        // permissions listed as the phone reported them on binding (none granted; location not listed) and polled until it grants them all
        val success = Robolectric.buildActivity(BindSuccessActivityV2::class.java, toSuccess).setup().get()
        val list = success.findViewById<RecyclerView>(R.id.permission_list)
        val done = success.findViewById<TextView>(R.id.complete_button)
        // The three permissions come from the phone's report on binding.
        waitFor("permission list") { list.adapter!!.itemCount == 3 }
        done.performClick()
        // Tapping done before the phone grants anything starts nothing.
        assertNull(shadowOf(success).peekNextStartedActivity())
        val reAuth = Robolectric.buildActivity(ReAuthDeviceActivity::class.java, Intent().putExtra("deviceUuid", phone.deviceUuid)).setup().get()
        val reAuthDone = reAuth.findViewById<TextView>(R.id.complete_button)
        waitFor("re-auth list") { reAuth.findViewById<RecyclerView>(R.id.permission_list).adapter!!.itemCount == 3 }
        // Done stays disabled while any listed permission is missing.
        assertFalse(reAuthDone.isEnabled)
        phone.authorise()
        // Five seconds of looper time let both screens poll the new state.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        waitFor("authorised") { done.isEnabled && reAuthDone.isEnabled }
        Thread.sleep(650)   // onClick ignores a second tap within 600 ms (wall clock)
        done.performClick()
        val toMain = shadowOf(success).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        // getBooleanExtra defaults to true here, so the check holds only if the extra is present
        // and false.
        assertFalse(toMain.getBooleanExtra("isApple", true))
        assertEquals(phone.deviceUuid, FamAppInfo.childDeviceUuid)
    }

    @Test
    fun emptyOrOverlongNameIsRefused() {
        login("13800000602")
        val add = Robolectric.buildActivity(AddChildActivityV2::class.java).setup().get()
        add.findViewById<View>(R.id.btn_gobind_device).performClick()
        // With an empty name the tap is refused with a toast.
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast())
        val name = add.findViewById<EditText>(R.id.tv_name_value)
        name.setText("一二三四五六七八九")   // 18 wide: cut at 16
        // Eight characters remain.
        assertEquals("一二三四五六七八", name.text.toString())
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Nothing starts and no child is created, even after a second of looper time.
        assertNull(shadowOf(add).peekNextStartedActivity())
        assertTrue(children().isEmpty())
    }

    @Test
    fun renameUnbindAndDeleteAChild() {
        login("13800000603")
        // A second child is made first so that one remains to become current after the deletion.
        val other = runBlocking { api.createChild(mapOf("name" to "哥哥603", "gender" to "male", "birthday" to "2012-01-01").toReqBody()).body()!!.data!! }
        val child = runBlocking { api.createChild(mapOf("name" to "小安603", "gender" to "female", "birthday" to "2014-02-02").toReqBody()).body()!!.data!! }
        val phone = ChildPhone.bind(server, qrToken(child.uuid))
        phone.authorise()
        FamAppInfo.saveChildUuid(child.uuid)
        val edit = Robolectric.buildActivity(EditChildActivityV2::class.java,
            Intent().putExtra("childUId", child.uuid)).setup().get()
        val name = edit.findViewById<TextView>(R.id.tv_name_value)
        val devices = edit.findViewById<RecyclerView>(R.id.rv_devices)
        // The screen has loaded once it shows the name and the one bound phone.
        waitFor("child loaded") { name.text.toString() == "小安603" && devices.adapter!!.itemCount == 1 }

        // Each rename goes through the editor built from the intent that tapping the name row
        // queued. The editor finishes on save even for an empty name, and idling the looper then
        // runs the edit screen's handling.
        fun rename(to: String) {
            edit.findViewById<View>(R.id.row_name).performClick()
            val editor = Robolectric.buildActivity(SimpleEditTextActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
            editor.findViewById<EditText>(R.id.et_input).text.let { it.replace(0, it.length, to) } // typed over the old name
            editor.findViewById<View>(R.id.top_save).performClick()
            assertTrue(editor.isFinishing)
            ShadowLooper.idleMainLooper()
        }
        rename("")
        // An empty name is answered with a toast.
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast())
        rename("安安603")
        waitFor("renamed") { children().first { it.uuid == child.uuid }.name == "安安603" }
        rename("一二三四五六七八") // fills the width exactly
        waitFor("renamed to the full width") { children().first { it.uuid == child.uuid }.name == "一二三四五六七八" }

        // 最后联动 shows the time the server reports for the phone, in Beijing time
        devices.measure(0, 0); devices.layout(0, 0, 1000, 1000)
        // The phone's update time as the server reports it, expected converted to Asia/Shanghai in
        // month-day hour:minute form.
        val reported = ZonedDateTime.parse(children().first { it.uuid == child.uuid }.devices!!.single().updatedAt)
        assertEquals("最后联动 " + reported.withZoneSameInstant(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("MM-dd HH:mm")),
            devices.findViewHolderForAdapterPosition(0)!!.itemView.text(R.id.tv_last_online))

        // unbind the phone: the first-time biometric guide (put off), the survey answered, then the device goes
        devices.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_action_button).performClick()
        // The guide is started for a result, so its intent is built and its result is passed back
        // by hand below.
        val toGuide = shadowOf(edit).nextStartedActivityForResult
        assertEquals(GuardBiometricSetupActivity::class.java.name, toGuide.intent.component!!.className)
        val guide = Robolectric.buildActivity(GuardBiometricSetupActivity::class.java, toGuide.intent).setup().get()
        guide.findViewById<View>(R.id.btn_later).performClick()
        // Delivering the guide's result code lets the edit screen go on to the survey.
        shadowOf(edit).receiveResult(toGuide.intent, shadowOf(guide).resultCode, null)
        waitFor("unbind survey") { shownView(R.id.rb_reason_1) != null }
        shownView(R.id.rb_reason_1)!!.performClick()
        shownView(R.id.btn_submit)!!.performClick()
        // The server drops the device, and then the screen switches to its empty state.
        waitFor("unbound") { children().first { it.uuid == child.uuid }.devices.isNullOrEmpty() }
        waitFor("empty device state") { edit.findViewById<View>(R.id.ll_empty_device_state).visibility == View.VISIBLE }

        // delete the child: the other one becomes current
        edit.findViewById<View>(R.id.tv_delete_child).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen finishes once the delete is done.
        waitFor("deleted") { edit.isFinishing }
        assertEquals(listOf(other.uuid), children().map { it.uuid })
        // The remaining child becomes current.
        assertEquals(other.uuid, FamAppInfo.childUuid)
    }

    @Test
    fun pickingAChildMakesItCurrentAndReloadsThePage() {
        // parentWithChild makes the first child and its phone; a second child gets its own phone,
        // named "手机乙".
        parentWithChild(server, "13800000604", "大宝604", "手机甲")
        val second = runBlocking { api.createChild(mapOf("name" to "二宝604", "gender" to "female", "birthday" to "2016-03-03").toReqBody()).body()!!.data!! }
        val phone = ChildPhone.bind(server, qrToken(second.uuid), name = "手机乙").apply { authorise() }
        val page = home().second.requireView()
        // The home page starts on the first child.
        assertTrue(waitUntil { page.text(R.id.user_name) == "大宝604" })

        page.findViewById<View>(R.id.user_info_layout).performClick()
        // The children popup is ready once its adapter lists both children.
        assertTrue(waitUntil { (shownView(R.id.rv_children_popup) as? RecyclerView)?.adapter?.itemCount == 2 })
        val list = shownView(R.id.rv_children_popup) as RecyclerView
        // A forced layout gives the popup's list view holders to tap.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The switch is stored at once, before the page reloads.
        assertEquals(second.uuid, FamAppInfo.childUuid)
        assertTrue(waitUntil { page.text(R.id.user_name) == "二宝604" })
        // The reloaded page lists the second child's phone.
        assertEquals("手机乙", page.findViewById<ViewGroup>(R.id.devices_item_container).getChildAt(0).text(R.id.deviceName))
        assertEquals(phone.deviceUuid, FamAppInfo.childDeviceUuid)
    }

    @Test
    fun anUnauthorisedPhoneIsFlaggedAndReAuthWaitsForIt() {
        // Destructuring takes the first phone from the returned list.
        val (phone) = parentWithChild(server, "13800000605", "小安605", "手机丙")
        // usage_stats is reported as not granted, so the phone is not fully authorised.
        phone.reportPermissions(mapOf("accessibility" to true, "usage_stats" to false))
        val (main, page) = home()
        // The alert lives in a fragment nested under the home fragment.
        val alert = page.childFragmentManager.fragments.filterIsInstance<DeviceAlertFragment>().single().requireView()
        assertTrue(waitUntil { alert.findViewById<View>(R.id.layout_device_alert).isShown })
        // getGlobalVisibleRect returns true only when part of the view is visible on screen.
        assertTrue("the panel is on screen", alert.getGlobalVisibleRect(android.graphics.Rect()))
        assertEquals("孩子设备的守护权限未全部开启 去开启", alert.text(R.id.tv_device_alert))
        alert.findViewById<View>(R.id.layout_device_alert).performClick()
        val toReAuth = shadowOf(main).nextStartedActivity
        assertEquals(ReAuthDeviceActivity::class.java.name, toReAuth.component!!.className)
        assertEquals(phone.deviceUuid, toReAuth.getStringExtra("deviceUuid"))

        // the unauthorised panel: its check button, and 联系客服 opening the support page
        val panel = page.requireView().findViewById<View>(R.id.no_auth_layout)
        assertTrue(panel.isShown)
        panel.findViewById<View>(R.id.check_child_device_auth_status).performClick()
        // The panel's check button opens the binding success screen.
        assertEquals(BindSuccessActivityV2::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val support = panel.findViewById<TextView>(R.id.tv_contact_support)
        (support.text as Spanned).getSpans(0, support.length(), ClickableSpan::class.java).single().onClick(support)
        // The support page is opened through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)

        val reAuth = Robolectric.buildActivity(ReAuthDeviceActivity::class.java, toReAuth).setup().get()
        val done = reAuth.findViewById<TextView>(R.id.complete_button)
        // The two listed permissions are the two the phone reported.
        assertTrue(waitUntil { reAuth.findViewById<RecyclerView>(R.id.permission_list).adapter!!.itemCount == 2 })
        assertFalse(done.isEnabled)
        // Granting both named permissions enables done.
        phone.authorise("accessibility", "usage_stats")
        assertTrue(waitUntil { done.isEnabled })
    }

    @Test
    fun newUserGuideStepsTheBannerAndTheAbandonSurvey() {
        login("13800000606")
        // Refreshes the user data; nextScreen turning true marks the refresh as done.
        val refresh = VerifyCodeViewModel(api).apply { refreshUserData(false) }
        assertTrue(waitUntil { refresh.nextScreen.value == true })
        // Title of the guide's current step, or null while no guide is shown.
        fun step() = (shownView(R.id.tvStepTitle) as? TextView)?.text?.toString()

        // no child: the banner plays its pictures, the guide's step 1 asks for one
        val pager = (home().second.requireView().findViewById<ViewGroup>(R.id.banner_view)).getChildAt(0) as ViewPager2
        assertTrue(waitUntil { step() == "孩子昵称" })
        val shown = pager.currentItem
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        // Four seconds of looper time turn the banner exactly one page.
        assertEquals(shown + 1, pager.currentItem)
        // The secondary action leaves step 1.
        shownView(R.id.tvSecondaryAction)!!.performClick()

        // a child without a phone: step 2; leaving it asks why, and the answer is sent
        val child = runBlocking { api.createChild(mapOf("name" to "小安606", "gender" to "male", "birthday" to "2015-05-05").toReqBody()).body()!!.data!! }
        // A child with no phone becomes current, and the home page is rebuilt to pick it up.
        FamAppInfo.saveChildUuid(child.uuid)
        home()
        assertTrue(waitUntil { step() == "绑定孩子设备" })
        repeat(40) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) }   // the guide fetches its survey as it shows
        // Leaving step 2 opens the abandon survey.
        shownView(R.id.tvSecondaryAction)!!.performClick()
        assertTrue(waitUntil { shownView(R.id.rb_reason_1) != null })
        shownView(R.id.rb_reason_1)!!.performClick()
        shownView(R.id.btn_submit)!!.performClick()
        // After the answer, no guide step is shown.
        assertTrue(waitUntil { step() == null })
        // Exactly one answer is recorded for this child, under the abandon-binding survey code.
        assertEquals("survey_abandon_binding_device", server.surveyAnswers.single { it["child_uuid"].asString == child.uuid }["survey_code"].asString)
    }
}
