/*
 * Resolves titles for a day's track sessions from two sources: a single stay-point batch request
 * and per-session reverse geocoding. Both paths end on the list view's message queue, where
 * currentSessions is replaced with an edited copy and passed to sessionAdapter. A run whose
 * generation no longer equals sessionAddressResolveGeneration changes nothing.
 */
package com.calderex.parents.main

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.DeviceTrackStayPoint
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.ParentRegeoBatchResponse
import org.json.JSONObject

/**
 * 解析各 session 的展示地址：
 * 1. 先请求一次停留点汇总，按“到达时间|离开时间|纬度|经度”匹配，用停留点地址覆盖 session 标题；
 * 2. 停留点没有可用地址且 session 坐标非 0 时，用 session 经纬度异步逆地理补齐；
 * 3. 每次回调后校验页面状态与 generation，再更新对应条目并刷新列表。
 */
internal suspend fun DeviceTrackActivity.resolveSessionAddresses(
    sessions: List<DeviceTrackSessionUi>,
    deviceUuid: String,
    date: String,
    generation: Long
) {
    // Any exception from the request or parsing gives an empty map, which sends every session with
    // a non-zero coordinate to reverse geocoding.
    val stayPointByKey: Map<String, DeviceTrackStayPoint> = runCatching {
        val response = NetworkModule.realtimeApi.getParentRegeoBatch(deviceUuid, date)
        val body = if (response.isSuccessful) response.body() else {
            // On an HTTP error the error body is parsed as the same envelope, with its code field
            // overwritten by the HTTP status.
            val bodyString = response.errorBody()?.string() ?: ""
            try {
                FamLog.e("errorBody", "errorBody: $bodyString")
                val type = object : TypeToken<ApiResponse<ParentRegeoBatchResponse>>() {}.type
                val json = JSONObject(bodyString)
                json.put("code", response.code())
                Gson().fromJson<ApiResponse<ParentRegeoBatchResponse>>(json.toString(), type)
            } catch (e: Exception) {
                e.printStackTrace()
                // The fallback carries no data, so the map below comes out empty.
                ApiResponse(false, "服务异常，请稍候重试", null, null, response.code())
            }
        }
        val items = body?.data?.items() ?: emptyList()
        // If two stay points share a key, the later one wins.
        items.associateBy { item ->
            "${item.arrivalTime}|${item.departureTime}|${item.latitude}|${item.longitude}"
        }
    }.getOrDefault(emptyMap())

    // 同一 key 可能对应多条 session，用出现序号区分是第几条
    val processedBySessionKey = mutableMapOf<String, Int>()
    sessions.forEach { session ->
        val sessionKey = session.sessionResolveKey()
        // Example: three sessions sharing one key get nth 0, 1 and 2, so each posted update
        // targets its own occurrence in currentSessions rather than the first.
        val nth = processedBySessionKey.getOrDefault(sessionKey, 0)
        processedBySessionKey[sessionKey] = nth + 1
        FamLog.e("DeviceTrackActivity", "Resolving address for session key=$sessionKey#$nth at (${session.latitude}, ${session.longitude})")
        val stayAddress = stayPointByKey[sessionKey]?.address.orEmpty()
        if (stayAddress.isNotBlank()) {
            sessionRecyclerView.post {
                // This runs later on the main thread, when the activity may be gone or a newer run
                // may have started; both cases drop the result.
                if (isFinishing || isDestroyed) return@post
                if (generation != sessionAddressResolveGeneration) return@post
                val idx = currentSessions.indexOfNth(session, nth)
                if (idx == -1) return@post
                val current = currentSessions[idx]
                if (current.title != stayAddress) {
                    // A new list is built and assigned instead of being edited in place, and the
                    // adapter is refreshed only when the title really changed.
                    currentSessions = currentSessions.toMutableList().apply {
                        this[idx] = current.copy(title = stayAddress)
                    }
                    sessionAdapter.updateData(currentSessions)
                }
            }
        } else if (session.latitude != 0.0 || session.longitude != 0.0) {
            // Reached only when there is no usable stay-point address and the coordinate is not
            // (0, 0); a (0, 0) session keeps its title.
            geocodeHelper.reverseGeocodeByOrigin(session.latitude, session.longitude) { address ->
                if (isFinishing || isDestroyed) return@reverseGeocodeByOrigin
                sessionRecyclerView.post {
                    if (isFinishing || isDestroyed) return@post
                    if (generation != sessionAddressResolveGeneration) return@post
                    val idx = currentSessions.indexOfNth(session, nth)
                    if (idx == -1) return@post
                    // A blank geocoder result keeps the current title, so nothing is refreshed.
                    val newTitle = address.ifBlank { currentSessions[idx].title }
                    if (newTitle != currentSessions[idx].title) {
                        currentSessions = currentSessions.toMutableList().apply {
                            this[idx] = currentSessions[idx].copy(title = newTitle)
                        }
                        sessionAdapter.updateData(currentSessions)
                    }
                }
            }
        }
    }
}
