/*
 * Settings screen with a switch that turns biometric verification on and off for the app. The
 * switch only ever shows the flag stored in BiometricAuthService: syncSwitch redraws it on create,
 * on resume and at the end of every listener path. A user toggle is checked in order against the
 * global lock, the availability of biometrics on the device, and then a biometric prompt. Only a
 * successful prompt, or turning off on a device with no biometric hardware, changes the stored
 * flag, and each such change is tracked in analytics.
 */
package com.calderex.parents.main.me

import android.os.Bundle

import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.parents.databinding.ActivitySecurityGuardBinding
import com.calderex.parents.security.BiometricAnalytics
import com.calderex.parents.security.BiometricAuthService
import com.calderex.parents.security.BiometricAuthService.Result
import com.calderex.parents.security.BiometricAuthService.Scene

/**
 * 安全守护界面
 * 包含生物特征验证开关
 */
class SecurityGuardActivity : BaseActivity() {

    private lateinit var binding: ActivitySecurityGuardBinding
    /**
     * True only while syncSwitch writes to the switch, so the change listener ignores updates made
     * by the code.
     */
    private var updatingUi = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecurityGuardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initBaseView("安全守护")
        initView()
        syncSwitch()
    }

    override fun onResume() {
        super.onResume()
        // 回到页面时重新同步开关状态
        syncSwitch()
    }

    private fun initView() {
        // 开关变化监听（setCheckedNoEvent 避免回调）
        binding.switchBiometric.setOnCheckedChangeListener { _, isChecked ->
            if (updatingUi) return@setOnCheckedChangeListener

            // Read before any check so that the no-hardware path can record the state the user is
            // switching away from.
            val prevEnabled = BiometricAuthService.isBusinessEnabled()

            // 全局锁：直接回退UI并提示
            if (BiometricAuthService.isLocked()) {
                famToast(this, "生物特征验证重试过多,请10分钟后再尝试")
                syncSwitch()
                return@setOnCheckedChangeListener
            }

            // 关闭开关时若系统生物特征不可用，不走验证直接处理
            if (!isChecked && !BiometricAuthService.isBiometricAvailable(this)) {
                // 有硬件但不可用（未录入）时，提示去系统设置开启
                if (BiometricAuthService.hasBiometricHardware(this)
                    && !BiometricAuthService.isBiometricAvailable(this)
                ) {
                    // 不自动改开关，保持原值
                    famToast(this, "请先在系统设置中开启指纹验证")
                    // Nothing is stored, so the switch is redrawn to show the unchanged flag.
                    syncSwitch()
                    return@setOnCheckedChangeListener
                }

                // 系统生物识别不可用：直接关闭业务开关（不弹窗）
                if (prevEnabled) {
                    // Example: no hardware and the switch was on, so the flag is set to false and
                    // a true→false toggle is tracked. If the switch was already off, nothing is
                    // stored or tracked, and syncSwitch only redraws it.
                    BiometricAuthService.setBusinessEnabled(false)
                    BiometricAnalytics.trackSwitchToggle(
                        from = prevEnabled,
                        to = false
                    )
                }
                syncSwitch()
                return@setOnCheckedChangeListener
            }

            // 打开开关必须校验系统生物特征可用
            if (isChecked && !BiometricAuthService.isBiometricAvailable(this)) {
                famToast(this, "请先在系统设置中开启指纹验证")
                syncSwitch()
                return@setOnCheckedChangeListener
            }

            // 触发生物验证
            BiometricAuthService.authenticate(this, Scene.TOGGLE_BIOMETRIC_SWITCH) { result ->
                runOnUiThread {
                    // Handled on the UI thread. Every branch ends with syncSwitch, so the switch
                    // shows whatever flag is stored after the result.
                    when (result) {
                        Result.SUCCESS -> {
                            // Read again instead of reusing prevEnabled, so the tracked from value
                            // is the state at the moment the prompt succeeded.
                            val from = BiometricAuthService.isBusinessEnabled()
                            BiometricAuthService.setBusinessEnabled(isChecked)
                            BiometricAnalytics.trackSwitchToggle(
                                from = from,
                                to = isChecked
                            )
                            syncSwitch()
                        }

                        Result.CANCELLED -> {
                            // 用户手动取消，UI回滚为原值，不提示
                            syncSwitch()
                        }

                        Result.FAIL_RETRYABLE -> {
                            famToast(this, "再试一次")
                            syncSwitch()
                        }

                        Result.LOCKED -> {
                            famToast(this, "生物特征验证重试过多,请10分钟后再尝试")
                            syncSwitch()
                        }

                        Result.UNAVAILABLE -> {
                            // 系统没录入/不可用：Toast 引导
                            famToast(this, "请先在系统设置中开启指纹验证")
                            syncSwitch()
                        }

                        else -> {
                            // Any result not matched above gets a generic failure toast and the
                            // switch is redrawn.
                            famToast(this, "验证失败，请稍后重试")
                            syncSwitch()
                        }
                    }
                }
            }
        }
    }

    private fun syncSwitch() {
        updatingUi = true
        // Because of the flag, the listener returns early even if this write does trigger it.
        binding.switchBiometric.setCheckedNoEvent(BiometricAuthService.isBusinessEnabled())
        updatingUi = false
    }
}
