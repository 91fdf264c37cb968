/*
 * Top-level payload holding a list of automation scripts with creation and update timestamps.
 */
package com.calderex.data.model

data class AutoJsonModel(
    val auto_script: List<AutoScript>,
    val createdAt: String,
    val updatedAt: String
)
