/*
 * Wraps a Message list, which must be passed because it has no default.
 */
package com.calderex.data.model

data class DeviceStatusAlertModel(
    val messages: List<Message>
)
