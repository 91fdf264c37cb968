/*
 * Two sort orders for usage time, each carrying its on-screen label.
 */
package com.calderex.parents.app

enum class SortType(val displayName: String) {
    HIGH_TO_LOW("7日内使用时长从高到低"),//按使用时长从高到低排列
    LOW_TO_HIGH("7日内使用时长从低到高")//按使用时长从低到高
}
