package com.calderex.common_ui

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

/**
 * Truncates rather than rounds: 3dp at density 2.625 gives 7.875, so 7 px.
 */
fun Context.dp(value: Int): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        resources.displayMetrics
    ).toInt()
}

fun View.setMargin(
    leftDp: Int? = null,
    topDp: Int? = null,
    rightDp: Int? = null,
    bottomDp: Int? = null
) {
    // Null arguments keep their existing margins; views without margin params are left unchanged.
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return

    leftDp?.let { lp.leftMargin = context.dp(it) }
    topDp?.let { lp.topMargin = context.dp(it) }
    rightDp?.let { lp.rightMargin = context.dp(it) }
    bottomDp?.let { lp.bottomMargin = context.dp(it) }

    layoutParams = lp
}
