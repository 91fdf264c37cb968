/*
 * Holds what a parent's screen shows for one child. loadDeviceData fetches the child's detail
 * through NetworkModule.famApi and publishes it as LiveData, together with a 401 flag, error text
 * and a loading flag. Selecting a device item decides whether its realtime status is fetched; it
 * is fetched only for an item with a non-blank device uuid that is not the all-devices entry and
 * whose app version is 1.7.0 or later. Realtime fetches run in one tracked job, so a new request
 * cancels the previous one, and a finished child-detail load clears any realtime status. Non-2xx
 * responses are rebuilt into ApiResponse from the error body, so both paths share the same code
 * handling.
 */
package com.calderex.parents.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.data.model.ChildModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.DeviceRealtimeStatus
import com.calderex.data.network.DeviceRealtimeStatusResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.main.ChildFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 儿童数据ViewModel
 */
class ChildDataViewModel : ViewModel() {

    /** 设备数据响应 */
    private val _deviceDataResponse = MutableLiveData<Any?>()
    /**
     * Holds the ChildModel data typed as Any?; it is set to null when the user is not logged in,
     * no child uuid is set, or the load fails.
     */
    val deviceDataResponse: LiveData<Any?> = _deviceDataResponse

    /** 设备实时状态 */
    private val _realtimeStatus = MutableLiveData<DeviceRealtimeStatus?>()
    val realtimeStatus: LiveData<DeviceRealtimeStatus?> = _realtimeStatus

    /** 当前已选中的设备条目 */
    val selectedDeviceItem = MutableLiveData<ChildFragment.DeviceItem?>()

    /** 加载状态、登录失效与错误信息 */
    val showLoading = MutableLiveData<Boolean>().apply { value = false }
    val isTokenInvalid = MutableLiveData<Boolean>().apply { value = false }
    val errMsg = MutableLiveData<String>().apply { value = "" }

