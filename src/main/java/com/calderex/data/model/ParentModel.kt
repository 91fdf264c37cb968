/*
 * Holds a parent account's profile as an immutable data class, with an optional child list and
 * subscription; fields from children onward have defaults, so callers may omit them.
 */
package com.calderex.data.model

data class ParentModel(
    val avatar: String,
    val createdAt: String,
    val disable: Boolean,
    val email: String,
    val id: Int,
    val name: String,
    val phone: String,
    val updatedAt: String,
    val uuid: String,
    val children:List<ChildModel>? = emptyList(),//孩子对象
    val first_login:Boolean = false,
    val first_free_vip:Int = 0,
    val package_start:Long = 0L,
    val package_end:Long = 0L,
    val is_beta_user : Boolean = false,
    val subscription: SubscriptionModel? = null,
    )
