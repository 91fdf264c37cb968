/*
 * Submission bundling answers with survey code, child and device identifiers, all required.
 */
package com.calderex.data.model

data class SurveySubmitRequest(
    val survey_code: String,
    val child_uuid: String,
    val device_uuid: String,
    val answers: List<SurveySubmitAnswer>
)
