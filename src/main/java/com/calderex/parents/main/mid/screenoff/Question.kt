/*
 * Holds one question's id, title text and ordered answer options.
 */
package com.calderex.parents.main.mid.screenoff

data class Question(
    val id: Int,
    val title: String,
    val options: List<String>
)
