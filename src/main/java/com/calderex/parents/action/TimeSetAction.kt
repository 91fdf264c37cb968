/*
 * Holds a non-null action string that defaults to empty.
 */
package com.calderex.parents.action

data class TimeSetAction(
    val action: String = ""

)
