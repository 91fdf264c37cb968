/*
 * Shows one child device's location track for a day chosen from the last seven, as a map line and
 * a list of stay sessions. onCreate builds the seven day items and selects the latest enabled day.
 * selectDay then calls loadPageData, whose coroutine fetches the track points, the app timeline
 * and the stay-point source in turn. It builds the sessions, stores them in currentTrackPoints and
 * currentSessions, draws the map, fills the list and starts address resolution. The map arrives
 * asynchronously. renderTrack only draws once aMap is set, and the getMapAsync callback re-renders
 * the stored state, so drawing works whichever finishes first. Track coordinates are converted
 * from WGS-84 to GCJ-02 before anything is drawn.
 */
package com.calderex.parents.main

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.TextureMapView
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.PolylineOptions
import com.calderex.common_ui.BaseActivity
import com.calderex.core.FamLog
import com.calderex.data.model.AppTimelineItem
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.DeviceTrackPoint
import com.calderex.data.network.DeviceTrackSearchResponse
import com.calderex.data.network.DeviceTrackStayPoint
import com.calderex.data.network.DeviceTrackStayPointsResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.adapter.DeviceTrackDayAdapter
import com.calderex.parents.adapter.DeviceTrackSessionAdapter
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONObject

/**
 * The TextureMapView gets onCreate, onResume, onPause, onSaveInstanceState and onDestroy forwarded
 * from the matching activity callbacks, so the map view follows this screen's lifecycle.
 */
class DeviceTrackActivity : BaseActivity() {

    companion object {
        private const val EXTRA_CHILD_DEVICE_UUID = "childDeviceUUID"
        private const val EXTRA_CHILD_DEVICE_CREATED_AT = "childDeviceCreatedAt"

        /**
         * An empty childDeviceCreatedAt is treated as missing, and buildDayItems then falls back
         * to FamAppInfo.childDeviceCreatedAt.
         */
        fun newIntent(
            activity: Activity,
            childDeviceUuid: String,
            childDeviceCreatedAt: String = ""
        ): Intent {
            return Intent(activity, DeviceTrackActivity::class.java)
                .putExtra(EXTRA_CHILD_DEVICE_UUID, childDeviceUuid)
                .putExtra(EXTRA_CHILD_DEVICE_CREATED_AT, childDeviceCreatedAt)
        }

        /**
         * A point at or beyond this distance from the running centre of the current cluster starts
         * a new cluster in buildPointClusters.
         */
        private const val STAY_DISTANCE_THRESHOLD_METERS = 100.0
        /**
         * Points with a reported accuracy above this value are dropped before client-side stay
         * detection, so coarse fixes cannot pull a cluster centre around.
         */
        private const val STAY_MAX_ACCURACY_METERS = 100.0
        /**
         * A gap above 1200 seconds between two consecutive points splits a cluster even when the
         * points are close together.
         */
        private const val STAY_MAX_GAP_SECONDS = 20 * 60L
        /**
         * A cluster counts as a stay only if its first and last points are at least 600 seconds
         * apart, so points at 0 s and 599 s fail.
         */
        private const val MIN_STAY_DURATION_SECONDS = 10 * 60L
    }

    /**
     * The popup is kept so that a second tap on the tip icon dismisses it, and so that onDestroy
     * can close it.
     */
    private var trackTipPopup: PopupWindow? = null
    private lateinit var mapView: TextureMapView
    private lateinit var sectionTitleView: TextView
    private lateinit var trackTipView: ImageView
    private lateinit var emptyTrackView: TextView
    private lateinit var weekRecyclerView: RecyclerView
    /**
     * These members are internal rather than private, so code elsewhere in the same module can
     * reach them.
     */
    internal lateinit var sessionRecyclerView: RecyclerView
    internal lateinit var noLocationPermissionView: android.view.View
    internal lateinit var noLocationPermissionTextView: TextView

    private lateinit var dayAdapter: DeviceTrackDayAdapter
    internal lateinit var sessionAdapter: DeviceTrackSessionAdapter

    internal lateinit var geocodeHelper: OriginGeocodeHelper
    /**
     * Stays null until the getMapAsync callback runs. Every map call uses a safe call, so drawing
     * before then does nothing.
     */
    private var aMap: HuaweiMap? = null

    private var dayItems: List<DeviceTrackDayItem> = emptyList()
    /**
     * Always replaced with a new list, never mutated in place; the session tap handler and
     * loadPageData both assign a fresh copy.
     */
    internal var currentSessions: List<DeviceTrackSessionUi> = emptyList()
    private var currentTrackPoints: List<DeviceTrackPoint> = emptyList()
    private var selectedIndex = 0
    /**
     * These two counters only number the log lines of loadPageData and renderTrack.
     */
    private var loadPageDataCallCount = 0
    private var renderTrackCallCount = 0
    /**
     * Raised by one before each address-resolution launch, so it always holds the generation
     * number of the latest launch.
     */
    internal var sessionAddressResolveGeneration = 0L

    /**
     * The camera target and zoom-10 view used before any track has been drawn.
     */
    private val defaultCenterLatLng = LatLng(
        39.913418,
        116.454653
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_track)

        val childName = FamAppInfo.childName
        // Names longer than four characters are cut to four plus an ellipsis, so a six-character
        // name shows as four characters followed by "…".
        val childNameTitle = if (childName.length > 4) {
            childName.take(4) + "…"
        } else {
            childName
        }

