/*
 * Obtains a fused location client once for the application context; the volatile flag makes later
 * init calls return early.
 */
package com.calderex.core.location

import android.content.Context
import com.huawei.hms.location.LocationServices

object HuaweiLocationInitializer {
    @Volatile
    private var initialized = false

    fun init(context: Context) {
        if (initialized) return
        LocationServices.getFusedLocationProviderClient(context.applicationContext)
        initialized = true
    }
}
