package com.calderex.parents.main.mid

import android.content.Intent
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

    private fun <T> waitFor(what: () -> T?): T {
        repeat(100) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            what()?.takeIf { it != false }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private fun row(list: RecyclerView, name: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_app_name).text.toString() == name }

    @Test
    fun memberApprovesANewAppFromTheAppList() {
        val phone = parentWithChild(TestBackend.boot(), "13909110001", "小新", "Test phone").single()
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() / 1000 + 30 * 86400)
        phone.reportApps(listOf(mapOf("name" to "Game", "package_name" to "com.example.game")))
        phone.reportApps(listOf(mapOf("name" to "Game", "package_name" to "com.example.game"),
            mapOf("name" to "Video", "package_name" to "com.example.video")))

        val allController = Robolectric.buildActivity(AppControlActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AppControlActivity::class.java)
            .putExtra("TITLE", "全部App").putExtra("CHILDDEVICEUUID", phone.deviceUuid)).setup()
        val all = allController.get()
        waitFor { row(all.findViewById(R.id.rv_app_list), "Video") }.performClick()
        val approve = Robolectric.buildActivity(NewAppManageApproveActivity::class.java, shadowOf(all).nextStartedActivity).setup().get()
        waitFor { row(approve.findViewById(R.id.rv_new_app_list), "Video") }.findViewById<TextView>(R.id.btn_approve).performClick()

        waitFor { approve.findViewById<TextView>(R.id.tv_app_count).text == "0" }
        val video = runBlocking { NetworkModule.famApi.getChildDeviceAppList(FamAppInfo.childUuid, phone.deviceUuid, "all").body()!!.data!! }
            .single { it.package_name == "com.example.video" }
        assertEquals(false, video.is_new_app)
        assertEquals(true, video.is_new_app_approved)
        allController.pause().stop().destroy() // it would hear later tests' events on the process-wide bus
    }
}
