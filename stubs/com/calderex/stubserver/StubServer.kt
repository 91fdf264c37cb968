// Stands in for the app's backend (the FamApi and RealtimeApi services), which can't be had here:
// a small in-memory server on loopback with the parent side, the child-phone side and the payment side.
package com.calderex.stubserver

import com.calderex.data.proto.DeviceEnvelope
import com.calderex.data.proto.DeviceStatusReportRequest
import com.calderex.data.proto.DeviceTrackPoint
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.math.cos
import kotlin.math.sqrt

/** Runs the server alone: `StubServerKt [port]` (default 8080). */
fun main(args: Array<String>) {
    StubServer(args.firstOrNull()?.toInt() ?: 8080).start()
}

class StubServer(private val requestedPort: Int = 0, private val distributorPhone: String = "") {

    private class ApiError(val http: Int, message: String) : Exception(message)

    internal class Parent(val id: Int, val uuid: String, val phone: String, val createdAt: String) {
        var updatedAt = createdAt
        var firstLogin = true
        var pushOn = true
        var packageStart = 0L
        var packageEnd = 0L
        var subscription: Map<String, Any?>? = null
        var phoneDevice: JsonObject? = null
    }

    private class Child(val uuid: String, val parent: Parent, val createdAt: String) {
        var name = ""
        var gender = ""
        var birthday = ""
        var updatedAt = createdAt
    }

    private class Device(val id: Int, val uuid: String, var childUuid: String, val token: String, val info: JsonObject, val createdAt: String) {
        var updatedAt = createdAt
        var lastCheckin = Instant.now()
        var registrationId = ""
        var permissions = JsonArray()
        var permissionAltered = false
        var superControlOn = false
        var screenOffChildUnlock: Boolean? = null
        var trackOn = false
        val settings = LinkedHashMap<String, Any?>()
        val apps = ArrayList<MutableMap<String, Any?>>()
        val groups = ArrayList<MutableMap<String, Any?>>()
        val stats = HashMap<String, JsonObject>()
        var status: DeviceStatusReportRequest? = null
        var statusAt = ""
        val tracks = ArrayList<Map<String, Any?>>()
        val alarms = ArrayList<Map<String, Any?>>()
    }

    internal class Order(val tradeNo: String, val parent: Parent, val pkg: Map<String, Any?>, val payType: String) {
        var payTime = ""
        val paid get() = payTime.isNotEmpty()
    }

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private var http: HttpServer? = null
    internal var nextId = 1

    private val otps = HashMap<String, String>()
    private val oneClickTokens = HashMap<String, String>()
    private val parents = LinkedHashMap<String, Parent>()
    private val parentTokens = HashMap<String, String>()
    private val children = LinkedHashMap<String, Child>()
    private val devices = LinkedHashMap<String, Device>()
    private val qrTokens = HashMap<String, Pair<String, OffsetDateTime>>()
    private val guardianCodes = HashMap<String, Pair<String, OffsetDateTime>>()
    internal val orders = HashMap<String, Order>()
    private val sessions = HashMap<String, Pair<String, String>>()
    internal val surveyAnswers = ArrayList<JsonObject>()
    internal val attributions = ArrayList<JsonObject>()

    // ---- the server's own data ----
    private val category = mapOf("createdAt" to "2023-12-31T16:00:00Z", "id" to 1, "is_active" to true, "name" to "会员", "sort" to 1, "updatedAt" to "2023-12-31T16:00:00Z")
    private val packages = listOf(
        pkg(1, "月度会员", 1, 3000, 100, true, 990),
        pkg(2, "季度会员", 3, 8000, 80, false, 0),
        pkg(3, "年度会员", 12, 30000, 60, false, 0),
    )
    private val wechatCatalogue = listOf(
        Triple("mini_program_switch", "小程序", "mini_program"),
        Triple("channel", "视频号", "content"), Triple("article", "网页", "content"), Triple("live_stream", "直播", "content"),
        Triple("watch", "看一看", "discover"), Triple("game", "游戏", "discover"), Triple("search", "搜一搜", "discover"),
        Triple("nearby", "附近", "discover"), Triple("listen", "听一听", "discover"),
    )
    /** Latest and lowest allowed version per client type; tests may change them. */
    val versions = mutableMapOf("parent" to "1.0.0", "child" to "1.7.0")
    val minVersions = mutableMapOf("parent" to "1.0.0", "child" to "1.0.0")
    /** How far the clock that times guardian codes runs behind the phones' clocks; tests may change it. */
    var clockBehind: Duration = Duration.ZERO
    private val gazetteer = listOf(
        Triple("北京市东城区天安门广场", 39.9042, 116.3975),
        Triple("上海市黄浦区人民广场", 31.2304, 121.4737),
        Triple("广州市天河区体育中心", 23.1291, 113.3245),
        Triple("深圳市福田区市民中心", 22.5431, 114.0579),
    )
    private val grantFaq = listOf(mapOf("content" to "在系统设置中打开无障碍服务", "img_url" to "", "permission_cn" to "无障碍", "permission_en" to "accessibility"))
    private val superFaq = listOf(mapOf("content" to "开启后孩子无法卸载守护应用", "img_url" to "", "title_cn" to "超级管控", "title_en" to "super_control"))

    private fun pkg(id: Int, name: String, months: Int, price: Int, discount: Int, subscription: Boolean, firstPrice: Int) = mapOf(
        "category" to category, "createdAt" to "2023-12-31T16:00:00Z", "description" to "${months}个月会员", "discount" to discount,
        "discount_price" to price * discount / 100, "duration_month" to months, "id" to id, "name" to name, "original_price" to price,
        "is_subscription" to subscription, "sort" to id, "type" to mapOf(1 to "monthly", 3 to "quarterly", 12 to "yearly")[months], "updatedAt" to "2023-12-31T16:00:00Z",
        "first_discount_price" to firstPrice, "is_first_discount" to (firstPrice > 0),
    )

    private fun survey(scene: String) = mapOf(
        "code" to "survey_$scene", "footer_tip" to "感谢你的反馈",
        "questions" to listOf(mapOf("id" to 1, "title" to "你对守护效果满意吗？", "sort" to 1, "options" to listOf(
            mapOf("id" to 1, "sort" to 1, "text" to "满意", "extra" to null),
            mapOf("id" to 2, "sort" to 2, "text" to "不满意", "extra" to mapOf("type" to "input", "content" to "请告诉我们原因")),
        ))),
    )

