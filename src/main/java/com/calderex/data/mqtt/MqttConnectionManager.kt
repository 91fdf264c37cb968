/*
 * Keeps one process-wide Paho Android client for the app's MQTT traffic, and wraps connect,
 * subscribe, publish and teardown around it. The client and the config it was built from are
 * shared volatile state. Init rebuilds the client only when none exists or the config differs, and
 * connect calls init first, so callers normally start with connect. Subscribe and publish expect a
 * connected client and report a missing or disconnected one through onFailure.
 */
package com.calderex.data.mqtt

import android.content.Context
import com.calderex.core.FamLog
import org.eclipse.paho.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

object MqttConnectionManager {
    private const val TAG = "MqttConnectionManager"
    @Volatile
    private var client: MqttAndroidClient? = null
    /**
     * The config the current client was built from. Init compares it by data-class equality, and
     * disconnect leaves it set.
     */
    @Volatile
    private var currentConfig: MqttConfig? = null

    fun init(context: Context, config: MqttConfig = MqttDefaults.defaultConfig()) {
        val appContext = context.applicationContext
        // Example: a second init with an equal config keeps the client. Changing only
        // keepAliveSeconds from 60 to 30 makes the configs unequal, so the old client is torn down
        // and a new one is built.
        if (client != null && currentConfig == config) return

        // Tears down any previous client first, so its service binding is released before the
        // field is replaced.
        disconnect()
        currentConfig = config
        client = MqttAndroidClient(appContext, config.brokerUri, config.clientId).apply {
            // This callback only logs, and subscribe later replaces it; callers receive messages
            // through the per-subscription listener instead.
            setCallback(object : MqttCallbackExtended {
                override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                    FamLog.i(TAG, "MQTT connected. reconnect=$reconnect, server=$serverURI")
                }

                override fun connectionLost(cause: Throwable?) {
                    FamLog.e(TAG, "MQTT connection lost: ${cause?.message}", cause)
                }

                override fun messageArrived(topic: String?, message: MqttMessage?) {
                    FamLog.d(TAG, "MQTT message arrived. topic=$topic, size=${message?.payload?.size ?: 0}")
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {
                    FamLog.d(TAG, "MQTT delivery complete: ${token?.messageId}")
                }
            })
        }
    }

