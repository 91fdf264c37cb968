/*
 * Holds one family user's profile fields, with defaults for a missing record.
 */
package com.calderex.data.user

data class FamUserInfo(
    val gender: String = "male",
    val id: Int = 0,
    val name: String = "",
    val parent: String = "",
    val parent_id: Int = 0,
    val updatedAt: String = "",
    val uuid: String = ""
)
