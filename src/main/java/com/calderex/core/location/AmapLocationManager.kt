/*
 * Deprecated wrapper that forwards start and stop to an internal HuaweiLocationManager, using its
 * default request, timeout and no-op error handler.
 */
package com.calderex.core.location

import android.content.Context
import android.location.Location

@Deprecated(message = "Use HuaweiLocationManager instead")
class AmapLocationManager(context: Context) {
    private val delegate = HuaweiLocationManager(context)

    fun start(onLocationChanged: (Location) -> Unit) {
        delegate.start(onLocationChanged)
    }

    fun stop() {
        delegate.stop()
    }
}
