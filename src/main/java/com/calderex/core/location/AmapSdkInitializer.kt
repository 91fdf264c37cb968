/*
 * Deprecated object whose init only forwards to HuaweiLocationInitializer.init with the same
 * context.
 */
package com.calderex.core.location

import android.content.Context

@Deprecated(message = "Use HuaweiLocationInitializer instead")
object AmapSdkInitializer {
    fun init(context: Context) {
        HuaweiLocationInitializer.init(context)
    }
}
