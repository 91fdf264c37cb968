/*
 * Pairs a tag with an Int minute count, with no Gson name annotations.
 */
package com.calderex.data.model

data class AppStat(
    val minutes: Int,
    val tag: String
)
