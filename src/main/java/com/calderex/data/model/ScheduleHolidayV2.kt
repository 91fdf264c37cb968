package com.calderex.data.model

import io.objectbox.annotation.Backlink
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
     * Read-only view of ScheduleDayV2 rows linking back here; ObjectBox initialises it.
     */
    @Backlink
    lateinit var scheduleDays: ToMany<ScheduleDayV2>
}
