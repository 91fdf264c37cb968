/*
 * Shows the screen confirming that biometric guarding is on; its only button returns RESULT_OK to
 * the caller and closes the screen.
 */
package com.calderex.parents.security

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calderex.common_ui.BaseActivity
import com.calderex.parents.databinding.DialogGuardBiometricSuccessBinding

/**
 * 生物识别守护开启成功页；进入守护后以 RESULT_OK 返回引导页
 */
class GuardBiometricSuccessActivity : BaseActivity() {

    companion object {
        private const val EXTRA_GUIDE_ENTRY = "extra_guide_entry"

        fun newIntent(context: Context, entry: BiometricAuthService.GuideEntry?): Intent {
            return Intent(context, GuardBiometricSuccessActivity::class.java).apply {
                // The guide entry travels as its enum name; a null entry adds no extra at all.
                if (entry != null) putExtra(EXTRA_GUIDE_ENTRY, entry.name)
            }
        }
    }

    override fun getEdgeToEdge(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogGuardBiometricSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnEnterGuard.setOnClickListener {
            // RESULT_OK is set before finish, so a caller that started this screen for a result
            // receives it.
            setResult(RESULT_OK)
            finish()
        }
    }
}
