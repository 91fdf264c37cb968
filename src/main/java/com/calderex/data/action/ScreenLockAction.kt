/*
 * Immutable value holding one lock flag; equality compares that flag.
 */
package com.calderex.data.action

data class ScreenLockAction(
    val lock: Boolean,
)
