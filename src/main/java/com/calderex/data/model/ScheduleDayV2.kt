package com.calderex.data.model

import io.objectbox.annotation.Backlink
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
     * ObjectBox fills this from the TimeSpanV2 side's relation; it is not stored on this row.
     */
    @Backlink lateinit var timeSpans: ToMany<TimeSpanV2>
}
