/*
 * Holds one mutable action string, which is empty by default.
 */
package com.calderex.parents.child.model

data class CompleteAction(
    var action: String  = "",
)
