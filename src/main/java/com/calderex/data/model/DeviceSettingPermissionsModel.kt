/*
 * Wraps a list of Permission entries, which defaults to an empty list.
 */
package com.calderex.data.model

data class DeviceSettingPermissionsModel(
    val permissions:List<Permission>  = listOf()
)
