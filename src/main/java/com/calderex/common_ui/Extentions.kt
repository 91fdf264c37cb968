/*
 * Small view helpers for dp conversion, margins, visibility and toasts. They also throttle clicks
 * by storing the last accepted click time and the allowed delay as tags on each view.
 */
package com.calderex.common_ui

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

fun Context.dp(value: Int): Int {
    // The result is truncated, not rounded: 1dp at density 2.625 gives 2px.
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
    // A view without margin layout params is left unchanged, and only non-null arguments overwrite
    // a margin.
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return

    leftDp?.let { lp.leftMargin = context.dp(it) }
    topDp?.let { lp.topMargin = context.dp(it) }
    rightDp?.let { lp.rightMargin = context.dp(it) }
    bottomDp?.let { lp.bottomMargin = context.dp(it) }

    layoutParams = lp
}

fun Context.famToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun famToast(context: Context, msg: Any) = context.famToast(msg.toString())

fun dip(context: Context, value: Int): Int = context.dp(value)

fun View.dip(value: Int): Int = context.dp(value)

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * True when the view's trigger delay has passed since its last accepted click; an accepted click
 * starts the next delay.
 */
fun View.clickEnable(): Boolean {
    val now = System.currentTimeMillis()
    val last = getTag(R.id.click_trigger_last_time) as? Long ?: 0L
    val delay = getTag(R.id.click_trigger_delay) as? Long ?: 600L
    // A refused click does not update the last time, so the delay counts from the last accepted
    // click. With a 600ms delay and an accepted click at 1000ms, a click at 1400ms is refused and
    // one at 1600ms is accepted.
    if (now - last < delay) return false
    setTag(R.id.click_trigger_last_time, now)
    return true
}

fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit) {
    // The delay is stored as a tag so clickEnable reads this view's delay instead of the 600ms
    // default.
    setTag(R.id.click_trigger_delay, delay)
    setOnClickListener(OnLazyClickListener { block(this) })
}

fun View.onClick(block: (View) -> Unit) = setOnClickListener(OnLazyClickListener { block(it) })
