/*
 * Lets a parent turn push notifications on or off, with the switch tied both to the system
 * notification permission and to a flag kept on the server. On create, the layout is inflated, the
 * switch listener is wired, and the server flag is fetched; a "false" reply clears
 * FamAppInfo.notificationPersonalOn. Both that fetch and onResume redraw the switch from the
 * permission and the stored flag together. Each switch change posts the new value to the server
 * and puts the switch back if the server refuses.
 */
package com.calderex.parents.main.me

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.databinding.ActivityNotificationSettingBinding
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response

class NotificationSettingActivity : BaseActivity() {
    lateinit var binding: ActivityNotificationSettingBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView("推送通知管理")
        initView()
        initData()
    }


    private fun initData() =
        lifecycleScope.launch(exHandler) {
            val response = NetworkModule.famApi.getParentPushSwitch().toApiResponseGson()

            // Only the exact text "false" changes anything; a missing response or any other value
            // leaves the stored flag and the switch as they were.
            if (response?.data.toString() == "false") {
                FamAppInfo.notificationPersonalOn = false
                updateSwitchStatus()
            }
        }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a permission granted in system settings shows up
        // here without the switch listener being touched.
        updateSwitchStatus()
    }

    private fun initView() {
        // 监听开关变化
        binding.switchNotification.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // 检查通知权限
                val manager = NotificationManagerCompat.from(this)
                // Without system permission, turning the switch on never reaches the server; the
                // user is sent to settings and the switch drops back to off.
                if (!manager.areNotificationsEnabled()) {
                    gotoNotificationSettings()
                    // 强制关闭开关，下次是否打开全依赖权限
                    binding.switchNotification.setCheckedNoEvent(false)
                    return@setOnCheckedChangeListener
                }
                // 有权限就更新数据
                lifecycleScope.launch(exHandler) {
                    val response = NetworkModule.famApi.setParentPushSwitch(
                        hashMapOf(
                            "on" to true
                        ).toReqBody()
                    ).toApiResponseGson()

                    // A null result, such as a successful call with no body, leaves both the
                    // switch and the stored flag as the user left them.
                    if (response != null) {
                        if (response.status) {
                            FamAppInfo.notificationPersonalOn = true
                        } else {
                            famToast(this@NotificationSettingActivity, "开启失败：${response.message}")
                            // 强制打开失败，下一次是否打开全依赖开启动作
                            binding.switchNotification.setCheckedNoEvent(false)
                        }
                    }
                }

            } else {
                // 直接关闭，不需要检查权限
                lifecycleScope.launch(exHandler) {
                    val response = NetworkModule.famApi.setParentPushSwitch(
                        hashMapOf(
                            "on" to false
                        ).toReqBody()
                    ).toApiResponseGson()

                    if (response != null) {
                        if (response.status) {
                            FamAppInfo.notificationPersonalOn = false
                        } else {
                            famToast(this@NotificationSettingActivity, "关闭失败：${response.message}")
                            // 关闭失败，恢复开关为打开
                            binding.switchNotification.setCheckedNoEvent(true)
                        }
                    }
                }
            }
        }
    }

    private fun updateSwitchStatus() {
        val teNotificationOn = FamAppInfo.notificationPersonalOn
        val manager = NotificationManagerCompat.from(this)
        // The switch shows on only when both are true; for example, permission granted but the
        // flag false gives off.
        val result = manager.areNotificationsEnabled() && teNotificationOn
        binding.switchNotification.setCheckedNoEvent(result)
    }

    private fun gotoNotificationSettings() {
        Toast.makeText(this, "请在设置中开启通知权限", Toast.LENGTH_SHORT).show()
        val intent = Intent()
        try {
            // Opens this app's own notification page; if starting it throws, the catch falls back
            // to the general settings screen.
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"

            intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)

            startActivity(intent)
        } catch (e: Exception) {
            //最后没办法，就只能跳转到设置了
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    // 成功时取响应体；失败时从 errorBody 解析并补上 HTTP 状态码，解析失败则返回默认错误
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> Response<T>.toApiResponseGson(): T? {
        if (isSuccessful) {
            // A successful call returns its body unchanged, which may be null.
            return body()
        }
        val errorString = errorBody()?.string() ?: ""
        return try {
            FamLog.e("errorBody", "errorBody: $errorString")
            val type = object : TypeToken<T>() {}.type
            // The error body is read as T with the HTTP status written into its "code" field; for
            // example, a 500 reply {"status":false,"message":"x"} becomes that object with code
            // 500.
            Gson().fromJson<T>(JSONObject(errorString).put("code", code()).toString(), type)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse failure, including an empty or non-JSON error body, gives a failed
            // response with a generic message and the HTTP status.
            ApiResponse<Any>(false, "服务异常，请稍候重试", null, null, code()) as T
        }
    }
}
