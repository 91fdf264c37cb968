package com.calderex.data.model

/**
 * The link an alert message offers: its label and the page or app link it opens.
 */
data class Action(
    val name: String,
    val url: String,
)
