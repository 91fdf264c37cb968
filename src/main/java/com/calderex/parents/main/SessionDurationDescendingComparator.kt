/*
 * Sorts timeline items longest first by swapping operands; durations 30 and 10 put 30 first.
 */
package com.calderex.parents.main

import com.calderex.data.model.AppTimelineItem

internal class SessionDurationDescendingComparator : Comparator<AppTimelineItem> {
    override fun compare(a: AppTimelineItem, b: AppTimelineItem): Int =
        compareValues(b.endStamp - b.startStamp, a.endStamp - a.startStamp)
}