    /**
     * 加载设备数据
     */
    fun loadDeviceData() {
        // Without login or a child uuid no request is made; observers get null at once and the
        // loading flag is never touched.
        if (!FamAppInfo.isLoggedIn || FamAppInfo.childUuid.isEmpty()) {
            _deviceDataResponse.postValue(null)
            return
        }
        viewModelScope.launch {
            val loadingHelper = LoadingViewModelHelper()
            // showJob is handed to hideLoadingDelay in the finally block, so the loading flag is
            // both raised and reset through the same helper.
            val showJob = loadingHelper.createLoadingDelay(viewModelScope, {
                showLoading.postValue(true)
            })
            try {
                val response = NetworkModule.famApi.getChildDetailFromParent(
                    FamAppInfo.childUuid
                )
                val apiResponse: ApiResponse<ChildModel>? = if(response.isSuccessful){
                    response.body()
                } else {
                    // A missing error body becomes an empty string, which JSONObject rejects, so
                    // that case falls into the catch below and yields a generic failure response
                    // carrying the HTTP code.
                    val errorStr = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorStr")
                        val unknownModelType = object : TypeToken<ApiResponse<ChildModel>>() {}.type
                        // The HTTP status is written into the JSON as "code" before Gson parsing,
                        // so the parsed response's code reflects the status, and a 401 is routed
                        // to isTokenInvalid below.
                        val unknownModel = JSONObject(errorStr)
                            .put("code", response.code())
                        val unknownModelStr = unknownModel.toString() // 转换为字符串

                        // 从 JSON 字符串解析
                        val unknownModelEntity = Gson().fromJson<ApiResponse<ChildModel>>(unknownModelStr, unknownModelType)
                        unknownModelEntity
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // 如果解析失败，返回一个默认的错误响应
                        ApiResponse<ChildModel>(false, "服务异常，请稍候重试", null, null, response.code())
                        
                    }
                     }
                apiResponse?.let {
                    // Only 401 is singled out; every other code, error codes included, is decided
                    // by the status flag.
                    when (apiResponse.code) {
                        401 -> {
                            isTokenInvalid.postValue(true)
                        }

                        else -> {
                            if (it.status) {
                                // On success the data is published and realtime status from an
                                // earlier device is cleared, so it has to be requested again
                                // through setSelectedDeviceItem or loadRealtimeStatus.
                                _deviceDataResponse.value = it.data
                                // 设备详情加载完成后清空实时状态
                                _realtimeStatus.postValue(null)
                            } else {
                                // A failed response without a message falls back to a generic
                                // network message.
                                errMsg.postValue(it.message ?: "网络异常，请稍后再试")
                                _deviceDataResponse.value = null
                                _realtimeStatus.postValue(null)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the call or from parsing clear both LiveData values and report a
                // generic network message.
                FamLog.e("ChildDataViewModel", "加载设备数据异常: ${e.message}")
                _deviceDataResponse.value = null
                _realtimeStatus.postValue(null)
                errMsg.postValue("网络异常，请稍后再试")
            } finally {
                // Runs on success, failure and cancellation, so the loading flag is always passed
                // back to the helper to be reset to false.
                loadingHelper.hideLoadingDelay(showJob) {
                    showLoading.postValue(false)
                }
            }
        }
    }

    /**
     * 请求设备实时状态，失败时返回 null。
     */
    private suspend fun requestRealtimeStatus(deviceUuid: String): DeviceRealtimeStatus? {
        // Returns only the nested data.status; HTTP errors, unparseable bodies and thrown
        // exceptions all end in null, so callers cannot tell a failure from an absent status.
        return try {
            val response = NetworkModule.realtimeApi.getParentDeviceStatus(deviceUuid)
            val apiResponse: ApiResponse<DeviceRealtimeStatusResponse>? = if (response.isSuccessful) {
                response.body()
            } else {
                val errorStr = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $errorStr")
                    val type = object : TypeToken<ApiResponse<DeviceRealtimeStatusResponse>>() {}.type
                    val errorJson = JSONObject(errorStr)
                        .put("code", response.code())
                    // Same rebuilding as in loadDeviceData: the HTTP code is injected into the
                    // error JSON before parsing.
                    Gson().fromJson<ApiResponse<DeviceRealtimeStatusResponse>>(errorJson.toString(), type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse<DeviceRealtimeStatusResponse>(false, "服务异常，请稍候重试", null, null, response.code())
                }
            }
            apiResponse?.data?.status
        } catch (e: Exception) {
            FamLog.e("ChildDataViewModel", "\ufffd\ufffd\ufffd\ufffd realtime \u05f4\u032c\ufffd\ucce3: ${e.message}")
            null
        }
    }

    /**
     * 拉取设备实时状态。
     */
    fun loadRealtimeStatus(deviceUuid: String) {
        // Cancelling the previous job keeps only the latest device's request alive, so a slow
        // reply for an earlier device cannot overwrite a newer one.
        realtimeJob?.cancel()
        realtimeJob = viewModelScope.launch {
            // 先清理再拉取
            _realtimeStatus.postValue(null)
            val status = requestRealtimeStatus(deviceUuid)
            // The isActive check drops the result if the job was cancelled while the request was
            // in flight.
            if (isActive) _realtimeStatus.postValue(status)
        }
    }

    /**
     * The single in-flight realtime fetch, shared by loadRealtimeStatus and setSelectedDeviceItem.
     */
    private var realtimeJob: Job? = null

    /** 设置当前已选中的设备条目，并按条件拉取/清理实时状态 */
    fun setSelectedDeviceItem(item: ChildFragment.DeviceItem?) {
        // The selection is set before the decision, so observers see the new item even when
        // realtime status is cleared.
        selectedDeviceItem.value = item
        // 仅在有效设备且 appVersion 满足 ≥ 1.7.0 时才拉取 realtime
        if (item == null || item.deviceUuid.isBlank() || item.isAllDevices
            || !isVersionAtLeast(item.appVersion, "1.7.0")) {
            // Cancelling first stops a pending fetch for the previous device from posting a status
            // after this clear.
            realtimeJob?.cancel()
            _realtimeStatus.value = null
        } else {
            loadRealtimeStatus(item.deviceUuid)
        }
    }

    /**
     * 解析版本号为 [major, minor, patch] 三段数字，剥离预发布后缀（如 1.7.0-beta → [1,7,0]）。
     * 不足三段或解析失败的段按 0 填充，避免抛异常。
     */
    private fun parseVersion(v: String): List<Int> {
        // For example "1.7.0-beta.2" becomes "1.7.0" and then [1,7,0]; "2.1" gives [2,1,0];
        // "1.x.3" drops x and gives [1,3,0].
        val stripped = v.substringBefore('-')
        val nums = stripped.split('.').mapNotNull { it.toIntOrNull() }.take(3)
        return nums + List(3 - nums.size) { 0 }
    }

    /**
     * 版本号逐段比较：actual >= target 返回 true。
     * 例如 ("1.7.0", "1.7.0") → true；("1.8.5", "1.7.0") → true；("1.6.9", "1.7.0") → false。
     */
    private fun isVersionAtLeast(actual: String, target: String): Boolean {
        val a = parseVersion(actual)
        val t = parseVersion(target)
        for (i in 0 until 3) {
            // The first differing segment decides; for example "1.10.0" against "1.7.0" compares
            // 10 with 7 and returns true, unlike a plain string comparison.
            if (a[i] != t[i]) return a[i] > t[i]
        }
        return true
    }

}
