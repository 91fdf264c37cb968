/*
 * Runs the phone-and-SMS-code login screen. Sending a code starts a 60-second countdown and calls
 * the OTP endpoint. Login posts the phone and code and stores the returned token. refreshUserData
 * fetches the parent profile, records analytics and saves account and first-child fields. Each
 * action runs in viewModelScope with its own LoadingViewModelHelper and reports to the UI only
 * through LiveData: errMsg on failure, logined once a token is saved, nextScreen when the profile
 * fetch ends.
 */
package com.calderex.parents.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.baidu.mobads.action.BaiduAction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseViewModel
import com.calderex.common_ui.util.CountdownTimer
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.ParentModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.FamApi
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.Constants
import com.calderex.parents.FamPApp
import com.calderex.parents.track.AttributionReporter
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import retrofit2.Response

/**
 * smsApi carries the OTP and login calls, while the profile fetch goes through
 * NetworkModule.famApi instead.
 */
class VerifyCodeViewModel(private val smsApi: FamApi, private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) : BaseViewModel() {

    private val timer = CountdownTimer(60)
    val secondsLeft: StateFlow<Int> = timer.secondsLeft
    val isVerifying = MutableLiveData(false)
    val logined = MutableLiveData(false)
    val nextScreen = MutableLiveData(false)
    val errMsg = MutableLiveData("")
    val showLoading = MutableLiveData<Boolean>(false)

    fun onSendCodeClick(phone: String) {
        viewModelScope.launch {
            // The countdown starts before the request so resending is locked at once. Both failure
            // branches below cancel it, so the user can retry without waiting out the 60 seconds.
            timer.start(viewModelScope)
            val helper = LoadingViewModelHelper() // 每次调用创建新的helper
            val job = helper.createLoadingDelay(viewModelScope, {
                showLoading.postValue(true) // 显示Loading
            })
            try {
                val params = hashMapOf("phone" to phone)
                val response = smsApi.sendOtp(params.toReqBody())
                val result = response.toApiResponseGson()
                // A null result, such as a 2xx reply with an empty body, counts as success here:
                // no message is posted and the countdown keeps running.
                result?.let {
                    if (!it.status) {
                        errMsg.postValue(it.message ?: "网络异常，请稍后再试")
                        timer.cancel()
                    }
                }
            } catch (e: Exception) {
                timer.cancel()
                errMsg.postValue("网络异常，请稍后再试")
            } finally {
                // The finally block passes the delayed show job to hideLoadingDelay on success and
                // on failure alike.
                helper.hideLoadingDelay(job, onSetHideLoading = { showLoading.postValue(false) }) // 隐藏Loading
            }
        }
    }

    override fun onCleared() {
        timer.cancel()
    }

    fun login(phone: String, code: String) {
        viewModelScope.launch {
            val helper = LoadingViewModelHelper() // 每次调用创建新的helper
            val job = helper.createLoadingDelay(viewModelScope, {
                showLoading.postValue(true) // 显示Loading
            })
            try {
                // isVerifying stays true for the whole request and is reset in finally, whatever
                // the outcome.
                isVerifying.postValue(true)
                val params = hashMapOf("phone" to phone, "verification_code" to code)
                val response = smsApi.loginParent(params.toReqBody())
                val result = response.toApiResponseGson()
                result?.let {
                    if (!it.status) {
                        errMsg.postValue(it.message ?: "网络异常，请稍后再试")
                        // Returning from let skips the token save, so logined stays false when the
                        // code is rejected.
                        return@let
                    }
                    // The token is saved on the main dispatcher. Null data is stored as an empty
                    // string, and logined is still posted afterwards.
                    withContext(Dispatchers.Main) { FamAppInfo.saveToken(it.data ?: "") }
                    logined.postValue(true)
                }
            } catch (e: Exception) {
                errMsg.postValue("网络异常，请稍后再试")
            } finally {
                helper.hideLoadingDelay(job, onSetHideLoading = { showLoading.postValue(false) }) // 隐藏Loading
                isVerifying.postValue(false)
            }
        }
    }

