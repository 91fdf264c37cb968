/*
 * Holds nullable, reassignable start_time and end_time strings; the constructor takes end_time
 * first, with no defaults.
 */
package com.calderex.data.model

data class Weekday(var end_time:String?
,var start_time:String?)
