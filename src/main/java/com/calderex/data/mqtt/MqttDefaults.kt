package com.calderex.data.mqtt

import java.util.UUID

object MqttDefaults {
    private val sessionClientSuffix: String by lazy { UUID.randomUUID().toString() }

    /** The broker, a setting: the system property "calderex.mqttUri", else loopback; set before connecting. */
    @Volatile
    var brokerUri: String = System.getProperty("calderex.mqttUri") ?: "tcp://127.0.0.1:1883"

    fun defaultConfig(clientSuffix: String = sessionClientSuffix): MqttConfig {
        return MqttConfig(
            brokerUri = brokerUri,
            username = "replace_me",
            password = "replace_me",
            clientId = "calderex_android_$clientSuffix"
        )
    }
}
