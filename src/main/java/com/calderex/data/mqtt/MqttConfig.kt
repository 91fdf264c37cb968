/*
 * Bundles the broker address, credentials, client id and connection settings; data-class equality
 * decides whether the manager rebuilds its client.
 */
package com.calderex.data.mqtt

data class MqttConfig(
    val brokerUri: String,
    val username: String,
    val password: String,
    val clientId: String,
    val cleanSession: Boolean = false,
    val keepAliveSeconds: Int = 60,
    val connectionTimeoutSeconds: Int = 30,
    val automaticReconnect: Boolean = true
)
