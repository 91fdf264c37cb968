/*
 * Builds the profile screen's state from locally stored account data and refreshes that data from
 * the server. refreshUserInfo fetches the parent's details and parses failed responses into the
 * same ApiResponse shape. It then branches: a 401 leads to token-invalid handling, success saves
 * the fields into FamAppInfo and re-renders, and other failures post an error message unless the
 * refresh is silent. The UI observes four LiveData fields. meData is only rebuilt by
 * updateUserInfo reading FamAppInfo, so saving must finish before it runs.
 */
package com.calderex.parents.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.data.model.ParentModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo

import kotlinx.coroutines.launch

import org.json.JSONObject

class MeViewModel : ViewModel() {
    /**
     * defaultData is true only in the initial placeholder, so observers can tell it from real
     * data.
     */
    data class MeData(
        var userAvatar:String = "",
        var userRole:String = "",
        var userPhone:String = "",
        var userName:String = "",
        var vipEndTimeStamp:Long = 0L,
        var isLoggedIn: Boolean = false,
        var defaultData: Boolean = false,
        var isVipAutoMonth: Boolean = false
    )

    /**
     * Starts with a placeholder so observers receive a value before updateUserInfo first runs.
     */
    val meData by lazy {
        MutableLiveData<MeData>().apply {
            value = MeData(defaultData = true)
        }
    }

    /**
     * An empty string means no error is shown; hideErrorMsg resets it to this.
     */
    val errorMsg = MutableLiveData<String>().apply {
        value = ""
    }
    /**
     * Becomes true when the server answers 401 while FamAppInfo still reports a logged-in user.
     */
    val isTokenInvalid = MutableLiveData<Boolean>().apply {
        value = false
    }
    val showLoading = MutableLiveData<Boolean>().apply {
        value = false
    }

    /**
     * 更新用户信息
     */
    fun updateUserInfo() {
        // 获取用户登录状态
        val isLoggedIn: Boolean = FamAppInfo.isLoggedIn
        // When logged out, only the name label is set and every other field keeps its default.
        if (!isLoggedIn) {
            val data = MeData()
            data.userName = "未登录"
            data.isLoggedIn = isLoggedIn
            meData.postValue(data)
            return
        }

        // 获取并展示本地缓存用户信息
        val phone: String = FamAppInfo.phone
        val data = MeData()
        data.userAvatar = FamAppInfo.parentAvatar
        data.userRole = "家长"
        data.userPhone = maskPhoneNumber(phone)
        data.userName = FamAppInfo.childName
        data.vipEndTimeStamp = FamAppInfo.vipEndTimeStamp
        data.isLoggedIn = isLoggedIn
        data.isVipAutoMonth = FamAppInfo.vipAutoMonth
        data.defaultData = false
        meData.value = data
    }

    /**
     * Numbers of 11 or more characters are masked by keeping the first three characters and
     * everything from index 7, so "13812345678" becomes "138****5678"; shorter strings pass
     * through unchanged.
     */
    private fun maskPhoneNumber(phone: String): String {
        return if (phone.length >= 11) {
            phone.substring(0, 3) + "****" + phone.substring(7)
        } else {
            phone
        }
    }

    /**
     * 从服务器刷新用户信息
     */
    fun refreshUserInfo(silent: Boolean = false) {
        val isLoggedIn = FamAppInfo.isLoggedIn
        // A logged-out user gets the local state rendered and no request is sent.
        if (!isLoggedIn) {
            updateUserInfo()
            return
        }

        val loadingHelper = LoadingViewModelHelper()
        viewModelScope.launch {
            // Silent refreshes never turn the loading indicator on, but the finally block still
            // asks the helper to hide it.
            val job = loadingHelper.createLoadingDelay(viewModelScope, {
                if (!silent) {
                    showLoading.value = true
                }
            })
            try {
                // 调用我的信息接口获取家长最新信息
                val response = NetworkModule.famApi.getParentDetail()
                // A successful response whose body is null makes apiResponse?.run skip all
                // handling.
                val apiResponse = if (response.isSuccessful){
                    response.body()
                }else{
                    // For a non-2xx response the HTTP status is injected as "code" so that the 401
                    // branch can match. Any parse failure, such as an empty body, falls back to a
                    // generic failed response carrying the same status.
                    val errorBody = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBody")
                        val type = ParentApiResponseType().getType()
                        val jsonObject = JSONObject(errorBody)
                        jsonObject.put("code",response.code())
                        Gson().fromJson<ApiResponse<ParentModel>>(jsonObject.toString(),type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<ParentModel>(false,"服务异常，请稍候重试", null, null, response.code())
                    }
                }

                apiResponse?.run {
                    FamLog.e("MeViewModel", "获取家长信息: $this")
                    // The 401 check comes first, so it wins even if status is set.
                    when {
                        code == 401 -> {
                            updateNotLoggedInUserInfo(silent)
                        }
                        status -> {
                            // A successful response without data just re-renders the cached
                            // values.
                            if (data != null){
                                saveParentInfo(data!!)
                            }else{
                                updateUserInfo()
                            }
                        }
                        else -> showErrorMsg(msg = message, silent = silent)
                    }
                }
            } catch (e: Exception) {
                // 处理异常
                showErrorMsg(msg = null, silent = silent)
            }finally {
                // Runs after success, failure or exception, so the indicator is cleared either
                // way.
                loadingHelper.hideLoadingDelay(job, { showLoading.value = false })
            }
        }
    }

