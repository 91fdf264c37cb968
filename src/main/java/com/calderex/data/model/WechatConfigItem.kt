/*
 * Describes one config entry by key, category and forbidden flag; only name can be reassigned.
 */
package com.calderex.data.model

data class WechatConfigItem(
    val key: String,
    var name: String,
    val forbidden: Boolean,
    val category: String,
)
