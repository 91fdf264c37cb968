package com.calderex.parents.app

// 星期数据类
data class WeekdayItem(
    val id: Int,
    val name: String,
    var isSelected: Boolean
)
