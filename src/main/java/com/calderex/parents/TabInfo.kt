/*
 * Immutable data for one tab: its title, two icon values and a badge that defaults to 0 but may be
 * null.
 */
package com.calderex.parents

data class TabInfo(
    val title: String,
    val selectedIcon: Int,
    val unselectedIcon: Int,
    val badge: Int? = 0
)
