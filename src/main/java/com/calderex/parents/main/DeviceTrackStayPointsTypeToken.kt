/*
 * Captures ApiResponse<DeviceTrackStayPointsResponse> as a runtime type so Gson can deserialize
 * stay-point responses despite erasure.
 */
package com.calderex.parents.main

import com.google.gson.reflect.TypeToken
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.DeviceTrackStayPointsResponse

internal class DeviceTrackStayPointsTypeToken : TypeToken<ApiResponse<DeviceTrackStayPointsResponse>>()
