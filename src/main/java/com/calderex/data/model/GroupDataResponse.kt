/*
 * Group list response whose data is a var, so the list can be replaced after parsing; the other
 * fields are nullable with defaults.
 */
package com.calderex.data.model

data class GroupDataResponse(
    var data : List<AppGroup>,
    val status: Boolean? = false,
    val message: String? = "",
    val timestamp: Int? = 0
)
