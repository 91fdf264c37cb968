/*
 * Pairs a tag with a minute count held as Int, unlike TimeStatItem's Long.
 */
package com.calderex.data.model

data class TimeStat(
    val minutes:Int,
    val tag:String
)
