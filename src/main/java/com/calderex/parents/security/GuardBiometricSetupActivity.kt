/*
 * Guide screen offering to turn on biometric verification. Back presses are swallowed, so the user
 * leaves through one of the two buttons. Both buttons mark the entry's guide as shown. "Enable
 * now" runs authenticate with FIRST_ENTER_GUARD_SETUP and, on success, switches the feature on and
 * opens the success page. "Later" logs a skip and finishes. Most exits report RESULT_GO_GUARD_TAB;
 * the entry travels as its enum name in an extra and is resolved again on each use.
 */
package com.calderex.parents.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.parents.R

class GuardBiometricSetupActivity : BaseActivity() {

    companion object {
        private const val EXTRA_GUIDE_ENTRY = "extra_guide_entry"
        /** 结束引导页时回传的结果码 */
        const val RESULT_GO_GUARD_TAB = 202

        fun newIntent(context: Context, entry: BiometricAuthService.GuideEntry): Intent {
            return Intent(context, GuardBiometricSetupActivity::class.java).apply {
                // The enum name is stored, and resolveGuideEntry parses it back.
                putExtra(EXTRA_GUIDE_ENTRY, entry.name)
            }
        }
    }

    /**
     * Registered as a field initializer, which places it before the activity starts, as the
     * Activity Result API requires. Any result other than RESULT_OK leaves the guide open.
     */
    private val successPageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // 完成页返回 RESULT_OK 时结束引导
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_GO_GUARD_TAB)
            finish()
        }
    }

    private fun resolveGuideEntry(): BiometricAuthService.GuideEntry? {
        val name = intent.getStringExtra(EXTRA_GUIDE_ENTRY) ?: return null
        // A missing extra or an unknown name gives null. In that case no guide flag is set and the
        // success page receives null.
        return runCatching { BiometricAuthService.GuideEntry.valueOf(name) }.getOrNull()
    }

    override fun getEdgeToEdge(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_guard_biometric_setup)

        // An enabled callback with an empty body consumes every back press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 引导页禁止返回
            }
        })

        findViewById<TextView>(R.id.btn_enable_now).setOnClickListener {
            val entry = resolveGuideEntry()
            // The flag is set before verifying, so the guide counts as shown even if verification
            // fails or is cancelled.
            if (entry != null) BiometricAuthService.setGuideShown(entry, true)
            BiometricAuthService.authenticate(
                this@GuardBiometricSetupActivity,
                BiometricAuthService.Scene.FIRST_ENTER_GUARD_SETUP
            ) { result ->
                runOnUiThread {
                    when (result) {
                        BiometricAuthService.Result.SUCCESS -> {
                            BiometricAuthService.setBusinessEnabled(true)
                            // Records the switch going from off to on.
                            BiometricAnalytics.trackSwitchToggle(false, true)
                            successPageLauncher.launch(
                                GuardBiometricSuccessActivity.newIntent(this, resolveGuideEntry())
                            )
                        }
                        // Can repeat while the prompt is still open; the user stays on the guide.
                        BiometricAuthService.Result.FAIL_RETRYABLE -> {
                            famToast(this, BiometricCopy.RETRY)
                        }
                        BiometricAuthService.Result.LOCKED -> {
                            famToast(this, BiometricCopy.LOCKED)
                            // The three-second delay gives the lockout toast time to show before
                            // the guide closes.
                            window.decorView.postDelayed({
                                setResult(RESULT_GO_GUARD_TAB)
                                finish()
                            }, 3000)
                        }
                        // Stays on the guide so the user can enrol a biometric in system settings
                        // and try again.
                        BiometricAuthService.Result.UNAVAILABLE -> {
                            famToast(this, BiometricCopy.UNAVAILABLE)
                        }
                        else -> {
                            // CANCELLED and ERROR close the guide with the same result code as a
                            // skip.
                            setResult(RESULT_GO_GUARD_TAB)
                            finish()
                        }
                    }
                }
            }
        }

        // Skipping does not change the on/off switch; it only marks the guide shown, logs the skip
        // and closes.
        findViewById<TextView>(R.id.btn_later).setOnClickListener {
            val entry = resolveGuideEntry()
            if (entry != null) BiometricAuthService.setGuideShown(entry, true)
            BiometricAnalytics.trackGuideSkip()
            famToast(this, BiometricCopy.GUIDE_SKIP)
            setResult(RESULT_GO_GUARD_TAB)
            finish()
        }
    }
}
