/*
 * Shows a paired child's device on a Huawei map with its latest reported point, an avatar marker
 * with a pulsing ring, the address, accuracy and update time, and a switch that turns the
 * child-side track feature on or off. onCreate wires the views and starts separate lifecycleScope
 * requests for device detail, switch state, the location-permission notice and one last-point
 * fetch. Each point from refreshLocationOnce goes through bindLastTrackPoint, which stores
 * childLatLng, updates the texts and rebuilds the marker through loadChildMarker and
 * addOrUpdateChildMarker. The marker needs both childLatLng and aMap, so it is rebuilt again when
 * the map becomes ready. While the screen is resumed, a coroutine refetches the point every 60
 * seconds.
 */
package com.calderex.parents.main

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.view.pop.BaseConfirmPop
import com.calderex.core.FamLog
import com.calderex.data.model.Device
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.DeviceTrackPoint
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.kyleduo.switchbutton.SwitchButton

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import kotlin.math.roundToInt

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import retrofit2.Response

class RealtimeLocationActivity : BaseActivity() {
    private companion object {
        @Deprecated("Intent extra key")
        const val EXTRA_CHILD_DEVICE_UUID = "childDeviceUUID"

        @Deprecated("Intent extra key")
        const val EXTRA_CHILD_DEVICE_CREATED_AT = "childDeviceCreatedAt"

        private const val GEO_RESOLVE_FAILED_TEXT = "您的手机解析不到此地址"
    }

    /**
     * Taken from the intent extra, falling back to FamAppInfo.childDeviceUuid when the extra is
     * missing or blank; lazy so it is read only once the intent is available. If both are blank,
     * the switch, permission and refresh methods return early.
     */
    private val targetDeviceUuid: String by lazy {
        intent.getStringExtra(EXTRA_CHILD_DEVICE_UUID).orEmpty().ifBlank { FamAppInfo.childDeviceUuid }
    }
    /**
     * Same fallback rule; it seeds the first update text through buildUpdateText(String) and is
     * passed on to DeviceTrackActivity.
     */
    private val targetDeviceCreatedAt: String by lazy {
        intent.getStringExtra(EXTRA_CHILD_DEVICE_CREATED_AT).orEmpty().ifBlank { FamAppInfo.childDeviceCreatedAt }
    }
    /**
     * Used only by initMap, and only when no child point has arrived yet.
     */
    private val defaultCenterLatLng = LatLng(39.913418, 116.454653)

