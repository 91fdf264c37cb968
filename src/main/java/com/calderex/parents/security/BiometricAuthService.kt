/*
 * Wraps the AndroidX BiometricPrompt and adds an app-level failure counter and lockout, plus
 * on/off and guide-shown flags, all persisted in FamAppInfo. authenticate is the entry point. It
 * reports the prompt, returns early with UNAVAILABLE or LOCKED, and otherwise shows a prompt whose
 * callbacks turn system outcomes into a Result. Failed attempts go through
 * recordFailAndCheckLocked, and a success clears the retry state. The window start, fail count and
 * lock deadline are shared state: isLocked clears them once a lock has expired, and both the app
 * counter and system lockout errors set the deadline.
 */
package com.calderex.parents.security

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.calderex.data.user.FamAppInfo

object BiometricAuthService {

    /**
     * Outcome delivered to onResult. While the prompt stays open, onResult can fire several times
     * per authenticate call, with FAIL_RETRYABLE for each unrecognised attempt before a final
     * result.
     */
    enum class Result {
        SUCCESS,
        FAIL_RETRYABLE,
        CANCELLED,
        UNAVAILABLE,
        LOCKED,
        ERROR
    }

    /**
     * Chooses the prompt subtitle and tags analytics events.
     */
    enum class Scene {
        FIRST_ENTER_GUARD_SETUP,
        ENTER_GUARD_CHANNEL,
        ENTER_GUARD_CODE,
        UNBIND_CHILD_DEVICE,
        TOGGLE_BIOMETRIC_SWITCH
    }

    /**
     * The lowercased name is the key for the per-entry guide flag, so ENTER_GUARD_CODE is stored
     * as "enter_guard_code".
     */
    enum class GuideEntry {
        ENTER_GUARD_CHANNEL,
        ENTER_GUARD_CODE,
        UNBIND_CHILD_DEVICE
    }

    /**
     * True only when the status is BIOMETRIC_SUCCESS. Any other status, such as nothing enrolled,
     * gives false.
     */
    fun isBiometricAvailable(context: Context): Boolean {
        val manager = BiometricManager.from(context)
        return manager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    
    /**
     * Only the no-hardware status gives false. A device with a sensor but no enrolled fingerprint
     * is false for isBiometricAvailable but true here.
     */
    fun hasBiometricHardware(context: Context): Boolean {
        val manager = BiometricManager.from(context)
        return manager.canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_WEAK or
                    BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
    }

    fun isBusinessEnabled(): Boolean = FamAppInfo.isBiometricGuardEnabled

    fun setBusinessEnabled(enabled: Boolean) {
        FamAppInfo.isBiometricGuardEnabled = enabled
    }

    fun isFirstGuideShown(): Boolean = FamAppInfo.isBiometricFirstGuideShown

    fun setFirstGuideShown(shown: Boolean) {
        FamAppInfo.isBiometricFirstGuideShown = shown
    }

    fun isGuideShown(entry: GuideEntry): Boolean {
        return FamAppInfo.isBiometricGuideShown(entry.name.lowercase())
    }

    fun setGuideShown(entry: GuideEntry, shown: Boolean) {
        FamAppInfo.setBiometricGuideShown(entry.name.lowercase(), shown)
    }

    /**
     * A deadline of 0 means no lock. A deadline at or before now, for example 1000 with now =
     * 1000, counts as expired and resets the counter, so the next failure starts a new count.
     */
    fun isLocked(now: Long = System.currentTimeMillis()): Boolean {
        val lockUntil = FamAppInfo.biometricLockUntilTs
        if (lockUntil <= now) {
            if (lockUntil > 0L) clearRetryWindow()
            return false
        }
        return true
    }

    fun getLockRemainMs(now: Long = System.currentTimeMillis()): Long {
        // Clamped at zero, so an expired or zero deadline gives 0 rather than a negative value.
        return (FamAppInfo.biometricLockUntilTs - now).coerceAtLeast(0)
    }

    fun clearRetryWindow() {
        FamAppInfo.biometricFailWindowStartTs = 0L
        FamAppInfo.biometricFailCount = 0
        FamAppInfo.biometricLockUntilTs = 0L
    }

    /**
     * The window opens at the first failure and lasts FAIL_WINDOW_MS, with the end inclusive. A
     * failure after the window restarts the count at 1. Example: five failures within two minutes
     * followed by a sixth makes the count 6, which is over MAX_RETRY, so the lock runs until now
     * plus ten minutes. If the sixth failure comes 3:01 after the window start, the count becomes
     * 1 instead.
     */
    private fun recordFailAndCheckLocked(now: Long = System.currentTimeMillis()): Boolean {
        val windowStart = FamAppInfo.biometricFailWindowStartTs
        val inWindow = windowStart > 0L && now - windowStart <= FAIL_WINDOW_MS
        val nextWindowStart = if (inWindow) windowStart else now
        val nextCount = (if (inWindow) FamAppInfo.biometricFailCount else 0) + 1
        FamAppInfo.biometricFailWindowStartTs = nextWindowStart
        FamAppInfo.biometricFailCount = nextCount
        if (nextCount > MAX_RETRY) {
            FamAppInfo.biometricLockUntilTs = now + LOCK_MS
            return true
        }
        return false
    }

    fun authenticate(activity: FragmentActivity, scene: Scene, onResult: (Result) -> Unit) {
        // Logged before the checks, so every call records a show, even one that returns
        // UNAVAILABLE or LOCKED.
        BiometricAnalytics.trackPromptShow(scene)
        if (!isBiometricAvailable(activity)) {
            BiometricAnalytics.trackAuthResult(scene, Result.UNAVAILABLE)
            onResult(Result.UNAVAILABLE)
            return
        }
        if (isLocked()) {
            BiometricAnalytics.trackAuthResult(scene, Result.LOCKED)
            onResult(Result.LOCKED)
            return
        }

        val executor = ContextCompat.getMainExecutor(activity)
        // Set once the app-level lock triggers. It makes every callback that arrives after
        // cancelAuthentication a no-op, so the caller receives only LOCKED and no trailing cancel.
        var lockedOut = false
        // lateinit lets the callback refer to the prompt it is being passed into.
        lateinit var prompt: BiometricPrompt
        prompt = BiometricPrompt(
            activity,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    if (lockedOut) return
                    clearRetryWindow()
                    BiometricAnalytics.trackAuthResult(scene, Result.SUCCESS)
                    onResult(Result.SUCCESS)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (lockedOut) return
                    when (errorCode) {
                        // User or system dismissal and the negative button all count as CANCELLED
                        // and do not add to the fail count.
                        BiometricPrompt.ERROR_USER_CANCELED,
                        BiometricPrompt.ERROR_CANCELED,
                        BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                            BiometricAnalytics.trackAuthResult(scene, Result.CANCELLED)
                            onResult(Result.CANCELLED)
                        }
                        BiometricPrompt.ERROR_LOCKOUT,
                        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                            // A system lockout, temporary or permanent, also sets the app
                            // deadline. Later authenticate calls then return LOCKED for ten
                            // minutes without showing a prompt.
                            FamAppInfo.biometricLockUntilTs = System.currentTimeMillis() + LOCK_MS
                            BiometricAnalytics.trackAuthResult(scene, Result.LOCKED)
                            BiometricAnalytics.trackFailOverLimit(scene)
                            onResult(Result.LOCKED)
                        }
                        else -> {
                            // Any other error code maps to ERROR and leaves the retry state
                            // unchanged.
                            BiometricAnalytics.trackAuthResult(scene, Result.ERROR)
                            onResult(Result.ERROR)
                        }
                    }
                }