        initBaseView("$childNameTitle"+"的使用轨迹")

        // 初始化逆地址编码助手
        geocodeHelper = OriginGeocodeHelper(this)

        bindViews(savedInstanceState)

        // initList must run before buildDayItems, because buildDayItems calls
        // dayAdapter.updateData and may reach sessionAdapter through selectDay.
        initHeader()
        initList()
        trackTipView.setOnClickListener { showTrackTipPopup(it) }

        // Starts with the no-track message, which also hides the session list until a load
        // finishes.
        updateEmptyState(EmptyTrackState.NO_TRACK)
        refreshLocationPermissionNotice()
        buildDayItems()
    }

    /**
     * mapView.onCreate receives the saved state before getMapAsync is requested, which the map
     * view needs before it can deliver the map.
     */
    private fun bindViews(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.map_view)
        mapView.onCreate(savedInstanceState)
        // If the data load has already finished, this callback draws it. If not, the stored lists
        // are still empty and renderTrack only clears the map.
        mapView.getMapAsync { hwMap: HuaweiMap ->
            FamLog.e("DeviceTrackActivity", "getMapAsync callback, currentTrackPoints=${currentTrackPoints.size}, currentSessions=${currentSessions.size}")
            aMap = hwMap
            initMap()
            renderTrackForCurrentState()
        }
        sectionTitleView = findViewById(R.id.tv_section_title)
        trackTipView = findViewById(R.id.iv_track_tip)
        emptyTrackView = findViewById(R.id.tv_empty_track)
        noLocationPermissionView = findViewById(R.id.no_location_permission)
        noLocationPermissionTextView = findViewById(R.id.tv_no_location_permission_tip)
        weekRecyclerView = findViewById(R.id.rv_week_picker)
        sessionRecyclerView = findViewById(R.id.rv_track_sessions)
    }

    private fun initHeader() {
        // Applies BaseActivity's root padding to the parent of the back button rather than to the
        // activity root.
        setRootPadding(findViewById<android.view.View>(R.id.top_back).parent as? android.view.View)
        // top_bar 使用白色背景。
        findViewById<android.view.View>(R.id.top_bar)?.setBackgroundColor(Color.WHITE)
    }

    private fun initList() {
        // Tapping a day goes through selectDay, which ignores out-of-range and disabled days.
        dayAdapter = DeviceTrackDayAdapter(emptyList()) { position ->
            selectDay(position)
        }
        weekRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        weekRecyclerView.adapter = dayAdapter

        // Tapping a session flips its expanded flag on a new list. A position that no longer
        // exists in currentSessions, for example after a reload, is ignored.
        sessionAdapter = DeviceTrackSessionAdapter(emptyList()) { position ->
            if (position !in currentSessions.indices) return@DeviceTrackSessionAdapter
            val updated = currentSessions.toMutableList()
            val current = updated[position]
            updated[position] = current.copy(expanded = !current.expanded)
            currentSessions = updated
            sessionAdapter.updateData(currentSessions)
        }
        sessionRecyclerView.layoutManager = LinearLayoutManager(this)
        sessionRecyclerView.adapter = sessionAdapter
    }

    private fun initMap() {
        // Only pinch zoom and panning remain; rotation, tilt and the built-in controls are turned
        // off.
        aMap?.uiSettings?.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isRotateGesturesEnabled = false
            isTiltGesturesEnabled = false
            isZoomGesturesEnabled = true
            isScrollGesturesEnabled = true
        }
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCenterLatLng, 10f))
        // While a gesture is in progress, every ancestor is asked not to intercept touches, so a
        // scrolling parent cannot take a pan away from the map. UP and CANCEL release that
        // request. Returning false still lets the map handle the event.
        mapView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP -> requestDisallowInterceptToAncestors(mapView, true)

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> requestDisallowInterceptToAncestors(mapView, false)
            }
            false
        }
        mapView.isClickable = true
        mapView.isFocusable = true
    }
    /**
     * Builds seven consecutive days ending today in the Asia/Shanghai zone. Each day carries
     * epoch-second bounds for the track query and an ISO date string for the other requests.
     */
    private fun buildDayItems() {
        val zoneId = ZoneId.of("Asia/Shanghai")
        val today = LocalDate.now(zoneId)
        // The intent extra wins; a blank value falls back to the stored device creation time.
        val childDeviceCreatedAtRaw = intent.getStringExtra(EXTRA_CHILD_DEVICE_CREATED_AT).orEmpty()
            .ifBlank { FamAppInfo.childDeviceCreatedAt }
        val childDeviceCreatedDate = parseCreatedAtToLocalDate(childDeviceCreatedAtRaw)

        // Offset 0 maps to six days before today and offset 6 maps to today, so the list reads
        // oldest to newest from left to right.
        dayItems = (0..6).map { offset ->
            val date = today.minusDays((6 - offset).toLong())
            DeviceTrackDayItem(
                displayWeek = weekdayText(date),
                displayDay = date.dayOfMonth.toString(),
                apiDate = date.format(DateTimeFormatter.ISO_LOCAL_DATE),
                startTimestamp = date.atStartOfDay(zoneId).toEpochSecond(),
                endTimestamp = date.plusDays(1).atStartOfDay(zoneId).toEpochSecond() - 1,
                selected = false,
                disabled = childDeviceCreatedDate?.isAfter(date) == true
            )
        }

        // Picks the latest enabled day. If every day is disabled it falls back to today, which
        // then stays unselected and goes through the else branch below.
        selectedIndex = dayItems.indexOfLast { !it.disabled }.takeIf { it >= 0 } ?: (dayItems.lastIndex)
        dayItems = dayItems.mapIndexed { index, item ->
            item.copy(selected = index == selectedIndex && !item.disabled)
        }
        dayAdapter.updateData(dayItems)

        // With no usable day, state is cleared without any network call, and renderTrack leaves
        // the map empty.
        if (selectedIndex in dayItems.indices && !dayItems[selectedIndex].disabled) {
            selectDay(selectedIndex)
        } else {
            currentTrackPoints = emptyList()
            currentSessions = emptyList()
            sessionAdapter.updateData(currentSessions)
            updateEmptyState(EmptyTrackState.NO_TRACK)
            renderTrack(emptyList(), emptyList())
        }
    }

    /**
     * Disabled or out-of-range positions return before selection or loading changes.
     */
    private fun selectDay(position: Int) {
        if (position !in dayItems.indices) return
        val item = dayItems[position]
        if (item.disabled) return

        selectedIndex = position
        dayItems = dayItems.mapIndexed { index, day ->
            day.copy(selected = index == position && !day.disabled)
        }
        dayAdapter.updateData(dayItems)
        weekRecyclerView.scrollToPosition(position)
        loadPageData(item)
    }

    /**
     * Loads one day's data and replaces the screen state. Without both the child id and the device
     * id, it clears everything instead of calling the network.
     */
    private fun loadPageData(day: DeviceTrackDayItem) {
        loadPageDataCallCount++
        FamLog.e("DeviceTrackActivity", "loadPageData#$loadPageDataCallCount day=${day.apiDate}, selectedIndex=$selectedIndex")
        val userUuid = FamAppInfo.childUuid
        val childDeviceUuid = intent.getStringExtra(EXTRA_CHILD_DEVICE_UUID).orEmpty()
            .ifBlank { FamAppInfo.childDeviceUuid }
        if (userUuid.isBlank() || childDeviceUuid.isBlank()) {
            currentTrackPoints = emptyList()
            currentSessions = emptyList()
            sessionAdapter.updateData(currentSessions)
            updateEmptyState(EmptyTrackState.NO_TRACK)
            renderTrack(emptyList(), emptyList())
            return
        }

        // The three requests run one after another inside a lifecycle-bound coroutine; the UI is
        // updated only after all of them return.
        lifecycleScope.launch {
            updateEmptyState(EmptyTrackState.NO_TRACK)
            showLoading("加载轨迹中...")

            // Any exception during the track request yields an empty list rather than an error.
            val trackPoints = runCatching {
                NetworkModule.realtimeApi
                    .searchParentDeviceTracks(
                        deviceUuid = childDeviceUuid,
                        startDate = day.startTimestamp,
                        endDate = day.endTimestamp,
                        maxResults = 1000
                    )
                    .let { response ->
                        if (response.isSuccessful) {
                            response.body()
                        } else {
                            // For a non-success HTTP status, the error body is read as JSON, its
                            // code field is overwritten with the HTTP status, and it is parsed
                            // into ApiResponse. If that parsing fails, a failed ApiResponse
                            // carrying the same status is built instead.
                            val errorJson = response.errorBody()?.string().orEmpty()
                            try {
                                FamLog.e("errorBody", "errorBody: $errorJson")
                                val type = object : TypeToken<ApiResponse<DeviceTrackSearchResponse>>() {}.type
                                val jsonObj = JSONObject(errorJson)
                                Gson().fromJson<ApiResponse<DeviceTrackSearchResponse>>(
                                    jsonObj.put("code", response.code()).toString(), type
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ApiResponse<DeviceTrackSearchResponse>(false, "服务异常，请稍候重试", null, null, response.code())
                            }
                        }
                    }
                    ?.data
                    ?.tracks
                    .orEmpty()
                    .filter { it.isValid }
                    .sortedBy { it.timestamp }
            }.getOrElse { emptyList() }

            // A failed timeline request gives an empty list. Sessions are still built, just with
            // no apps and zero usage minutes.
            val appTimeline = runCatching {
                NetworkModule.famApi.getDailyDeviceStats(
                    childId = userUuid,
                    date = day.apiDate,
                    deviceUuid = childDeviceUuid
                ).data?.appTimeline.orEmpty()
            }.getOrElse { emptyList() }

            // loadStayPointSource handles its own failures and always returns a source, falling
            // back to Client.
            val stayPointSource = loadStayPointSource(childDeviceUuid, day.apiDate)

            hideLoading()

            // buildSessions returns nothing when there are no track points, even if the server
            // supplied stay points.
            val sessions = buildSessions(
                points = trackPoints,
                appTimeline = appTimeline,
                stayPointSource = stayPointSource
            )

            currentTrackPoints = trackPoints
            currentSessions = sessions
            renderTrack(trackPoints, sessions)
            sessionAdapter.updateData(currentSessions)
            // No points shows the no-track message. Points without any session shows the
            // under-ten-minutes message. Otherwise null hides the message and shows the list.
            updateEmptyState(
                when {
                    currentTrackPoints.isEmpty() -> EmptyTrackState.NO_TRACK
                    currentSessions.isEmpty() -> EmptyTrackState.NO_STAY_OVER_TEN_MINUTES
                    else -> null
                }
            )

            resolveSessionAddresses(day.apiDate, childDeviceUuid, currentSessions)
        }
    }

    /**
     * Hides the permission notice when either id is missing. Otherwise it runs the suspend
     * overload with both ids; it is called from onCreate and again on every onResume.
     */
    private fun refreshLocationPermissionNotice() {
        val userUuid = FamAppInfo.childUuid
        val childDeviceUuid = intent.getStringExtra(EXTRA_CHILD_DEVICE_UUID).orEmpty()
            .ifBlank { FamAppInfo.childDeviceUuid }
        if (userUuid.isBlank() || childDeviceUuid.isBlank()) {
            noLocationPermissionView.visibility = android.view.View.GONE
            return
        }
        lifecycleScope.launch {
            refreshLocationPermissionNotice(userUuid, childDeviceUuid)
        }
    }

    private fun renderTrackForCurrentState() {
        renderTrack(currentTrackPoints, currentSessions)
    }

    /**
     * Clears all overlays on every call and redraws from scratch, so an empty point list leaves a
     * blank map.
     */
    private fun renderTrack(points: List<DeviceTrackPoint>, sessions: List<DeviceTrackSessionUi>) {
        renderTrackCallCount++
        FamLog.e("DeviceTrackActivity", "renderTrack#$renderTrackCallCount points=${points.size}, sessions=${sessions.size}, mapReady=${aMap != null}")
        aMap?.clear()

        if (points.isEmpty()) return

        // With more than two points, the first and last are always kept and middle points with
        // accuracy worse than 100 are dropped. Five points whose middle accuracies are 50, 150 and
        // 80 become four.
        val filteredPoints = if (points.size <= 2) {
            points
        } else {
            val first = points.first()
            val last = points.last()
            val middle = points.subList(1, points.lastIndex)
                .filter { it.accuracy <= 100 }
            listOf(first) + middle + listOf(last)
        }
        if (filteredPoints.isEmpty()) return

        fun WgsToGcjLatLng(latitude: Double, longitude: Double): LatLng {
            // Converts the device's WGS-84 coordinates to GCJ-02 before placing them on the map.
            val gcj = CoordinateTransformUtils.wgs84ToGcj02(latitude, longitude)
            return LatLng(gcj.latitude, gcj.longitude)
        }

        val gcjTrackPoints = filteredPoints.map { point ->
            WgsToGcjLatLng(point.latitude, point.longitude)
        }
        // Thins the line so kept points are at least 10 m apart, which keeps jitter around a stop
        // from drawing a tangle.
        val displayTrackPoints = buildDisplayLatLngs(gcjTrackPoints, 10.0)
        val lineTrackPoints = displayTrackPoints
        // These segment strings only feed the debug log lines below.
        val lineSegments = lineTrackPoints.zipWithNext { current, next ->
            "(${current.latitude}, ${current.longitude}) -> (${next.latitude}, ${next.longitude})"
        }

        Log.d("DeviceTrackActivity", "displayTrackPoints count=${displayTrackPoints.size}, points=${displayTrackPoints.joinToString(prefix = "[", postfix = "]") { "(${it.latitude}, ${it.longitude})" }}")
        Log.d("DeviceTrackActivity", "lineTrackPoints count=${lineTrackPoints.size}, points=${lineTrackPoints.joinToString(prefix = "[", postfix = "]") { "(${it.latitude}, ${it.longitude})" }}")
        Log.d("DeviceTrackActivity", "lineSegments count=${lineSegments.size}, segments=${lineSegments.joinToString(prefix = "[", postfix = "]")}")

        val lineWidth = dp(1).toFloat()
        val trackPointMarker = createScaledMarker(R.drawable.track_point, 1.0f)

        // A polyline needs at least two points, so a one-point track gets markers only.
        if (lineTrackPoints.size > 1) {
            aMap?.addPolyline(
                PolylineOptions()
                    .addAll(lineTrackPoints)
                    .width(lineWidth)
                    .color(Color.parseColor("#FFAA15"))
                    .geodesic(false)
            )
        }

        // session 中心点画圆点，吸附到最近的轨迹点上。
        sessions.forEach { session ->
            val gcj = CoordinateTransformUtils.wgs84ToGcj02(session.latitude, session.longitude)
            val rawSessionPoint = LatLng(gcj.latitude, gcj.longitude)
            // Each session dot is moved onto the nearest drawn line point by great-circle
            // distance, so it sits on the line rather than beside it. The raw centre is used only
            // if the list is empty.
            val snappedPoint = displayTrackPoints.minByOrNull { trackPoint ->
                distanceMeters(trackPoint, rawSessionPoint)
            } ?: rawSessionPoint

            aMap?.addMarker(
                MarkerOptions()
                    .position(snappedPoint)
                    .anchor(0.5f, 0.5f)
                    .icon(trackPointMarker)
            )
        }
        
        // 使用gcjTrackPoints的首尾点添加图标
        aMap?.addMarker(
            MarkerOptions()
                .position(gcjTrackPoints.first())
                .anchor(0.5f, 1.0f)
                .icon(
                    BitmapDescriptorFactory.fromResource(R.drawable.track_start_icon)
                )
        )

        // The end marker reads from gcjTrackPoints, not the thinned list, so it marks the real
        // last fix. It is skipped for a single point, where it would cover the start marker.
        if (gcjTrackPoints.size > 1) {
            aMap?.addMarker(
                MarkerOptions()
                    .position(gcjTrackPoints.last())
                    .anchor(0.5f, 1.0f)
                    .icon(
                        BitmapDescriptorFactory.fromResource(R.drawable.track_end_icon)
                    )
            )
        }

        // A one-point view gives bounds with no extent, so the camera centres on that point at a
        // fixed zoom instead.
        if (displayTrackPoints.size == 1) {
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(displayTrackPoints.first(), 16f))
            return
        }

        // The bounds take in the line points and the unsnapped session centres, with 32 dp of
        // padding on each side.
        val boundsBuilder = LatLngBounds.builder()
        displayTrackPoints.forEach(boundsBuilder::include)
        sessions.forEach {
            val gcj = CoordinateTransformUtils.wgs84ToGcj02(it.latitude, it.longitude)
            boundsBuilder.include(LatLng(gcj.latitude, gcj.longitude))
        }
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), dp(32)))
    }

    private fun renderDistance(points: List<DeviceTrackPoint>, todaySelected: Boolean) {
        val title = if (todaySelected) {
            "今日设备使用轨迹"
        } else {
            val date = dayItems.getOrNull(selectedIndex)?.apiDate.orEmpty()
            if (date.isNotBlank()) "$date 设备使用轨迹" else "当日设备使用轨迹"
        }
        sectionTitleView.text = title
    }

    /**
     * Decodes the resource to a bitmap and scales it, keeping at least 1 px per side; scale 0.5
     * turns 24×24 into 12×12. If decoding returns null or the descriptor can't be made, the
     * resource is used unscaled.
     */
    private fun createScaledMarker(drawableRes: Int, scale: Float): BitmapDescriptor {
        val bitmap = BitmapFactory.decodeResource(resources, drawableRes)
        if (bitmap != null) {
            val scaledWidth = (bitmap.width * scale).toInt().coerceAtLeast(1)
            val scaledHeight = (bitmap.height * scale).toInt().coerceAtLeast(1)
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
            BitmapDescriptorFactory.fromBitmap(scaledBitmap)?.let { return it }
        }
        return BitmapDescriptorFactory.fromResource(drawableRes)
    }

    /**
     * Server stay points are used as given. Otherwise, sessions are detected locally from points
     * within the accuracy limit. Each session is then titled with the numbered place label for its
     * 1-based position in the start-time order, so the second session gets index 2.
     */
    private fun buildSessions(
        points: List<DeviceTrackPoint>,
        appTimeline: List<AppTimelineItem>,
        stayPointSource: StayPointSource = StayPointSource.Client
    ): List<DeviceTrackSessionUi> {
        if (points.isEmpty()) return emptyList()

        val sessions = when (stayPointSource) {
            is StayPointSource.Server -> buildRemoteSessions(stayPointSource.stayPoints, appTimeline)
            StayPointSource.Client -> {
                val filteredPoints = points.filter { point ->
                    point.accuracy <= STAY_MAX_ACCURACY_METERS
                }
                if (filteredPoints.isEmpty()) return emptyList()
                buildLocalSessions(filteredPoints, appTimeline)
            }
        }

        return sessions
            .mapIndexed { index, session ->
                session.copy(title = buildLocationTitle(index + 1, session.latitude, session.longitude))
            }
            .sortedBy { it.startTimestamp }
    }

    /**
     * Each stay group becomes a session spanning its first to last timestamp. It is placed at the
     * group's most central reported point, and its report count is the number of points in the
     * group.
     */
    private fun buildLocalSessions(
        filteredPoints: List<DeviceTrackPoint>,
        appTimeline: List<AppTimelineItem>
    ): List<DeviceTrackSessionUi> {

        return buildStayGroups(filteredPoints)
            .map { group ->
                val startTimestamp = group.first().timestamp
                val endTimestamp = group.last().timestamp
                val stayCenter = calculateStayCenter(group)

                createSessionUi(
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp,
                    latitude = stayCenter.latitude,
                    longitude = stayCenter.longitude,
                    locationReportCount = group.size,
                    appTimeline = appTimeline
                )
            }
            .sortedBy { it.startTimestamp }
    }

    private fun buildRemoteSessions(
        remoteStayPoints: List<DeviceTrackStayPoint>,
        appTimeline: List<AppTimelineItem>
    ): List<DeviceTrackSessionUi> {
        // Server arrival and departure times become the session bounds, and the server address, if
        // present, is the first title.
        return remoteStayPoints
            .map { stayPoint ->
                createSessionUi(
                    startTimestamp = stayPoint.arrivalTime,
                    endTimestamp = stayPoint.departureTime,
                    latitude = stayPoint.latitude,
                    longitude = stayPoint.longitude,
                    locationReportCount = stayPoint.resolvedReportCount(),
                    appTimeline = appTimeline,
                    initialAddress = stayPoint.address
                )
            }
            .sortedBy { it.startTimestamp }
    }

    /**
     * Any app whose interval overlaps the session, with touching ends counting, is attached. Usage
     * is the sum of each app's overlap in whole minutes. For a session from 1000 to 2000 and an
     * app from 1500 to 2600, the overlap is 500 s, which gives 8 minutes.
     */
    private fun createSessionUi(
        startTimestamp: Long,
        endTimestamp: Long,
        latitude: Double,
        longitude: Double,
        locationReportCount: Int,
        appTimeline: List<AppTimelineItem>,
        initialAddress: String = ""
    ): DeviceTrackSessionUi {
        val matchedApps = appTimeline.filter { app ->
            app.endStamp >= startTimestamp && app.startStamp <= endTimestamp
        }
        val calculatedUsedMinutes = matchedApps.sumOf { app ->
            val overlapStart = maxOf(startTimestamp, app.startStamp)
            val overlapEnd = minOf(endTimestamp, app.endStamp)
            ((overlapEnd - overlapStart).coerceAtLeast(0) / 60)
        }
        // If apps matched but each overlap was shorter than a minute, usage shows as 1 minute
        // rather than 0.
        val usedMinutes = if (calculatedUsedMinutes == 0L && matchedApps.isNotEmpty()) 1L else calculatedUsedMinutes

        return DeviceTrackSessionUi(
            startTimestamp = startTimestamp,
            endTimestamp = endTimestamp,
            latitude = latitude,
            longitude = longitude,
            title = if (initialAddress.isNotBlank()) initialAddress else buildLocationTitle(0, latitude, longitude),
            usageMinutes = usedMinutes,
            apps = matchedApps.sortedByDescending { it.startStamp },
            locationReportCount = locationReportCount
        )
    }

    /**
     * Returns the group member closest to the mean latitude and longitude, measured in raw
     * degrees. The centre is therefore always a real reported point. An empty group yields a
     * default point.
     */
    private fun calculateStayCenter(group: List<DeviceTrackPoint>): DeviceTrackPoint {
        if (group.isEmpty()) return DeviceTrackPoint()

        val avgLatitude = group.map { it.latitude }.average()
        val avgLongitude = group.map { it.longitude }.average()

        return group.minByOrNull { point ->
            val dLat = point.latitude - avgLatitude
            val dLng = point.longitude - avgLongitude
            dLat * dLat + dLng * dLng
        } ?: group.last()
    }

    /**
     * Keeps clusters of at least two points spanning 600 seconds or more. Points at 0, 300 and 700
     * s qualify; points at 0, 300 and 500 s do not.
     */
    private fun buildStayGroups(points: List<DeviceTrackPoint>): List<List<DeviceTrackPoint>> {
        return buildPointClusters(points)
            .filter { group ->
                group.size >= 2 &&
                    (group.last().timestamp - group.first().timestamp) >= MIN_STAY_DURATION_SECONDS
            }
    }

    /**
     * Asks the server for stay points and decides which source to use. A failed status, a null
     * body, any exception, or data that does not ask for server stay points all fall back to
     * Client. A Server result holds only valid points, and that list may be empty.
     */
    private suspend fun loadStayPointSource(deviceUuid: String, date: String): StayPointSource {
        return runCatching {
            NetworkModule.realtimeApi
                .getParentDeviceTrackStayPoints(
                    deviceUuid = deviceUuid,
                    date = date
                )
                .let { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else {
                        val errorJson = response.errorBody()?.string().orEmpty()
                        try {
                            FamLog.e("errorBody", "errorBody: $errorJson")
                            val type = object : TypeToken<ApiResponse<DeviceTrackStayPointsResponse>>() {}.type
                            val jsonObj = JSONObject(errorJson)
                            Gson().fromJson<ApiResponse<DeviceTrackStayPointsResponse>>(
                                jsonObj.put("code", response.code()).toString(), type
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ApiResponse<DeviceTrackStayPointsResponse>(false, "服务异常，请稍候重试", null, null, response.code())
                        }
                    }
                }
        }.mapCatching { response ->
            if (response == null || !response.status) {
                FamLog.e(
                    "DeviceTrackActivity",
                    "staypoints api failed, fallback to client: code=${response?.code}, message=${response?.message}"
                )
                StayPointSource.Client
            } else {
                val data = response.data
                if (data?.shouldUseServerStayPoints() == true) {
                    val points = data.points()
                        .filter { it.isValid }
                    FamLog.e(
                        "DeviceTrackActivity",
                        "staypoints api resolved to server data, count=${points.size}"
                    )
                    StayPointSource.Server(points)
                } else {
                    FamLog.e(
                        "DeviceTrackActivity",
                        "staypoints api resolved to client data, using_app_data=${data?.usingAppData}"
                    )
                    StayPointSource.Client
                }
            }
        }.getOrElse {
            FamLog.e("DeviceTrackActivity", "staypoints api exception, fallback to client: ${it.message}")
            StayPointSource.Client
        }
    }

    /**
     * Walks the points once in time order, putting each into exactly one cluster and keeping the
     * order. A point joins the current cluster unless it comes more than 1200 s after the previous
     * point, or lies 100 m or more from the cluster's running mean.
     */
    private fun buildPointClusters(points: List<DeviceTrackPoint>): List<List<DeviceTrackPoint>> {
        if (points.isEmpty()) return emptyList()

        val clusters = mutableListOf<MutableList<DeviceTrackPoint>>()
        var currentCluster = mutableListOf(points.first())
        var clusterLatitude = points.first().latitude
        var clusterLongitude = points.first().longitude

        fun flushCurrent() {
            if (currentCluster.isNotEmpty()) {
                clusters.add(currentCluster)
            }
        }

        points.drop(1).forEach { point ->
            val lastPoint = currentCluster.last()
            val gapSeconds = point.timestamp - lastPoint.timestamp
            // Distance is measured from the cluster's running mean, not from the last point, so
            // slow drift away from a stop eventually starts a new cluster.
            val distanceToCluster = distanceMeters(
                DeviceTrackPoint(latitude = clusterLatitude, longitude = clusterLongitude),
                point
            )

            if (gapSeconds > STAY_MAX_GAP_SECONDS || distanceToCluster >= STAY_DISTANCE_THRESHOLD_METERS) {
                flushCurrent()
                currentCluster = mutableListOf(point)
                clusterLatitude = point.latitude
                clusterLongitude = point.longitude
                return@forEach
            }

            currentCluster.add(point)
            val clusterPointCount = currentCluster.size.toDouble()
            // Incremental mean: with one point at latitude 30.0000, adding 30.0004 gives n = 2 and
            // a mean of (30.0000 × 1 + 30.0004) / 2 = 30.0002.
            clusterLatitude = ((clusterLatitude * (clusterPointCount - 1)) + point.latitude) / clusterPointCount
            clusterLongitude = ((clusterLongitude * (clusterPointCount - 1)) + point.longitude) / clusterPointCount
        }

        flushCurrent()
        return clusters
    }

    private fun buildLineSourcePoints(points: List<DeviceTrackPoint>): List<DeviceTrackPoint> {
        if (points.isEmpty()) return emptyList()

        val clusters = buildPointClusters(points)
        val stabilizedPoints = mutableListOf<DeviceTrackPoint>()

        clusters.forEach { cluster ->
            val duration = cluster.last().timestamp - cluster.first().timestamp
            if (cluster.size >= 2 && duration >= MIN_STAY_DURATION_SECONDS) {
                stabilizedPoints += calculateStayCenter(cluster)
            } else {
                stabilizedPoints += cluster
            }
        }

        if (stabilizedPoints.isEmpty()) return points

        return stabilizedPoints.toMutableList().also { normalized ->
            normalized[0] = points.first()
            normalized[normalized.lastIndex] = points.last()
        }
    }

    private fun buildLocationTitle(index: Int, point: DeviceTrackPoint): String {
        return buildLocationTitle(index, point.latitude, point.longitude)
    }

    /**
     * The label depends only on index: a positive index gives the numbered form, and 0 gives the
     * plain form. The coordinates are accepted but not read.
     */
    private fun buildLocationTitle(index: Int, latitude: Double, longitude: Double): String {
        return if (index > 0) "地点$index" else "地点"
    }

    /**
     * The generation is taken before the launch, so each launch carries a number higher than every
     * earlier one.
     */
    private fun resolveSessionAddresses(apiDate: String, deviceUuid: String, sessions: List<DeviceTrackSessionUi>) {
        val generation = ++sessionAddressResolveGeneration
        lifecycleScope.launch {
            resolveSessionAddresses(
                sessions = sessions,
                deviceUuid = deviceUuid,
                date = apiDate,
                generation = generation
            )
        }
    }

    /**
     * Sessions with equal start, end, latitude and longitude produce the same key.
     */
    internal fun DeviceTrackSessionUi.sessionResolveKey(): String {
        return "${startTimestamp}|${endTimestamp}|${latitude}|${longitude}"
    }

    /**
     * Returns the list index of the zero-based occurrence-th item whose key matches target's, or
     * -1. With keys A, B, A, target A and occurrence 1 give index 2.
     */
    internal fun List<DeviceTrackSessionUi>.indexOfNth(
        target: DeviceTrackSessionUi,
        occurrence: Int
    ): Int {
        var matchCount = 0
        var index = 0
        for (item in this) {
            if (item.sessionResolveKey() == target.sessionResolveKey()) {
                if (matchCount == occurrence) {
                    return index
                }
                matchCount++
            }
            index++
        }
        return -1
    }

    private fun calculateDistanceKm(points: List<DeviceTrackPoint>): Double {
        if (points.size < 2) return 0.0
        return (1 until points.size).sumOf { index ->
            distanceMeters(points[index - 1], points[index])
        } / 1000.0
    }

    /**
     * Haversine great-circle distance with a mean Earth radius of 6,371,000 m. A change of 0.001°
     * in latitude comes to about 111 m.
     */
    private fun distanceMeters(start: DeviceTrackPoint, end: DeviceTrackPoint): Double {
        val earthRadius = 6371000.0
        val dLat = Math.toRadians(end.latitude - start.latitude)
        val dLng = Math.toRadians(end.longitude - start.longitude)
        val a = sin(dLat / 2).pow(2.0) +
            cos(Math.toRadians(start.latitude)) * cos(Math.toRadians(end.latitude)) *
            sin(dLng / 2).pow(2.0)
        return 2 * earthRadius * asin(sqrt(a))
    }

    /**
     * The same haversine formula for map LatLng values, used on the converted display coordinates.
     */
    private fun distanceMeters(start: LatLng, end: LatLng): Double {
        val earthRadius = 6371000.0
        val dLat = Math.toRadians(end.latitude - start.latitude)
        val dLng = Math.toRadians(end.longitude - start.longitude)
        val a = sin(dLat / 2).pow(2.0) +
            cos(Math.toRadians(start.latitude)) * cos(Math.toRadians(end.latitude)) *
            sin(dLng / 2).pow(2.0)
        return 2 * earthRadius * asin(sqrt(a))
    }

    private fun weekdayText(date: LocalDate): String {
        // java.time numbers weekdays from 1 for Monday to 7 for Sunday, so else covers 7.
        return when (date.dayOfWeek.value) {
            1 -> "周一"
            2 -> "周二"
            3 -> "周三"
            4 -> "周四"
            5 -> "周五"
            6 -> "周六"
            else -> "周日"
        }
    }

    private fun parseCreatedAtToLocalDate(createdAt: String?): LocalDate? {
        if (createdAt.isNullOrBlank()) return null
        return try {
            // Needs an ISO date-time with an offset or zone. The instant is moved into
            // Asia/Shanghai before taking the date, so 20:00 at UTC falls on the next local day.
            // Any parse failure returns null.
            ZonedDateTime.parse(createdAt)
                .withZoneSameInstant(ZoneId.of("Asia/Shanghai"))
                .toLocalDate()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The message and the session list are mutually exclusive: a non-null state shows the message
     * and hides the list.
     */
    private fun updateEmptyState(state: EmptyTrackState?) {
        emptyTrackView.text = state?.message.orEmpty()
        emptyTrackView.visibility = if (state != null) android.view.View.VISIBLE else android.view.View.GONE
        sessionRecyclerView.visibility = if (state != null) android.view.View.GONE else android.view.View.VISIBLE
    }

    /**
     * NO_STAY_OVER_TEN_MINUTES applies when there are points for the day but no session.
     */
    private enum class EmptyTrackState(
        val message: String
    ) {
        NO_TRACK("暂无轨迹数据"),
        NO_STAY_OVER_TEN_MINUTES("没有停留超过10分钟的地点")
    }

    /**
     * Works as a toggle: a tap while the popup is showing only dismisses it.
     */
    private fun showTrackTipPopup(anchor: android.view.View) {
        if (trackTipPopup?.isShowing == true) {
            trackTipPopup?.dismiss()
            return
        }

        val content = TextView(this).apply {
            text = "仅显示停留超过10分钟的地点"
            setTextColor(Color.WHITE)
            textSize = 12f
            setPadding(dp(10), dp(6), dp(10), dp(6))
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = dp(8).toFloat()
                setColor(Color.parseColor("#CC000000"))
            }
        }

        // The popup is focusable and touchable outside, so a tap outside it closes it.
        val popup = PopupWindow(
            content,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
        trackTipPopup = popup
        // The offsets shift the popup left of and above its default position below the anchor.
        popup.showAsDropDown(anchor, -dp(80), dp(-46), Gravity.START)
    }

    /**
     * Always keeps the start. A middle point is kept only if it is at least the threshold from the
     * last kept point, the start and the end. Points at 0, 4, 25 and 30 m along a line become [0,
     * 30]. Kept middle points are always at least the threshold from the end. The end is therefore
     * dropped only when the start is the last kept point and lies within the threshold of the end,
     * which leaves a single point.
     */
    private fun buildDisplayLatLngs(points: List<LatLng>, distanceThresholdMeters: Double): List<LatLng> {
        if (points.isEmpty()) return emptyList()
        if (points.size == 1) return points

        val start = points.first()
        val end = points.last()
        val filtered = mutableListOf<LatLng>()
        filtered.add(start)

        var lastKept = start
        for (i in 1 until points.lastIndex) {
            val candidate = points[i]
            val distanceFromLastKept = distanceMeters(lastKept, candidate)
            val distanceToStart = distanceMeters(start, candidate)
            val distanceToEnd = distanceMeters(end, candidate)

            val tooClose = distanceFromLastKept < distanceThresholdMeters ||
                distanceToStart < distanceThresholdMeters ||
                distanceToEnd < distanceThresholdMeters

            if (!tooClose) {
                filtered.add(candidate)
                lastKept = candidate
            }
        }

        val distanceLastToEnd = distanceMeters(lastKept, end)
        if (distanceLastToEnd >= distanceThresholdMeters) {
            filtered.add(end)
        }

        return filtered
    }

    /**
     * Walks every parent up to the view root, because only one ancestor might be the scrolling
     * container.
     */
    private fun requestDisallowInterceptToAncestors(view: android.view.View, disallow: Boolean) {
        var parent = view.parent
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow)
            parent = parent.parent
        }
    }

    /**
     * Converts dp to pixels by screen density, rounded: at density 2.75, 32 dp is 88 px.
     */
    private fun dp(value: Int): Int {
        return (resources.displayMetrics.density * value).roundToInt()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
        // The permission notice is re-checked every time the screen resumes.
        refreshLocationPermissionNotice()
    }

    override fun onPause() {
        // The map view is paused before the activity's own pause runs.
        mapView.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    /**
     * Dismisses the popup, clears the geocode helper and destroys the map view before the activity
     * itself is destroyed.
     */
    override fun onDestroy() {
        trackTipPopup?.dismiss()
        trackTipPopup = null
        geocodeHelper.clear()
        mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * Client means stay sessions are detected here from the track points. Server carries the stay
     * points the server returned, already filtered to valid ones.
     */
    internal sealed class StayPointSource {
        object Client : StayPointSource()
        data class Server(val stayPoints: List<DeviceTrackStayPoint>) : StayPointSource()
    }
}
