/*
 * Decodes a resource id into a Bitmap using the given activity's resources.
 */
package com.calderex.parents.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal object BitmapFactoryHolder {
    fun defaultAvatar(activity: RealtimeLocationActivity, resId: Int): Bitmap = BitmapFactory.decodeResource(activity.resources, resId)

}
