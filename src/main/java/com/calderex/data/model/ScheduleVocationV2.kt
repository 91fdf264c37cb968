package com.calderex.data.model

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
     * Set by ObjectBox; reading it before then throws.
     */
    lateinit var scheduleDays: ToMany<ScheduleDayV2>
}
