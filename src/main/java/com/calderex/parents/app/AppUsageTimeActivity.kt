package com.calderex.parents.app

import android.content.res.Resources

/**
 * Truncates toward zero, e.g. 10 at density 2.75 gives 27.
 */
fun dip(value: Int): Int {
	val density = Resources.getSystem().displayMetrics.density
	return (value * density).toInt()
}