                override fun onAuthenticationFailed() {
                    if (lockedOut) return
                    val locked = recordFailAndCheckLocked()
                    val finalResult = if (locked) Result.LOCKED else Result.FAIL_RETRYABLE
                    if (locked) BiometricAnalytics.trackFailOverLimit(scene)
                    BiometricAnalytics.trackAuthResult(scene, finalResult)
                    onResult(finalResult)
                    // The caller hears LOCKED before the prompt is cancelled, and lockedOut is set
                    // before the cancel so that any callback it triggers is ignored.
                    if (locked) {
                        lockedOut = true
                        prompt.cancelAuthentication()
                    }
                }
            }
        )

        // The negative button text is required here because device credentials are not among the
        // allowed authenticators.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle("指纹验证")
            .setSubtitle(sceneSubtitle(scene))
            .setNegativeButtonText("返回")
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or
                        BiometricManager.Authenticators.BIOMETRIC_STRONG
            )
            .build()

        prompt.authenticate(info)
    }

    /**
     * The when covers every Scene, so adding a Scene requires adding a subtitle here.
     */
    private fun sceneSubtitle(scene: Scene): String = when (scene) {
        Scene.FIRST_ENTER_GUARD_SETUP -> "验证通过后可快速开启生物特征验证"
        Scene.ENTER_GUARD_CHANNEL -> "进入守护频道前请完成验证"
        Scene.ENTER_GUARD_CODE -> "进入守护码前请完成验证"
        Scene.UNBIND_CHILD_DEVICE -> "解除绑定前请完成验证"
        Scene.TOGGLE_BIOMETRIC_SWITCH -> "修改安全守护设置前请完成验证"
    }

    /**
     * 180,000 ms, counted from the first failure in the window.
     */
    private const val FAIL_WINDOW_MS = 3 * 60 * 1000L
    /**
     * 600,000 ms, which matches the ten-minute wait in BiometricCopy.LOCKED.
     */
    private const val LOCK_MS = 10 * 60 * 1000L
    /**
     * The lock triggers when the count exceeds this value, that is, on the sixth failure in a
     * window.
     */
    private const val MAX_RETRY = 5
}
