/*
 * Describes one app's entry in a list: only name and package_name must be given, every other field
 * has a default, and is_new_app is the only mutable field.
 */
package com.calderex.data.model

data class AppListModelItem(
    val name: String,
    val package_name: String,
    val status: Int = 0,
    val total_minutes: Int = 0,
    val state: String? = "",
    val tag: String? = "",
    val category: String? = "全部",
    val group_id: String? = "",
    val id: Int = 0,
    val icon_url: String? = "",
    val install_stamp: Long? = 0,
    val is_new_app_approved: Boolean? = false,
    var is_new_app: Boolean? = null
)
