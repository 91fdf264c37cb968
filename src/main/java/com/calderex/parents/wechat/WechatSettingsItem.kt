/*
 * Holds one row of WeChat settings: isEnabled and category are mutable, and Type lists nine fixed
 * kinds of row.
 */
package com.calderex.parents.wechat

data class WechatSettingsItem(
    val id: String,
    val title: String,
    val description: String,
    var isEnabled: Boolean,
    val type: Type,
    var category: String = ""
) {
    enum class Type {
        MINI_APP, CONTENT_VIDEO, CONTENT_LIVE, CONTENT_WEB,
        DISCOVER_GAME, DISCOVER_LISTEN, DISCOVER_LOOK, DISCOVER_SEARCH, DISCOVER_NEARBY
    }
}
