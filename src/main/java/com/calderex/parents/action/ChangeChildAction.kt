/*
 * Holds a nullable action string that defaults to empty.
 */
package com.calderex.parents.action

data class ChangeChildAction(
    val action: String? = ""
)
