/*
 * Shifts a WGS-84 latitude and longitude to GCJ-02 and returns a Huawei map LatLng. The shift is
 * built from polynomial and sine terms around a reference point, then scaled from distance to
 * degrees at the input latitude. Points outside a fixed latitude and longitude rectangle skip the
 * shift.
 */
package com.calderex.parents.main

import com.huawei.hms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * WGS-84 to GCJ-02 conversion (the offset applied to map coordinates in mainland China). Points
 * outside China are returned unchanged.
 */
object CoordinateTransformUtils {
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    fun wgs84ToGcj02(wgsLatitude: Double, wgsLongitude: Double): LatLng {
        // Anything outside roughly 72 to 138 east and 0.8 to 55.8 north is returned as given; for
        // example, longitude 0.0 comes back unchanged.
        if (wgsLongitude < 72.004 || wgsLongitude > 137.8347 || wgsLatitude < 0.8293 || wgsLatitude > 55.8271) {
            return LatLng(wgsLatitude, wgsLongitude)
        }
        // Offsets are measured from longitude 105, latitude 35. At exactly that point x and y are
        // 0 and every sine is 0, so dLat starts at -100 and dLng at 300.
        val x = wgsLongitude - 105.0
        val y = wgsLatitude - 35.0
        var dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
            (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0 +
            (160.0 * sin(y / 12.0 * PI) + 320.0 * sin(y * PI / 30.0)) * 2.0 / 3.0
        var dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x)) +
            (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0 +
            (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0 +
            (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        val radLat = wgsLatitude / 180.0 * PI
        val magic = 1 - EE * sin(radLat) * sin(radLat)
        val sqrtMagic = sqrt(magic)
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI)
        dLng = (dLng * 180.0) / (A / sqrtMagic * cos(radLat) * PI)
        return LatLng(wgsLatitude + dLat, wgsLongitude + dLng)
    }
}
