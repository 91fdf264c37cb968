/*
 * Has a child phone send a heartbeat, a screen-on status and a track point. It then reads these
 * back through the parent's realtime API and compares each field.
 */
package com.calderex.data.proto

import com.calderex.data.network.NetworkModule
import com.calderex.testing.TestBackend
import com.calderex.testing.parentWithChild
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProtoReportTest {

    private val server = TestBackend.boot()

    @Test
    fun childReportsPostedAsProtobufReachTheParent() = runBlocking {
        // ChildPhone posts each lite message through the app's toProtoReqBody
        val phone = parentWithChild(server, "13800001301", "ProtoKid", "Phone").single()
        phone.heartbeat()
        phone.reportStatus(DeviceStatusCode.DEVICE_STATUS_CODE_SCREEN_ON, "com.video", "Video", 12)
        phone.reportTrackPoint(31.23, 121.47, 1_700_000_000)

        val status = NetworkModule.realtimeApi.getParentDeviceStatus(phone.deviceUuid).body()!!.data!!.status!!
        // The screen-on code is expected back as status 1, with the package, app name and 12
        // minutes unchanged.
        assertEquals(listOf("com.video", "Video", 12, 1), listOf(status.app_package, status.app_name, status.duration_minutes, status.status))
        val track = NetworkModule.realtimeApi.getParentDeviceLastTrackPoint(phone.deviceUuid).body()!!.data!!.track!!
        // Only latitude and longitude are compared; the track timestamp is not checked.
        assertEquals(listOf(31.23, 121.47), listOf(track.latitude, track.longitude))
    }
}
