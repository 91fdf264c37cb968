/*
 * Orders device track points by ascending timestamp, earliest first, for use with sorting calls.
 */
package com.calderex.parents.main

import com.calderex.data.network.DeviceTrackPoint

internal class DeviceTrackPointTimeComparator : Comparator<DeviceTrackPoint> {
    override fun compare(a: DeviceTrackPoint, b: DeviceTrackPoint): Int =
        compareValues(a.timestamp, b.timestamp)
}
