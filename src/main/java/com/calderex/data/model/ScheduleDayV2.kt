package com.calderex.data.model

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class ScheduleDayV2(
    @Id var id: Long = 0,
    val date: Long = 0,
    val enable: Boolean = false,
    val type: String = "",
    val week_day: String = "",
    var parentScheduleId: Long = 0,
    var parentScheduleType: String = "",
) {
    /**
     * Standalone relation 10 in the model; made with the entity, ObjectBox applies it on put.
     */
    @JvmField var timeSpans = ToMany(this, ScheduleDayV2_.timeSpans)

    @JvmField @Transient
    var __boxStore: BoxStore? = null // Used by ObjectBox to resolve relations
}
