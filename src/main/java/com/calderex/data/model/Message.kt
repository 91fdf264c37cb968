/*
 * Message payload with a level and text, plus an Action that may be null.
 */
package com.calderex.data.model

data class Message(
    val action: Action?,
    val level: String,
    val message: String,
)
