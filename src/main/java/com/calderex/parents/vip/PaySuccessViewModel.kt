/*
 * Fetches the parent's details and publishes, as LiveData for a screen to observe, whether the
 * subscription is active, any error message and a delayed loading flag. refreshSubscription drives
 * it all: it starts the loading delay, calls the API, and parses a failed HTTP error body into the
 * same ApiResponse shape. It then branches on code and status, and the finally block passes the
 * delay job to the helper to clear loading.
 */
package com.calderex.parents.vip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.data.model.ParentModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Any other status, or a missing subscription, counts as inactive.
 */
private const val SUBSCRIPTION_STATUS_ACTIVE = "active"

class PaySuccessViewModel : ViewModel() {

    /**
     * Starts false, so observers see inactive until a successful response says otherwise.
     */
    private val _subscriptionActive = MutableLiveData(false)
    val subscriptionActive: LiveData<Boolean> = _subscriptionActive

    private val _errorMsg = MutableLiveData<String?>()
    val errorMsg: LiveData<String?> = _errorMsg

    private val _showLoading = MutableLiveData(false)
    val showLoading: LiveData<Boolean> = _showLoading

    fun refreshSubscription() {
        val loadingViewModelHelper = LoadingViewModelHelper()
        viewModelScope.launch {
            // The loading indicator is only shown if the request takes longer than the helper's delay
            val job = loadingViewModelHelper.createLoadingDelay(viewModelScope, {
                _showLoading.value = true
            })
            try {
                val response = NetworkModule.famApi.getParentDetail()
                val code = response.code()
                val apiResponse: ApiResponse<ParentModel>? =
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        val errBody = response.errorBody()
                        val errStr = errBody?.string() ?: ""
                        try {
                            FamLog.e("errorBody", "errorBody: $errStr")
                            val type = object : TypeToken<ApiResponse<ParentModel>>() {}.type
                            val jsonObject = JSONObject(errStr)
                            // The HTTP status overwrites any code in the error JSON, so a 401
                            // reply parses with code 401 and reaches the 401 branch below.
                            jsonObject.put("code", code)
                            Gson().fromJson(jsonObject.toString(), type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // An empty or non-JSON error body lands here and becomes a failed
                            // response with a fixed message and the HTTP code.
                            ApiResponse<ParentModel>(false, "服务异常，请稍候重试", null, null, code)
                        }
                    }
                // A null body ends the coroutine with no state change, though the finally block
                // still runs.
                val body = apiResponse ?: return@launch
                FamLog.e("MeViewModel", "获取家长信息: $body")
                when {
                    // 401 is checked before status, so it shows an error even when status is true.
                    body.code == 401 -> {
                        showErrorMsg(body.message)
                    }
                    body.status -> {
                        body.data?.also { parentData ->
                            _subscriptionActive.value = parentData.subscription?.status == SUBSCRIPTION_STATUS_ACTIVE
                        }
                    }
                    else -> {
                        showErrorMsg(body.message)
                    }
                }
            } catch (_: Exception) {
                showErrorMsg(null)
            } finally {
                loadingViewModelHelper.hideLoadingDelay(job) {
                    _showLoading.value = false
                }
            }
        }
    }

    private fun showErrorMsg(msg: String?) {
        // A null message, from a thrown exception or a server reply without one, is replaced by a
        // fixed network error text.
        _errorMsg.value = msg ?: "网络异常，请稍后再试"
    }
}
