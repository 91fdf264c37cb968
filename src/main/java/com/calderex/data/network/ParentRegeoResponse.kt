package com.calderex.data.network

import com.google.gson.annotations.SerializedName

data class ParentRegeoResponse(
    @SerializedName("address")
    val address: String? = null
) {
    /** A blank address counts as none. */
    fun resolvedAddress(): String? = address?.takeIf { it.isNotBlank() }
}
