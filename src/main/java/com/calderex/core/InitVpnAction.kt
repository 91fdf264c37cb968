/*
 * Immutable value carrying one action string, which is empty unless given.
 */
package com.calderex.core

data class InitVpnAction(val action:String = "")
