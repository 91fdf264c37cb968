/*
 * Keeps a per-child submitted flag in private shared preferences. markSubmitted stores true under
 * a key built from the child id, and hasSubmitted reads that key, defaulting to false.
 */
package com.calderex.parents.child.survey

import android.content.Context

object BindAbandonSurveyStore {
    private const val PREF_NAME = "bind_abandon_survey"

    fun hasSubmitted(context: Context, childUuid: String): Boolean {
        // A blank id never reads as submitted.
        if (childUuid.isBlank()) return false
        return context
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(key(childUuid), false)
    }

    fun markSubmitted(context: Context, childUuid: String) {
        // Blank ids are ignored, so they never write a shared key.
        if (childUuid.isBlank()) return
        context
            .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key(childUuid), true)
            .apply()
    }

    private fun key(childUuid: String): String = "submitted_$childUuid"
}
