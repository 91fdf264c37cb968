/*
 * Runs one location request at a time against the HMS fused provider and reports at most one
 * outcome per start: a location, a failure or a timeout. start cancels any earlier session, posts
 * a timeout on the main looper and registers a callback delivered on the main looper. Whichever of
 * result, failure listener or timeout first flips that session's AtomicBoolean gets to report, and
 * the others are ignored. stop clears the pending timeout and removes the registered callback, and
 * is also how each finished session tears itself down.
 */
package com.calderex.core.location

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import java.util.concurrent.atomic.AtomicBoolean

class HuaweiLocationManager(
    context: Context,
    private val request: LocationRequest = createDefaultRequest(),
    private val timeoutMs: Long = 30_000L,
) {
    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private var client: FusedLocationProviderClient? = null
    private var callback: LocationCallback? = null
    private var timeoutRunnable: Runnable? = null

    fun start(
        onLocationChanged: (Location) -> Unit,
        onError: (code: Int, message: String) -> Unit = { _, _ -> }
    ) {
        HuaweiLocationInitializer.init(appContext)
        // Cancels the previous callback and its pending timeout so an earlier session cannot fire
        // into this one.
        stop()
        val isDone = AtomicBoolean(false)
        val fusedClient = LocationServices.getFusedLocationProviderClient(appContext)
        client = fusedClient
        val timeoutAction = Runnable {
            if (isDone.compareAndSet(false, true)) {
                stop()
                onError(-3, "location timeout after ${timeoutMs}ms")
            }
        }
        // With the default 30_000 ms and no result, onError receives -3 and "location timeout
        // after 30000ms".
        mainHandler.postDelayed(timeoutAction, timeoutMs)
        timeoutRunnable = timeoutAction

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult?) {
                if (!isDone.compareAndSet(false, true)) return
                // Skips teardown when a newer start has replaced this callback, so a stale result
                // cannot stop the current session.
                if (callback === this) {
                    clearTimeout()
                    stop()
                }
                val location = result?.lastLocation
                if (location != null) {
                    onLocationChanged(location)
                } else {
                    onError(-1, "location is null")
                }
            }
        }
        callback = locationCallback
        fusedClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
            .addOnFailureListener { ex ->
                if (!isDone.compareAndSet(false, true)) return@addOnFailureListener
                if (callback === locationCallback) {
                    clearTimeout()
                    stop()
                }
                onError(-2, ex.message ?: "requestLocationUpdates failed")
            }
    }

    fun stop() {
        clearTimeout()
        val locationCallback = callback
        if (locationCallback != null && client != null) {
            client?.removeLocationUpdates(locationCallback)
        }
        callback = null
        client = null
    }

    private fun clearTimeout() {
        timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        timeoutRunnable = null
    }

    companion object {
        fun createDefaultRequest(): LocationRequest {
            // setNumUpdates(1) asks for a single fix, matching the one-outcome-per-start design.
            return LocationRequest().apply {
                setInterval(10_000L)
                setPriority(100)
                setNumUpdates(1)
            }
        }
    }
}
