/*
 * Carries just the key and forbidden fields that WechatConfigItem also has, without name or
 * category.
 */
package com.calderex.data.model

data class WechatConfigPostItem(val key: String, val forbidden: Boolean)
