/*
 * Loads the pay package list from the network and reports the result through LiveData fields: the
 * package list on success, the tokenInvalid flag on a 401, and errMsg otherwise. refreshPkgs runs
 * in viewModelScope and starts a delayed loading indicator. It then turns either the success body
 * or the parsed error body into one ApiResponse before branching on it. The finally block always
 * clears the loading flag, whether the request succeeds, fails or throws.
 */
package com.calderex.parents.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.data.model.PayPkgModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import kotlinx.coroutines.launch
import org.json.JSONObject

class VipCenterViewModel:ViewModel() {
    /**
     * 套餐数据
     */
    val pkgModels = MutableLiveData<List<PayPkgModel>>().apply { value = emptyList() }
    /**
     * 选中的套餐
     */
    val selectedPkg = MutableLiveData<PayPkgModel>()

    /**
     * 登陆过期标记
     */
    val tokenInvalid = MutableLiveData<Boolean>().apply { value = false }
    /**
     * 错误提示
     */
    val errMsg = MutableLiveData<String>().apply { value = "" }
    /**
     * 加载中状态
     */
    val showLoading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * 获取、更新套餐列表
     */
    fun refreshPkgs(){
        viewModelScope.launch {
            val loadingHelper = LoadingViewModelHelper()
            // The returned job is passed to hideLoadingDelay in the finally block, so the loading
            // flag is reset on every path, including exceptions.
            val job1 = loadingHelper.createLoadingDelay(viewModelScope, onSetShowLoading = { showLoading.postValue(true) })//显示加载中层，延时操作
            try {
                val pkgResponse = NetworkModule.famApi.getPayPackageList()
                val pkgBody = if (pkgResponse.isSuccessful) {
                    pkgResponse.body()
                } else {
                    // A null error body becomes an empty string, which JSONObject rejects, so that
                    // case falls through to the fallback response in the catch block.
                    val jsonErr = pkgResponse.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $jsonErr")
                        val type = object : TypeToken<ApiResponse<List<PayPkgModel>>>(){}.getType()
                        val jsonObject = JSONObject(jsonErr)
                        // The HTTP status is written into the JSON as "code", so a 401 from the
                        // server still reaches the tokenInvalid branch below.
                        jsonObject.put("code", pkgResponse.code())
                        Gson().fromJson<ApiResponse<List<PayPkgModel>>>(jsonObject.toString(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The fallback keeps the HTTP code, so a 401 with a non-JSON error body is
                        // still reported as token expiry rather than as this message.
                        ApiResponse<List<PayPkgModel>>(false, "服务异常，请稍候重试", null, null, pkgResponse.code())
                    }
                }
                // A successful response with a null body posts nothing, so all LiveData values
                // stay as they were.
                pkgBody?.apply {
                    when {
                        // The 401 check comes before status, so an expired login never posts data
                        // or an error message.
                        code == 401 -> tokenInvalid.postValue(true)//登陆过期
                        // If data is null here, the NullPointerException is caught by the outer
                        // catch and shows up as the generic network error.
                        status -> pkgModels.postValue(data!!)//获取套餐成功
                        else -> errMsg.postValue(message ?: "网络异常，请稍后再试")//错误提示
                    }
                }
            } catch (e: Exception) {
                errMsg.postValue("网络异常，请稍后再试")
            }finally {
                loadingHelper.hideLoadingDelay(job1, onSetHideLoading = { showLoading.postValue(false) })//隐藏加载中层,延时操作
            }
        }
    }

}
