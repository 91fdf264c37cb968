/*
 * Record of an app name and package, with mutable id and settingId.
 */
package com.calderex.data.model

data class AppWhiteV2(
    var id: Long = 0,
    val name: String = "",
    val package_name: String = "",
    var settingId: Long = 0
)
