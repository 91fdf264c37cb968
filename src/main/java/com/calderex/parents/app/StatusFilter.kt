/*
 * Status filter choices for apps, each carrying its on-screen label.
 */
package com.calderex.parents.app

enum class StatusFilter(val displayName: String) {
    ALL("全部"),
    DELETED("已卸载"),
    NEW_INSTALL("待审核")
}
