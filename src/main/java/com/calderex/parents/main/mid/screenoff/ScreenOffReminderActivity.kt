/*
 * Shows a reminder before a screen-off and gives the parent two choices: start the question flow,
 * or see the device's unlock code. On create it inflates the layout, sets the title and wires
 * listeners. The unlock-code button starts hidden while a coroutine loads the child's details and
 * finds the device whose uuid matches the stored one. It keeps that device's code and shows the
 * button only when the code is non-blank. Tapping the button opens a popup with the code, and the
 * question button opens ScreenOffActivity and closes this screen.
 */
package com.calderex.parents.main.mid.screenoff

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.onClick
import com.calderex.core.FamLog
import com.calderex.data.model.ChildModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.databinding.ActivityScreenOffReminderBinding
import com.calderex.parents.main.mid.screenoff.pop.ScreenOffUnlockCodePopup
import kotlinx.coroutines.launch
import org.json.JSONObject

class ScreenOffReminderActivity : BaseActivity() {

    private lateinit var binding: ActivityScreenOffReminderBinding

    /**
     * Stays empty until the fetch finds a matching device, and while it is blank the show-code
     * click does nothing.
     */
    private var unlockCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScreenOffReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView("温馨提醒")
        initListener()
    }

    private fun initListener() {
        binding.btnStartQuestion.onClick {
            // 跳转到答题页面
            startActivity(Intent(this@ScreenOffReminderActivity, ScreenOffActivity::class.java))
            // Finishing here means pressing back from the question screen does not return to this
            // reminder.
            finish()
        }

        binding.btnShowUnlockCode.visibility = View.GONE

        // 从接口获取解锁码
        fetchUnlockCodeFromApi()

        binding.btnShowUnlockCode.onClick {
            if (unlockCode.isNotBlank()) {
                val popup = ScreenOffUnlockCodePopup(this@ScreenOffReminderActivity, unlockCode)
                popup.showPopupWindow()
            }
        }
    }

    /**
     * 从接口获取解锁码
     */
    private fun fetchUnlockCodeFromApi() {
        val childUuid = FamAppInfo.childUuid
        val targetDeviceUuid = FamAppInfo.childDeviceUuid
        
        // If either id is blank, no request is made and the button stays hidden.
        if (childUuid.isNotBlank() && targetDeviceUuid.isNotBlank()) {
            // Runs in lifecycleScope, so the request is cancelled when the activity is destroyed;
            // exceptions thrown inside go to exHandler.
            lifecycleScope.launch(exHandler) {
                val response = NetworkModule.famApi.getChildDetailFromParent(childUuid)
                val body: ApiResponse<ChildModel>? = if (response.isSuccessful) {
                    response.body()
                } else {
                    // 错误响应：尝试解析错误体，并以 HTTP code 与服务端 code 对齐
                    val errorStr = response.errorBody()?.string().orEmpty()
                    try {
                        FamLog.e("errorBody", "errorBody: $errorStr")
                        val gson = Gson()
                        val type = object : TypeToken<ApiResponse<ChildModel>>() {}.type
                        val jsonObj = JSONObject(errorStr)
                        // Replaces any code field in the error JSON with the HTTP status, so a 403
                        // reply parses to an ApiResponse whose code is 403.
                        jsonObj.put("code", response.code())
                        gson.fromJson(jsonObj.toString(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Used when the error body isn't a JSON object, for example an empty body,
                        // which makes the JSONObject constructor throw.
                        ApiResponse<ChildModel>(
                            status = false,
                            message = "服务异常，请稍候重试",
                            code = response.code()
                        )
                    }
                }

                body?.data?.let { data ->
                    unlockCode = data.devices?.firstOrNull { it.device_uuid == targetDeviceUuid }?.screen_off_unlock_code ?: ""
                    // Recomputed from the newly stored code, so a blank result keeps or puts the
                    // button back to hidden.
                    binding.btnShowUnlockCode.visibility = if (unlockCode.isNotBlank()) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
