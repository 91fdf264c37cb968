/*
 * Schedule with a day list, serializable by kotlinx.serialization and Java serialization.
 */
package com.calderex.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleCommon(
	val enable: Boolean,
	val schedule_days: List<ScheduleDay>,
): java.io.Serializable
