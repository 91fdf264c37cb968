/*
 * Drives a child-binding screen in three steps: it requests a binding QR code for a child, reads
 * the child's current device count as a baseline, then polls the same detail endpoint until the
 * count grows and flags success. All three network paths handle responses the same way. A
 * successful HTTP response uses the parsed body, while an error body is re-parsed into ApiResponse
 * with the HTTP status written into "code", or replaced by a fixed service-error response when
 * parsing fails. Results reach the UI only through LiveData updated with postValue, and polling
 * compares against whatever baseline getChildDetail has stored so far.
 */
package com.calderex.parents.child.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.data.model.BindQrCode
import com.calderex.data.model.ChildModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.json.JSONObject

class QrCodeViewModel : ViewModel() {
    // 设备数量轮询协程
    private var devicePollingJob: Job? = null

    //绑定二维码数据
    val bindingQrCode = MutableLiveData<BindQrCode?>().apply {
        // Stays null until bindQrCode gets a response whose status is true.
        value = null
    }

    //错误信息
    val errMsg = MutableLiveData("")

    //显示加载框
    val showLoading = MutableLiveData<Boolean?>().apply {
        value = false
    }

    // 是否已安装
    val isInstall = MutableLiveData(true)

    // 绑定成功标志，用于在检测到设备数量增加时通知UI
    val bindingSuccess = MutableLiveData<Boolean>(false)

    // 子用户详情
    val childDetail = MutableLiveData<ChildModel?>()

    // 初始设备数量，用于与轮询时的设备数量比较
    val initialDevicesSize = MutableLiveData<Int>().apply {
        // -1 means no baseline has arrived yet; while it holds -1, any status-true poll counts as
        // an increase, because even 0 devices is greater than -1.
        value = -1
    }

    /**
     * 更新安装状态
     * @param isInstall 是否已安装
     */
    fun updateInstallStatus(isInstall: Boolean) {
        // postValue allows calls from any thread; observers see the value later on the main
        // thread.
        this.isInstall.postValue(isInstall)
    }

