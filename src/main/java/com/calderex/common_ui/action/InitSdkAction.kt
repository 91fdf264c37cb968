/*
 * Data-class event payload whose equality compares its single string, empty by default.
 */
package com.calderex.common_ui.action

data class InitSdkAction(
    val action: String = ""
)
