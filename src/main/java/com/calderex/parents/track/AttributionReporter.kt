/*
 * Sends one attribution event for this app and device to the backend without blocking the caller.
 * The body carries the event plus package name, brand, model and OS release, and it is posted with
 * the current token.
 */
package com.calderex.parents.track

import android.content.Context
import android.os.Build
import com.calderex.core.FamLog
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports an attribution event (activate, register) for this phone to the backend, in the
 * background; a failed report is only logged.
 */
object AttributionReporter {
    private const val URL = "api/v1/parent/attribution"

    fun report(context: Context, event: String) {
        val body = mapOf(
            "event" to event,
            "package_name" to context.packageName,
            "brand" to Build.BRAND,
            "phone_model" to Build.MODEL,
            "os_version" to Build.VERSION.RELEASE
        ).toReqBody()
        // The new scope has no parent job and runs on the IO dispatcher, so report returns at once
        // and the upload is not cancelled along with any screen.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                NetworkModule.famApi.reportAttributionData(URL, FamAppInfo.token, body)
            } catch (e: Exception) {
                FamLog.e("AttributionReporter", "report $event failed: ${e.message}")
            }
        }
    }
}
