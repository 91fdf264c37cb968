/*
 * Shared bundle key for the child id passed to the fragment.
 */
package com.calderex.parents.child.binding

internal const val ARG_CHILD_UUID = "CHILD_UUID"
