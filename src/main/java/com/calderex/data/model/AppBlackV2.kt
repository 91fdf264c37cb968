/*
 * Named app package entry; id and settingId stay mutable after construction.
 */
package com.calderex.data.model

data class AppBlackV2(
    var id: Long = 0,
    val name: String = "",
    val package_name: String = "",
    var settingId: Long = 0
)
