/*
 * Binding data made of a device UUID, a token, and a child UUID read from the child_uuid JSON key.
 */
package com.calderex.data.model

import com.google.gson.annotations.SerializedName

data class BindModel(
    val device_uuid: String,
    val token: String,
    @SerializedName("child_uuid")
    val childUuid: String
)
