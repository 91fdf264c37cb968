package com.calderex.testing

import com.calderex.data.network.toProtoReqBody
import com.calderex.data.proto.DeviceEnvelope
import com.calderex.data.proto.DeviceStatusCode
import com.calderex.data.proto.DeviceStatusReportRequest
import com.calderex.data.proto.DeviceTrackPoint
import com.calderex.stubserver.StubServer
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The child's phone, for tests: talks to the backend replacement over its child-side paths
 * (/api/v1/child/...) as the child app would, with the device token qrbind hands out.
 */
class ChildPhone private constructor(private val baseUrl: String, val deviceUuid: String, val childUuid: String, val token: String,
                                     private val permissions: List<String>) {

    companion object {
        private val http = OkHttpClient()

        /** Reads the QR code an image shows, as this phone's camera would: the binding token. */
        fun scan(image: android.widget.ImageView): String {
            val bitmap = (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap
            val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            return com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(
                com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
                mapOf(com.google.zxing.DecodeHintType.PURE_BARCODE to true)).text // a whole code on a plain ground, as the app draws it
        }

        /** Binds this phone with the token of the QR code the parent's app shows, then reports its [permissions], none granted yet. */
        fun bind(server: StubServer, qrToken: String, osType: String = "Android", name: String = "Test phone", extra: Map<String, Any?> = emptyMap(),
                 permissions: List<String> = listOf("accessibility", "notification", "usage_stats", "location")): ChildPhone {
            val info = extra + mapOf("token" to qrToken, "os_type" to osType, "brand" to "Test", "device_name" to name, "phone_model" to name)
            val data = call(server.baseUrl, "POST", "api/v1/child/qrbind", null, json(info)).asJsonObject
            return ChildPhone(server.baseUrl, data["device_uuid"].asString, data["child_uuid"].asString, data["token"].asString, permissions)
                .also { it.reportPermissions(permissions.associateWith { false }) }
        }

        private fun json(body: Any?) = Gson().toJson(body).toRequestBody("application/json".toMediaType())

        private fun call(baseUrl: String, method: String, path: String, token: String?, body: okhttp3.RequestBody?): JsonElement {
            val request = Request.Builder().url(baseUrl + path).method(method, body).apply { token?.let { header("token", it) } }.build()
            http.newCall(request).execute().use { r ->
                val reply = JsonParser.parseString(r.body!!.string()).asJsonObject
                check(r.isSuccessful && reply["status"].asBoolean) { "$path: ${r.code} ${reply["message"]}" }
                return reply["data"]
            }
        }
    }

    private fun post(path: String, body: Any?) = call(baseUrl, "POST", path, token, json(body))

    /** Reports the phone's permissions, key to granted (the key doubles as the name). */
    fun reportPermissions(granted: Map<String, Boolean>) = post("api/v1/child/device/permission",
        mapOf("permissions" to granted.map { (key, on) -> mapOf("key" to key, "name" to key, "enabled" to on, "optional" to false) }))

    /** Reports every one of [keys] (by default the phone's permissions) granted, which makes the phone authorised. */
    fun authorise(vararg keys: String = permissions.toTypedArray()) =
        reportPermissions(keys.associateWith { true })

    /** Reports a day's usage (keys as the server's daily stats: total_minutes, app_stats, app_timeline, time_stats, pickup, ...). */
    fun reportDailyStats(date: String, stats: Map<String, Any?>) = post("api/v1/child/device/stats", stats + ("date" to date))

    /** Reports the installed apps, each a map of name, package_name and optionally icon_url, category, install_stamp. */
    fun reportApps(apps: List<Map<String, Any?>>) = post("api/v1/child/device/applist", mapOf("list" to apps))

    /** The settings the phone fetches (schedules, screen-off, ...), as the server sends them. */
    fun setting() = call(baseUrl, "GET", "api/v1/child/device/setting", token, null).asJsonObject

    private fun postProto(path: String, bytes: ByteArray) = call(baseUrl, "POST", path, token, bytes.toProtoReqBody())

    /** Tells the server the phone is alive. */
    fun heartbeat() = postProto("api/v1/child/device/realtime/heartbeat",
        DeviceEnvelope.newBuilder().setDeviceUuid(deviceUuid).build().toByteArray())

    /** Reports one location point (timestamp in epoch seconds). */
    fun reportTrackPoint(latitude: Double, longitude: Double, timestamp: Long) = postProto("api/v1/child/device/realtime/track",
        DeviceTrackPoint.newBuilder().setDeviceUuid(deviceUuid).setLatitude(latitude).setLongitude(longitude)
            .setTimestamp(timestamp).setAccuracy(10.0).setBatteryLevel(80f).build().toByteArray())

    /** Reports what the phone is doing now: screen state and the app in front. */
    fun reportStatus(status: DeviceStatusCode, appPackage: String = "", appName: String = "", durationMinutes: Int = 0,
                     stamp: Long = System.currentTimeMillis() / 1000) =
        postProto("api/v1/child/device/realtime/status", DeviceStatusReportRequest.newBuilder().setDeviceUuid(deviceUuid)
            .setChildUuid(childUuid).setStatus(status).setStamp(stamp).setAppPackage(appPackage)
            .setAppName(appName).setDurationMinutes(durationMinutes).build().toByteArray())
}
