/*
 * Event payload that holds one string, which defaults to empty.
 */
package com.calderex.common_ui.action

class InitJPushAction(
    val action: String = ""
)
