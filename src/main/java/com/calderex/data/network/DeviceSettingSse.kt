/*
 * Opens a server-sent-events stream by POSTing the current child and device identifiers with a
 * caller-supplied schedule, then routes each incoming event to callbacks. start reads FamAppInfo
 * at call time, wraps the callbacks in an EventSourceListener and returns the live EventSource so
 * the caller can cancel it. Every event reaches onEvent first, and events typed init,
 * request_sent, status or timeout also reach their own callback.
 */
package com.calderex.data.network

import com.calderex.data.user.FamAppInfo

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

object DeviceSettingSse {

    /**
     * A getter, so the address is rebuilt from NetworkModule.baseUrl on each start call instead of
     * being fixed when the object first loads.
     */
    private val URL get() = NetworkModule.baseUrl + "api/v1/parent/child/device/setting/schedule"

    private val client = OkHttpClient.Builder().build()

    fun start(
        scheduleCommon: Any,
        onEvent: (eventSource: EventSource, id: String?, type: String?, data: String) -> Unit = { _, _, _, _ -> },
        onInit: (String) -> Unit = {},
        onRequestSent: (String) -> Unit = {},
        onStatus: (String) -> Unit = {},
        onTimeout: (String) -> Unit = {},
        onFailure: (t: Throwable?, response: Response?) -> Unit = { _, _ -> }
    ): EventSource {
        val params = hashMapOf(
            "child_uuid" to FamAppInfo.childUuid,
            "device_uuid" to FamAppInfo.childDeviceUuid,
            "schedule_common" to scheduleCommon
        )

        val request = Request.Builder()
            .url(URL)
            .post(toReqBody(params))
            .addHeader("Accept", "text/event-stream")
            .addHeader("Authorization", "Bearer ${FamAppInfo.token}")
            .addHeader("token", FamAppInfo.token)
            .build()

        val factory = EventSources.createFactory(client)

        val listener = object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                // no-op
            }

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                onEvent.invoke(eventSource, id, type, data)
                // A null or unlisted type gets no extra callback, but onEvent has already received
                // it.
                when (type) {
                    "init" -> onInit.invoke(data)
                    "request_sent" -> onRequestSent.invoke(data)
                    "status" -> onStatus.invoke(data)
                    "timeout" -> onTimeout.invoke(data)
                }
            }

            override fun onFailure(
                eventSource: EventSource,
                t: Throwable?,
                response: Response?
            ) {
                // A response body can be read only once, so it is peeked here and the response
                // handed to onFailure stays unread.
                val msg = response?.peekBody(Long.MAX_VALUE)?.string() ?: t?.message ?: "Unknown error"
                println("SSE Error: $msg")
                onFailure.invoke(t, response)
            }
        }

        return factory.newEventSource(request, listener)
    }
}
