/*
 * Checks the track page and the live location page against track points that a test phone reports
 * to the backend. Times are built from midnight today in Asia/Shanghai. Map positions are compared
 * after converting the reported WGS-84 point to GCJ-02 with the app's own transform, because the
 * map holds converted coordinates. Both pages load later, so the tests poll with waitUntil or
 * fixed idle rounds, and they reach the map through its async callback.
 */
package com.calderex.parents.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.testing.TestBackend
import com.calderex.testing.parentWithChild
import com.calderex.testing.waitUntil
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.MapView
import com.huawei.hms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/** Where the child's phone is and where it went: from the points the phone reported. */
@RunWith(RobolectricTestRunner::class)
class DeviceTrackTest {

    private val server = TestBackend.boot()
    private val zone = ZoneId.of("Asia/Shanghai")
    /**
     * Epoch seconds of midnight today in that zone; every point is placed as an offset from it.
     */
    private val today = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond()
    private val tiananmen = LatLng(39.9042, 116.3975)

    /**
     * Waits for getMapAsync to hand over the map; if it never does, map!! ends the test with an
     * exception.
     */
    private fun mapIn(view: MapView): HuaweiMap {
        var map: HuaweiMap? = null
        view.getMapAsync { map = it }
        waitUntil { map != null }
        return map!!
    }

    private fun assertAt(expected: LatLng, actual: LatLng) {
        val gcj = CoordinateTransformUtils.wgs84ToGcj02(expected.latitude, expected.longitude)
        // A tolerance of 1e-9 degrees allows only rounding, so the shown point must be exactly the
        // converted one.
        assertEquals(gcj.latitude, actual.latitude, 1e-9)
        assertEquals(gcj.longitude, actual.longitude, 1e-9)
    }

    @Test
    @Config(qualifiers = "w411dp-h2000dp") // tall enough to lay out every list row
    fun aDaysTrackAndStayPointsFromWhatThePhoneReported() {
        val (phone) = parentWithChild(server, "13800000801", "小刚", "手机丁")
        // 01:00-01:15 at one place, a point on the way, 01:40-01:55 at 天安门.
        listOf(Triple(39.96, 116.41, 0), Triple(39.96, 116.41, 5), Triple(39.96, 116.41, 15), Triple(39.93, 116.40, 25),
            Triple(39.9042, 116.3975, 40), Triple(39.9043, 116.3976, 48), Triple(39.9042, 116.3975, 55))
            .forEach { (lat, lng, min) -> phone.reportTrackPoint(lat, lng, today + 3600 + min * 60L) }

        // As the 守护 tab's track button opens it.
        val intent = Intent(RuntimeEnvironment.getApplication(), DeviceTrackActivity::class.java)
            .putExtra("childDeviceUUID", phone.deviceUuid).putExtra("childDeviceCreatedAt", FamAppInfo.childDeviceCreatedAt)
        val track = Robolectric.buildActivity(DeviceTrackActivity::class.java, intent).setup().get()
        val sessions = track.findViewById<RecyclerView>(R.id.rv_track_sessions)
        // The rows the list itself lays out on the screen, so a list squeezed to nothing shows none.
        fun titles() = (0 until sessions.childCount).map { sessions.getChildAt(it).findViewById<TextView>(R.id.tv_location_name).text.toString() }

        // The first stay is titled by its coordinates to six decimal places, and the 天安门 stay by
        // its address. The single point at 25 minutes forms no row.
        assertTrue(titles().toString(), waitUntil { titles() == listOf("39.960000, 116.410000", "北京市东城区天安门广场") })
        assertEquals(View.GONE, track.findViewById<View>(R.id.tv_empty_track).visibility)
        val map = mapIn(track.findViewById(R.id.map_view))
        assertAt(LatLng(39.96, 116.41), map.polylines.single().points.first())
        assertAt(tiananmen, map.polylines.single().points.last())
        assertEquals(4, map.markers.size) // two stays, start and end
    }

    @Test
    fun theLastPointWithItsAddressAndADayWithNone() {
        val (phone) = parentWithChild(server, "13800000802", "小丽", "手机戊")
        // Both points fall yesterday evening, two hours and one hour before midnight, so today has
        // none and the later point is the last known position.
        phone.reportTrackPoint(39.96, 116.41, today - 7200)
        phone.reportTrackPoint(tiananmen.latitude, tiananmen.longitude, today - 3600)

        // As the 首页 live status card opens it for a member.
        val intent = Intent(RuntimeEnvironment.getApplication(), RealtimeLocationActivity::class.java)
            .putExtra("childDeviceUUID", phone.deviceUuid).putExtra("childDeviceCreatedAt", FamAppInfo.childDeviceCreatedAt)
        val location = Robolectric.buildActivity(RealtimeLocationActivity::class.java, intent).setup().get()
        val address = location.findViewById<TextView>(R.id.tv_location_address)
        assertTrue(address.text.toString(), waitUntil { address.text == "北京市东城区天安门广场" })
        // The live page places exactly one marker, on the later point.
        assertAt(tiananmen, mapIn(location.findViewById(R.id.map_view)).markers.single().position)

        // Its timeline: today, when the phone reported nothing.
        assertTrue(waitUntil { location.findViewById<TextView>(R.id.tv_location_device).text.isNotBlank() })
        // Pressed only once the device line is filled, that is, after the page has read its
        // device.
        location.findViewById<View>(R.id.btn_location_timeline).performClick()
        val track = Robolectric.buildActivity(DeviceTrackActivity::class.java, shadowOf(location).nextStartedActivity).setup().get()
        // An empty day gives nothing to wait for, so the test lets about a second of looper time
        // and wall time pass before checking.
        repeat(20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        val empty = track.findViewById<TextView>(R.id.tv_empty_track)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals("暂无轨迹数据", empty.text.toString())
        assertEquals(View.GONE, track.findViewById<View>(R.id.rv_track_sessions).visibility)
        assertTrue(mapIn(track.findViewById(R.id.map_view)).polylines.isEmpty())
    }
}
