/*
 * Wraps one mutable string in a data class that compares by value.
 */
package com.calderex.parents.app.group

data class GroupUpdateAction(var update:String)
