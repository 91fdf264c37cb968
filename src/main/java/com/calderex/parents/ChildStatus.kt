/*
 * Defines the three child states, each with a display label, a text colour resource and a
 * background colour resource that the card reads.
 */
package com.calderex.parents

// 孩子状态枚举
enum class ChildStatus(val displayName: String, val colorRes: Int, val bgColorRes: Int) {
    PROTECTED("守护中", R.color.status_protected_text, R.color.status_protected_bg),
    UNBOUND("未绑定设备", R.color.status_unbound_text, R.color.status_unbound_bg),
    UNAUTHORIZED("守护待开启", R.color.status_unauthorized_text, R.color.status_unauthorized_bg)
}
