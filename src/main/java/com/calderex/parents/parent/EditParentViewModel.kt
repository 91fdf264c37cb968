/*
 * Runs a parent account's logout and delete-account requests and reports the outcome to observers.
 * Each action starts a coroutine that arms a delayed loading indicator, calls the API and turns
 * any error body into an ApiResponse. On success it clears FamAppInfo and sets a one-shot success
 * flow; otherwise it posts a message to errMsg. Both actions share showLoading and errMsg, and
 * clearError resets the message once it has been shown.
 */
package com.calderex.parents.parent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.util.LoadingViewModelHelper
import com.calderex.core.FamLog
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.Constants
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class EditParentViewModel : ViewModel() {

	val showLoading = MutableLiveData<Boolean>(false)
	/**
	 * An empty string means no error is pending.
	 */
	val errMsg = MutableLiveData<String>("")

	// 删除账户成功状态
	private val _deleteAccountSuccess = MutableStateFlow(false)
	/**
	 * Only ever set to true here, never reset.
	 */
	val deleteAccountSuccess: StateFlow<Boolean> = _deleteAccountSuccess.asStateFlow()

	// Logout 成功状态
	private val _logoutSuccess = MutableStateFlow(false)
	val logoutSuccess: StateFlow<Boolean> = _logoutSuccess.asStateFlow()

	fun logoutAccount() {
		viewModelScope.launch {
			// The loading flag is posted only if the delayed job fires, so a fast reply may never
			// show it.
			val loadingHelper = LoadingViewModelHelper()
			val loadingJob = loadingHelper.createLoadingDelay(
				coroutineScope = viewModelScope,
				onSetShowLoading = { showLoading.postValue(true) },
			)

			try {
				// API 调用
				val res = NetworkModule.famApi.logoutParent()
				// For a non-2xx reply, the HTTP status is added as a "code" key before Gson maps
				// the body, so a 401 with a JSON body yields an ApiResponse carrying code 401.
				val bodyRes = if(res.isSuccessful) {
					res.body()
				} else {
					var errorBody = res.errorBody()?.string()?:""
					try {
						FamLog.e("errorBody", "errorBody: $errorBody")
						val errorType = object : TypeToken<ApiResponse<Any>>() {}.type
						val errorJson = JSONObject(errorBody)
						Gson().fromJson(errorJson.put("code",res.code()).toString(), errorType)
					}catch (e: Exception) {
						e.printStackTrace()
						ApiResponse<Any>(false, "服务异常，请稍候重试", null, null, res.code())
					}
				}
				// A successful reply with a null body falls to the else branch with the default
				// message.
				if (bodyRes?.status == true) {
					FamAppInfo.clearAllInfo()
					// Resets the reminder, alert and guide flags held in Constants.
					Constants.showedVipRemind = false
					Constants.showedVipAlert	= false
					Constants.newUserGuideShown = false
					_logoutSuccess.value = true
				} else {
					val error = bodyRes?.message?: "网络异常，请稍后再试"
					errMsg.postValue(error)
				}
			} catch (e: Exception) {
				errMsg.postValue("网络异常，请稍后再试")
			} finally {
				// 确保在所有情况下都关闭 loading
				loadingHelper.hideLoadingDelay(loadingJob) { showLoading.postValue(false) }
			}
		}
	}

	fun deleteAccount() {
		viewModelScope.launch {
			val loadingHelper = LoadingViewModelHelper()
			val loadingJob = loadingHelper.createLoadingDelay(
				coroutineScope = viewModelScope,
				onSetShowLoading = { showLoading.postValue(true) },
			)

			try {
				// API 调用
				val res = NetworkModule.famApi.deleteParent()
				val bodyRes = if(res.isSuccessful) {
					res.body()
				} else {
					var errorBody = res.errorBody()?.string()?:""
					try {
						FamLog.e("errorBody", "errorBody: $errorBody")
						val errorType = object : TypeToken<ApiResponse<Any>>() {}.type
						val errorJson = JSONObject(errorBody)
						Gson().fromJson(errorJson.put("code",res.code()).toString(), errorType)
					}catch (e: Exception) {
						e.printStackTrace()
						ApiResponse<Any>(false, "服务异常，请稍候重试", null, null, res.code())
					}
				}
				if (bodyRes?.status == true) {
					// Unlike logout, this leaves the Constants flags untouched.
					FamAppInfo.clearAllInfo()
					_deleteAccountSuccess.value = true
				} else {
					val error = bodyRes?.message?: "网络异常，请稍后再试"
					errMsg.postValue(error)
				}
			} catch (e: Exception) {
				errMsg.postValue("网络异常，请稍后再试")
			} finally {
				// 确保在所有情况下都关闭 loading
				loadingHelper.hideLoadingDelay(loadingJob) { showLoading.postValue(false) }
			}
		}
	}

	/**
	 * 清除错误消息
	 */
	fun clearError() {
		// Uses value rather than postValue, so it must be called on the main thread.
		errMsg.value = ""
	}

}
