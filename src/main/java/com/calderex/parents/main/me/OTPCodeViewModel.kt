/*
 * Loads the guardian one-time code from the network and publishes the outcome through LiveData for
 * the UI to observe. refreshOtpCode turns either the success body or a parsed error body into a
 * single ApiResponse, and that response sets exactly one of the token-invalid flag, a new code or
 * an error message. showErrorMsg is the shared failure path; it falls back to a fixed network
 * message when no text is given.
 */
package com.calderex.parents.main.me

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.data.model.GuardianCode
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule

import kotlinx.coroutines.launch

import org.json.JSONObject

class OTPCodeViewModel : ViewModel() {

    val errorMsg = MutableLiveData<String>("")
    val otpCode = MutableLiveData<GuardianCode>(GuardianCode("", ""))
    val showLoading = MutableLiveData<Boolean>(false)
    val isTokenInvalid = MutableLiveData(false)

    fun refreshOtpCode() {
        viewModelScope.launch {
            val helper = LoadingViewModelHelper()
            val delayJob = helper.createLoadingDelay(viewModelScope, { showLoading.postValue(true) })
            try {
                val res = NetworkModule.famApi.getGuardianCode()
                val response = if (res.isSuccessful) {
                    res.body()
                } else {
                    // A missing error body becomes an empty string, which JSONObject rejects, so
                    // that case falls into the catch below and gets a fixed service-error
                    // response.
                    val errBodyStr : String? = res.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errBodyStr")
                        val type = ApiResponseGuardianCodeType().type
                        val errBodyJSON = JSONObject(errBodyStr)
                        // Replaces any code in the body with the HTTP status, so a 401 reply
                        // reaches the token check below whatever its JSON says.
                        errBodyJSON.put("code", res.code())
                        Gson().fromJson<ApiResponse<GuardianCode>>(errBodyJSON.toString(), type)
                    }catch (e:Exception){
                        e.printStackTrace()
                        ApiResponse<GuardianCode>(false, "服务异常，请稍候重试", null, null, res.code())
                    }
                }
                // A successful reply with a null body gives null here, and then no LiveData is
                // changed.
                response?.also {
                    if(it.code == 401){
                        isTokenInvalid.value = true
                    }else{
                        if(it.status){
                            otpCode.value = it.data?:GuardianCode("", "")
                        }else{
                            showErrorMsg(it.message)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any network or parsing failure not handled by the inner catch ends here and
                // shows the default network message.
                showErrorMsg(null)
            } finally {
                // The delay job and a callback that posts false are both handed to the helper,
                // which decides when to run that callback.
                helper.hideLoadingDelay(delayJob){
                    showLoading.postValue(false)
                }
            }
        }
    }


    private fun showErrorMsg(msg: String?){
        viewModelScope.launch {
            errorMsg.value = msg ?: "网络异常，请稍后再试"
        }
    }
}
