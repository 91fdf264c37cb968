/*
 * Posts a schedule through DeviceSettingSse to the test backend and checks the event types it
 * reports. It also checks that the child's setting now holds the schedule and that asSseFlow reads
 * the same endpoint's stream. The schedule has one enabled weekday entry with a single 08:00 to
 * 09:00 span.
 */
package com.calderex.data.network

import com.calderex.testing.TestBackend
import com.calderex.testing.parentWithChild
import com.calderex.testing.waitUntil
import com.calderex.data.user.FamAppInfo
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceSettingSseTest {

    private val server = TestBackend.boot()

    @Test
    fun scheduleIsPostedAndItsEventsArrive() {
        // single() also asserts that the parent has exactly one child device.
        val phone = parentWithChild(server, "13800001302", "SseKid", "Phone").single()
        val schedule = mapOf("enable" to true, "schedule_days" to listOf(mapOf("week_day" to "1", "enable" to true, "type" to "weekday",
            "date" to 0, "time_spans" to listOf(mapOf("start_time" to "08:00", "end_time" to "09:00")))))
        val events = mutableListOf<String?>()
        var status = ""
        // Callbacks may arrive off the test thread, so the event list is locked. The test waits
        // for a non-empty status before cancelling.
        val source = DeviceSettingSse.start(schedule, onEvent = { _, _, type, _ -> synchronized(events) { events += type } },
            onStatus = { status = it })
        assertTrue(waitUntil { status.isNotEmpty() })
        source.cancel()
        // Events must arrive as init, then request_sent, then status.
        assertEquals(listOf("init", "request_sent", "status"), synchronized(events) { events.toList() })
        assertEquals("08:00", phone.setting()["schedule_common"].asJsonObject["schedule_days"].asJsonArray[0]
            .asJsonObject["time_spans"].asJsonArray[0].asJsonObject["start_time"].asString)

        // The same stream read through asSseFlow yields one payload per data: line.
        val body = OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "api/v1/parent/child/device/setting/schedule")
            .post(toReqBody(mapOf("device_uuid" to FamAppInfo.childDeviceUuid, "schedule_common" to schedule)))
            .addHeader("Accept", "text/event-stream").addHeader("token", FamAppInfo.token).build()).execute().body!!
        // Three payloads arrive, and only the last carries a status.
        assertEquals(listOf(null, null, "applied"), runBlocking { body.asSseFlow().toList() }.map { it.status })
    }
}
