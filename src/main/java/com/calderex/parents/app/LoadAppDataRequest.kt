/*
 * Fetches the app list of the current child's device for the given listType and turns the response
 * into the activity's allAppItems using the supplied appGroups. HTTP failures are rebuilt into the
 * same ApiResponse envelope, so one set of checks handles both kinds of reply. Every outcome
 * (data, no data, null body or exception) sets isDataLoaded to true and calls
 * notifyAllFragmentsDataChanged, so the fragments are always refreshed, with an empty list on
 * failure.
 */
package com.calderex.parents.app

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.data.model.AppGroup
import com.calderex.data.model.AppListModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import org.json.JSONObject
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.cancellation.CancellationException

/// 加载应用数据
suspend fun AppControlActivity.loadAppDataRequest(listType: String,appGroups: List<AppGroup>) {
    try {

        // On a non-2xx status the error body is parsed as a JSON object and deserialized into the
        // normal envelope. If the body is not a JSON object, a synthetic failed response with data
        // null and the HTTP code is used instead.
        val apiResponse = NetworkModule.famApi.getChildDeviceAppList(
            FamAppInfo.childUuid, childDeviceUuid, listType
        ).let { response: Response<ApiResponse<AppListModel>> ->
            if (response.isSuccessful) {
                response.body()
            } else {
                val errorString = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody","errorBody: $errorString")

                    // The TypeToken keeps the full generic type, so Gson can deserialize the data
                    // field as AppListModel rather than a raw map.
                    val responseType : Type = object : TypeToken<ApiResponse<AppListModel>>() {}.type

                    // 在原始 JSON 中加入 code 字段
                    val jsonObj = JSONObject(errorString)
                    // This overwrites any "code" key already in the body with the HTTP status, for
                    // example 404.
                    jsonObj.put("code", response.code())

                    Gson().fromJson(jsonObj.toString(), responseType)
                }catch (e: Exception){
                    e.printStackTrace()
                    ApiResponse<AppListModel>(
                        status = false,
                        message = "服务异常，请稍候重试",
                        data = null,
                        timestamp = null,
                        code = response.code()
                    )
                }
            }
        }
        
        // A failed response normally carries data null, so it ends in the "No data received"
        // branch rather than raising an error.
        if (apiResponse != null) {
            FamLog.e("AppControl", "API Response: ${apiResponse.data}")
            
            if (apiResponse.data != null) {
                val data = apiResponse.data
                if (data is AppListModel) {
                    // 转换数据
                    allAppItems = convertToAppItems(data,appGroups)
                    isDataLoaded = true
                    notifyAllFragmentsDataChanged()
                    FamLog.e("AppControl", "Loaded ${allAppItems.size} apps")
                } else {
                    FamLog.e("AppControl", "Unexpected data format")
                    allAppItems = emptyList()
                    isDataLoaded = true
                    notifyAllFragmentsDataChanged()
                }
            } else {
                FamLog.e("AppControl", "No data received")
                allAppItems = emptyList()
                isDataLoaded = true
                notifyAllFragmentsDataChanged()
            }
        } else {
            FamLog.e("AppControl", "Empty API response")
            allAppItems = emptyList()
            isDataLoaded = true
            notifyAllFragmentsDataChanged()
        }

    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine can stop, instead of the generic catch below
        // treating it as a load failure.
        throw e
    } catch (e: Exception) {
        // Any other failure, such as a network or parse error, is handled like an empty result.
        FamLog.e("AppControl", "Error loading app data: ${e.message}")
        allAppItems = emptyList()
        isDataLoaded = true
        notifyAllFragmentsDataChanged()
    }
}
