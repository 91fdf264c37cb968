package com.calderex.data.model

//定时关屏
data class ScreenOffModel(
    var icon: Int?,
    var message: String?,
    var screen_off: Boolean?,
    var task_id: String? = null
)
