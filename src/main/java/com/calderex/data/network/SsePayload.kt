package com.calderex.data.network

/**
 * One decoded "data:" line of a settings event stream.
 */
data class SsePayload(
    val status: String? = null,
    val message: String? = null,
)