    private fun updateNotLoggedInUserInfo(silent: Boolean) {
        viewModelScope.launch {
            // A 401 while still logged in locally is reported through isTokenInvalid; otherwise
            // the logged-out state is re-rendered.
            if (FamAppInfo.isLoggedIn) {
                viewModelScope.launch {
                    isTokenInvalid.value = true
                }
            } else {
                updateUserInfo()
            }
        }
    }

    /**
     * updateUserInfo runs last so that it reads the values just saved.
     */
    private fun saveParentInfo(parentModel: ParentModel) {
        viewModelScope.launch {
            FamAppInfo.savePhone(parentModel.phone)
            FamAppInfo.saveParentUuid(parentModel.uuid)
            FamAppInfo.saveVipEndTimeStamp(parentModel.package_end)
            // The auto-monthly flag is true only for an active subscription with plan
            // auto_monthly, and only then is its channel saved.
            if (parentModel.subscription?.status == "active" && parentModel.subscription?.plan_type == "auto_monthly") {
                FamAppInfo.saveVipAutoMonth(true)
                FamAppInfo.saveVipAutoMonthChannel(parentModel.subscription?.channel)
            } else {
                FamAppInfo.saveVipAutoMonth(false)
            }
            FamAppInfo.saveParentAvatar(parentModel.avatar)
            // The stored value is only overwritten when the server sends a positive count.
            if (parentModel.first_free_vip > 0) {
                // 保存首次免费会员
                FamAppInfo.saveFirstFreeVip(parentModel.first_free_vip)
            }
            saveChildren(parentModel)
            updateUserInfo()
        }
    }

    private fun saveChildren(parentModel: ParentModel) {
        if (parentModel.children.isNullOrEmpty()) return
        try {
            // Only a single child is auto-selected; with several children the stored selection is
            // left alone.
            if (parentModel.children?.size == 1) {//只有一个孩子时，默认选中该孩子
                //保存当前选中的孩子UUID
                FamAppInfo.saveChildUuid(parentModel.children?.get(0)?.uuid ?: "")
                // Device fields are only filled when empty, so a refresh never replaces an
                // existing device choice.
                if (FamAppInfo.childUdid.isEmpty()) {
                    FamAppInfo.saveChildUdid(
                        parentModel.children?.get(0)?.devices?.firstOrNull()?.udid ?: ""
                    )
                }
                if (FamAppInfo.childDeviceUuid.isEmpty()) {
                    //保存当前孩子设备UUID
                    FamAppInfo.saveChildDeviceUuid(parentModel.children?.get(0)?.devices?.firstOrNull()?.device_uuid ?: "")
                    FamAppInfo.saveChildDeviceCreatedAt(
                        parentModel.children?.get(0)?.devices?.firstOrNull()?.createdAt ?: ""
                    )
                }
                FamAppInfo.saveChildName(parentModel.children?.get(0)?.name.toString())
                FamAppInfo.saveChildAvatar(parentModel.children?.get(0)?.avatar.toString())
            }
        } catch (e: Exception) {
            FamLog.e("MeFragment", "获取孩子信息异常: ${e.message}")
        }
    }

    /**
     * 隐藏错误信息
     */
    fun hideErrorMsg(){
        viewModelScope.launch {
            errorMsg.value = ""
        }
    }

    private fun showErrorMsg(msg: String?, silent: Boolean) {
        // Silent refreshes never surface errors.
        if(silent) return
        viewModelScope.launch {
            // A null server message falls back to a generic network error text.
            errorMsg.value = msg ?: "网络异常，请稍后再试"
        }
    }
}
