package com.calderex.parents.main.util

import android.view.View

/**
 * Sets [view]'s height to [fraction] of the screen height; with [includeStatusBar] false the
 * status bar is taken off the screen height first.
 */
fun setHeightByVisibleFraction(view: View, fraction: Float, includeStatusBar: Boolean) {
    val res = view.resources
    var screenHeight = res.displayMetrics.heightPixels
    if (!includeStatusBar) {
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) screenHeight -= res.getDimensionPixelSize(id)
    }
    view.layoutParams = view.layoutParams.apply { height = (screenHeight * fraction).toInt() }
}
