/*
 * Sends biometric-flow events to the Umeng MobclickAgent SDK. Each public tracker builds a map of
 * string parameters that always includes platform "android" and passes it to event, which does the
 * actual reporting.
 */
package com.calderex.parents.security

import com.calderex.parents.FamPApp
import com.umeng.analytics.MobclickAgent

object BiometricAnalytics {
    fun trackPromptShow(scene: BiometricAuthService.Scene) {
        event("biometric_prompt_show", mapOf("scene" to scene.name, "platform" to "android"))
    }

    fun trackAuthResult(scene: BiometricAuthService.Scene, result: BiometricAuthService.Result) {
        event("biometric_auth_result", mapOf("scene" to scene.name, "result" to result.name, "platform" to "android"))
    }

    fun trackFailOverLimit(scene: BiometricAuthService.Scene) {
        event("biometric_fail_over_limit", mapOf("scene" to scene.name, "platform" to "android"))
    }

    fun trackSwitchToggle(from: Boolean, to: Boolean) {
        // Booleans are sent as the strings "true" and "false", so toggling on gives from="false",
        // to="true".
        event("biometric_switch_toggle", mapOf("from" to from.toString(), "to" to to.toString(), "platform" to "android"))
    }

    fun trackGuideSkip() {
        event("biometric_guide_skip", mapOf("platform" to "android"))
    }

    /**
     * Copies the parameters into a HashMap<String, Any> for onEventObject and swallows any
     * Exception, so a reporting failure does not reach the caller.
     */
    private fun event(name: String, params: Map<String, String>) {
        try {
            val map = hashMapOf<String, Any>()
            for ((k, v) in params) map[k] = v
            MobclickAgent.onEventObject(FamPApp.context, name, map)
        } catch (e: Exception) {
        }
    }
}