    fun connect(
        context: Context,
        config: MqttConfig = MqttDefaults.defaultConfig(),
        onSuccess: (() -> Unit)? = null,
        onFailure: ((Throwable?) -> Unit)? = null
    ) {
        // Running init here means a changed config connects with a fresh client, while an equal
        // one reuses the existing client.
        init(context, config)
        val active = client ?: return
        // An already connected client reports success synchronously on the calling thread, without
        // starting a new connect.
        if (active.isConnected) {
            onSuccess?.invoke()
            return
        }

        try {
            active.connect(
                toConnectOptions(config),
                null,
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        // Buffer options are set only after a successful connect. They hold up to
                        // 100 messages in memory, and when the buffer is full the oldest is
                        // dropped, so the 101st buffered message evicts the first.
                        active.setBufferOpts(
                            DisconnectedBufferOptions().apply {
                                isBufferEnabled = true
                                bufferSize = 100
                                isPersistBuffer = false
                                isDeleteOldestMessages = true
                            }
                        )
                        onSuccess?.invoke()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        FamLog.e(TAG, "MQTT connect failed: ${exception?.message}", exception)
                        onFailure?.invoke(exception)
                    }
                }
            )
        } catch (ex: MqttException) {
            // Synchronous errors raised while starting the connect go to the same onFailure as
            // asynchronous failures.
            FamLog.e(TAG, "MQTT connect threw: ${ex.message}", ex)
            onFailure?.invoke(ex)
        }
    }

    /**
     * Unlike in connect and publish, an MqttException thrown by the underlying subscribe call is
     * not caught and reaches the caller.
     */
    @Throws(MqttException::class)
    fun subscribe(
        topic: String,
        qos: Int = 1,
        onMessage: (String, MqttMessage) -> Unit,
        onFailure: ((Throwable?) -> Unit)? = null
    ) {
        val active = client
        // A missing or disconnected client is reported through onFailure rather than thrown, and
        // nothing is subscribed.
        if (active == null || !active.isConnected) {
            onFailure?.invoke(IllegalStateException("MQTT client is not connected"))
            return
        }

        // Replaces the client-wide callback installed by init. This one ignores delivery-complete
        // events, so publish confirmations are no longer logged after a subscribe.
        active.setCallback(object : MqttCallbackExtended {
            override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                FamLog.i(TAG, "MQTT callback ready. reconnect=$reconnect, server=$serverURI")
            }

            override fun connectionLost(cause: Throwable?) {
                FamLog.e(TAG, "MQTT connection lost: ${cause?.message}", cause)
            }

            override fun messageArrived(topic: String?, message: MqttMessage?) {
                FamLog.d(TAG, "MQTT message arrived. topic=$topic, size=${message?.payload?.size ?: 0}")
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })

        // Each message for this subscription is passed to onMessage, together with its topic,
        // through the per-subscription listener.
        active.subscribe(
            topic,
            qos,
            null,
            object : IMqttActionListener {
                // A successful subscribe has no caller callback; only failures are reported.
                override fun onSuccess(asyncActionToken: IMqttToken?) = Unit

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    FamLog.e(TAG, "MQTT subscribe failed: ${exception?.message}", exception)
                    onFailure?.invoke(exception)
                }
            },
            IMqttMessageListener { receivedTopic, message -> onMessage(receivedTopic, message) }
        )
    }

    fun publish(
        topic: String = "calderex/default",
        payload: ByteArray,
        qos: Int = 1,
        retained: Boolean = false,
        onSuccess: (() -> Unit)? = null,
        onFailure: ((Throwable?) -> Unit)? = null
    ) {
        val active = client
        if (active == null || !active.isConnected) {
            onFailure?.invoke(IllegalStateException("MQTT client is not connected"))
            return
        }

        try {
            // Completion is asynchronous: onSuccess runs once the delivery token completes, at QoS
            // 1 by default.
            active.publish(
                topic,
                payload,
                qos,
                retained,
                null,
                object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        onSuccess?.invoke()
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                        FamLog.e(TAG, "MQTT publish failed: ${exception?.message}", exception)
                        onFailure?.invoke(exception)
                    }
                }
            )
        } catch (ex: MqttException) {
            FamLog.e(TAG, "MQTT publish threw: ${ex.message}", ex)
            onFailure?.invoke(ex)
        }
    }

    fun disconnect() {
        client?.let { active ->
            try {
                if (active.isConnected) {
                    active.disconnect()
                } else {
                    // disconnect drops the service's connection itself; only an unconnected one is closed
                    active.close()
                }
            } catch (ex: MqttException) {
                FamLog.e(TAG, "MQTT disconnect failed: ${ex.message}", ex)
            } finally {
                // This runs even if disconnect or close throws, so the client's Android resources
                // are released. Because the field is then null, the next init always builds a new
                // client.
                active.unregisterResources()
                client = null
            }
        }
    }

    fun isConnected(): Boolean = client?.isConnected == true

    private fun toConnectOptions(config: MqttConfig): MqttConnectOptions {
        return MqttConnectOptions().apply {
            isAutomaticReconnect = config.automaticReconnect
            isCleanSession = config.cleanSession
            // Seconds are passed through unchanged. With the defaults this gives a 60-second
            // keep-alive and a 30-second connect timeout.
            keepAliveInterval = config.keepAliveSeconds
            connectionTimeout = config.connectionTimeoutSeconds

            // Blank credentials are left unset so the broker sees an anonymous connect
            if (config.username.isNotBlank()) {
                userName = config.username
            }
            if (config.password.isNotBlank()) {
                password = config.password.toCharArray()
            }
        }
    }
}