    fun refreshUserData(isLogin: Boolean) {
        // These shared flags are cleared before the fetch, so the VIP reminders and the new-user
        // guide can show again for the account just signed in.
        Constants.showedVipRemind = false
        Constants.showedVipAlert = false
        Constants.newUserGuideShown = false
        viewModelScope.launch {
            val helper = LoadingViewModelHelper() // 每次调用创建新的helper
            val job = helper.createLoadingDelay(viewModelScope, {
                showLoading.postValue(true) // 显示Loading
            })
            try {
                val response = NetworkModule.famApi.getParentDetail()
                val result = response.toApiResponseGson()
                result?.let {
                    // A false status is dropped silently with no errMsg, yet finally still posts
                    // nextScreen.
                    if (!it.status) return@let
                    it.data?.let { it ->
                        FamAppInfo.savePhone(it.phone.toString())
                        // Only a login fires the auth event. The register events fire only on
                        // first_login, while LOGIN is logged on every login. Each BaiduAction call
                        // has its own try, so a failure there neither skips saveUserData nor shows
                        // the network error.
                        if (isLogin) {
                            MobclickAgent.onEventObject(FamPApp.context, "auth_btn_click", mapOf("uuid" to it.uuid.toString()))
                            if (it.first_login) {
                                AttributionReporter.report(FamPApp.context, "register")
                                MobclickAgent.onEventObject(FamPApp.context, "register_success", mapOf("register" to "register"))
                                try {
                                    withContext(Dispatchers.Main) { BaiduAction.logAction("REGISTER") }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            try {
                                withContext(Dispatchers.Main) { BaiduAction.logAction("LOGIN") }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        saveUserData(it)
                    }
                }
            } catch (e: Exception) {
                errMsg.postValue("网络异常，请稍后再试")
            } finally {
                helper.hideLoadingDelay(job, onSetHideLoading = { showLoading.postValue(false) }) // 隐藏Loading
                // nextScreen is posted on success, rejection and exception, so navigation goes on
                // in every case.
                nextScreen.postValue(true)
            }
        }
    }

    private fun saveUserData(data: ParentModel) {
        FamAppInfo.saveParentUuid(data.uuid)
        FamAppInfo.saveNewUser(data.first_login)
        FamAppInfo.saveParentAvatar(data.avatar)
        FamAppInfo.saveVipEndTimeStamp(data.package_end)
        // The auto-monthly flag is true only for an active subscription with plan_type
        // auto_monthly. An active plan of another type and a null subscription both store false.
        // The channel is written only in the true case.
        if(data.subscription?.status == "active") {
            if(data.subscription?.plan_type == "auto_monthly") {
                FamAppInfo.saveVipAutoMonth(true)
                FamAppInfo.saveVipAutoMonthChannel(data.subscription?.channel)
            } else {
                FamAppInfo.saveVipAutoMonth(false)
            }
        } else {
            FamAppInfo.saveVipAutoMonth(false)
        }
        LiveEventBusUtil.postForKey("child_info_updated")
        // Only the first child and that child's first device are stored. A missing device gives
        // empty strings, while name and avatar go through toString, which turns null into "null".
        if (data.children?.isNotEmpty() == true) {
            try {
                // 保存孩子 UUID
                FamAppInfo.saveChildUuid(data.children?.get(0)?.uuid ?: "")
                // 保存 udid
                FamAppInfo.saveChildUdid(data.children?.get(0)?.devices?.getOrNull(0)?.udid ?: "")
                // 保存 device_uuid
                FamAppInfo.saveChildDeviceUuid(data.children?.get(0)?.devices?.getOrNull(0)?.device_uuid ?: "")
                // 保存 device_created_at
                FamAppInfo.saveChildDeviceCreatedAt(data.children?.get(0)?.devices?.getOrNull(0)?.createdAt ?: "")
                FamAppInfo.saveChildName(data.children?.get(0)?.name.toString())
                FamAppInfo.saveChildAvatar(data.children?.get(0)?.avatar.toString())
            } catch (e: Exception) {
                FamLog.e("MeFragment", "获取孩子信息异常: ${e.message}")
            }
        }
    }
}

// 成功时取响应体；失败时把错误体连同 HTTP 状态码解析成 ApiResponse
private inline fun <reified T> Response<ApiResponse<T>>.toApiResponseGson(): ApiResponse<T>? {
    // A 2xx reply returns the parsed body as it is, which may be null.
    if (isSuccessful) {
        return body()
    }
    // A null error body becomes an empty string, which JSONObject rejects, so that case falls
    // through to the fallback below.
    val errorString = errorBody()?.string() ?: ""
    return try {
        FamLog.e("errorBody", "errorBody: $errorString")
        val type = object : TypeToken<ApiResponse<T>>() {}.type
        // The HTTP status is added to the error JSON as "code" before Gson parses it. For example,
        // a 401 with {"status":false,"message":"expired"} becomes a failed ApiResponse that keeps
        // that message and carries code 401.
        Gson().fromJson(JSONObject(errorString).put("code", code()).toString(), type)
    } catch (e: Exception) {
        e.printStackTrace()
        // An error body that cannot be parsed still yields a failed response with a generic
        // message and the HTTP code, so callers see status false and not an exception.
        ApiResponse(false, "服务异常，请稍候重试", null, null, code())
    }
}
