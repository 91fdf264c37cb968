/*
 * Tests the switch for the game item of a child device's WeChat discover list against a booted
 * backend. open builds WechatManagerActivity for a device with child_app_version "1.7.0" and waits
 * until rows are laid out. gameRow finds the game row by its title, and gameForbidden reads that
 * item's forbidden flag from the server. Without membership the tap changes nothing, while with it
 * each tap is saved and is shown again by a new activity.
 */
package com.calderex.parents.wechat

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.testing.TestBackend
import com.calderex.testing.parentWithChild
import com.calderex.testing.waitUntil
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WechatManagerTest {

    private val server = TestBackend.boot()

    /**
     * check throws IllegalStateException with the label when waitUntil gives up.
     */
    private fun waitFor(what: String, done: () -> Boolean) = check(waitUntil(done)) { "timed out waiting for $what" }

    private fun open(deviceUuid: String): RecyclerView {
        val intent = Intent(RuntimeEnvironment.getApplication(), WechatManagerActivity::class.java)
            .putExtra("childDeviceUUID", deviceUuid).putExtra("child_app_version", "1.7.0")
        val list = Robolectric.buildActivity(WechatManagerActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.rv_wechat_discover)
        waitFor("the WeChat items") { list.childCount > 0 }
        return list
    }

    /**
     * Searches only the rows laid out; first throws if the game row is not among them.
     */
    private fun gameRow(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_title).text == "禁用 发现-游戏" }

    private fun gameForbidden(deviceUuid: String) = runBlocking {
        // Reads the server's setting, not the screen, using the child uuid that FamAppInfo holds.
        NetworkModule.famApi.getChildDeviceWechatSetting(FamAppInfo.childUuid, deviceUuid).body()!!.data!!.first { it.key == "game" }.forbidden
    }

    @Test
    fun aMemberSwitchesAnItemAndReadsItBackANonMemberIsOffered() {
        // single() requires exactly one device.
        val phone = parentWithChild(server, "13800001221", "小微1221", "微信机1221").single()
        val first = gameRow(open(phone.deviceUuid)).findViewById<SwitchButton>(R.id.switch_button)
        first.performClick()
        ShadowLooper.idleMainLooper()
        // Without membership the switch stays off and the server is unchanged.
        assertFalse(first.isChecked)
        assertFalse(gameForbidden(phone.deviceUuid))

        // The end time here is given in seconds: one day (86,400 s) ahead.
        FamAppInfo.saveVipEndTimeStamp(System.currentTimeMillis() / 1000 + 86400)
        val switch = gameRow(open(phone.deviceUuid)).findViewById<SwitchButton>(R.id.switch_button)
        switch.performClick()
        waitFor("the save") { gameForbidden(phone.deviceUuid) }
        // A new activity reads the setting back from the server, so a checked switch means the
        // save held.
        assertTrue(gameRow(open(phone.deviceUuid)).findViewById<SwitchButton>(R.id.switch_button).isChecked)
        // The original activity's switch is tapped again, turning the item back off.
        switch.performClick()
        waitFor("the second save") { !gameForbidden(phone.deviceUuid) }
    }
}
