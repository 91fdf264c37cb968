/*
 * Captures ApiResponse<DeviceSettingPermissionsModel> as a runtime type so Gson can deserialize it
 * despite generic erasure.
 */
package com.calderex.parents.main

import com.google.gson.reflect.TypeToken
import com.calderex.data.model.DeviceSettingPermissionsModel
import com.calderex.data.network.ApiResponse

internal class DeviceSettingPermissionsTypeToken :
    TypeToken<ApiResponse<DeviceSettingPermissionsModel>>()
