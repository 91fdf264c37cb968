/*
 * Converts a WGS-84 point to GCJ-02, then resolves it to a short address string by checking an
 * in-memory map first, then MMKV storage, and only then the Huawei site reverse-geocode endpoint.
 * Callers asking for the same rounded coordinate share one request: the first caller claims the
 * key in inFlightKeys and launches the fetch, later callers only append to callbackMap, and the
 * finished coroutine drains that list and invokes every callback on the main thread. A fetched
 * non-blank address is written to both caches with a timestamp and expires after seven days.
 * clear() cancels the IO scope and drops pending callbacks.
 */
package com.calderex.parents.main

import android.content.Context
import com.google.gson.JsonParser
import com.calderex.core.BuildConfig
import com.calderex.core.FamLog
import com.tencent.mmkv.MMKV
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 华为逆地理解析助手。
 * - 输入 WGS-84 坐标，转为 GCJ-02 后调用华为 reverseGeocode，返回简化地址。
 * - 含内存+MMKV 缓存、并发去重、多回调合并，减少网络压力。
 */
class HuaweiGeocodeHelper(context: Context) {
    private val appContext = context.applicationContext
    // 回调聚合：同一缓存键只发起一次请求，其他回调挂起
    private val callbackMap = mutableMapOf<String, MutableList<(String) -> Unit>>()
    /**
     * Thread-safe map that is read outside the lock on the fast path; it is written only after a
     * successful fetch or a persistent-cache hit.
     */
    private val addressCache = ConcurrentHashMap<String, CacheEntry>()
    /**
     * Keys whose request is currently running. It is a plain set, so it is guarded together with
     * callbackMap by synchronized(this).
     */
    private val inFlightKeys = mutableSetOf<String>()
    private val mmkv by lazy { MMKV.defaultMMKV() }
    /**
     * SupervisorJob stops one failed lookup from cancelling the other lookups that share this
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 华为公共 Retrofit，统一加日志拦截器
    private val retrofit by lazy {
        Retrofit.Builder()
                .baseUrl("https://siteapi.cloud.huawei.com/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
    }

    /**
     * This is declared after retrofit, but both are lazy, so the retrofit initializer builds it on
     * first access.
     */
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor { chain ->
                    val newRequest =
                            chain.request()
                                    .newBuilder()
                                    .addHeader("Accept", "application/json")
                                    .build()
                    chain.proceed(newRequest)
                }
                .apply {
                    if (BuildConfig.LOG_ENABLE) {
                        val logging = HttpLoggingInterceptor()
                        logging.level = HttpLoggingInterceptor.Level.BODY
                        // 日志中隐藏鉴权令牌
                        logging.redactHeader("Authorization")
                        addInterceptor(logging)
                    }
                }
                .build()
    }

    private val api by lazy { retrofit.create(HuaweiSiteApi::class.java) }

    /** 逆地理解析，输入为 WGS-84 坐标 */
    fun reverseGeocode(latitude: Double, longitude: Double, callback: (String) -> Unit) {
        // WGS-84 坐标转为 GCJ-02 后用于缓存键和华为请求
        val gcj02 = CoordinateTransformUtils.wgs84ToGcj02(latitude, longitude)
        val lat = gcj02.latitude
        val lng = gcj02.longitude

        // Rounding to six decimals gives nearby points the same key, e.g. 39.9087,116.3975 becomes
        // "39.908700,116.397500".
        val cacheKey = cacheKey(lat, lng)
        // 内存+MMKV 缓存命中且未过期则直接返回
        addressCache[cacheKey]?.takeIf { !it.isExpired() }?.let {
            callback(it.address)
            return
        }
        // A persistent hit is promoted into addressCache, so the next call for this key returns
        // without reading MMKV.
        decodePersistentCache(cacheKey)?.takeIf { !it.isExpired() }?.let {
            addressCache[cacheKey] = it
            callback(it.address)
            return
        }

        // The callback is registered and the in-flight slot claimed under one lock. A finishing
        // request therefore either sees this callback in its list, or this call finds the key free
        // and starts a new request, so no callback waits without a request.
        synchronized(this) {
            // 先加入回调，再决定是否需要发起请求
            callbackMap.getOrPut(cacheKey) { mutableListOf() }.add(callback)
            // 已有同样的请求在执行，避免重复发起
            if (!inFlightKeys.add(cacheKey)) return
        }

        scope.launch {
            // Any exception from the network call or JSON parsing is logged and becomes an empty
            // string, so the waiting callbacks still fire, with the placeholder.
            val addr =
                    runCatching { requestHuaweiReverseGeocode(lat, lng) }
                            .onFailure { e ->
                                FamLog.w("HuaweiGeocodeHelper", "华为逆地理解析失败: ${e.message}")
                            }
                            .getOrNull()
                            .orEmpty()

            // 仅非空地址写入缓存，避免缓存“位置解析中”占位值
            val finalAddr = addr.ifBlank { "位置解析中" }
            // 置 UI 回调为空之前，拿走当前所有回调，避免丢失
            val callbacks =
                    synchronized(this@HuaweiGeocodeHelper) {
                        // Removing the in-flight key, writing the cache and draining the callbacks
                        // share one lock. This stops a concurrent caller from adding a callback
                        // between the drain and the key removal.
                        inFlightKeys.remove(cacheKey)
                        if (finalAddr.isNotBlank() && finalAddr != "位置解析中") {
                            val entry = CacheEntry(finalAddr, System.currentTimeMillis())
                            addressCache[cacheKey] = entry
                            encodePersistentCache(cacheKey, entry)
                        }
                        callbackMap.remove(cacheKey).orEmpty()
                    }
            // Fetched results arrive on Dispatchers.Main, while the cache hits above call back
            // synchronously on the caller's thread.
            withContext(Dispatchers.Main) { callbacks.forEach { cb -> cb(finalAddr) } }
        }
    }

    private suspend fun requestHuaweiReverseGeocode(lat: Double, lng: Double): String {
        val h_token = "YOUR_HUAWEI_API_KEY"

        // Bearer scheme header; when body logging is enabled, the logging interceptor redacts it.
        val h_authorization_header = "Bearer $h_token"
        val response =
                api.reverseGeocode(
                        h_authorization_header,
                        ReverseGeocodeRequest(Coordinate(lat, lng))
                )

        // A non-2xx response is logged with its error body and yields an empty string, which the
        // caller turns into the placeholder.
        if (!response.isSuccessful) {
            val errBody = response.errorBody()?.string().orEmpty()
            FamLog.w("HuaweiGeocodeHelper", "华为逆地理接口失败 code=${response.code()}, body=$errBody")
            return ""
        }
        val body = response.body()?.string().orEmpty()
        return parseHuaweiAddress(body)
    }

    /**
     * 根据华为返回的 JSON 抽取地址：
     * 1. 若 site.formatAddress 存在，直接返回；
     * 2. 否则优先组装 address 字段（国家/省/市/区…），再补 site.name。
     */
    private fun parseHuaweiAddress(body: String): String {
        if (body.isBlank()) return ""
        val root = JsonParser.parseString(body).asJsonObject
        val sites = root.getAsJsonArray("sites") ?: return ""
        // Only the first site is used; an empty or missing "sites" array yields an empty result.
        if (sites.size() <= 0) return ""
        val site = sites[0].asJsonObject

        site.get("formatAddress")?.asString?.let {
            if (it.isNotBlank()) return it
        }

        // If the address object is missing, every addr() lookup returns null, leaving only
        // site.name as a candidate.
        val addressObj = site.getAsJsonObject("address")
        fun addr(key: String): String? = addressObj?.get(key)?.asString
        // 华为官方字段优先级，优先匹配 address 对象，再 fallback 到 site.name
        val candidates =
                listOf(
                        addr("country"),
                        addr("adminArea"),
                        addr("subAdminArea"),
                        addr("locality"),
                        addr("subLocality"),
                        addr("thoroughfare"),
                        site.get("name")?.asString
                )
        // Parts are joined with no separator, from country down to street, and exact duplicates
        // are dropped. For example, country 中国, adminArea 北京市, locality 北京市 and name 天安门 give
        // 中国北京市天安门.
        return candidates
                .filterNotNull()
                .filter { it.isNotBlank() }
                .distinct()
                .joinToString(separator = "")
    }

    /**
     * Cancelling the scope stops running fetches, and their pending callbacks are discarded
     * without being invoked.
     */
    fun clear() {
        scope.cancel()
        synchronized(this) {
            callbackMap.clear()
            inFlightKeys.clear()
        }
    }

    interface HuaweiSiteApi {
        @Headers("Content-Type: application/json")
        @POST("mapApi/v1/siteService/reverseGeocode")
        suspend fun reverseGeocode(
                @Header("Authorization") authorization: String,
                @Body body: ReverseGeocodeRequest
        ): Response<ResponseBody>
    }

    /**
     * Gson serializes this as the POST body. The defaults ask for zh-CN results, radius 50 and POI
     * data.
     */
    data class ReverseGeocodeRequest(
            val location: Coordinate,
            val language: String = "zh-CN",
            val radius: Int = 50,
            val returnPoi: Boolean = true
    )

    data class Coordinate(val lat: Double, val lng: Double)

    private data class CacheEntry(val address: String, val timestampMs: Long) {
        /**
         * An entry expires once more than CACHE_TTL_MS (604,800,000 ms) has passed since it was
         * stored; exactly at the limit it is still valid.
         */
        fun isExpired(now: Long = System.currentTimeMillis()) =
                now - timestampMs > CACHE_TTL_MS
    }

    private fun cacheKey(lat: Double, lng: Double): String =
            String.format(Locale.US, "%.6f,%.6f", lat, lng)

    private fun cacheStorageKey(key: String) = "${CACHE_PREFIX}$key"

    /**
     * For example, address 中国北京市 stored at time 1000 is saved as "中国北京市||ts||1000".
     */
    private fun encodePersistentCache(key: String, entry: CacheEntry) {
        // MMKV 仅存储字符串，拼上时间戳用于 TTL 校验
        mmkv?.encode(cacheStorageKey(key), "${entry.address}$CACHE_VALUE_SEPARATOR${entry.timestampMs}")
    }

    private fun decodePersistentCache(key: String): CacheEntry? {
        // 从 MMKV 取出后再按分隔符拆解，若解析失败直接丢弃
        val raw = mmkv?.decodeString(cacheStorageKey(key), "").orEmpty()
        if (raw.isBlank()) return null
        // If an address itself contains the separator, it splits into more than two parts and is
        // treated as unreadable, so the caller falls through to a fresh request.
        val parts = raw.split(CACHE_VALUE_SEPARATOR)
        if (parts.size != 2) return null
        val address = parts[0].takeIf { it.isNotBlank() } ?: return null
        val ts = parts[1].toLongOrNull() ?: return null
        return CacheEntry(address, ts)
    }

    companion object {
        // 缓存有效期：7 天
        private const val CACHE_TTL_MS = 7 * 24 * 60 * 60 * 1000L
        private const val CACHE_PREFIX = "huawei_reverse_geo_"
        private const val CACHE_VALUE_SEPARATOR = "||ts||"
    }
}
