/*
 * Checks two location managers fed with fixes pushed through FusedLocationProviderClient.deliver.
 * AmapLocationManager keeps only the first fix and hears nothing once stopped.
 * HuaweiLocationManager either delivers a fix or reports error -3 when its timeout passes with
 * none.
 */
package com.calderex.core.location

import android.location.Location
import org.robolectric.RuntimeEnvironment
import com.huawei.hms.location.FusedLocationProviderClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocationManagerTest {

    private fun fix(lat: Double) = Location("fused").apply { latitude = lat; longitude = 121.0 }

    @Test
    @Suppress("DEPRECATION")
    fun oneFixIsDeliveredThenUpdatesStopAndSilenceTimesOut() {
        val context = RuntimeEnvironment.getApplication()
        val got = mutableListOf<Double>()
        val amap = AmapLocationManager(context)
        amap.start { got += it.latitude }
        FusedLocationProviderClient.deliver(fix(31.0))
        FusedLocationProviderClient.deliver(fix(32.0))
        ShadowLooper.idleMainLooper()
        // The second fix, 32.0, is expected to be dropped after the first.
        assertEquals(listOf(31.0), got)

        // a stopped manager hears nothing; one that hears nothing times out with -3
        amap.start { got += it.latitude }
        amap.stop()
        val errors = mutableListOf<Int>()
        HuaweiLocationManager(context, timeoutMs = 1_000).start({ got += it.latitude }, { code, _ -> errors += code })
        FusedLocationProviderClient.deliver(fix(33.0))
        ShadowLooper.idleMainLooper()
        // 33.0 appears once: the stopped Amap manager added nothing, and only the Huawei one
        // recorded it.
        assertEquals(listOf(31.0, 33.0), got)
        HuaweiLocationManager(context, timeoutMs = 1_000).start({ got += it.latitude }, { code, _ -> errors += code })
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // There is just one -3, because the first Huawei manager had its fix and did not time out
        // during the two idle seconds.
        assertEquals(listOf(-3), errors)
    }
}
