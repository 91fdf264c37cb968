package com.calderex.data.model

import io.objectbox.BoxStore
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
	@JvmField @Transient
	var __boxStore: BoxStore? = null // Used by ObjectBox to resolve relations
	/**
	 * Standalone relation 9 in the model; made with the entity, ObjectBox applies it on put.
	 */
	@JvmField var scheduleDays = ToMany(this, ScheduleCommonV2_.scheduleDays)
}
