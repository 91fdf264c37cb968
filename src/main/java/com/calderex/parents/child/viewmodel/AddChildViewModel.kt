/*
 * Creates a child profile through the network API and reports the outcome to the caller and the
 * screen. On success the new uuid goes to the callback; on failure a message goes to errMsg. A
 * loading helper drives showLoading around the request. A non-success HTTP response has its error
 * body parsed into the same ApiResponse shape as a success body, so both paths share one
 * status-and-data check. On success, an update event is posted and the uuid is stored before the
 * callback runs.
 */
package com.calderex.parents.child.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.ChildModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo

import kotlinx.coroutines.launch

import org.json.JSONObject

class AddChildViewModel : ViewModel() {

    val showLoading = MutableLiveData(false)
    val errMsg = MutableLiveData("")

    /**
     * onResult receives only the created child's uuid and is never called on any failure path.
     */
    fun createChild(name: String, gender: String, birthday: String, onResult: (String) -> Unit) {
        val helper = LoadingViewModelHelper()
        // loadingJob is handed to hideLoadingDelay in the finally block, so the loading state is
        // cleared whatever the request outcome.
        val loadingJob = helper.createLoadingDelay(viewModelScope, {
            showLoading.postValue(true)
        })
        viewModelScope.launch {
            try {
                val response = NetworkModule.famApi.createChild(
                    hashMapOf(
                        "name" to name,
                        "gender" to gender,
                        "birthday" to birthday
                    ).toReqBody()
                )
                val result =
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        val errorBody = response.errorBody()?.string() ?: ""
                        // Parse the error body as an ApiResponse, adding the HTTP status code
                        try {
                            FamLog.e("errorBody", "errorBody: $errorBody")
                            val type = object : TypeToken<ApiResponse<ChildModel>>() {}.type
                            // The HTTP status code is written into "code" so the parsed
                            // ApiResponse carries it; an empty or non-JSON-object body makes
                            // JSONObject throw, and the catch below builds a fixed fallback
                            // response instead.
                            val jsonObject = JSONObject(errorBody).put("code", response.code())
                            Gson().fromJson<ApiResponse<ChildModel>>(jsonObject.toString(), type)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            ApiResponse<ChildModel>(false, "\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", code = response.code())
                        }
                    }
                // A successful HTTP response with a null body yields null here, so neither errMsg
                // nor onResult is touched.
                result?.let {
                    val data: ChildModel? = it.data
                    // A true status with null data is treated as a failure and falls through to
                    // the error message.
                    if (it.status && data != null) {
                        LiveEventBusUtil.postForKey("child_info_updated")
                        FamAppInfo.saveChildUuid(data.uuid)
                        onResult.invoke(data.uuid)
                    } else {
                        errMsg.postValue(it.message ?: "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request or from the handling above ends here with a fixed
                // message.
                errMsg.postValue("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
            } finally {
                helper.hideLoadingDelay(loadingJob) {
                    showLoading.postValue(false)
                }
            }
        }
    }

}
