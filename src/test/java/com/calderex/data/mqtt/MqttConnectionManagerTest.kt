/*
 * Runs MqttConnectionManager against a real mosquitto broker on a free local port. It connects,
 * publishes a retained message, subscribes to the same topic and expects that message back, then
 * disconnects. Robolectric is handed a built MqttService to bind, and the broker process is
 * stopped after each test.
 */
package com.calderex.data.mqtt

import android.content.ComponentName
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.calderex.testing.waitUntil
import org.eclipse.paho.android.service.MqttService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.Socket

@RunWith(RobolectricTestRunner::class)
class MqttConnectionManagerTest {

    /**
     * Port 0 asks the OS for a free port; the socket is closed at once so the broker can bind it.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * This needs a mosquitto executable on the PATH. The process starts asynchronously, hence the
     * socket wait at the top of the test.
     */
    private val broker = ProcessBuilder("mosquitto", "-p", "$port").redirectErrorStream(true).start()

    @After
    fun stopBroker() {
        try { MqttConnectionManager.disconnect() } finally { broker.destroy() }
    }

    @Test
    fun connectsToTheConfiguredBrokerAndRoundTripsAMessage() {
        assertTrue(waitUntil { runCatching { Socket("127.0.0.1", port).close() }.isSuccess })
        val app = RuntimeEnvironment.getApplication()
        // Android binds the service the manifest declares; Robolectric binds only what it is handed
        val name = ComponentName(app, MqttService::class.java)
        // getServiceInfo throws if the manifest does not declare the service, so this call also
        // checks that declaration.
        app.packageManager.getServiceInfo(name, 0)
        val service = Robolectric.buildService(MqttService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(Intent()))
        // Set before connect, so the manager dials the local broker.
        MqttDefaults.brokerUri = "tcp://127.0.0.1:$port"

        var connected = false
        MqttConnectionManager.connect(app, onSuccess = { connected = true }, onFailure = { throw AssertionError(it) })
        assertTrue(waitUntil { connected })
        var published = false
        // retained, so the subscriber gets it whether its subscription lands before or after
        MqttConnectionManager.publish("calderex/test", "hello".toByteArray(), retained = true, onSuccess = { published = true })
        assertTrue(waitUntil { published })
        val got = mutableListOf<String>()
        MqttConnectionManager.subscribe("calderex/test", onMessage = { topic, msg -> got += "$topic ${String(msg.payload)}" })
        assertTrue(waitUntil { got.isNotEmpty() })
        assertEquals(listOf("calderex/test hello"), got)

        MqttConnectionManager.disconnect()
        assertFalse(MqttConnectionManager.isConnected())
    }
}
