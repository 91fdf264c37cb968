package com.calderex.data.mqtt

import java.util.UUID

object MqttDefaults {
    private val sessionClientSuffix: String by lazy { UUID.randomUUID().toString() }

    fun defaultConfig(clientSuffix: String = sessionClientSuffix): MqttConfig {
        return MqttConfig(
            brokerUri = "tcp://broker.example.com:1883",
            username = "replace_me",
            password = "replace_me",
            clientId = "calderex_android_$clientSuffix"
        )
    }
}
