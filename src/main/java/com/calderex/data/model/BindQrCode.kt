/*
 * QR binding token with its expiry, read from the expires_at JSON key into expiredAt.
 */
package com.calderex.data.model

import com.google.gson.annotations.SerializedName

data class BindQrCode(
    @SerializedName("expires_at")
    val expiredAt: String,
    val token: String
)
