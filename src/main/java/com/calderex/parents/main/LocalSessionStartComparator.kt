/*
 * Orders track session UI items by ascending startTimestamp; equal starts compare as zero.
 */
package com.calderex.parents.main

internal class LocalSessionStartComparator : Comparator<DeviceTrackSessionUi> {
    override fun compare(a: DeviceTrackSessionUi, b: DeviceTrackSessionUi): Int =
        compareValues(a.startTimestamp, b.startTimestamp)
}
