/*
 * Survey question with a required id and nullable title, sort and options.
 */
package com.calderex.data.model

data class SurveyQuestion(
    val id: Int,
    val title: String? = null,
    val sort: Int? = null,
    val options: List<SurveyOption>? = null
)
