/*
 * Holds one device record with a derived display name. Only is_authorized can be reassigned after
 * construction. The last three fields have defaults, so callers may leave them out.
 */
package com.calderex.data.model

data class Device(
    val app_version: String,
    val brand: String,
    val child_uuid: String,
    val createdAt: String,
    val device_name: String,
    val device_uuid: String,
    val id: Int,
    val imei: String,
    val os_type: String,
    val os_version: String,
    val phone_model: String,
    val udid: String,
    val updatedAt: String,
    val is_enrolled: Boolean,
    var is_authorized: Boolean,
    val last_checkin: String,
    val is_offline: Boolean,
    val offline_msg: String,
    val permission_altered: Boolean,
    val ios_account_type: String,
    val super_control_on: Boolean,
    val can_super_control: Boolean,
    val can_wechat_control_v2: Boolean,
    val screen_off: Boolean,
    val screen_off_unlock_code: String? = null,
    val screen_off_child_unlock: Boolean? = null,
    val track_on: Boolean? = false
) {
    /**
     * Recomputed on each access, with no caching. Equal names are shown once: "Pixel" and "Pixel"
     * gives "Pixel", while "Kid" and "Pixel" gives "Kid Pixel".
     */
    val deviceFullName: String
        get() = if (device_name == phone_model) device_name else "$device_name $phone_model"
}
