/*
 * Guardian code with its expiry; Gson reads the JSON key expires_at into expiredAt.
 */
package com.calderex.data.model

import com.google.gson.annotations.SerializedName

data class GuardianCode(
    val code: String,
    @SerializedName("expires_at") val expiredAt: String
)
