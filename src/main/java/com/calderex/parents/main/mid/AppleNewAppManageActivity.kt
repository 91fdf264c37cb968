/*
 * Lets a parent turn two rules for a child device on or off: blocking new app installs and
 * blocking app uninstalls, each with its own switch. onCreate finds the child device id, binds the
 * views and listeners, then loads the current settings from the server and sets both switches
 * without firing their listeners. Each switch change must pass a VIP check and a shared
 * three-second wait before the new state is posted. If the check fails, the request fails or the
 * server refuses, the switch is flipped back silently so it matches the server state.
 */
package com.calderex.parents.main.mid

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.model.SettingModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.vip.VipTimeUtils
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

class AppleNewAppManageActivity : BaseActivity(){
    /**
     * Child device id taken from the intent extra, or from the stored FamAppInfo.childDeviceUuid
     * when the extra is missing.
     */
    var device_uuid = ""
    private lateinit var sbForbidInstall: SwitchButton
    private lateinit var tvTitle: TextView
    private lateinit var tvDesc: TextView
    private lateinit var rvAppList: RecyclerView
    private lateinit var sbForbidUnInstall : SwitchButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apple_new_app_manage)
        initBaseView("新App管理")



        device_uuid = intent.getStringExtra("device_uuid") ?: FamAppInfo.childDeviceUuid

        // Stored before initView and initData run, because every request in this class sends
        // FamAppInfo.childDeviceUuid rather than this field.
        FamAppInfo.saveChildDeviceUuid(device_uuid)
        // initView must run first: it assigns the lateinit switches that initData and the
        // listeners use, and reading one earlier throws UninitializedPropertyAccessException.
        initView()
        initData()
    }

    private fun initData() {
        // Only a response with status true changes the switches, and setCheckedNoEvent stops the
        // listeners from posting the loaded values back to the server. A failed or null response
        // leaves both switches as the layout set them.
        lifecycleScope.launch(exHandler) {
            try {
                val response = NetworkModule.famApi.getChildDeviceSetting(
                    FamAppInfo.childUuid, FamAppInfo.childDeviceUuid
                )
                val resp = if (response.isSuccessful) {
                    response.body()
                } else {
                    // A non-2xx reply is still read as an ApiResponse: the code field of the error
                    // JSON is set to the HTTP status before Gson parses it. An empty or non-JSON
                    // body makes JSONObject throw, and the catch builds a failed response instead.
                    // For example, a 502 with an HTML page gives status false and code 502.
                    val errorBody = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBody")
                        val type = object : TypeToken<ApiResponse<SettingModel>>() {}.type
                        val jsonObject = JSONObject(errorBody)
                        Gson().fromJson<ApiResponse<SettingModel>>(jsonObject.put("code", response.code()).toString(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<SettingModel>(status = false, message = "服务异常，请稍候重试", code = response.code())
                    }
                }
                if (resp?.status == true) {
                    sbForbidInstall.setCheckedNoEvent(resp.data?.is_install_blocked == true)
                    sbForbidUnInstall.setCheckedNoEvent(resp.data?.is_uninstall_blocked == true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun initView() {
        sbForbidInstall = findViewById(R.id.sb_forbid_install)
        tvTitle = findViewById(R.id.tv_title)
        tvDesc = findViewById(R.id.tv_desc)
        rvAppList = findViewById(R.id.rv_app_list)
        sbForbidUnInstall = findViewById(R.id.sb_forbid_uninstall)

        // For a user who is not VIP, the switch goes back to its previous position without an
        // event and the purchase popup opens, so no request is sent.
        sbForbidInstall.setOnCheckedChangeListener { buttonView, isChecked ->
            val vipStatus = VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)

            if (vipStatus) {
                postInstallReq(isChecked)
            } else {
                sbForbidInstall.setCheckedNoEvent(!isChecked)
                VipBuyPopWindow2(this, "-1").showPopupWindow()
            }
        }
        // Same VIP check as the install switch, applied to the uninstall rule.
        sbForbidUnInstall.setOnCheckedChangeListener { buttonView, isChecked ->
            val vipStatus = VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)
            if (vipStatus) {
                postUnInstallReq(isChecked)
            } else {
                sbForbidUnInstall.setCheckedNoEvent(!isChecked)
                VipBuyPopWindow2(this, "-1").showPopupWindow()
            }
        }
    }

    /**
     * Shared by both switches. Toggling install at 10000 ms and then uninstall at 11500 ms gives a
     * diff of 1500, so the second change is rejected. The starting value of 0 lets the first
     * change through.
     */
    private var lastClickTime = 0L
    /**
     * Posts the install rule as device_uuid and on. The switch already shows isChecked, so every
     * failure path turns it back with setCheckedNoEvent, which does not trigger the listener
     * again.
     */
    private fun postInstallReq(isChecked: Boolean) {
        val diff = System.currentTimeMillis() - lastClickTime
        if (diff < 3000) {
            famToast("操作过于频繁，请稍后再试")
            sbForbidInstall.setCheckedNoEvent(!isChecked)
            return
        }
        // Set before the request is sent, so a change that later fails still starts the
        // three-second wait.
        lastClickTime = System.currentTimeMillis()
        lifecycleScope.launch(exHandler) {
            try {
                val params = hashMapOf(
                    "device_uuid" to FamAppInfo.childDeviceUuid,
                    "on" to isChecked
                )
                val response =
                    NetworkModule.famApi.setChildDeviceNewAppInstallSetting(params.toReqBody())
                val resp = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorBody = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBody")
                        val type = object : TypeToken<ApiResponse<Any>>() {}.type
                        val jsonObject = JSONObject(errorBody)
                        Gson().fromJson<ApiResponse<Any>>(jsonObject.put("code", response.code()).toString(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<Any>(status = false, message = "服务异常，请稍候重试", code = response.code())
                    }
                }
                // A successful reply with no body gives null, which shows no toast and leaves the
                // switch in its new position.
                resp?.let {
                    if (it.status) {
                        val s = if (isChecked) "开启" else "关闭"
                        famToast("禁止安装App功能已${s}!")
                    } else {
                        famToast("设置失败:${it.message}")
                        sbForbidInstall.setCheckedNoEvent(!isChecked)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that when the activity is destroyed and the coroutine is cancelled,
                // it ends without a toast or a revert.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                famToast("设置失败:服务异常，请稍候重试")
                sbForbidInstall.setCheckedNoEvent(!isChecked)
            }
        }
    }

    /**
     * Same flow as postInstallReq, but against the uninstall endpoint and switch, and using the
     * same lastClickTime.
     */
    private fun postUnInstallReq(isChecked: Boolean) {
        val diff = System.currentTimeMillis() - lastClickTime
        if (diff < 3000) {
            famToast("操作过于频繁，请稍后再试")
            sbForbidUnInstall.setCheckedNoEvent(!isChecked)
            return
        }
        lastClickTime = System.currentTimeMillis()
        lifecycleScope.launch(exHandler) {
            try {
                val params = hashMapOf(
                    "device_uuid" to FamAppInfo.childDeviceUuid,
                    "on" to isChecked
                )
                val response =
                    NetworkModule.famApi.setChildDeviceAppUninstallSetting(params.toReqBody())
                val resp = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorBody = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBody")
                        val type = object : TypeToken<ApiResponse<Any>>() {}.type
                        val jsonObject = JSONObject(errorBody)
                        Gson().fromJson<ApiResponse<Any>>(jsonObject.put("code", response.code()).toString(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<Any>(status = false, message = "服务异常，请稍候重试", code = response.code())
                    }
                }
                resp?.let {
                    if (it.status) {
                        val s = if (isChecked) "开启" else "关闭"
                        famToast("禁止卸载App功能已${s}!")
                    } else {
                        famToast("设置失败:${it.message}")
                        sbForbidUnInstall.setCheckedNoEvent(!isChecked)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                famToast("设置失败:服务异常，请稍候重试")
                sbForbidUnInstall.setCheckedNoEvent(!isChecked)
            }
        }
    }

}
