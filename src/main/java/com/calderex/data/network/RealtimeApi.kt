/*
 * Declares the parent-side realtime calls for Retrofit; NetworkModule builds the implementation
 * with retrofit.create. Every call is a suspend GET that returns the raw Response, so callers
 * check the HTTP status before reading the ApiResponse body. Paths begin with a slash, so Retrofit
 * resolves them from the host root and drops any path in the base URL.
 */
package com.calderex.data.network

import com.calderex.data.model.DeviceStatusAlertModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 家长端查询孩子设备的实时状态、告警、轨迹与逆地理信息
 */
interface RealtimeApi {

    @GET("/api/v1/parent/realtime/status")
    suspend fun getParentDeviceStatus(
        @Query("device_uuid") deviceUuid: String
    ): Response<ApiResponse<DeviceRealtimeStatusResponse>>

    @GET("/api/v1/parent/realtime/alarm")
    suspend fun getParentDeviceAlarm(
        @Query("device_uuid") deviceUuid: String
    ): Response<ApiResponse<DeviceStatusAlertModel>>

    @GET("/api/v1/parent/realtime/track/last")
    suspend fun getParentDeviceLastTrackPoint(
        @Query("device_uuid") deviceUuid: String
    ): Response<ApiResponse<DeviceTrackLastPointResponse>>

    /** startDate / endDate: epoch seconds */
    @GET("/api/v1/parent/realtime/track/search")
    suspend fun searchParentDeviceTracks(
        @Query("device_uuid") deviceUuid: String,
        @Query("start_date") startDate: Long,
        @Query("end_date") endDate: Long,
        @Query("max_results") maxResults: Int
    ): Response<ApiResponse<DeviceTrackSearchResponse>>

    /** date: yyyy-MM-dd */
    @GET("/api/v1/parent/realtime/track/staypoints")
    suspend fun getParentDeviceTrackStayPoints(
        @Query("device_uuid") deviceUuid: String,
        @Query("date") date: String
    ): Response<ApiResponse<DeviceTrackStayPointsResponse>>

    /**
     * Takes only coordinates, with no device, unlike the other calls.
     */
    @GET("/api/v1/parent/realtime/regeo")
    suspend fun getParentRegeo(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Response<ApiResponse<ParentRegeoResponse>>

    /**
     * Returns one list per device and date; ParentRegeoBatchResponse.items() gives an empty list
     * when the items key is absent.
     */
    @GET("/api/v1/parent/realtime/regeo/batch")
    suspend fun getParentRegeoBatch(
        @Query("device_uuid") deviceUuid: String,
        @Query("date") date: String
    ): Response<ApiResponse<ParentRegeoBatchResponse>>
}