    //创建绑定二维码参数
    fun bindQrCode(childUuid: String) {
        viewModelScope.launch {
            // The loading dialog appears only if the request is still running after 500 ms, so
            // fast replies never flash it; the finally block passes the same job back to hide it.
            val loadingHelper = LoadingViewModelHelper()
            val loadingJob =
                loadingHelper.createLoadingDelay(viewModelScope, { showLoading.postValue(true) }, 500L)
            try {
                val hashMap = hashMapOf<String, Any>(
                    "ios_forbidden" to false
                )
                // The request body becomes {child_uuid, extra: {ios_forbidden: false}}.
                val body = hashMapOf<String, Any>(
                    "child_uuid" to childUuid,
                    "extra" to hashMap
                )
                val response = NetworkModule.famApi.createBindingQrCode(body.toReqBody())
                val result = if (response.isSuccessful) {
                    response.body()
                } else {
                    // A missing error body becomes an empty string, which JSONObject rejects, so
                    // that case always ends in the fallback response below.
                    val errorResponse = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorResponse")
                        val type = object : TypeToken<ApiResponse<BindQrCode?>>() {}.type
                        Gson().fromJson<ApiResponse<BindQrCode?>>(
                            JSONObject(errorResponse).put("code", response.code()).toString(),
                            type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<BindQrCode?>(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }

                // A successful response can still have a null body; then nothing is posted and the
                // spinner is simply hidden.
                result?.let {
                    if (it.status) {
                        bindingQrCode.postValue(it.data)
                    } else {
                        errMsg.postValue(it.message ?: "网络异常，请稍后再试")
                    }
                }
            } catch (e: Exception) {
                // Any failure of the call itself, such as a network error, ends here with a
                // generic message instead of crashing the coroutine.
                errMsg.postValue("网络异常，请稍后再试")
            } finally {
                // Runs on success, failure and cancellation, so the loading state is always reset.
                loadingHelper.hideLoadingDelay(
                    loadingJob,
                    onSetHideLoading = { showLoading.postValue(false) })
            }
        }
    }

    /**
     * 获取子用户详情，用于获取初始设备数量
     * @param childUuid 子用户id
     */
    fun getChildDetail(childUuid: String) {
        viewModelScope.launch {
            val loadingHelper = LoadingViewModelHelper()
            val loadingJob =
                loadingHelper.createLoadingDelay(viewModelScope, { showLoading.postValue(true) }, 500L)
            try {
                val response = NetworkModule.famApi.getChildDetailFromParent(childUuid)
                val result = if (response.isSuccessful) {
                    response.body()
                } else {
                    val errorResponse = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorResponse")
                        val type = object : TypeToken<ApiResponse<ChildModel?>>() {}.type
                        Gson().fromJson<ApiResponse<ChildModel?>>(
                            JSONObject(errorResponse).put("code", response.code()).toString(),
                            type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse<ChildModel?>(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }

                result?.let { response ->
                    val data: ChildModel? = response.data
                    // Both a true status and non-null data are required; a true status with null
                    // data takes the error branch and posts the server message or the default
                    // text.
                    if (response.status && data != null) {
                        // 设置初始设备数量
                        initialDevicesSize.postValue(data.devices?.size ?: 0)
                    } else {
                        errMsg.postValue(response.message ?: "网络异常，请稍后再试")
                    }
                }
            } catch (e: Exception) {
                errMsg.postValue("网络异常，请稍后再试")
            } finally {
                loadingHelper.hideLoadingDelay(
                    loadingJob,
                    onSetHideLoading = { showLoading.postValue(false) })
            }
        }
    }

    /**
     * 首次延迟5秒后每3秒获取一次设备详情，设备数量比初始设备数量多时通知绑定成功
     * @param childUuid 子用户id
     */
    fun startDevicePolling(childUuid: String) {
        // 取消已有的轮询任务
        stopDevicePolling()

        // 创建新的轮询任务
        devicePollingJob = viewModelScope.launch {
            // 首次延迟5秒后开始第一次检测
            delay(5000)
            // If cancellation surfaces inside the network call, the catches below swallow it. The
            // following delay then throws again and isActive is false, so the loop still ends.
            while (isActive) {
                try {
                    // Calls the same endpoint as getChildDetail, but shows no loading dialog and
                    // posts no error messages.
                    val response = NetworkModule.famApi.getChildDetailFromParent(childUuid)
                    try {
                        val result = if (response.isSuccessful) {
                            response.body()
                        } else {
                            val errorResponse = response.errorBody()?.string() ?: ""
                            try {
                                FamLog.e("errorBody", "errorBody: $errorResponse")
                                val type = object : TypeToken<ApiResponse<ChildModel?>>() {}.type
                                Gson().fromJson<ApiResponse<ChildModel?>>(
                                    JSONObject(errorResponse).put("code", response.code()).toString(),
                                    type
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ApiResponse<ChildModel?>(
                                    false,
                                    "服务异常，请稍候重试",
                                    null,
                                    null,
                                    response.code()
                                )
                            }
                        }

                        // Responses whose status is false are ignored, and polling goes on.
                        result?.let { response ->
                            if (response.status) {
                                // 获取当前设备数量
                                val currentDevicesSize = response.data?.devices?.size ?: 0
                                // 如果当前设备数量大于初始设备数量，设置绑定成功标志
                                if (currentDevicesSize > initialDevicesSize.value!!) {
                                    bindingSuccess.postValue(true)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                    // 网络异常，继续轮询
                }

                // 每3秒检测一次
                delay(3000)
            }
        }
    }

    /**
     * 停止设备数量轮询
     */
    fun stopDevicePolling() {
        try {
            // Cancellation is cooperative, so the loop stops at its next suspension point, either
            // the request or a delay.
            devicePollingJob?.cancel()
            devicePollingJob = null
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * ViewModel销毁时停止轮询
     */
    override fun onCleared() {
        super.onCleared()
        // Stopping here also clears the stored job reference when the ViewModel is destroyed.
        stopDevicePolling()
    }
}
