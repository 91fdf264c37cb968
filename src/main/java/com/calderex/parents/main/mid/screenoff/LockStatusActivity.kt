/*
 * Shows the state of a screen-off command sent to a child's device, along with the unlock code the
 * child can use to lift it. onCreate reads the code and an already-unlocked flag from intent
 * extras, fetches the code from the child-detail API if it is blank, then draws the status text
 * and wires the buttons. The unlock button sends screen_off false and closes the screen on
 * success. The retry link opens a popup that resends screen_off true with the stored icon and
 * message, then fetches the code again. Both actions are gated on an active VIP end time.
 * unlockCode is shared by both network paths and is also saved per device uuid through FamAppInfo.
 */
package com.calderex.parents.main.mid.screenoff

import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.ChildModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.databinding.ActivityLockStatusBinding
import com.calderex.parents.main.mid.screenoff.pop.LockScreenRetryPop
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.vip.VipTimeUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class LockStatusActivity : BaseActivity() {
    private lateinit var binding: ActivityLockStatusBinding
    /**
     * An empty value means the code is unknown, and renderStatus then shows "----" in its place.
     */
    private var unlockCode: String = ""
    private var childUnlocked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLockStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initBaseView("立即息屏")
        initData()
        renderStatus()
        setupListeners()
    }

    private fun initData() {
        // Two extra keys are accepted and the first non-null one wins. An empty string under the
        // first key is kept rather than falling through, and it then triggers the API fetch below.
        unlockCode = intent.getStringExtra("screen_off_unlock_code")
            ?: intent.getStringExtra("unlock_code")
            ?: ""
        // Either boolean key being true marks the child as having already unlocked.
        childUnlocked = intent.getBooleanExtra("screen_off_child_unlock", false)
                || intent.getBooleanExtra("child_unlock_screen_off", false)

        if (unlockCode.isBlank()) {
            fetchUnlockCodeFromApi()
        }
    }

    private fun fetchUnlockCodeFromApi() {
        val childUuid = FamAppInfo.childUuid
        val childDeviceUuid = FamAppInfo.childDeviceUuid
        // If either id is missing, the method returns quietly and the placeholder stays on screen.
        if (childUuid.isBlank() || childDeviceUuid.isBlank()) return

        lifecycleScope.launch(exHandler) {
            val response = NetworkModule.famApi.getChildDetailFromParent(childUuid)
            val bodyData = if (response.isSuccessful) {
                response.body()
            } else {
                // Parse the error body as an ApiResponse, carrying the HTTP status code
                val errorBody = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $errorBody")
                    val type = object : TypeToken<ApiResponse<ChildModel>>() {}.type
                    // The error body must be a JSON object for this to work. A non-JSON body, such
                    // as an HTML error page with status 500, throws here and falls to the catch
                    // below. The fallback response has null data, so the device lookup finds
                    // nothing.
                    val jsonObject = JSONObject(errorBody)
                    val jsonWithCode = jsonObject.put("code", response.code())
                    Gson().fromJson<ApiResponse<ChildModel>>(jsonWithCode.toString(), type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse(
                        status = false,
                        message = "服务异常，请稍候重试",
                        data = null,
                        code = response.code(),
                    )
                }
            }

            // Picks the child's device whose uuid matches the selected one. If no device matches,
            // or the code is blank, neither the field, the stored value nor the screen changes.
            val device = bodyData?.data?.devices?.find { it.device_uuid == childDeviceUuid }
            val code = device?.screen_off_unlock_code.orEmpty()
            if (code.isNotBlank()) {
                unlockCode = code
                // The code is stored under the device uuid, so each child device keeps its own
                // code.
                FamAppInfo.saveScreenOffUnlockCode(childDeviceUuid, unlockCode)
                binding.tvGuardCode.text = unlockCode
            }
        }
    }

    private fun renderStatus() {
        binding.tvStatusDesc.text = if (childUnlocked) {
            "孩子已通过密码解除过息屏"
        } else {
            "息屏指令已执行，孩子端会即时生效"
        }
        binding.tvGuardCode.text = if (unlockCode.isNotBlank()) {
            unlockCode
        } else {
            "----"
        }

        binding.tvRetry.text = "息屏未生效怎么办?"
    }

    private fun setupListeners() {
        binding.btnUnlockScreen.setOnClickListener {
            // Without an active VIP time, only the purchase popup is shown and no request is sent.
            if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)) {
                unlockScreen()
            } else {
                VipBuyPopWindow2(this, "-1").showPopupWindow()
            }
        }

        binding.tvRetry.setOnClickListener {
            showRetryPop()
        }
    }

    private fun unlockScreen() {
        lifecycleScope.launch {
            val childUuid = FamAppInfo.childUuid
            val deviceUuid = FamAppInfo.childDeviceUuid

            try {
                // Only the inner screen_off flag set to false is sent, with no icon or message,
                // which lifts the screen-off on the child device.
                val body = toReqBody(
                    mapOf(
                        "child_uuid" to childUuid,
                        "device_uuid" to deviceUuid,
                        "screen_off" to mapOf(
                            "screen_off" to false
                        ),
                    )
                )

                val response = NetworkModule.famApi.setChildDeviceScreenOffMessage(body)
                if (response.isSuccessful) {
                    Toast.makeText(this@LockStatusActivity, "已解除息屏", Toast.LENGTH_SHORT).show()
                    // Posting this key lets other screens refresh the child's info before this one
                    // closes.
                    LiveEventBusUtil.postForKey("child_info_updated")
                    finish()
                } else {
                    Toast.makeText(
                        this@LockStatusActivity,
                        "解除失败：${response.message()}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                // Any exception thrown while building or sending the request ends up here with a
                // generic message, and the activity stays open.
                Toast.makeText(this@LockStatusActivity, "网络错误：请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showRetryPop() {
        // The lambda handed to the popup repeats the same VIP gate as the unlock button before
        // resending.
        LockScreenRetryPop(this) {
            if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)) {
                executeLockScreen()
            } else {
                VipBuyPopWindow2(this, "-1").showPopupWindow()
            }
        }.showPopupWindow()
    }

    private fun executeLockScreen() {
        val mmkv = MMKV.defaultMMKV()
        // The icon index defaults to 0 and the message defaults to empty when nothing has been
        // saved.
        val selectedIconIndex = mmkv.decodeInt("screen_off_icon_index", 0)
        val screenOffMessage = mmkv.decodeString("screen_off_message", "") ?: ""

        val childUuid = FamAppInfo.childUuid
        val deviceUuid = FamAppInfo.childDeviceUuid
        // Both ids are checked before launching, so a missing id shows a toast and no request is
        // made.
        if (childUuid.isNullOrEmpty()) {
            Toast.makeText(this, "孩子信息获取失败", Toast.LENGTH_SHORT).show()
            return
        }
        if (deviceUuid.isNullOrEmpty()) {
            Toast.makeText(this, "设备信息获取失败", Toast.LENGTH_SHORT).show()
            return
        }

        lifecycleScope.launch {
            try {
                // The icon is forced to 0 whenever the message is empty. For example, a stored
                // index of 3 with an empty message sends icon 0.
                val body = toReqBody(
                    mapOf(
                        "child_uuid" to childUuid,
                        "device_uuid" to deviceUuid,
                        "screen_off" to mapOf(
                            "icon" to if (screenOffMessage.isEmpty()) 0 else selectedIconIndex,
                            "message" to screenOffMessage,
                            "screen_off" to true
                        )
                    )
                )
                val response = NetworkModule.famApi.setChildDeviceScreenOffMessage(body)

                if (response.isSuccessful) {
                    val res = response.body()
                    // The response data is taken as the new unlock code. This branch updates the
                    // field and the stored value but not tvGuardCode, so the displayed code only
                    // changes if the refetch at the end finds one.
                    val code = res?.data.orEmpty()
                    if (code.isNotBlank()) {
                        unlockCode = code
                        FamAppInfo.saveScreenOffUnlockCode(deviceUuid, code)
                    }

                    Toast.makeText(this@LockStatusActivity, "息屏指令已发送", Toast.LENGTH_SHORT).show()
                    LiveEventBusUtil.postForKey("child_info_updated")

                    // A one-second loading pause comes before the second toast. After it,
                    // fetchUnlockCodeFromApi reloads the code from the child-detail API and
                    // updates the text.
                    showLoading()
                    delay(1000)
                    hideLoading()
                    famToast(this@LockStatusActivity, "息屏指令已重新发送")
                    fetchUnlockCodeFromApi()
                } else {
                    Toast.makeText(
                        this@LockStatusActivity,
                        "息屏失败：${response.message()}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@LockStatusActivity, "网络错误：${e.message}", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
