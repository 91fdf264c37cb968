/*
 * Same shape as Weekday: nullable, mutable end_time then start_time strings, with no defaults.
 */
package com.calderex.data.model

data class Weekend(var end_time:String?
,var start_time:String?)
