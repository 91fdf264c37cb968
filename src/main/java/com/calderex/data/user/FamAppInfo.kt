/*
 * Keeps the parent app's login session, selected child device, lock and unlock codes, biometric
 * rate-limit state, VIP flags and real-time location bookkeeping in the default MMKV store, behind
 * one process-wide object. Each accessor reads or writes its key directly with no in-memory cache,
 * so a write is seen by the next read from anywhere, and string getters turn a missing or null
 * value into an empty string. A few members combine keys: login status joins the token with its
 * expiry, the lock-code setter also resets the unlocked flag, and pending location points are kept
 * as one Gson-encoded JSON list with a size cap. Callers append points, upload them, then trim the
 * same number from the front. clearAllInfo wipes every key and then writes back only the
 * privacy-policy consent.
 */
package com.calderex.data.user

import android.content.SharedPreferences
import com.calderex.data.model.ChildModel
import com.calderex.data.network.NetworkModule
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FamAppInfo {
    /**
     * The default instance is taken when the object is first accessed, so MMKV's process-wide
     * initialisation has to run before any member here is used.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()
    private val gson = Gson()

    private const val KEY_LOCKNOW_UNLOCK_CODE = "locknow_unlock_code"
    private const val KEY_LOCKNOW_UNLOCKED = "locknow_unlocked"
    private const val KEY_HAS_EVER_BEEN_FULLY_AUTHORIZED = "fam_app_has_ever_been_fully_authorized"
    private const val KEY_REALTIME_PENDING_TRACKS = "fam_app_realtime_pending_tracks"
    /**
     * Cap on the buffered track list. appendRealtimePendingTrack drops the oldest entries beyond
     * it, so adding a 121st point evicts the first one.
     */
    private const val MAX_REALTIME_PENDING_TRACKS = 120

    // 隐私协议同意状态
    var agreedPrivacyPolicy: Boolean
        get() = mmkv.getBoolean("fam_app_agreed_privacy_policy", false)
        set(value) {
            mmkv.putBoolean("fam_app_agreed_privacy_policy", value)
        }

    // 用户Token
    fun saveToken(token: String) = mmkv.putString("fam_app_token", token)
    /**
     * An empty string means no token is stored, and isLoggedIn relies on that to report a
     * logged-out state.
     */
    val token: String get() = mmkv.getString("fam_app_token", "") ?: ""

    // 电话号码
    fun savePhone(phone: String) = mmkv.putString("fam_app_phone", phone)
    val phone: String get() = mmkv.getString("fam_app_phone", "") ?: ""

    //家长头像
    fun saveParentAvatar(string: String) {
        mmkv.putString("fam_app_parent_avatar", string)
    }

    val parentAvatar: String get() {
        return mmkv.getString("fam_app_parent_avatar", "") ?: ""
    }

    //家长uuid
    fun saveParentUuid(uuid: String) = mmkv.putString("fam_app_uuid", uuid)
    val parentUuid: String get() = mmkv.getString("fam_app_uuid", "") ?: ""

    //子设备UUID
    fun saveChildUuid(uuid: String) = mmkv.putString("fam_app_child_uuid", uuid)
    val childUuid: String get() = mmkv.getString("fam_app_child_uuid", "") ?: ""

    /** The current child ([childUuid]) from the server's child list, or null if it is not there. */
    suspend fun getCurrentSelectedChildModel(): ChildModel? =
        NetworkModule.famApi.listChildren().data?.find { it.uuid == childUuid }

    //子设备名字
    fun saveChildName(name: String) = mmkv.putString("fam_app_child_name", name)
    val childName: String get() = mmkv.getString("fam_app_child_name", "") ?: ""

    //子设备年龄
    fun saveChildAge(age: String) = mmkv.putString("fam_app_child_age", age)
    fun getChildAge(): String = mmkv.getString("fam_app_child_age", "") ?: ""

    //子设备头像
    fun saveChildAvatar(avatar: String) = mmkv.putString("fam_app_child_avatar", avatar)
    val childAvatar: String get() = mmkv.getString("fam_app_child_avatar", "") ?: ""

    //子设备UDID
    fun saveChildUdid(udid: String) = mmkv.putString("fam_app_child_udid", udid)
    val childUdid: String get() = mmkv.getString("fam_app_child_udid", "") ?: ""

    //子设备设备uuid
    fun saveChildDeviceUuid(uuid: String) = mmkv.putString("fam_app_child_device_uuid", uuid)
    val childDeviceUuid: String get() = mmkv.getString("fam_app_child_device_uuid", "") ?: ""

    //子设备 解锁密码
    fun saveChildCodeUnlock(code: String): SharedPreferences.Editor? {
        return mmkv.putString("child_code_unlock", code)
    }

    fun getChildCodeUnlock(): String {
        return mmkv.getString("child_code_unlock", "") ?: ""
    }

    // 本地解锁码：仅在与当前值不同且非空时写入
    fun setLocknowUnlockCode(code: String) {
        // Returning early on an unchanged code means that syncing the same code again does not
        // reset the unlocked flag, so a device that was already unlocked stays unlocked.
        if (getLocknowUnlockCode() == code) return
        // A blank code is ignored, so this setter cannot clear a stored code; clearAllInfo is the
        // only member here that removes it.
        if (code.isBlank()) return

        mmkv.putString(KEY_LOCKNOW_UNLOCK_CODE, code)
        // 密码变化后，回到“待解锁”态
        mmkv.putBoolean(KEY_LOCKNOW_UNLOCKED, false)
    }

    fun getLocknowUnlockCode(): String = mmkv.getString(KEY_LOCKNOW_UNLOCK_CODE, "") ?: ""

    fun setLocknowUnlocked(unlocked: Boolean) {
        mmkv.putBoolean(KEY_LOCKNOW_UNLOCKED, unlocked)
    }

    /**
     * Defaults to false, so the state reads as locked until setLocknowUnlocked(true) is called or
     * until a new code resets it.
     */
    fun isLocknowUnlocked(): Boolean = mmkv.getBoolean(KEY_LOCKNOW_UNLOCKED, false)

    /**
     * Each device uuid gets its own key, so every child device keeps a separate screen-off code.
     * For example, uuid "abc" maps to "screen_off_unlock_code_abc".
     */
    private fun screenOffUnlockCodeKey(deviceUuid: String): String = "screen_off_unlock_code_${deviceUuid}"

    fun saveScreenOffUnlockCode(deviceUuid: String, code: String) {
        // With a blank uuid the key would be the bare prefix that every device would share, so the
        // write is skipped, and the getter returns "" for the same input.
        if (deviceUuid.isBlank()) return
        mmkv.putString(screenOffUnlockCodeKey(deviceUuid), code)
    }

    fun getScreenOffUnlockCode(deviceUuid: String): String {
        if (deviceUuid.isBlank()) return ""
        return mmkv.getString(screenOffUnlockCodeKey(deviceUuid), "") ?: ""
    }

    //子设备 创建时间
    fun saveChildDeviceCreatedAt(createdAt: String) = mmkv.putString("fam_app_child_device_created_at", createdAt)
    val childDeviceCreatedAt: String get() = mmkv.getString("fam_app_child_device_created_at", "") ?: ""


    // 是否第一次启动
    fun saveFirstLaunch(isFirst: Boolean) = mmkv.putBoolean("fam_app_first_launch", isFirst)
    /**
     * Defaults to true, so a fresh install reports a first launch until saveFirstLaunch(false) is
     * stored.
     */
    fun isFirstLaunch(): Boolean = mmkv.getBoolean("fam_app_first_launch", true)

    fun setHasEverBeenFullyAuthorized(authorized: Boolean) {
        mmkv.putBoolean(KEY_HAS_EVER_BEEN_FULLY_AUTHORIZED, authorized)
    }

    /**
     * 是否曾经完整授权过（每个权限都已授权）。
     */
    fun hasEverBeenFullyAuthorized(): Boolean = mmkv.getBoolean(KEY_HAS_EVER_BEEN_FULLY_AUTHORIZED, false)

    /**
     * 若 allGranted 则写入“曾完整授权”标记。
     */
    fun markFullyAuthorizedIfNeeded(allGranted: Boolean) {
        // Only ever writes true, so a later call with false leaves an earlier true in place and
        // the flag stays set once any full grant has been seen.
        if (!allGranted) return
        setHasEverBeenFullyAuthorized(true)
    }

    fun saveGuard(bool: Boolean) {
        mmkv.putBoolean("fam_app_guard", bool)
    }

    fun getGuard(): Boolean = mmkv.getBoolean("fam_app_guard", false)

    //新用户标记
    fun saveNewUser(bool: Boolean) {
        mmkv.putBoolean("fam_app_new_user", bool)
    }

    val isNewUser: Boolean get() = mmkv.getBoolean("fam_app_new_user", false)

    fun saveRefreshToken(refreshToken: String) = mmkv.putString("fam_app_refresh_token", refreshToken)

    fun saveVipEndTimeStamp(lng: Long) {
        mmkv.putLong("fam_app_vip_end_timestamp", lng)
    }

    /**
     * Reads 0 when no VIP end time has been saved.
     */
    val vipEndTimeStamp: Long get() = mmkv.getLong("fam_app_vip_end_timestamp", 0)

    //获取刷新token
    fun getRefreshToken(): String = mmkv.getString("fam_app_refresh_token", "") ?: ""

    // Token 过期时间
    fun saveTokenExpiresAt(expiresAt: Long) = mmkv.putLong("fam_app_token_expires_at", expiresAt)
    fun getTokenExpiresAt(): Long = mmkv.getLong("fam_app_token_expires_at", 0L)

    /**
     * 检查 Token 是否已过期
     * @return true: 已过期; false: 未过期或未设置过期时间
     */
    fun isTokenExpired(): Boolean {
        val expiresAt = getTokenExpiresAt()
        // An expiry of 0 means none was saved and counts as not expired. The stored value is
        // compared with currentTimeMillis, so it must be epoch milliseconds. Because the test is
        // >=, an expiry of 1_000 is already expired when the clock reads 1_000.
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt
    }

    /**
     * 检查用户是否已登录（有 Token 且未过期）
     */
    val isLoggedIn: Boolean get() = token.isNotEmpty() && !isTokenExpired()

    // 保存上一次更新日期
    fun saveLastUpdateDate(date: String) = mmkv.putString("fam_app_last_update_date", date)
    fun getLastUpdateDate(): String = mmkv.getString("fam_app_last_update_date", "") ?: ""

    private fun getTodayDateString(): String {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // default locale and time zone are used, so "today" changes at the device's local
        // midnight.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(Date())
    }

    /**
     * True only when the stored date equals today's string. With nothing stored the value is "",
     * so this returns false until updateTodayDate runs, and then it stays true for the rest of
     * that local day.
     */
    fun displayUpdateDate(): Boolean {
        val todayDate = getTodayDateString()
        val lastUpdateDate = getLastUpdateDate()
        return todayDate == lastUpdateDate
    }

    fun updateTodayDate() {
        val todayDate = getTodayDateString()
        saveLastUpdateDate(todayDate)
    }

    fun clearAllInfo() {
        // Removes every key in the default store, including the token, unlock codes, VPN keys,
        // biometric state and the track buffer.
        mmkv.clearAll()
        // Consent is written back to true right after the wipe, so it is the one value that
        // survives clearing.
        agreedPrivacyPolicy = true
    }

    // VPN 私钥
    fun saveVpnPrivateKey(privateKey: String) = mmkv.putString("fam_app_vpn_private_key", privateKey)

    fun getVpnPrivateKey(): String = mmkv.getString("fam_app_vpn_private_key", "") ?: ""

    // VPN 公钥
    fun saveVpnPublicKey(publicKey: String) = mmkv.putString("fam_app_vpn_public_key", publicKey)

    fun getVpnPublicKey(): String = mmkv.getString("fam_app_vpn_public_key", "") ?: ""

    // 检查是否已生成 VPN 密钥对
    fun hasVpnKeys(): Boolean = getVpnPrivateKey().isNotEmpty() && getVpnPublicKey().isNotEmpty()

    // 是否已提示ios的用户
    var noticedApple: Boolean
        get() {
            return mmkv.getBoolean("fam_app_noticed_apple", false)
        }
        set(boolean) {
            mmkv.putBoolean("fam_app_noticed_apple", boolean)
        }

    // 是否显示ios指导
    var showAppleInstruction: Boolean
        get() {
            return mmkv.getBoolean("fam_app_show_apple_instruction", false)
        }
        set(boolean) {
            mmkv.putBoolean("fam_app_show_apple_instruction", boolean)
        }

    // 解锁段：生物识别守护开关（默认关闭）
    var isBiometricGuardEnabled: Boolean
        get() = mmkv.getBoolean("fam_app_biometric_guard_enabled", false)
        set(enabled) {
            mmkv.putBoolean("fam_app_biometric_guard_enabled", enabled)
        }

    // 解锁段：生物识别首次引导是否已展示
    var isBiometricFirstGuideShown: Boolean
        get() = mmkv.getBoolean("fam_app_biometric_first_guide_shown", false)
        set(shown) {
            mmkv.putBoolean("fam_app_biometric_first_guide_shown", shown)
        }

    // 解锁段：一次性引导展示记录（按场景 key 记录）
    fun isBiometricGuideShown(sceneKey: String): Boolean =
        mmkv.getBoolean("fam_app_biometric_guide_shown_$sceneKey", false)

    /**
     * Uses the same key pattern as isBiometricGuideShown, so both calls must get exactly the same
     * sceneKey string to refer to one record.
     */
    fun setBiometricGuideShown(sceneKey: String, shown: Boolean) {
        mmkv.putBoolean("fam_app_biometric_guide_shown_$sceneKey", shown)
    }

    // 解锁段：生物识别失败速率限制状态（本地记录）
    var biometricFailWindowStartTs: Long
        get() = mmkv.getLong("fam_app_biometric_fail_window_start_ts", 0L)
        set(ts) {
            mmkv.putLong("fam_app_biometric_fail_window_start_ts", ts)
        }

    /**
     * The window start, failure count and lock-until time are only stored here. Callers apply the
     * windowing and lockout rules and read and write these as plain fields, with 0 meaning unset.
     */
    var biometricFailCount: Int
        get() = mmkv.getInt("fam_app_biometric_fail_count", 0)
        set(count) {
            mmkv.putInt("fam_app_biometric_fail_count", count)
        }

    var biometricLockUntilTs: Long
        get() = mmkv.getLong("fam_app_biometric_lock_until_ts", 0L)
        set(ts) {
            mmkv.putLong("fam_app_biometric_lock_until_ts", ts)
        }

    //保存用户最后行为
    fun saveLastBehavior(string: String) {
        mmkv.putString("fam_app_last_behavior", string)
    }

    fun ChildAuthed(): Boolean = mmkv.getBoolean("fam_app_child_authed", false)


    //获取用户最后行为
    fun getLastBehavior(): String = mmkv.getString("fam_app_last_behavior", "") ?: ""

    // 实时定位预备的定位数据
    fun saveRealtimePreparedLatitude(latitude: Double) = mmkv.encode("fam_app_realtime_prepared_latitude", latitude)
    /**
     * Doubles go through MMKV's encode and decodeDouble because the SharedPreferences-style put
     * and get methods have no Double form. A missing value reads as 0.0, the same as a real zero
     * coordinate.
     */
    fun getRealtimePreparedLatitude(): Double = mmkv.decodeDouble("fam_app_realtime_prepared_latitude", 0.0)

    fun saveRealtimePreparedLongitude(longitude: Double) = mmkv.encode("fam_app_realtime_prepared_longitude", longitude)
    fun getRealtimePreparedLongitude(): Double = mmkv.decodeDouble("fam_app_realtime_prepared_longitude", 0.0)

    fun saveRealtimePreparedLocationTimestamp(timestamp: Long) =
        mmkv.putLong("fam_app_realtime_prepared_location_ts", timestamp)
    fun getRealtimePreparedLocationTimestamp(): Long =
        mmkv.getLong("fam_app_realtime_prepared_location_ts", 0L)

    fun saveRealtimePreparedLocationSource(source: String) =
        mmkv.putString("fam_app_realtime_prepared_location_source", source)
    fun getRealtimePreparedLocationSource(): String =
        mmkv.getString("fam_app_realtime_prepared_location_source", "") ?: ""

    /**
     * Backoff level, still-hit count and next sample time all default to 0, which is also what
     * clearRealtimeLocationState brings them back to by removing their keys.
     */
    fun saveRealtimeBackoffLevel(level: Int) = mmkv.putInt("fam_app_realtime_backoff_level", level)
    fun getRealtimeBackoffLevel(): Int = mmkv.getInt("fam_app_realtime_backoff_level", 0)

    fun saveRealtimeStillHitCount(count: Int) = mmkv.putInt("fam_app_realtime_still_hit_count", count)
    fun getRealtimeStillHitCount(): Int = mmkv.getInt("fam_app_realtime_still_hit_count", 0)

    fun saveRealtimeNextSampleAt(timestamp: Long) = mmkv.putLong("fam_app_realtime_next_sample_at", timestamp)
    fun getRealtimeNextSampleAt(): Long = mmkv.getLong("fam_app_realtime_next_sample_at", 0L)

    fun saveRealtimeLastEffectiveLatitude(latitude: Double) =
        mmkv.encode("fam_app_realtime_last_effective_latitude", latitude)
    fun getRealtimeLastEffectiveLatitude(): Double =
        mmkv.decodeDouble("fam_app_realtime_last_effective_latitude", 0.0)

    fun saveRealtimeLastEffectiveLongitude(longitude: Double) =
        mmkv.encode("fam_app_realtime_last_effective_longitude", longitude)
    fun getRealtimeLastEffectiveLongitude(): Double =
        mmkv.decodeDouble("fam_app_realtime_last_effective_longitude", 0.0)

    fun saveRealtimeLastEffectiveAccuracy(accuracy: Double) =
        mmkv.encode("fam_app_realtime_last_effective_accuracy", accuracy)
    fun getRealtimeLastEffectiveAccuracy(): Double =
        mmkv.decodeDouble("fam_app_realtime_last_effective_accuracy", 0.0)

    fun saveRealtimeLastEffectiveTimestamp(timestamp: Long) =
        mmkv.putLong("fam_app_realtime_last_effective_timestamp", timestamp)
    fun getRealtimeLastEffectiveTimestamp(): Long =
        mmkv.getLong("fam_app_realtime_last_effective_timestamp", 0L)

    fun appendRealtimePendingTrack(point: PendingRealtimeTrackPoint) {
        // Each append reads and decodes the whole stored list, adds the point and writes the full
        // JSON back, so the cost grows with the list length.
        val currentList = getRealtimePendingTracks().toMutableList()
        currentList.add(point)
        // 超出上限时丢弃最旧的点
        if (currentList.size > MAX_REALTIME_PENDING_TRACKS) {
            // Removes from index 0, the oldest end. A list of 120 plus one new point holds 121, so
            // one removal brings it back to 120 and keeps the newest point.
            repeat(currentList.size - MAX_REALTIME_PENDING_TRACKS) { currentList.removeAt(0) }
        }
        mmkv.putString(KEY_REALTIME_PENDING_TRACKS, gson.toJson(currentList))
    }

    fun getRealtimePendingTracks(): List<PendingRealtimeTrackPoint> {
        val rawList = mmkv.getString(KEY_REALTIME_PENDING_TRACKS, "") ?: ""
        // An absent or blank value means no pending points and skips Gson entirely.
        if (rawList.isBlank()) return emptyList()
        return try {
            val type = object : TypeToken<List<PendingRealtimeTrackPoint>>() {}.type
            // Gson can return null for input such as "null", and the elvis turns that into an
            // empty list as well.
            gson.fromJson<List<PendingRealtimeTrackPoint>>(rawList, type) ?: emptyList()
        } catch (_: Exception) {
            // Unreadable JSON reads as empty. The next append then overwrites it with a list
            // holding only the new point.
            emptyList()
        }
    }

    fun removeRealtimePendingTracks(count: Int) {
        // Zero or negative counts do nothing, so removing nothing never rewrites the store.
        if (count <= 0) return
        // drop removes the oldest count points, matching an upload that sent the first count
        // entries. With 5 stored and count 3, the last 2 remain; a count above the size leaves an
        // empty list.
        val updatedList = getRealtimePendingTracks().drop(count)
        if (updatedList.isEmpty()) {
            // An emptied list deletes the key instead of storing "[]". A later read then takes the
            // blank branch.
            mmkv.removeValueForKey(KEY_REALTIME_PENDING_TRACKS)
            return
        }
        mmkv.putString(KEY_REALTIME_PENDING_TRACKS, gson.toJson(updatedList))
    }

    fun clearRealtimePendingTracks() {
        mmkv.removeValueForKey(KEY_REALTIME_PENDING_TRACKS)
    }

    fun clearRealtimeLocationState() {
        // Resets the track buffer plus every prepared, backoff and last-effective key, and leaves
        // the session and other settings alone. These key strings must match the accessors above,
        // so any new realtime key also needs a removal line here.
        clearRealtimePendingTracks()
        mmkv.removeValueForKey("fam_app_realtime_prepared_latitude")
        mmkv.removeValueForKey("fam_app_realtime_prepared_longitude")
        mmkv.removeValueForKey("fam_app_realtime_prepared_location_ts")
        mmkv.removeValueForKey("fam_app_realtime_prepared_location_source")
        mmkv.removeValueForKey("fam_app_realtime_backoff_level")
        mmkv.removeValueForKey("fam_app_realtime_still_hit_count")
        mmkv.removeValueForKey("fam_app_realtime_next_sample_at")
        mmkv.removeValueForKey("fam_app_realtime_last_effective_latitude")
        mmkv.removeValueForKey("fam_app_realtime_last_effective_longitude")
        mmkv.removeValueForKey("fam_app_realtime_last_effective_accuracy")
        mmkv.removeValueForKey("fam_app_realtime_last_effective_timestamp")
    }

    /**
     * 检测新用户的进度位置
     * 1. 还没有子设备
     * 2. 还没有子设备的设备uuid
     * 3. 子设备和设备uuid都已存在
     */
    fun getNewUserStep(): Int {
        // Worked out from the stored uuids, not from the value saveNewUserStep writes. A saved
        // child uuid with an empty device uuid gives 2; both present gives 3.
        if (childUuid.isEmpty()) return 1
        if (childDeviceUuid.isEmpty()) return 2
        return 3
    }

    fun saveNewUserStep(step: Int) {
        mmkv.putInt("fam_app_new_user_step", step)
    }

    fun saveFirstFreeVip(days: Int) {
        mmkv.putInt("fam_app_first_free_vip", days)
    }

    val firstFreeVip: Int get() = mmkv.getInt("fam_app_first_free_vip", 0)

    //是否是Beta用户
    fun saveBetaUser(bool: Boolean) {
        mmkv.putBoolean("fam_app_beta_user", bool)
    }

    fun isBetaUser(): Boolean {
        return mmkv.getBoolean("fam_app_beta_user", false)
    }

    //保存是否允许超级守护
    fun saveCanSuperControl(bool: Boolean) {
        mmkv.putBoolean("fam_app_can_super_control", bool)
    }

    fun canSuperControl(): Boolean {
        return mmkv.getBoolean("fam_app_can_super_control", false)
    }

    //保存是否开通自动包月
    fun saveVipAutoMonth(bool: Boolean) {
        mmkv.putBoolean("fam_app_vip_auto_month", bool)
    }

    val vipAutoMonth: Boolean get() {
        return mmkv.getBoolean("fam_app_vip_auto_month", false)
    }

    //个人通知 开关
    var notificationPersonalOn: Boolean
        get() {
            // Defaults to true, so personal notifications are on until they are switched off.
            return mmkv.getBoolean("fam_app_notification_personal_on", true)
        }
        set(on) {
            mmkv.putBoolean("fam_app_notification_personal_on", on)
        }

    //保存自动包月渠道
    fun saveVipAutoMonthChannel(string: String?) {
        mmkv.putString("fam_app_vip_auto_month_channel", string)
    }

    val vipAutoMonthChannel: String get() {
        // A missing or null channel reads back as an empty string.
        return mmkv.getString("fam_app_vip_auto_month_channel", "") ?: ""
    }

    //锁屏停止标记
    fun setLockScreenStopFlag(flag: Boolean) {
        mmkv.putBoolean("fam_app_lock_screen_stop_flag", flag)
    }

    fun getLockScreenStopFlag(): Boolean {
        return mmkv.getBoolean("fam_app_lock_screen_stop_flag", false)
    }

    //保存device的id
    fun saveDeviceMainId(deviceMainId: Int) {
        mmkv.putInt("fam_app_device_main_id", deviceMainId)
    }

    fun getDeviceMainId(): Int {
        // -1 is returned when no device id has been saved.
        return mmkv.getInt("fam_app_device_main_id", -1)
    }

    //保存是否开启了轨迹追踪
    fun saveTrackOn(enabled: Boolean) {
        mmkv.putBoolean("fam_app_track_on", enabled)
    }

    fun isTrackOn(): Boolean {
        // Defaults to false, so track recording counts as off until it is saved as on.
        return mmkv.getBoolean("fam_app_track_on", false)
    }
}
