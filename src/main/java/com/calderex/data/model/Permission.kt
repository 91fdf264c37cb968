/*
 * Holds one permission entry; enabled and key stay mutable, the rest read-only.
 */
package com.calderex.data.model

data class Permission(
    var enabled: Boolean,
    var key: String,
    val name: String,
    val doc_url: String? = null,
    val new_add: String? = null,
    val phone_service: String? = null,
    val optional: Boolean? = null,
)