    private var mapView: MapView? = null
    private var aMap: HuaweiMap? = null
    private var loadingView: TextView? = null
    private var noDataLayout: View? = null
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null
    private var deviceView: TextView? = null
    private var refreshView: TextView? = null
    private var refreshIconView: ImageView? = null
    private var addressView: TextView? = null
    /**
     * Created in onCreate before any reverseGeocode call and cleared in onDestroy.
     */
    private lateinit var geocodeHelper: OriginGeocodeHelper
    private var accuracyView: TextView? = null
    internal var noLocationPermissionView: View? = null
    internal var noLocationPermissionTextView:TextView?=null
    private var trackSwitch: SwitchButton? = null
    /**
     * Set while code, not the user, changes the switch, so the change listener does not send a
     * request back to the server.
     */
    private var isTrackSwitchUpdating = false
    /**
     * Holds the polling loop; startAutoRefresh checks isActive so a second resume cannot start a
     * second loop.
     */
    private var autoRefreshJob: Job? = null
    private var childMarker: Marker? = null
    /**
     * Last converted point; null until the first valid track point arrives, and
     * addOrUpdateChildMarker places nothing while it is null.
     */
    private var childLatLng: LatLng? = null
    private var pulseAnimator: ValueAnimator? = null
    /**
     * Current animator value in 0..1; together with lastAvatarBitmap it lets each frame redraw the
     * icon without reloading the avatar.
     */
    private var currentPulseFraction: Float = 0f
    private var lastAvatarBitmap: Bitmap? = null
    /**
     * Empty until device detail arrives. An empty string parses as 0.0.0, so the timeline button
     * shows the upgrade tip until then.
     */
    private var currentChildAppVersion: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.calderex.parents.R.layout.activity_realtime_location)
        initBaseView("实时位置")

        loadingView = findViewById(com.calderex.parents.R.id.tv_location_loading)
        noDataLayout = findViewById(com.calderex.parents.R.id.no_data_layout)
        noLocationPermissionView = findViewById(com.calderex.parents.R.id.no_location_permission)
        noLocationPermissionTextView=findViewById(com.calderex.parents.R.id.tv_no_location_permission_tip)
        avatarView = findViewById(com.calderex.parents.R.id.iv_location_avatar)
        nameView = findViewById(com.calderex.parents.R.id.tv_location_name)
        deviceView = findViewById(com.calderex.parents.R.id.tv_location_device)
        refreshView = findViewById(com.calderex.parents.R.id.tv_location_refresh)
        refreshIconView = findViewById(com.calderex.parents.R.id.iv_location_refresh)
        addressView = findViewById(com.calderex.parents.R.id.tv_location_address)
        geocodeHelper = OriginGeocodeHelper(this)
        accuracyView = findViewById(com.calderex.parents.R.id.accuracy_text)
        trackSwitch = findViewById(com.calderex.parents.R.id.switch_track)

        bindTrackSwitch()
        bindBottomCard()

        // The refresh text and the refresh icon both trigger the same spin and a single fetch.
        findViewById<View>(com.calderex.parents.R.id.tv_location_refresh).setOnClickListener {
            playRefreshAnimation()
            refreshLocationOnce()
        }
        findViewById<View>(com.calderex.parents.R.id.iv_location_refresh).setOnClickListener {
            playRefreshAnimation()
            refreshLocationOnce()
        }

        // The timeline screen opens only when the child app version reaches the required minimum.
        findViewById<View>(com.calderex.parents.R.id.btn_location_timeline).setOnClickListener {
            if (!isTrackFeatureAvailable()) {
                showTrackFeatureUpgradeTip()
                return@setOnClickListener
            }
            startActivity(DeviceTrackActivity.newIntent(this, targetDeviceUuid, targetDeviceCreatedAt))
        }
        // MapView needs onCreate with the saved state before getMapAsync; the other lifecycle
        // calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy. The
        // callback calls loadChildMarker again because a marker can only be added once aMap is
        // set.
        mapView = findViewById<MapView>(com.calderex.parents.R.id.map_view).apply {
            onCreate(savedInstanceState)
            getMapAsync { map ->
                aMap = map
                initMap()
                loadChildMarker()
            }
        }
        loadChildMarker()
        // Each of these launches its own coroutine, so their replies can come back in any order;
        // only refreshLocationOnce supplies the point the marker needs.
        loadParentDetailForBottomCard()
        loadTrackSwitchState()
        refreshLocationPermissionNotice()
        refreshLocationOnce()
    }

    // 成功时取响应体，失败时把错误体解析为 ApiResponse，解析不了则给出通用错误
    private inline fun <reified T> Response<ApiResponse<T>>.toApiResponseGson(): ApiResponse<T>? {
        // A successful call with an empty body returns null; callers handle that through safe
        // calls.
        if (isSuccessful) {
            return body()
        }
        // With no error body, errorText is empty and JSONObject throws, so the generic failure
        // response below is returned.
        val errorText = errorBody()?.string() ?: ""
        return try {
            FamLog.e("errorBody", "errorBody: $errorText")
            // The reified T lets the TypeToken carry the full generic type. The HTTP code is
            // written into the JSON before parsing, so a 500 reply with a JSON body comes back
            // with code 500 alongside the server's own fields.
            val type = object : TypeToken<ApiResponse<T>>() {}.type
            Gson().fromJson<ApiResponse<T>>(JSONObject(errorText).put("code", code()).toString(), type)
        } catch (e: Exception) {
            e.printStackTrace()
            ApiResponse<T>(false, "服务异常，请稍候重试", null, null, code())
        }
    }

    /**
     * Disables zoom buttons, compass, rotation and tilt but keeps panning, so the view stays
     * north-up and flat.
     */
    private fun initMap() {
        aMap?.apply {
            uiSettings.apply {
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isRotateGesturesEnabled = false
                isTiltGesturesEnabled = false
                isScrollGesturesEnabled = true
            }
            mapType = HuaweiMap.MAP_TYPE_NORMAL
            isTrafficEnabled = false
            setIndoorEnabled(false)
            // Zoom 11 on the child's point if one has already arrived, else on the fixed default
            // center until the first point is placed.
            moveCamera(CameraUpdateFactory.newLatLngZoom(childLatLng ?: defaultCenterLatLng, 11f))
            // Hides the loading text once the map has loaded; bindLastTrackPoint also hides it
            // when a point arrives.
            setOnMapLoadedCallback {
                loadingView?.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the card from cached FamAppInfo before any network reply. The device text stays empty
     * until bindBottomCardWithRemote runs, and the update text comes from the device creation time
     * until a track point replaces it.
     */
    private fun bindBottomCard() {
        val childName = FamAppInfo.childName.ifBlank { "孩子" }
        val updateText = buildUpdateText(targetDeviceCreatedAt)

        nameView?.text = childName
        deviceView?.text = ""
        refreshView?.text = updateText
        addressView?.visibility = View.VISIBLE
        addressView?.text = "位置解析中"

        if (FamAppInfo.childAvatar.isNotBlank()) {
            Glide.with(this)
                .load(FamAppInfo.childAvatar)
                .circleCrop()
                .into(avatarView!!)
        } else {
            avatarView?.setImageResource(com.calderex.parents.R.drawable.default_child_v2)
        }
    }

    /**
     * Resolves the avatar as a circle-cropped bitmap and hands it to addOrUpdateChildMarker. A
     * blank URL passes null, and createMarkerBitmap then draws the bundled default drawable.
     */
    private fun loadChildMarker() {
        val avatarUrl = FamAppInfo.childAvatar
        val fallbackRes = com.calderex.parents.R.drawable.default_child_v2

        if (avatarUrl.isBlank()) {
            addOrUpdateChildMarker(null)
            return
        }

        Glide.with(this)
            .asBitmap()
            .load(avatarUrl)
            .circleCrop()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    addOrUpdateChildMarker(resource)
                }

                // If the remote avatar fails, the bundled default is loaded through Glide with the
                // same circle crop, so the marker still gets an icon.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    Glide.with(this@RealtimeLocationActivity)
                        .asBitmap()
                        .load(fallbackRes)
                        .circleCrop()
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                addOrUpdateChildMarker(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Picks the device whose device_uuid matches the target. If the call throws, the card keeps
     * its cached values. If no device matches, null is passed and nothing changes.
     */
    private fun loadParentDetailForBottomCard() {
        lifecycleScope.launch {
            val response = runCatching {
                NetworkModule.famApi.getChildDetailFromParent(FamAppInfo.childUuid).toApiResponseGson()
            }
            if (response.isSuccess) {
                val result = response.getOrNull()
                val remoteDevice = result?.data?.devices?.firstOrNull { it.device_uuid == targetDeviceUuid }
                bindBottomCardWithRemote(remoteDevice)
            }
        }
    }

    /**
     * Only user toggles reach updateTrackSwitch; programmatic changes are filtered by
     * isTrackSwitchUpdating.
     */
    private fun bindTrackSwitch() {
        trackSwitch?.setOnCheckedChangeListener { _, isChecked ->
            // 程序回滚开关状态时不再触发请求
            if (!isTrackSwitchUpdating) {
                updateTrackSwitch(isChecked)
            }
        }
    }

    /**
     * Runs from onCreate and every onResume. It shows off while loading, then asks the switch
     * endpoint. If that call throws, or its status is not true (including an empty body), it falls
     * back to the track_on flag in device detail. The guard flag stays set across the fallback.
     */
    private fun loadTrackSwitchState() {
        val deviceUuid = targetDeviceUuid
        if (deviceUuid.isBlank()) {
            return
        }
        lifecycleScope.launch {
            isTrackSwitchUpdating = true
            trackSwitch?.setCheckedNoEvent(false)
            val response = runCatching {
                NetworkModule.famApi.getChildDeviceTrackSwitch(deviceUuid).toApiResponseGson()
            }
            if (response.isSuccess) {
                val result = response.getOrNull()
                if (result?.status == true) {
                    trackSwitch?.setCheckedNoEvent(result.data == true)
                } else {
                    loadTrackSwitchStateFromParentDetail()
                }
            }
            if (response.isFailure) {
                loadTrackSwitchStateFromParentDetail()
            }
            isTrackSwitchUpdating = false
        }
    }

    /**
     * The switch ends off when the device is not in the list or track_on is not true. If this call
     * throws too, the switch keeps the off state set before the request.
     */
    private suspend fun loadTrackSwitchStateFromParentDetail() {
        val response = runCatching {
            NetworkModule.famApi.getChildDetailFromParent(FamAppInfo.childUuid).toApiResponseGson()
        }
        if (response.isSuccess) {
            val result = response.getOrNull()
            val remoteDevice = result?.data?.devices?.firstOrNull { it.device_uuid == targetDeviceUuid }
            trackSwitch?.setCheckedNoEvent(remoteDevice?.track_on == true)
        }
    }

    /**
     * Sends device_uuid and on for the new state. The switch is disabled during the request, so a
     * second tap cannot send a request while one is still pending.
     */
    private fun updateTrackSwitch(enabled: Boolean) {
        val deviceUuid = targetDeviceUuid
        if (deviceUuid.isBlank()) {
            return
        }
        lifecycleScope.launch {
            trackSwitch?.isEnabled = false
            val response = runCatching {
                val body = toReqBody(
                    hashMapOf(
                        "device_uuid" to deviceUuid,
                        "on" to enabled
                    )
                )

                NetworkModule.famApi.setChildDeviceTrackSwitch(body ).toApiResponseGson()
            }
            val result = response.getOrNull()
            // On success the permission notice is queried again, and turning tracking on also
            // fetches a point right away.
            if (response.isSuccess && result?.status == true) {
                famToast(this@RealtimeLocationActivity,if (enabled)  "您已开启孩子端位置获取功能"else "您已关闭孩子端位置获取功能" )
                refreshLocationPermissionNotice()
                if (enabled) {
                    refreshLocationOnce()
                }
            } else {
                // A failure restores the previous state. The guard is set around setChecked so the
                // restore is not sent back as the opposite request. The server message is shown if
                // present, else a default text.
                isTrackSwitchUpdating = true
                trackSwitch?.setChecked(!enabled)
                isTrackSwitchUpdating = false
                val message = result?.message ?: "设置失败"
                famToast(this@RealtimeLocationActivity,message  )
            }
            trackSwitch?.isEnabled = true
        }
    }

    /**
     * Stores app_version for the timeline check; a null device leaves the earlier values
     * unchanged.
     */
    private fun bindBottomCardWithRemote(device: Device?) {
        if (device != null) {
            currentChildAppVersion = device.app_version
            FamLog.e("RealtimeLocationActivity",
                "绑定底部信息，deviceUuid=$targetDeviceUuid, deviceName=${device.deviceFullName}"
            )
            deviceView?.text = device.deviceFullName
        }
    }

    /**
     * The notice is hidden when either id is blank or the request throws.
     */
    private fun refreshLocationPermissionNotice() {
        val pairKey = FamAppInfo.childUuid
        val deviceUuid = targetDeviceUuid
        if (pairKey.isBlank() || deviceUuid.isBlank()) {
            noLocationPermissionView?.visibility = View.GONE
            return
        }

        lifecycleScope.launch {
            val response = runCatching {
                NetworkModule.famApi.getChildDeviceSettingPermissions(
                    childId = pairKey,
                    deviceId = deviceUuid
                ).toApiResponseGson()
            }
            if (response.isSuccess) {
                val result = response.getOrNull()
                // Only the permission whose key is location counts. A missing entry, or one
                // without enabled, counts as enabled, and phone_service matches off in any letter
                // case.
                val locationPermission = result?.data?.permissions.orEmpty()
                    .firstOrNull { it.key == "location" }
                val enabled = locationPermission?.enabled != false
                val phoneServiceClosed = locationPermission?.phone_service.equals("off", ignoreCase = true)
                // Examples: enabled false shows the authorization text whatever phone_service
                // says; enabled true with phone_service OFF shows the device-service text; an
                // empty body leaves both checks passing, so the notice is hidden.
                val hidePermissionTip = enabled && !phoneServiceClosed
                if (!hidePermissionTip){
                    noLocationPermissionTextView?.text=if (!enabled) "定位授权未开启，无法获取实时位置，请在孩子手机开启。" else "您孩子的设备定位服务已关闭，请前往设备设置中开启定位功能。"
                }
                noLocationPermissionView?.visibility =  if (hidePermissionTip) View.GONE else View.VISIBLE
            }
            if (response.isFailure) {
                noLocationPermissionView?.visibility = View.GONE
            }
        }
    }

    /**
     * A single fetch. Exceptions are dropped, and a null track is ignored by bindLastTrackPoint,
     * so the last shown point stays.
     */
    private fun refreshLocationOnce() {
        val deviceUuid = targetDeviceUuid
        if (deviceUuid.isBlank()) {
            return
        }
        lifecycleScope.launch {
            val response = runCatching {
                NetworkModule.realtimeApi.getParentDeviceLastTrackPoint(deviceUuid).toApiResponseGson()
            }
            if (response.isSuccess) {
                val result = response.getOrNull()
                bindLastTrackPoint(result?.data?.track)
            }
        }
    }

    private fun isTrackFeatureAvailable(): Boolean {
        return isVersionAtLeast(currentChildAppVersion, "1.7.0")
    }

    private fun showTrackFeatureUpgradeTip() {
        val message = getString(com.calderex.parents.R.string.location_guard_version_tip)
        BaseConfirmPop(this, message, "知道了", "").showPopupWindow()
    }

    /**
     * Compares up to three numeric parts after cutting any suffix at the first dash, and pads
     * missing parts with 0. So 1.7.0-beta gives 1,7,0 and passes; 2 gives 2,0,0 and passes; 1.6.12
     * stops at 6 < 7 and fails. Equal versions return true.
     */
    private fun isVersionAtLeast(version: String, targetVersion: String): Boolean {
        fun parse(value: String): List<Int> {
            val normalized = value.substringBefore('-').split('.')
            val numbers = normalized.mapNotNull { it.toIntOrNull() }
            return (numbers.take(3) + List(3) { 0 }).take(3)
        }

        val current = parse(version)
        val target = parse(targetVersion)
        for (index in 0..2) {
            if (current[index] != target[index]) {
                return current[index] > target[index]
            }
        }
        return true
    }

    /**
     * Points that are null or fail isValid are ignored. The map position goes through
     * CoordinateTransformUtils.wgs84ToGcj02, while the reverse geocode gets the unconverted track
     * coordinates.
     */
    private fun bindLastTrackPoint(track: DeviceTrackPoint?) {
        if (track == null || !track.isValid) {
            return
        }
        val converted = CoordinateTransformUtils.wgs84ToGcj02(
            wgsLatitude = track.latitude,
            wgsLongitude = track.longitude
        )
        val target = LatLng(converted.latitude, converted.longitude)
        childLatLng = target
        noDataLayout?.visibility = View.GONE

        // 更新底部时间文案与精度文字
        refreshView?.text = buildUpdateText(track.timestamp)
        bindAccuracyText(track.accuracy)
        addressView?.visibility = View.VISIBLE
        addressView?.text = "位置解析中"
        // The callback can come after the screen is closing, so it stops there. The helper's
        // failure text hides the address row instead of showing it.
        geocodeHelper.reverseGeocode(track.latitude, track.longitude) { desc ->
            if (isFinishing || isDestroyed) return@reverseGeocode
            if (desc == GEO_RESOLVE_FAILED_TEXT) {
                addressView?.visibility = View.GONE
                addressView?.text = ""
            } else {
                addressView?.visibility = View.VISIBLE
                addressView?.text = desc
            }
        }

        // Reloads the avatar so the marker is rebuilt at the new childLatLng.
        loadChildMarker()

        // Pans only when the point is outside the visible region, or when no projection is
        // available, so a point still in view keeps the user's current pan and zoom on each poll.
        moveCameraIfNeeded(target)
        loadingView?.visibility = View.GONE
    }

    /**
     * Replaces the old marker with a new one drawn at pulse fraction 0. The center anchor puts the
     * avatar circle on the point. The pulse then replaces the icon on every frame.
     */
    private fun addOrUpdateChildMarker(avatarBitmap: Bitmap?) {
        val target = childLatLng ?: return
        lastAvatarBitmap = avatarBitmap
        val icon = BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(avatarBitmap, 0f))
        val markerOptions = MarkerOptions()
            .position(target)
            .anchor(0.5f, 0.5f)
            .draggable(false)
            .icon(icon)

        childMarker?.remove()
        childMarker = aMap?.addMarker(markerOptions)

        // 启动标记气泡扩散动画
        startPulseAnimation()
    }

    /**
     * Cancels any running animator so only one drives the marker. It runs linearly from 0 to 1
     * over 3 s and restarts forever until stopPulseAnimation.
     */
    private fun startPulseAnimation() {
        pulseAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 3000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener { animation ->
            currentPulseFraction = animation.animatedValue as Float
            updateMarkerWithPulse()
        }
        animator.start()
        pulseAnimator = animator
    }

    private fun stopPulseAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

    /**
     * Each frame draws a full new bitmap for the current fraction; it does nothing while no marker
     * exists.
     */
    private fun updateMarkerWithPulse() {
        val marker = childMarker ?: return
        val icon = BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(lastAvatarBitmap, currentPulseFraction))
        marker.setIcon(icon)
    }

    private fun moveCameraIfNeeded(target: LatLng) {
        val map = aMap ?: return
        val bounds = map.projection?.visibleRegion?.latLngBounds
        if (bounds == null || !bounds.contains(target)) {
            map.animateCamera(CameraUpdateFactory.newLatLng(target))
        }
    }

    /**
     * Example at density 3: avatar 84 px and padding 6 px give radii 42, 48, 54, 60 and 66. The
     * pulse can add 54, so the bitmap is (66 + 54) × 2 + 12 = 252 px. This size does not depend on
     * the fraction, so the centered anchor stays on the point while the ring grows.
     */
    private fun createMarkerBitmap(
        avatarBitmap: Bitmap?,
        pulseFraction: Float = 0f
    ): Bitmap {
        val avatarSize = dp(28)
        val corePadding = dpF(2f)
        val sizeF = avatarSize.toFloat()

        val avatarRadius = sizeF / 2f

        // 半径（px）
        val whiteRadius = avatarRadius + corePadding
        val orangeRadius = whiteRadius + corePadding
        val amberRadius = orangeRadius + corePadding
        val outerRadius = amberRadius + corePadding

        val pulseMaxExtra = dpF(18f)
        // At fraction 0.5 the ring radius is 66 + 27 = 93 px, with stroke alpha 64 and fill alpha
        // 16. At fraction 1 the alpha is 0 and the ring is skipped.
        val pulseRadius = outerRadius + pulseMaxExtra * pulseFraction
        val pulseAlpha = ((1f - pulseFraction) * 0.50f * 255).roundToInt()
            .coerceIn(0, 255)

        val bitmapSize = ((outerRadius + pulseMaxExtra) * 2 + dpF(4f)).roundToInt()
        val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val cx = bitmapSize / 2f
        val cy = bitmapSize / 2f

        // 脉冲外圈
        if (pulseAlpha > 0) {
            val pulseFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#FFFF9800")
                alpha = (pulseAlpha * 0.25f).roundToInt().coerceIn(0, 255)
                style = Paint.Style.FILL
            }
            canvas.drawCircle(cx, cy, pulseRadius, pulseFillPaint)
            val pulseStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.parseColor("#FFFF9800")
                alpha = pulseAlpha
                style = Paint.Style.STROKE
                strokeWidth = dpF(1.5f)
            }
            canvas.drawCircle(cx, cy, pulseRadius, pulseStrokePaint)
        }

        // 四层同心圆
        val amberFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#1AFFB000")
            style = Paint.Style.FILL
        }
        val amberMid = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#33FF9A00")
            style = Paint.Style.FILL
        }
        val amberStrong = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#FFFF9800")
            style = Paint.Style.FILL
        }
        val whiteRing = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }

        // Drawn from largest to smallest, so each circle covers the middle of the one before and
        // leaves a band of it showing.
        canvas.drawCircle(cx, cy, outerRadius, amberFill)
        canvas.drawCircle(cx, cy, amberRadius, amberMid)
        canvas.drawCircle(cx, cy, orangeRadius, amberStrong)
        canvas.drawCircle(cx, cy, whiteRadius, whiteRing)

        // Centers the avatar square in the bitmap; at 252 px with an 84 px avatar, left and top
        // are 84.
        val left = (bitmapSize - sizeF) / 2f
        val top = left
        val rect = RectF(left, top, left + sizeF, top + sizeF)
        val avatarPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
            isDither = true
        }
        // Without a loaded avatar, the bundled default is decoded and scaled to the avatar size.
        val source = avatarBitmap ?: Bitmap.createScaledBitmap(
            BitmapFactoryHolder.defaultAvatar(this@RealtimeLocationActivity, com.calderex.parents.R.drawable.default_child_v2),
            avatarSize,
            avatarSize,
            true
        )
        val scaled = Bitmap.createScaledBitmap(source, avatarSize, avatarSize, true)
        // The shader is moved onto the avatar square, so drawing a circle of avatarRadius with it
        // shows the avatar cut to a circle. The offsets are 0 because the square and the scaled
        // bitmap are the same size.
        val avatarShader = BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val bitmapDx = (rect.width() - avatarSize) / 2f
        val bitmapDy = (rect.height() - avatarSize) / 2f
        val matrix = Matrix().apply {
            setTranslate(rect.left + bitmapDx, rect.top + bitmapDy)
        }
        avatarShader.setLocalMatrix(matrix)
        avatarPaint.shader = avatarShader

        canvas.drawCircle(cx, cy, avatarRadius, avatarPaint)
        return bitmap
    }

    /**
     * Null or negative accuracy shows 0; otherwise it is rounded, so 12.6 shows 13. indexOf finds
     * the number because the text before it has no digits, and only those digits get the highlight
     * color.
     */
    private fun bindAccuracyText(accuracy: Double?) {
        val accuracyNumber = (accuracy ?: 0.0).coerceAtLeast(0.0).roundToInt()
        val text = "误差${accuracyNumber}米"
        val numberPart = accuracyNumber.toString()
        val spannable = SpannableString(text)
        val numberStart = text.indexOf(numberPart)
        if (numberStart >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFA914")),
                numberStart,
                numberStart + numberPart.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        accuracyView?.text = spannable
    }

    /**
     * Expects an ISO-8601 instant string; a blank or unparsable value gives the just-updated text.
     */
    private fun buildUpdateText(createdAt: String): String {
        if (createdAt.isBlank()) {
            return "刚刚更新"
        }
        return try {
            val instant = Instant.parse(createdAt)
            formatUpdateText(instant)
        } catch (_: Exception) {
            "刚刚更新"
        }
    }

    /**
     * Takes seconds since the epoch. Zero or negative values, or a value Instant cannot hold, give
     * the just-updated text.
     */
    private fun buildUpdateText(timestampSeconds: Long): String {
        if (timestampSeconds <= 0) {
            return "刚刚更新"
        }
        return try {
            val instant = Instant.ofEpochSecond(timestampSeconds)
            formatUpdateText(instant)
        } catch (_: Exception) {
            "刚刚更新"
        }
    }

    private fun formatUpdateText(instant: Instant): String {
        val now = Instant.now()
        // Whole minutes rounded down, with future times clamped to 0. For example, 59 s gives 0
        // and the just-updated text, 125 minutes gives 2 hours, and 1440 minutes or more gives
        // month-day in the device time zone.
        val diffMinutes = ((now.epochSecond - instant.epochSecond) / 60).coerceAtLeast(0)

        return when {
            diffMinutes < 1 -> "刚刚更新"
            diffMinutes < 60 -> "${diffMinutes}分钟前更新"
            diffMinutes < 24 * 60 -> {
                val hours = diffMinutes / 60
                "${hours}小时前更新"
            }

            else -> {
                val formatter = DateTimeFormatter.ofPattern("MM-dd").withZone(ZoneId.systemDefault())
                "${formatter.format(instant)} 更新"
            }
        }
    }

    /**
     * Cancels any running spin and resets the rotation, so every tap restarts one full 700 ms
     * turn.
     */
    private fun playRefreshAnimation() {
        refreshIconView?.animate()?.cancel()
        refreshIconView?.rotation = 0f
        refreshIconView?.animate()
            ?.rotationBy(360f)
            ?.setDuration(700)
            ?.setInterpolator(LinearInterpolator())
            ?.start()
    }

    /**
     * The loop waits before each fetch, so the first poll comes 60 s after resume. Each fetch runs
     * in its own coroutine, so cancelling this job ends the loop but not a fetch already running.
     */
    private fun startAutoRefresh() {
        if (autoRefreshJob?.isActive == true) {
            return
        }
        autoRefreshJob = lifecycleScope.launch {
            while (true) {
                delay(60_000)
                refreshLocationOnce()
            }
        }
    }

    private fun stopAutoRefresh() {
        autoRefreshJob?.cancel()
        autoRefreshJob = null
    }

    /**
     * Rounded to whole pixels for bitmap sizes; dpF keeps the fraction for radii and strokes.
     */
    private fun dp(value: Int): Int {
        return (value * resources.displayMetrics.density).roundToInt()
    }

    private fun dpF(value: Float): Float {
        return value * resources.displayMetrics.density
    }

    /**
     * The switch state and the permission notice are read again on each resume before polling
     * starts.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        loadTrackSwitchState()
        refreshLocationPermissionNotice()
        startAutoRefresh()
    }

    /**
     * Polling stops before the map is paused and stays stopped until the next onResume.
     */
    override fun onPause() {
        stopAutoRefresh()
        mapView?.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * The animator is cancelled before the marker is removed, so no frame update is left to set an
     * icon on a removed marker. The map is destroyed before its references are dropped.
     */
    override fun onDestroy() {
        stopPulseAnimation()
        stopAutoRefresh()
        geocodeHelper.clear()
        childMarker?.remove()
        childMarker = null
        lastAvatarBitmap = null
        loadingView = null
        noDataLayout = null
        trackSwitch = null
        mapView?.onDestroy()
        mapView = null
        aMap = null
        super.onDestroy()
    }
}
