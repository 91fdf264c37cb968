/*
 * Holds a daily time window as nullable, mutable end and start strings.
 */
package com.calderex.data.model

data class Daily(
    var end_time: String?,
    var start_time: String?,
)
