/*
 * Turns a latitude and longitude into address text, looking first in an in-memory map, then in
 * MMKV storage, and only then running a background lookup. Concurrent requests for the same
 * rounded coordinate share one lookup. Callbacks are queued under the instance lock, the first
 * caller starts the coroutine, and when it ends every queued callback gets the result on the main
 * thread. Successful addresses go into both caches with a timestamp and are reused for seven days.
 * Failures produce the fixed failure text and are never cached. reverseGeocode tries the server
 * before the platform Geocoder, while reverseGeocodeByOrigin uses only the Geocoder.
 */
package com.calderex.parents.main

import android.content.Context
import android.location.Geocoder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.ParentRegeoResponse
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.util.Locale

class OriginGeocodeHelper(context: Context) {

    /**
     * Pairs an address with the millisecond time it was resolved; the same pair is written to and
     * parsed back from MMKV.
     */
    private data class CacheEntry(
        val address: String,
        val timestampMs: Long
    ) {
        /**
         * An entry is expired only when its age is strictly greater than CACHE_TTL_MS, so an entry
         * exactly seven days old is still served.
         */
        fun isExpired(now: Long = System.currentTimeMillis()): Boolean {
            return now - timestampMs > CACHE_TTL_MS
        }
    }

    private val appContext: Context = context.applicationContext
    /**
     * Holds the waiting callbacks for each cache key; it is guarded by the instance lock and
     * emptied when the lookup for that key finishes.
     */
    private val callbackMap = mutableMapOf<String, MutableList<(String) -> Unit>>()
    private val addressCache = mutableMapOf<String, CacheEntry>()
    /**
     * Holds the keys whose lookup is running; when add returns false, another lookup will deliver
     * this caller's result.
     */
    private val inFlightKeys = mutableSetOf<String>()
    /**
     * Because this is nullable, every storage call skips persistence through ?. when no instance
     * is returned.
     */
    private val mmkv: MMKV? by lazy { MMKV.defaultMMKV() }

    /**
     * SupervisorJob keeps one failed lookup from cancelling the others; the IO dispatcher is used
     * because both the network call and the Geocoder block.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A callback answered from either cache runs at once on the calling thread; one that waits for
     * a lookup runs later on the main thread.
     */
    fun reverseGeocode(latitude: Double, longitude: Double, callback: (String) -> Unit) {
        val key = cacheKey(latitude, longitude)
        synchronized(this) { addressCache[key] }
            ?.takeUnless { it.isExpired() }
            ?.let {
                callback(it.address)
                return
            }
        // A hit from storage is copied into memory so the next call for this key skips MMKV.
        decodePersistentCache(key)
            ?.takeUnless { it.isExpired() }
            ?.let {
                synchronized(this) { addressCache[key] = it }
                callback(it.address)
                return
            }

        synchronized(this) {
            val callbacks = callbackMap.getOrPut(key) { mutableListOf() }
            callbacks.add(callback)
            // The callback is queued before this check, so a second caller for a key already in
            // flight returns here and is still called back when the first lookup completes.
            if (!inFlightKeys.add(key)) return
        }

        scope.launch {
            val address = runCatching {
                // After 30 seconds withTimeoutOrNull yields null, and orEmpty turns that into an
                // empty string like any other failure.
                withTimeoutOrNull(REQUEST_TIMEOUT_MS) {
                    // Fall back to the system Geocoder when the server returns nothing
                    val remoteAddress = requestRemoteReverseGeocode(latitude, longitude)
                    remoteAddress.ifBlank {
                        requestOriginReverseGeocode(latitude, longitude)
                    }
                }.orEmpty()
            }.onFailure {
                FamLog.w("OriginGeocodeHelper", "逆地理解析失败: ${it.message}")
            }.getOrDefault("")

            // Blank outcomes become the failure text, so every waiting callback receives a
            // non-empty string.
            val finalAddress = address.ifBlank {
                RESOLVE_FAILED_TEXT
            }

            val callbacks = synchronized(this@OriginGeocodeHelper) {
                inFlightKeys.remove(key)
                // The failure text is kept out of both caches so that a later call retries instead
                // of reading it for a week.
                if (finalAddress.isNotBlank() && finalAddress != RESOLVE_FAILED_TEXT) {
                    CacheEntry(finalAddress, System.currentTimeMillis()).also {
                        addressCache[key] = it
                        encodePersistentCache(key, it)
                    }
                }
                // The list is removed under the same lock as inFlightKeys, so a caller arriving
                // after this point starts a fresh lookup rather than joining a finished one.
                callbackMap.remove(key).orEmpty()
            }

            withContext(Dispatchers.Main) {
                callbacks.forEach { callback ->
                    callback(finalAddress)
                }
            }
        }
    }

