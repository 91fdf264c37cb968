/*
 * Start and end time strings, supporting both kotlinx.serialization and Java serialization.
 */
package com.calderex.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeSpan(
    val start_time: String,
    val end_time: String
) : java.io.Serializable
