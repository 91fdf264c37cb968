package com.calderex.data.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

import kotlin.jvm.Transient

@Entity
data class ScheduleCommonV2 (
	@Id var id: Long = 0,
	val enable: Boolean = false,
	var settingId: Long = 0,
) {
	@Transient
	var __boxStore: BoxStore? = null // Used by ObjectBox to resolve relations
	/**
	 * Backlink of ScheduleDayV2.schedules; the relation is stored on that side, not on this
	 * entity.
	 */
	@Backlink(to = "schedules")
	lateinit var scheduleDays: ToMany<ScheduleDayV2>
}