    /**
     * Returns an empty string for any exception or missing data; runCatching wraps the whole call,
     * so nothing is thrown to the caller.
     */
    internal suspend fun requestRemoteReverseGeocode(
        latitude: Double,
        longitude: Double
    ): String {
        return runCatching {
            NetworkModule.realtimeApi.getParentRegeo(
                latitude = latitude,
                longitude = longitude
            ).let { response ->
                    val apiResponse = if (response.isSuccessful) {
                        response.body()
                    } else {
                        // For a non-2xx response the error body is parsed as JSON and its code
                        // field is overwritten with the HTTP status before Gson maps it. If the
                        // body is not valid JSON, the catch builds a failed response with null
                        // data, which ends as an empty string.
                        val errorBody = response.errorBody()?.string().orEmpty()
                        try {
                            FamLog.e("errorBody","errorBody: $errorBody")
                            val type =
                                object : TypeToken<ApiResponse<ParentRegeoResponse>>() {}.type
                            val json = JSONObject(errorBody)
                            json.put("code", response.code())
                            Gson().fromJson<ApiResponse<ParentRegeoResponse>>(
                                json.toString(),
                                type
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApiResponse(
                                status = false,
                                message = "服务异常，请稍候重试",
                                data = null,
                                timestamp = null,
                                code = response.code()
                            )
                        }
                    }
                    // A null successful body and null data both collapse to an empty string.
                    apiResponse?.data?.resolvedAddress().orEmpty()
            }
        }.onFailure {
            FamLog.w("OriginGeocodeHelper", "服务端逆地理解析失败: ${it.message}")
        }.getOrDefault("")
    }

    /**
     * Uses the same cache, queue and delivery steps as reverseGeocode, but the lookup goes only to
     * the platform Geocoder.
     */
    fun reverseGeocodeByOrigin(latitude: Double, longitude: Double, callback: (String) -> Unit) {
        val key = cacheKey(latitude, longitude)
        synchronized(this) { addressCache[key] }
            ?.takeUnless { it.isExpired() }
            ?.let {
                callback(it.address)
                return
            }
        decodePersistentCache(key)
            ?.takeUnless { it.isExpired() }
            ?.let {
                synchronized(this) { addressCache[key] = it }
                callback(it.address)
                return
            }

        synchronized(this) {
            val callbacks = callbackMap.getOrPut(key) { mutableListOf() }
            callbacks.add(callback)
            if (!inFlightKeys.add(key)) return
        }

        scope.launch {
            val address = runCatching {
                withTimeoutOrNull(REQUEST_TIMEOUT_MS) {
                    requestOriginReverseGeocode(latitude, longitude)
                }.orEmpty()
            }.onFailure {
                FamLog.w("OriginGeocodeHelper", "原生逆地理解析失败: ${it.message}")
            }.getOrDefault("")
            val finalAddress = address.ifBlank {
                RESOLVE_FAILED_TEXT
            }
            val callbacks = synchronized(this@OriginGeocodeHelper) {
                inFlightKeys.remove(key)
                if (finalAddress.isNotBlank() && finalAddress != RESOLVE_FAILED_TEXT) {
                    CacheEntry(finalAddress, System.currentTimeMillis()).also {
                        addressCache[key] = it
                        encodePersistentCache(key, it)
                    }
                }
                callbackMap.remove(key).orEmpty()
            }
            withContext(Dispatchers.Main) {
                callbacks.forEach { it(finalAddress) }
            }
        }
    }

    /**
     * This is a blocking call, and both callers run it inside the IO scope. It returns an empty
     * string when no Geocoder backend exists or when no address is found.
     */
    @Suppress("DEPRECATION")
    internal fun requestOriginReverseGeocode(latitude: Double, longitude: Double): String {
        if (!Geocoder.isPresent()) {
            FamLog.w("OriginGeocodeHelper", "Geocoder 服务不可用")
            return ""
        }
        val address = Geocoder(appContext, Locale.SIMPLIFIED_CHINESE)
            .getFromLocation(latitude, longitude, 1)
            ?.firstOrNull()
            ?: return ""

        // Prefers the first formatted address line. Otherwise it joins the non-blank parts from
        // country down to feature name with no separator and drops repeats, so parts "A", "A", "B"
        // give "AB".
        return address.getAddressLine(0)
            ?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(
                address.countryName,
                address.adminArea,
                address.subAdminArea,
                address.locality,
                address.subLocality,
                address.thoroughfare,
                address.featureName
            ).filter { it.isNotBlank() }
                .distinct()
                .joinToString("")
    }

    /**
     * Cancels running lookups and drops their waiting callbacks, which are then never called;
     * cached addresses stay in memory and in MMKV.
     */
    fun clear() {
        scope.cancel()
        synchronized(this) {
            callbackMap.clear()
            inFlightKeys.clear()
        }
    }

    /**
     * Uses six decimals with Locale.US so the key always has a dot as the separator. For example,
     * 31.2304, 121.4737 becomes "31.230400,121.473700", and coordinates that are equal to six
     * places share one entry.
     */
    private fun cacheKey(latitude: Double, longitude: Double): String {
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude)
    }

    private fun cacheStorageKey(key: String): String {
        return "origin_reverse_geo_$key"
    }

    /**
     * Stores the address, the separator and the timestamp, for example "addr||ts||5000" under
     * "origin_reverse_geo_31.230400,121.473700".
     */
    private fun encodePersistentCache(key: String, entry: CacheEntry) {
        mmkv?.encode(
            cacheStorageKey(key),
            "${entry.address}$CACHE_VALUE_SEPARATOR${entry.timestampMs}"
        )
    }

    private fun decodePersistentCache(key: String): CacheEntry? {
        val raw = mmkv?.decodeString(cacheStorageKey(key), "").orEmpty()
        if (raw.isBlank()) return null
        val parts = raw.split(CACHE_VALUE_SEPARATOR)
        // An address that itself contains the separator splits into more than two parts and is
        // treated as a miss.
        if (parts.size != 2) return null
        val address = parts[0].takeIf { it.isNotBlank() } ?: return null
        val timestampMs = parts[1].toLongOrNull() ?: return null
        return CacheEntry(address, timestampMs)
    }

    companion object {
        private const val RESOLVE_FAILED_TEXT = "您的手机解析不到此地址"
        private const val CACHE_VALUE_SEPARATOR = "||ts||"
        /**
         * Seven days: 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
         */
        private const val CACHE_TTL_MS = 7L * 24L * 60L * 60L * 1000L
        private const val REQUEST_TIMEOUT_MS = 30000L
    }
}
