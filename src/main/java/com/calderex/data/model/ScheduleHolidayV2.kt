package com.calderex.data.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

/**
 * Leave id at 0 so ObjectBox assigns one on first put.
 */
@Entity
data class ScheduleHolidayV2(
    @Id var id: Long = 0,
    val enable: Boolean = false,
    var settingId: Long = 0,
) {
    /**
     * Standalone relation 11 in the model; made with the entity, ObjectBox applies it on put.
     */
    @JvmField var scheduleDays = ToMany(this, ScheduleHolidayV2_.scheduleDays)

    @JvmField @Transient
    var __boxStore: BoxStore? = null // Used by ObjectBox to resolve relations
}