    // ---- control from code ----
    val port: Int get() = http!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): StubServer = apply {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0).apply {
            createContext("/") { handle(it) }
            executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            start()
        }
        println("StubServer listening on $baseUrl")
    }

    fun stop() = http?.stop(0)

    /** The OTP last sent to this phone (no SMS service exists here). */
    @Synchronized
    fun otpFor(phone: String): String? = otps[phone]

    /** A carrier one-click login token for this phone (no carrier exists here). */
    @Synchronized
    fun issueOneClickToken(phone: String): String = UUID.randomUUID().toString().also { oneClickTokens[it] = phone }

    // ---- HTTP plumbing ----
    private class Call(val ex: HttpExchange, val query: Map<String, List<String>>, val raw: ByteArray) {
        val body: JsonObject by lazy {
            val text = String(raw, Charsets.UTF_8)
            if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        }
        fun q(name: String) = query[name]?.firstOrNull() ?: throw ApiError(400, "缺少参数 $name")
        fun qOr(name: String, default: String) = query[name]?.firstOrNull() ?: default
        fun s(name: String) = body.str(name)
        fun b(name: String) = body.get(name)?.takeIf { !it.isJsonNull }?.asBoolean ?: throw ApiError(400, "缺少参数 $name")
        fun token() = listOfNotNull(ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim())
            .plus(ex.requestHeaders["token"].orEmpty()).firstOrNull { it.isNotBlank() }.orEmpty()
    }

    private fun handle(ex: HttpExchange) {
        try {
            val query = LinkedHashMap<String, MutableList<String>>()
            ex.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
                val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                query.getOrPut(k) { ArrayList() }.add(URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
            }
            val call = Call(ex, query, ex.requestBody.readBytes())
            val route = ex.requestMethod + " " + ex.requestURI.path.trimEnd('/')
            if (route == "POST /api/v1/parent/child/device/setting/schedule" &&
                ex.requestHeaders.getFirst("Accept").orEmpty().contains("text/event-stream")) {
                scheduleStream(call)
                return
            }
            if (route.startsWith("GET /docs/") && route.endsWith(".pdf")) {
                val pdf = pdf(route.removePrefix("GET /docs/").removeSuffix(".pdf"))
                ex.responseHeaders["Content-Type"] = "application/pdf"
                ex.sendResponseHeaders(200, pdf.size.toLong())
                ex.responseBody.write(pdf)
                return
            }
            val data = synchronized(this) { route(route, call) }
            reply(ex, 200, mapOf("status" to true, "code" to 0, "message" to "ok", "timestamp" to Instant.now().epochSecond, "data" to data))
        } catch (e: ApiError) {
            reply(ex, e.http, mapOf("status" to false, "code" to e.http, "message" to e.message, "timestamp" to Instant.now().epochSecond, "data" to null))
        } catch (e: Exception) {
            e.printStackTrace()
            reply(ex, 400, mapOf("status" to false, "code" to 400, "message" to (e.message ?: "bad request"), "timestamp" to Instant.now().epochSecond, "data" to null))
        } finally {
            ex.close()
        }
    }

    /** A one-page PDF document showing [name] (documents are made here, none are stored). */
    fun pdf(name: String): ByteArray {
        val text = "BT /F1 18 Tf 20 60 Td (${name.filter { it.isLetterOrDigit() || it == '-' || it == '_' }}) Tj ET"
        val objects = listOf("<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 120]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length ${text.length}>>\nstream\n$text\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>")
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<</Size ${objects.size + 1}/Root 1 0 R>>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    private fun reply(ex: HttpExchange, code: Int, body: Any?) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders["Content-Type"] = "application/json; charset=utf-8"
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun route(route: String, c: Call): Any? {
        // routes open without a token
        when (route) {
            "POST /api/v1/parent/otp" -> return sendOtp(c.s("phone"))
            "POST /api/v1/parent/login" -> return login(c.s("phone"), c.s("verification_code"))
            "POST /api/v1/parent/login/oneclick" -> return (oneClickTokens.remove(c.s("login_token"))
                ?: Regex("^carrier:(1\\d{10}):").find(c.s("login_token"))?.groupValues?.get(1))?.let { login(it, null) }
                ?: throw ApiError(401, "一键登录失败")
            "GET /api/v1/pay/package/list" -> return packages
            "GET /api/v1/app/version" -> return appVersion(c.qOr("client_type", "parent"))
            "POST /api/v1/child/qrbind" -> return qrBind(c.body)
            "GET /api/v1/child/device/grant/faq" -> return grantFaq
            "GET /api/v1/child/device/supercontrol/faq" -> return superFaq
            "POST /api/v1/parent/attribution" -> { attributions.add(c.body.deepCopy().apply { addProperty("parent_uuid", parentTokens[c.token()] ?: "") }); return null }
        }
        if (route.startsWith("POST /api/v1/child/") || route.startsWith("GET /api/v1/child")) return childRoute(route, c, deviceOf(c))
        val p = parentTokens[c.token()]?.let { parents[it] } ?: throw ApiError(401, "登录已过期，请重新登录")
        return parentRoute(route, c, p)
    }

    // ---- parent side ----
    private fun parentRoute(route: String, c: Call, p: Parent): Any? = when (route) {
        "POST /api/v1/parent/logout" -> { parentTokens.remove(c.token()); null }
        "DELETE /api/v1/parent" -> { deleteParent(p); null }
        "GET /api/v1/parent" -> parentJson(p)
        "POST /api/v1/parent/device" -> { p.phoneDevice = c.body; null }
        "GET /api/v1/parent/distributor/phone" -> distributorPhone
        "GET /api/v1/parent/push/switch" -> p.pushOn
        "POST /api/v1/parent/push/switch" -> { p.pushOn = c.b("on"); null }
        "GET /api/v1/parent/survey" -> survey(c.q("scene"))
        "POST /api/v1/parent/survey/submit" -> {
            if (!c.s("survey_code").startsWith("survey_")) throw ApiError(400, "问卷不存在")
            surveyAnswers.add(c.body.deepCopy().apply { addProperty("parent_uuid", p.uuid) }); null
        }
        "POST /api/v1/parent/session" -> {
            val d = device(p, c.s("device_uuid"))
            UUID.randomUUID().toString().also { sessions[it] = d.uuid to "created" }
        }
        "GET /api/v1/parent/child/list" -> children.values.filter { it.parent == p }.map { childJson(it) }
        "GET /api/v1/parent/child" -> childJson(child(p, c.q("child_uuid")))
        "POST /api/v1/parent/child" -> Child(UUID.randomUUID().toString(), p, now()).also {
            it.name = c.s("name"); it.gender = c.s("gender"); it.birthday = c.s("birthday")
            if (it.name.isBlank()) throw ApiError(400, "请填写孩子昵称")
            children[it.uuid] = it
        }.let { childJson(it) }
        "PUT /api/v1/parent/child" -> child(p, c.s("child_uuid")).let {
            c.body.str("name").takeIf { n -> n.isNotBlank() }?.let { n -> it.name = n }
            c.body.str("gender").takeIf { g -> g.isNotBlank() }?.let { g -> it.gender = g }
            c.body.str("birthday").takeIf { b -> b.isNotBlank() }?.let { b -> it.birthday = b }
            it.updatedAt = now()
            gson.toJsonTree(childJson(it))
        }
        "DELETE /api/v1/parent/child" -> child(p, c.q("child_uuid")).let { ch ->
            devices.values.removeIf { it.childUuid == ch.uuid }; children.remove(ch.uuid); null
        }
        "POST /api/v1/parent/binding/qrcode" -> {
            val ch = child(p, c.s("child_uuid"))
            val expires = OffsetDateTime.now(ZONE).plusMinutes(10).truncatedTo(ChronoUnit.SECONDS)
            val token = UUID.randomUUID().toString().replace("-", "")
            qrTokens[token] = ch.uuid to expires
            mapOf("expires_at" to expires.toInstant().toString(), "token" to token)
        }
        "POST /api/v1/parent/child/device" -> {
            val d = device(p, c.s("device_uuid"))
            if (d.childUuid != c.s("child_uuid")) throw ApiError(404, "设备不属于该孩子")
            devices.remove(d.uuid); null
        }
        "POST /api/v1/parent/child/device/guardian/code" -> {
            val expires = OffsetDateTime.now(ZONE).minus(clockBehind).plusMinutes(5).truncatedTo(ChronoUnit.SECONDS)
            val code = (100000 + random.nextInt(900000)).toString()
            guardianCodes.entries.removeIf { it.value.first == p.uuid }
            guardianCodes[code] = p.uuid to expires
            mapOf("code" to code, "expires_at" to expires.toInstant().toString())
        }
        "GET /api/v1/parent/child/device/stats/daily" -> daily(device(p, c.q("device_uuid")), c.q("date"), true)
        "GET /api/v1/parent/child/device/stats/summary/daily" -> summed(p, c) { daily(it, c.q("date"), false) }
        "GET /api/v1/parent/child/device/stats/weekly" ->
            weekly(device(p, c.q("device_uuid")), c.qOr("week_offset", "0").toLong(), c.query["from_date"]?.first(), c.query["to_date"]?.first())
        "GET /api/v1/parent/child/device/stats/summary/weekly" ->
            summed(p, c) { weekly(it, c.qOr("week_offset", "0").toLong(), c.query["from_date"]?.first(), c.query["to_date"]?.first()) }
        "GET /api/v1/parent/child/device/stats/fresh" -> {
            val s = sessions[c.q("session_id")] ?: throw ApiError(404, "会话不存在")
            mapOf("device_uuid" to s.first, "state" to s.second)
        }
        "GET /api/v1/parent/child/device/setting/app/list" -> device(p, c.q("device_uuid")).let { d ->
            val tag = c.qOr("tag", "all")
            d.apps.filter { tag == "all" || it["tag"] == tag }.map { appJson(d, it) }
        }
        "POST /api/v1/parent/child/device/setting/app" -> device(p, c.s("device_uuid")).let { d ->
            c.body.arr("list").map { it.asJsonObject }.forEach { item -> app(d, item.str("package_name"))?.let { a ->
                a["tag"] = c.s("to_tag")
                item.get("is_new_app")?.takeIf { !it.isJsonNull }?.let { a["is_new_app"] = it.asBoolean }
            } }; null
        }
        "POST /api/v1/parent/child/device/app/whitelist" -> device(p, c.s("device_uuid")).let { d ->
            c.body.arr("list").forEach { item -> app(d, item.asJsonObject.str("package_name"))?.set("tag", "whitelist") }; null
        }
        "DELETE /api/v1/parent/child/device/setting/app" -> device(p, c.q("device_uuid")).let { d ->
            val ids = c.query["ids[]"].orEmpty().map { it.toInt() }
            d.apps.removeIf { it["id"] in ids }; null
        }
        "POST /api/v1/parent/child/device/setting/app/approve" -> device(p, c.s("device_uuid")).let { d ->
            c.body.arr("app_approve_list").forEach { item ->
                val o = item.asJsonObject
                app(d, o.str("package_name"))?.let { a ->
                    a["is_new_app_approved"] = o.get("is_approved").asBoolean
                    a["is_new_app"] = false
                    if (o.get("is_approved").asBoolean) { a["state"] = ""; a["status"] = 0 }
                }
            }; null
        }
        "GET /api/v1/parent/child/device/setting" -> settingJson(device(p, c.q("device_uuid")))
        "GET /api/v1/parent/child/device/setting/permissions" -> mapOf("permissions" to device(p, c.q("device_uuid")).permissions)
        "POST /api/v1/parent/child/device/setting/schedule" -> { storeSchedule(device(p, c.s("device_uuid")), c.body); null }
        "POST /api/v1/parent/child/device/setting/schedule/enable" -> { device(p, c.s("device_uuid")).settings["schedule_enable"] = c.b("enable"); null }
        "GET /api/v1/parent/child/device/setting/wechat" -> wechat(device(p, c.q("device_uuid")))
        "POST /api/v1/parent/child/device/setting/wechat" -> device(p, c.s("device_uuid")).let { d ->
            @Suppress("UNCHECKED_CAST")
            val forbidden = d.settings.getOrPut("wechat") { HashMap<String, Boolean>() } as MutableMap<String, Boolean>
            c.body.arr("settings").forEach { forbidden[it.asJsonObject.str("key")] = it.asJsonObject.get("forbidden").asBoolean }; null
        }
        "GET /api/v1/parent/child/device/app/group/list" -> device(p, c.q("device_uuid")).groups
        "POST /api/v1/parent/child/device/app/group" -> device(p, c.s("device_uuid")).let { d ->
            d.groups.add(groupOf(d, nextId++.toString(), c.body)); null
        }
        "PUT /api/v1/parent/child/device/app/group" -> device(p, c.s("device_uuid")).let { d ->
            val i = d.groups.indexOfFirst { it["id"] == c.s("group_id") }
            if (i < 0) throw ApiError(404, "分组不存在")
            d.apps.filter { it["group_id"] == c.s("group_id") }.forEach { it["group_id"] = "" }
            d.groups[i] = groupOf(d, c.s("group_id"), c.body); null
        }
        "DELETE /api/v1/parent/child/device/app/group" -> device(p, c.q("device_uuid")).let { d ->
            if (!d.groups.removeIf { it["id"] == c.q("group_id") }) throw ApiError(404, "分组不存在")
            d.apps.filter { it["group_id"] == c.q("group_id") }.forEach { it["group_id"] = "" }; null
        }
        "POST /api/v1/parent/child/device/app/group/cancel" -> device(p, c.s("device_uuid")).let { d ->
            val group = d.groups.firstOrNull { it["id"] == c.s("group_id") } ?: throw ApiError(404, "分组不存在")
            val names = c.body.arr("list").map { it.asJsonObject.str("package_name") } + c.s("package_name")
            @Suppress("UNCHECKED_CAST")
            (group["apps"] as MutableList<Map<String, Any?>>).removeIf { it["package_name"] in names }
            names.mapNotNull { app(d, it) }.forEach { it["group_id"] = ""; if (c.s("to_tag").isNotEmpty()) it["tag"] = c.s("to_tag") }; null
        }
        "GET /api/v1/parent/child/device/status" -> mapOf("messages" to deviceMessages(device(p, c.q("device_uuid"))))
        "POST /api/v1/parent/child/device/setting/uninstall/block" -> { device(p, c.s("device_uuid")).settings["is_uninstall_blocked"] = c.b("on"); null }
        "POST /api/v1/parent/child/device/setting/install/block" -> { device(p, c.s("device_uuid")).settings["is_install_blocked"] = c.b("on"); null }
        "GET /api/v1/parent/child/device/setting/new_app/review" -> device(p, c.q("device_uuid")).settings["review_new_app"] ?: true
        "POST /api/v1/parent/child/device/setting/new_app/review" -> { device(p, c.s("device_uuid")).settings["review_new_app"] = c.b("on"); null }
        "POST /api/v1/parent/child/device/setting/screenoff/switch" -> { device(p, c.s("device_uuid")).settings["screen_off_enable"] = c.b("enable"); null }
        "POST /api/v1/parent/child/device/setting/screenoff" -> device(p, c.s("device_uuid")).let { d ->
            val so = c.body.getAsJsonObject("screen_off") ?: throw ApiError(400, "缺少参数 screen_off")
            val taskId = UUID.randomUUID().toString()
            d.settings["screen_off"] = mapOf("icon" to so.get("icon")?.takeIf { !it.isJsonNull }?.asInt, "message" to so.str("message"),
                "screen_off" to so.get("screen_off").asBoolean, "task_id" to taskId)
            d.screenOffChildUnlock = if (so.get("screen_off").asBoolean) false else null
            taskId
        }
        "GET /api/v1/parent/child/device/setting/track/switch" -> device(p, c.q("device_uuid")).trackOn
        "POST /api/v1/parent/child/device/setting/track/switch" -> { device(p, c.s("device_uuid")).trackOn = c.b("on"); null }
        "POST /api/v1/pay/wxpay/trade/init" -> newOrder(p, c.body.get("pkg_id").asInt, "wxpay").let { o ->
            val fields = sortedMapOf("appid" to "wx_stub_app", "noncestr" to UUID.randomUUID().toString().replace("-", ""),
                "package" to "Sign=WXPay", "partnerid" to "stub_partner", "prepayid" to "wx" + o.tradeNo, "timestamp" to Instant.now().epochSecond.toString())
            // The sign is the uppercase MD5 hex of the sorted fields, each written as key=value
            // and joined with &. WeChat Pay's v2 app signing appends &key= and the merchant API
            // key before hashing, and this stub appends nothing. The prepayid is also built here
            // from the trade number, whereas WeChat Pay returns one from its unified order.
            mapOf("appid" to fields["appid"], "noncestr" to fields["noncestr"], "Package" to fields["package"], "partnerid" to fields["partnerid"],
                "prepayid" to fields["prepayid"], "sign" to md5(fields.entries.joinToString("&")).uppercase(), "timestamp" to fields["timestamp"], "trade_no" to o.tradeNo)
        }
        "GET /api/v1/pay/alipay/trade/init" -> newOrder(p, c.q("pkg_id").toInt(), "alipay").let { o ->
            val biz = gson.toJson(mapOf("out_trade_no" to o.tradeNo, "total_amount" to "%.2f".format(price(o.pkg) / 100.0),
                "subject" to o.pkg["name"], "product_code" to "QUICK_MSECURITY_PAY"))
            // The timestamp comes from now(), which is an ISO-8601 instant ending in Z. Alipay's
            // app-pay order string expects this parameter as yyyy-MM-dd HH:mm:ss.
            val params = listOf("app_id" to "stub_alipay_app", "biz_content" to biz, "charset" to "utf-8", "method" to "alipay.trade.app.pay",
                "sign_type" to "RSA2", "timestamp" to now(), "version" to "1.0")
            // The sign appended after this query is a lowercase MD5 hex of the URL-encoded query.
            // Alipay, for sign_type RSA2, gives a base64 SHA256withRSA signature instead.
            val query = params.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
            "$query&sign=${md5(query)}"
        }
        "GET /api/v1/pay/wxpay/trade", "GET /api/v1/pay/alipay/trade" -> {
            val o = orders[c.q("trade_no")]?.takeIf { it.parent == p } ?: throw ApiError(404, "订单不存在")
            // Nothing in this class sets an order's payTime, because no WeChat Pay or Alipay
            // payment notification reaches this server. So this route reports trace_status
            // wait_buyer_pay and actual_fee 0 for every order, unless code with access to the
            // internal orders map sets payTime itself.
            mapOf("actual_fee" to if (o.paid) price(o.pkg) else 0, "code" to o.tradeNo, "description" to o.pkg["description"], "invoice_fee" to 0,
                "package_id" to o.pkg["id"], "pay_time" to o.payTime, "pay_type" to o.payType, "platform_code" to o.payType, "total_fee" to price(o.pkg),
                "trace_status" to if (o.paid) "trade_success" else "wait_buyer_pay", "type" to o.pkg["type"], "user_id" to p.id)
        }
        "GET /api/v1/parent/realtime/status" -> device(p, c.q("device_uuid")).let { d ->
            mapOf("status" to d.status?.let { s ->
                mapOf("app_name" to s.appName, "app_package" to s.appPackage, "child_uuid" to d.childUuid, "created_at" to d.statusAt,
                    "device_id" to d.id, "device_uuid" to d.uuid, "duration_minutes" to s.durationMinutes, "os_type" to d.info.str("os_type"),
                    "timestamp" to s.stamp, "status" to s.statusValue, "updated_at" to d.statusAt, "app_icon_url" to (app(d, s.appPackage)?.get("icon_url") ?: ""))
            })
        }
        "GET /api/v1/parent/realtime/alarm" -> mapOf("messages" to device(p, c.q("device_uuid")).alarms.reversed())
        "GET /api/v1/parent/realtime/track/last" -> mapOf("track" to device(p, c.q("device_uuid")).tracks.lastOrNull())
        "GET /api/v1/parent/realtime/track/search" -> device(p, c.q("device_uuid")).let { d ->
            val from = c.q("start_date").toLong(); val to = c.q("end_date").toLong()
            mapOf("device_uuid" to d.uuid, "start_timestamp" to from, "end_timestamp" to to,
                "tracks" to d.tracks.filter { it["timestamp"] as Long in from..to }.take(c.qOr("max_results", "1000").toInt()))
        }
        "GET /api/v1/parent/realtime/track/staypoints" -> device(p, c.q("device_uuid")).let { d ->
            val points = stayPoints(d, c.q("date"))
            mapOf("date" to c.q("date"), "device_uuid" to d.uuid, "using_app_data" to false, "stay_points" to points, "staypoints" to points)
        }
        "GET /api/v1/parent/realtime/regeo" -> mapOf("address" to regeo(c.q("latitude").toDouble(), c.q("longitude").toDouble()))
        "GET /api/v1/parent/realtime/regeo/batch" -> mapOf("items" to stayPoints(device(p, c.q("device_uuid")), c.q("date")))
        else -> throw ApiError(404, "no such endpoint: $route")
    }

    // ---- child side (the child phone, authorised by the device token from qrbind) ----
    private fun childRoute(route: String, c: Call, d: Device): Any? {
        d.lastCheckin = Instant.now()
        return when (route) {
            "GET /api/v1/child" -> childJson(children[d.childUuid]!!)
            "POST /api/v1/child/device/registration" -> { d.registrationId = c.s("registration_id"); null }
            "POST /api/v1/child/device/exception" -> {
                d.alarms.add(mapOf("action" to null, "level" to c.body.str("level").ifEmpty { "warning" }, "message" to c.s("message"))); null
            }
            "POST /api/v1/child/device/guardian/apply" -> {
                val owner = children[d.childUuid]!!.parent.uuid
                val code = guardianCodes[c.s("code")]
                if (code == null || code.first != owner || code.second.isBefore(OffsetDateTime.now().minus(clockBehind))) throw ApiError(400, "守护码无效或已过期")
                guardianCodes.remove(c.s("code")); null
            }
            "POST /api/v1/child/device/permission" -> {
                val was = d.permissions.filter { it.asJsonObject.get("enabled").asBoolean }.map { it.asJsonObject.str("key") }
                d.permissions = c.body.getAsJsonArray("permissions") ?: throw ApiError(400, "缺少参数 permissions")
                d.permissionAltered = d.permissions.any { it.asJsonObject.str("key") in was && !it.asJsonObject.get("enabled").asBoolean }
                d.updatedAt = now(); null
            }
            "POST /api/v1/child/device/session/state" -> {
                val s = sessions[c.s("session_id")]?.takeIf { it.first == d.uuid } ?: throw ApiError(404, "会话不存在")
                sessions[c.s("session_id")] = s.first to c.s("state"); null
            }
            "POST /api/v1/child/device/stats" -> { d.stats[c.s("date")] = c.body.deepCopy(); null }
            "GET /api/v1/child/device/stats/daily" -> daily(d, c.q("date"), true)
            "GET /api/v1/child/device/stats/weekly" -> weekly(d, c.qOr("week_offset", "0").toLong(), c.query["from_date"]?.first(), c.query["to_date"]?.first())
            "POST /api/v1/child/device/applist" -> { reportApps(d, c.body.arr("list")); null }
            "GET /api/v1/child/device/group/list" -> d.groups
            "GET /api/v1/child/device/setting" -> settingJson(d)
            "GET /api/v1/child/device/grants/v2" -> mapOf("auto_script" to listOf(mapOf("device" to c.q("brand"), "feature" to "accessibility",
                "steps" to JsonArray())).filter { c.q("brand").isNotBlank() }, "createdAt" to d.createdAt, "updatedAt" to d.updatedAt)
            "POST /api/v1/child/device/screenoff/unlock" -> {
                @Suppress("UNCHECKED_CAST")
                val so = d.settings["screen_off"] as Map<String, Any?>? ?: throw ApiError(400, "设备未锁屏")
                d.settings["screen_off"] = so + ("screen_off" to false)
                d.screenOffChildUnlock = true; null
            }
            "POST /api/v1/child/device/supercontrol/switch" -> { d.superControlOn = c.b("on"); null }
            // protobuf reports (toProtoReqBody)
            "POST /api/v1/child/device/realtime/status" -> {
                val s = DeviceStatusReportRequest.parseFrom(c.raw)
                if (s.deviceUuid != d.uuid) throw ApiError(403, "设备不匹配")
                d.status = s; d.statusAt = now(); null
            }
            "POST /api/v1/child/device/realtime/track" -> {
                val t = DeviceTrackPoint.parseFrom(c.raw)
                if (t.deviceUuid != d.uuid) throw ApiError(403, "设备不匹配")
                d.tracks.add(mapOf("accuracy" to t.accuracy, "altitude" to t.altitude, "battery_level" to t.batteryLevel.toDouble(), "bearing" to t.bearing,
                    "device_uuid" to d.uuid, "latitude" to t.latitude, "longitude" to t.longitude, "speed" to t.speed, "timestamp" to t.timestamp))
                d.tracks.sortBy { it["timestamp"] as Long }; null
            }
            "POST /api/v1/child/device/realtime/heartbeat" -> {
                val e = DeviceEnvelope.parseFrom(c.raw)
                if (e.deviceUuid != d.uuid) throw ApiError(403, "设备不匹配")
                d.lastCheckin = Instant.now(); null
            }
            else -> throw ApiError(404, "no such endpoint: $route")
        }
    }

    // ---- work ----
    private fun sendOtp(phone: String): Any? {
        if (!phone.matches(Regex("1\\d{10}"))) throw ApiError(400, "手机号格式不正确")
        val code = (1000 + random.nextInt(9000)).toString()
        otps[phone] = code
        println("StubServer OTP for $phone: $code")
        return null
    }

    private fun login(phone: String, code: String?): String {
        if (code != null && (code.isEmpty() || otps[phone] != code)) throw ApiError(400, "验证码错误")
        otps.remove(phone)
        val existing = parents.values.firstOrNull { it.phone == phone }
        val p = existing ?: Parent(nextId++, UUID.randomUUID().toString(), phone, now()).also { parents[it.uuid] = it }
        p.firstLogin = existing == null
        return UUID.randomUUID().toString().also { parentTokens[it] = p.uuid }
    }

    private fun deleteParent(p: Parent) {
        val kids = children.values.filter { it.parent == p }.map { it.uuid }
        devices.values.removeIf { it.childUuid in kids }
        children.keys.removeAll(kids)
        parentTokens.values.removeIf { it == p.uuid }
        parents.remove(p.uuid)
    }

    private fun qrBind(body: JsonObject): Any {
        val qr = qrTokens.remove(body.str("token"))
        if (qr == null || qr.second.isBefore(OffsetDateTime.now())) throw ApiError(400, "二维码无效或已过期")
        val child = children[qr.first] ?: throw ApiError(404, "孩子不存在")
        val d = Device(nextId++, UUID.randomUUID().toString(), child.uuid, UUID.randomUUID().toString(), body.deepCopy().apply { remove("token") }, now())
        devices[d.uuid] = d
        return mapOf("device_uuid" to d.uuid, "token" to d.token, "child_uuid" to child.uuid)
    }

    private fun deviceOf(c: Call) = devices.values.firstOrNull { it.token == c.token() } ?: throw ApiError(401, "设备未绑定")

    private fun child(p: Parent, uuid: String) = children[uuid]?.takeIf { it.parent == p } ?: throw ApiError(404, "孩子不存在")

    private fun device(p: Parent, uuid: String) = devices[uuid]?.takeIf { children[it.childUuid]?.parent == p } ?: throw ApiError(404, "设备不存在")

    private fun app(d: Device, pkg: String) = d.apps.firstOrNull { it["package_name"] == pkg }

    private fun authorized(d: Device) = d.permissions.size() > 0 &&
        d.permissions.all { it.asJsonObject.get("enabled").asBoolean || it.asJsonObject.get("optional")?.takeIf { o -> !o.isJsonNull }?.asBoolean == true }

    private fun offline(d: Device) = d.lastCheckin.isBefore(Instant.now().minusSeconds(600))

    private fun parentJson(p: Parent) = mapOf(
        "avatar" to "", "createdAt" to p.createdAt, "disable" to false, "email" to "", "id" to p.id, "name" to "", "phone" to p.phone,
        "updatedAt" to p.updatedAt, "uuid" to p.uuid, "children" to children.values.filter { it.parent == p }.map { childJson(it) },
        "first_login" to p.firstLogin, "first_free_vip" to 0, "package_start" to p.packageStart, "package_end" to p.packageEnd,
        "is_beta_user" to false, "subscription" to p.subscription,
    )

    private fun childJson(ch: Child): Map<String, Any?> {
        val devs = devices.values.filter { it.childUuid == ch.uuid }
        val state = when {
            devs.isEmpty() -> "unbound"
            devs.none { authorized(it) } -> "not_authorized"
            else -> "guarding"
        }
        return mapOf("createdAt" to ch.createdAt, "devices" to devs.map { deviceJson(it) }, "disable" to false, "gender" to ch.gender, "grade" to "",
            "avatar" to "", "name" to ch.name, "birthday" to ch.birthday, "parent" to null, "state" to state, "parent_id" to ch.parent.id,
            "selected" to false, "updatedAt" to ch.updatedAt, "uuid" to ch.uuid)
    }

    @Suppress("UNCHECKED_CAST")
    private fun deviceJson(d: Device) = mapOf(
        "app_version" to d.info.str("app_version"), "brand" to d.info.str("brand"), "child_uuid" to d.childUuid, "createdAt" to d.createdAt,
        "device_name" to d.info.str("device_name"), "device_uuid" to d.uuid, "id" to d.id, "imei" to d.info.str("imei"),
        "os_type" to d.info.str("os_type"), "os_version" to d.info.str("os_version"), "phone_model" to d.info.str("phone_model"),
        "udid" to d.info.str("udid"), "updatedAt" to d.updatedAt, "is_enrolled" to true, "is_authorized" to authorized(d),
        "last_checkin" to d.lastCheckin.truncatedTo(ChronoUnit.SECONDS).toString(), "is_offline" to offline(d),
        "offline_msg" to if (offline(d)) "设备已离线" else "", "permission_altered" to d.permissionAltered,
        "ios_account_type" to d.info.str("ios_account_type"), "super_control_on" to d.superControlOn,
        "can_super_control" to (d.info.get("can_super_control")?.asBoolean ?: false),
        "can_wechat_control_v2" to (d.info.get("can_wechat_control_v2")?.asBoolean ?: false),
        "screen_off" to ((d.settings["screen_off"] as Map<String, Any?>?)?.get("screen_off") == true),
        "screen_off_unlock_code" to d.info.str("screen_off_unlock_code").ifEmpty { null }, "screen_off_child_unlock" to d.screenOffChildUnlock,
        "track_on" to d.trackOn,
    )

    private fun appJson(d: Device, a: Map<String, Any?>): Map<String, Any?> {
        val weekAgo = LocalDate.now(ZONE).minusDays(6).toString()
        val minutes = d.stats.filterKeys { it >= weekAgo }.values.flatMap { it.arr("app_timeline") }.map { it.asJsonObject }
            .filter { it.str("pkg_name") == a["package_name"] }.sumOf { (it.get("end_stamp").asLong - it.get("start_stamp").asLong) / 60 }
        return a + ("total_minutes" to minutes.toInt())
    }

    private fun reportApps(d: Device, list: JsonArray) {
        val first = d.apps.isEmpty()
        val reported = list.map { it.asJsonObject }
        reported.forEach { o ->
            val a = app(d, o.str("package_name"))
            if (a == null) d.apps.add(linkedMapOf("name" to o.str("name"), "package_name" to o.str("package_name"), "status" to if (first) 0 else 1,
                "total_minutes" to 0, "state" to if (first) "" else "new_install", "tag" to "unset", "category" to o.str("category").ifEmpty { "全部" },
                "group_id" to "", "id" to nextId++, "icon_url" to o.str("icon_url"), "install_stamp" to (o.get("install_stamp")?.asLong ?: 0L),
                "is_new_app_approved" to (d.settings["review_new_app"] == false), "is_new_app" to !first))
            else {
                a["name"] = o.str("name"); a["icon_url"] = o.str("icon_url")
                if (a["state"] == "uninstalled") { a["state"] = ""; a["status"] = 0 }
            }
        }
        val names = reported.map { it.str("package_name") }
        d.apps.filter { it["package_name"] !in names }.forEach { it["state"] = "uninstalled"; it["status"] = 2 }
    }

    private fun groupOf(d: Device, id: String, body: JsonObject): MutableMap<String, Any?> {
        val apps = body.arr("apps").map { it.asJsonObject }.map { o ->
            val a = app(d, o.str("package_name")) ?: throw ApiError(400, "应用不存在: ${o.str("package_name")}")
            a["group_id"] = id
            mapOf("group_id" to id, "id" to a["id"], "name" to a["name"], "package_name" to a["package_name"], "state" to a["state"],
                "tag" to a["tag"], "total_minutes" to appJson(d, a)["total_minutes"], "icon_url" to a["icon_url"])
        }.toMutableList()
        return linkedMapOf("apps" to apps, "id" to id, "name" to body.str("name"), "schedule" to body.get("schedule"), "selected" to false)
    }

    private fun settingJson(d: Device) = mapOf(
        "app_black_list" to d.apps.filter { it["tag"] == "blacklist" }.map { appJson(d, it) },
        "app_white_list" to d.apps.filter { it["tag"] == "whitelist" }.map { appJson(d, it) },
        "wechat_setting" to wechat(d), "child_uuid" to d.childUuid, "createdAt" to d.createdAt, "device_uuid" to d.uuid,
        "is_authorized" to authorized(d), "permissions" to d.permissions, "group_list" to d.groups,
        "schedule_common" to (d.settings["schedule_common"] ?: EMPTY_SCHEDULE), "schedule_enable" to (d.settings["schedule_enable"] ?: false),
        "schedule_holiday" to (d.settings["schedule_holiday"] ?: EMPTY_SCHEDULE), "schedule_vocation" to (d.settings["schedule_vocation"] ?: EMPTY_SCHEDULE),
        "updatedAt" to d.updatedAt, "review_new_app" to (d.settings["review_new_app"] ?: true), "app_list" to d.apps.map { appJson(d, it) },
        "is_install_blocked" to (d.settings["is_install_blocked"] ?: false), "is_uninstall_blocked" to (d.settings["is_uninstall_blocked"] ?: false),
        "schedule_screen_off" to d.settings["schedule_screen_off"], "screen_off_enable" to (d.settings["screen_off_enable"] ?: false),
        "screen_off" to d.settings["screen_off"],
    )

    private fun wechat(d: Device): List<Map<String, Any?>> {
        @Suppress("UNCHECKED_CAST")
        val forbidden = d.settings["wechat"] as Map<String, Boolean>? ?: emptyMap()
        return wechatCatalogue.map { (key, name, cat) -> mapOf("key" to key, "name" to name, "forbidden" to (forbidden[key] ?: false), "category" to cat) }
    }

    private fun storeSchedule(d: Device, body: JsonObject): Int {
        val keys = listOf("schedule_common", "schedule_holiday", "schedule_vocation", "schedule_screen_off").filter { body.has(it) }
        if (keys.isEmpty()) throw ApiError(400, "缺少时间计划")
        keys.forEach { d.settings[it] = body.get(it) }
        d.updatedAt = now()
        return keys.size
    }

    private fun scheduleStream(c: Call) {
        val ex = c.ex
        try {
            val d = synchronized(this) {
                val p = parentTokens[c.token()]?.let { parents[it] } ?: throw ApiError(401, "登录已过期，请重新登录")
                device(p, c.s("device_uuid")).also { storeSchedule(it, c.body) }
            }
            ex.responseHeaders["Content-Type"] = "text/event-stream; charset=utf-8"
            ex.sendResponseHeaders(200, 0)
            val taskId = UUID.randomUUID().toString()
            fun event(type: String, data: Any) = ex.responseBody.apply { write("event: $type\ndata: ${gson.toJson(data)}\n\n".toByteArray()); flush() }
            event("init", mapOf("task_id" to taskId, "device_uuid" to d.uuid))
            event("request_sent", mapOf("task_id" to taskId))
            if (offline(d)) event("timeout", mapOf("task_id" to taskId, "message" to "设备离线，设置将在设备上线后生效"))
            else event("status", mapOf("task_id" to taskId, "status" to "applied"))
        } catch (e: ApiError) {
            reply(ex, e.http, mapOf("status" to false, "code" to e.http, "message" to e.message, "timestamp" to Instant.now().epochSecond, "data" to null))
        } finally {
            ex.close()
        }
    }

    private fun daily(d: Device, date: String, withTimeline: Boolean): Map<String, Any?> {
        val s = d.stats[date]
        return mapOf("date" to date, "updatedAt" to d.updatedAt, "app_timeline" to if (withTimeline) s?.arr("app_timeline") ?: JsonArray() else JsonArray(),
            "app_stats" to (s?.arr("app_stats") ?: JsonArray()), "total_minutes" to (s?.get("total_minutes")?.asLong ?: 0L), "child_uuid" to d.childUuid,
            "time_stats" to (s?.arr("time_stats") ?: JsonArray()), "pickup" to (s?.get("pickup")?.asInt ?: 0), "device_udid" to d.uuid,
            "max_continuous" to (s?.get("max_continuous")?.asLong ?: 0L))
    }

    private fun weekly(d: Device, weekOffset: Long, fromDate: String?, toDate: String?): Map<String, Any?> {
        val monday = LocalDate.now(ZONE).with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)).plusWeeks(weekOffset)
        val from = fromDate?.let { LocalDate.parse(it) } ?: monday
        val to = toDate?.let { LocalDate.parse(it) } ?: from.plusDays(6)
        val days = generateSequence(from) { it.plusDays(1) }.takeWhile { !it.isAfter(to) }.map { it.toString() }.toList()
        val stats = days.mapNotNull { d.stats[it] }
        val appStats = LinkedHashMap<String, Pair<Long, String>>()
        stats.flatMap { it.arr("app_stats") }.map { it.asJsonObject }.forEach { o ->
            val old = appStats[o.str("tag")]
            appStats[o.str("tag")] = ((old?.first ?: 0L) + o.get("minutes").asLong) to o.str("icon_url")
        }
        return mapOf("date" to from.toString(), "updatedAt" to d.updatedAt, "app_timeline" to JsonArray(),
            "app_stats" to appStats.map { mapOf("minutes" to it.value.first, "tag" to it.key, "icon_url" to it.value.second) },
            "total_minutes" to stats.sumOf { it.get("total_minutes")?.asLong ?: 0L }, "child_uuid" to d.childUuid,
            "time_stats" to days.map { day -> mapOf("minutes" to (d.stats[day]?.get("total_minutes")?.asLong ?: 0L), "tag" to day) },
            "pickup" to stats.sumOf { it.get("pickup")?.asInt ?: 0 }, "device_udid" to d.uuid,
            "max_continuous" to (stats.maxOfOrNull { it.get("max_continuous")?.asLong ?: 0L } ?: 0L))
    }

    /** The summaries: every device of the child added up (minutes, pickups, per-tag bars), the longest stretch kept. */
    private fun summed(p: Parent, c: Call, one: (Device) -> Map<String, Any?>): Map<String, Any?> {
        val ch = child(p, c.q("child_uuid"))
        val all = devices.values.filter { it.childUuid == ch.uuid }.map { gson.toJsonTree(one(it)).asJsonObject }
        fun merged(key: String) = LinkedHashMap<String, JsonObject>().also { m ->
            all.flatMap { it.arr(key) }.map { it.asJsonObject }.forEach { o ->
                val old = m[o.str("tag")]
                if (old == null) m[o.str("tag")] = o.deepCopy() else old.addProperty("minutes", old.get("minutes").asLong + o.get("minutes").asLong)
            }
        }.values
        fun total(key: String) = all.sumOf { it.get(key)?.asLong ?: 0L }
        return mapOf("date" to (all.firstOrNull()?.str("date") ?: c.qOr("date", "")), "updatedAt" to (all.maxOfOrNull { it.str("updatedAt") } ?: now()),
            "app_timeline" to JsonArray(), "app_stats" to merged("app_stats"), "total_minutes" to total("total_minutes"), "child_uuid" to ch.uuid,
            "time_stats" to merged("time_stats"), "pickup" to total("pickup"), "device_udid" to "",
            "max_continuous" to (all.maxOfOrNull { it.get("max_continuous")?.asLong ?: 0L } ?: 0L))
    }

    /** Stays: runs of the day's points within 100 m of the run's first point, lasting at least 5 minutes. */
    private fun stayPoints(d: Device, date: String): List<Map<String, Any?>> {
        val day = LocalDate.parse(date).atStartOfDay(ZONE).toEpochSecond()
        val pts = d.tracks.filter { it["timestamp"] as Long in day until day + 86400 }
        val runs = ArrayList<MutableList<Map<String, Any?>>>()
        pts.forEach { p ->
            val run = runs.lastOrNull()
            if (run != null && distance(run[0], p) <= 100.0) run.add(p) else runs.add(mutableListOf(p))
        }
        return runs.filter { (it.last()["timestamp"] as Long) - (it[0]["timestamp"] as Long) >= 300 }.mapIndexed { i, run ->
            val lat = run.sumOf { it["latitude"] as Double } / run.size
            val lng = run.sumOf { it["longitude"] as Double } / run.size
            val arrival = run[0]["timestamp"] as Long; val departure = run.last()["timestamp"] as Long
            mapOf("point_id" to (i + 1).toLong(), "arrival_time" to arrival, "departure_time" to departure, "duration_seconds" to departure - arrival,
                "latitude" to lat, "longitude" to lng, "address" to regeo(lat, lng), "point_count" to run.size, "report_count" to run.size)
        }
    }

    private fun distance(a: Map<String, Any?>, b: Map<String, Any?>) =
        metres(a["latitude"] as Double, a["longitude"] as Double, b["latitude"] as Double, b["longitude"] as Double)

    private fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dy = (lat2 - lat1) * 111_320.0
        val dx = (lng2 - lng1) * 111_320.0 * cos(Math.toRadians((lat1 + lat2) / 2))
        return sqrt(dx * dx + dy * dy)
    }

    private fun regeo(lat: Double, lng: Double): String =
        gazetteer.map { it to metres(lat, lng, it.second, it.third) }.filter { it.second <= 1000 }.minByOrNull { it.second }?.first?.first
            ?: "%.6f, %.6f".format(lat, lng)

    private fun deviceMessages(d: Device): List<Map<String, Any?>> = listOfNotNull(
        if (offline(d)) mapOf("action" to null, "level" to "danger", "message" to "孩子设备已离线") else null,
        if (!authorized(d)) mapOf("action" to mapOf("name" to "去开启", "url" to "champa://device_permissions"), "level" to "danger",
            "message" to "孩子设备的守护权限未全部开启") else null,
        if ((d.info.get("can_super_control")?.asBoolean == true) && !d.superControlOn) mapOf("action" to mapOf("name" to "去开启",
            "url" to "champa://device_super_control"), "level" to "warning", "message" to "超级管控未开启") else null,
    )

    private fun appVersion(clientType: String) = mapOf("createdAt" to "2023-12-31T16:00:00Z",
        "download_url" to "${baseUrl}download/$clientType.apk", "min_version" to (minVersions[clientType] ?: "1.0.0"), "updatedAt" to "2023-12-31T16:00:00Z",
        "version" to (versions[clientType] ?: throw ApiError(404, "未知客户端")), "change_log" to "")

    private fun newOrder(p: Parent, pkgId: Int, payType: String): Order {
        val pkg = packages.firstOrNull { it["id"] == pkgId } ?: throw ApiError(404, "套餐不存在")
        return Order("T" + System.currentTimeMillis() + nextId++, p, pkg, payType).also { orders[it.tradeNo] = it }
    }

    private fun price(pkg: Map<String, Any?>) = if (pkg["is_first_discount"] == true) pkg["first_discount_price"] as Int else pkg["discount_price"] as Int

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    internal fun now() = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

    private companion object {
        val ZONE: ZoneId = ZoneId.of("Asia/Shanghai")
        val EMPTY_SCHEDULE = mapOf("enable" to false, "schedule_days" to emptyList<Any>())
        fun JsonObject.str(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
        fun JsonObject.arr(name: String): JsonArray = get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
    }
}
