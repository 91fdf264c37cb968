package com.calderex.common_ui.action

/**
 * @description: 文本编辑框
 */
data class EditTextAction(
    val action: String
)
