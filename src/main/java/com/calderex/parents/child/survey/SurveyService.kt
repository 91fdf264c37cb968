/*
 * Fetches and submits parent surveys through the network API. Exceptions from either call become
 * null or false. A fetched survey has its questions ordered by sort, and each question's options
 * ordered the same way, before it is returned; hasUsableContent tells whether any question has
 * options.
 */
package com.calderex.parents.child.survey

import com.calderex.data.model.Survey
import com.calderex.data.model.SurveyOption
import com.calderex.data.model.SurveyQuestion
import com.calderex.data.model.SurveySubmitRequest
import com.calderex.data.network.NetworkModule

object SurveyService {
    const val SCENE_UNBIND_DEVICE = "unbind_device"
    const val SCENE_ABANDON_BINDING_DEVICE = "abandon_binding_device"

    suspend fun fetchSurvey(scene: String): Survey? {
        // A thrown call, a missing body or missing data all give null.
        val response = runCatching { NetworkModule.famApi.getParentSurvey(scene) }.getOrNull() ?: return null
        val body = response.body()
        return body?.data?.normalize()
    }

    suspend fun submitSurvey(request: SurveySubmitRequest): Boolean {
        val response = runCatching { NetworkModule.famApi.submitParentSurvey(request) }.getOrNull() ?: return false
        val body = response.body()
        // A successful status without a code also counts as submitted.
        return body != null && body.status && (body.code == null || body.code == 0)
    }

    private fun Survey.normalize(): Survey {
        // A null sort counts as Int.MAX_VALUE, so it goes last; ties fall back to id. For example,
        // questions with sort null and id 1, and sort 2 and id 5, come out as id 5 then id 1.
        val sortedQuestions = (questions ?: emptyList())
            .sortedWith(compareBy<SurveyQuestion> { it.sort ?: Int.MAX_VALUE }.thenBy { it.id })
            .map { question ->
                question.copy(
                    options = question.options
                        .orEmpty()
                        .sortedWith(compareBy<SurveyOption> { it.sort ?: Int.MAX_VALUE }.thenBy { it.id })
                )
            }
        return copy(questions = sortedQuestions)
    }
    /**
     * This is false for a null survey or one whose questions all lack options.
     */
    fun hasUsableContent(survey: Survey?): Boolean =
        (survey?.questions.orEmpty()).any { !it.options.isNullOrEmpty() }
}
