package com.calderex.data.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

/**
 * An id of 0 lets ObjectBox assign one on put.
 */
@Entity
data class ScheduleVocationV2(
    @Id var id: Long = 0L,
    val enable: Boolean = false,
    var settingId: Long = 0L
) {
    /**
     * Made with the entity; ObjectBox applies it on put.
     */
    @JvmField var scheduleDays = ToMany(this, ScheduleVocationV2_.scheduleDays)

    @JvmField @Transient
    var __boxStore: BoxStore? = null // Used by ObjectBox to resolve relations
}
