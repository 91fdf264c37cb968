/*
 * Fetches a child device's settings and exposes its permission list, and whether every permission
 * is enabled, as LiveData. checkPermissionStatus runs in viewModelScope and turns either the
 * success body or a parsed error body into an ApiResponse. Only when that response's status is
 * true does it write permissions and then derive isAllEnabled from the same list.
 */
package com.calderex.parents.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.data.model.Permission
import com.calderex.data.model.SettingModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import kotlinx.coroutines.launch
import org.json.JSONObject

class ReAuthDeviceViewModel : ViewModel() {

    var permissions = MutableLiveData<List<Permission>>()
    val isAllEnabled = MutableLiveData<Boolean>(false)

    fun checkPermissionStatus(childUuid: String, deviceUuid: String) {
        viewModelScope.launch {
            val response = try {
                NetworkModule.famApi.getChildDeviceSetting(childUuid, deviceUuid)
            } catch (e: Exception) {
                e.printStackTrace()
                // A thrown request, such as a network failure, ends the coroutine and leaves both
                // LiveData values unchanged.
                return@launch
            }

            val apiResponse = if(response.isSuccessful) {
                response.body()
            }else{
                // A missing error body becomes an empty string, which JSONObject rejects, so the
                // catch below builds the fallback.
                val errorBody = response.errorBody()?.string() ?: ""
                val type = object : TypeToken<ApiResponse<SettingModel>>() {}.type
                try {
                    FamLog.e("errorBody", "errorBody: $errorBody")
                    // Parse the error body with the HTTP status code added as "code"
                    val json = JSONObject(errorBody)
                    // put returns the same JSONObject, so a 403 body of {"msg":"x"} is
                    // deserialized as {"msg":"x","code":403}.
                    Gson().fromJson<ApiResponse<SettingModel>>(json.put("code", response.code()).toString(), type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fallback for a body that isn't JSON or can't be mapped to ApiResponse; it
                    // still passes response.code().
                    ApiResponse<SettingModel>(false, "服务异常，请稍候重试", null, null, response.code())
                }
            }
            apiResponse?.let { it ->
                if (it.status){
                    val permissions = it.data?.permissions ?: emptyList()
                    this@ReAuthDeviceViewModel.permissions.value = permissions
                    updateAllEnabledStatus(permissions)
                }
            }
        }
    }

    private fun updateAllEnabledStatus(updatedPermissions: List<Permission>) {
        // all on an empty list is true, so an empty permission list or null data reports
        // everything as enabled.
        isAllEnabled.value = updatedPermissions.all { it.enabled }
    }
}
