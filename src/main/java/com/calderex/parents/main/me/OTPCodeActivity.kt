/*
 * Shows a parent's guardian code with a live countdown to its expiry, fetching the code through
 * the view model and reacting to its LiveData. On entry, onCreate may first launch a one-time
 * biometric setup guide, then proceedAfterGuideGate decides whether a biometric check must pass
 * before loading. Observers are attached once, only after that gate clears. Each new code restarts
 * the countdown timer, which asks for a fresh code when time runs out, so fetching and timing feed
 * each other in a loop.
 */
package com.calderex.parents.main.me

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.data.model.GuardianCode
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.ParentNetworkHelper
import com.calderex.parents.R
import com.calderex.parents.databinding.ActivityOtpcodeBinding
import com.calderex.parents.security.BiometricAuthService
import com.calderex.parents.security.BiometricAuthService.GuideEntry
import com.calderex.parents.security.BiometricAuthService.Result
import com.calderex.parents.security.BiometricAuthService.Scene
import com.calderex.parents.security.GuardBiometricSetupActivity
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

class OTPCodeActivity : BaseActivity() {

    companion object {
        /**
         * Callers pass true when the user is already verified, so the biometric prompt is skipped
         * even while the business switch is on.
         */
        const val EXTRA_AUTH_PASSED = "extra_auth_passed"
    }

    private val viewModel: OTPCodeViewModel by lazy { OTPCodeViewModel() }
    private val loadingHelper = LoadingHelper()
    private lateinit var binding: ActivityOtpcodeBinding
    private var countDownTimer: CountDownTimer? = null
    private var expiredTime: ZonedDateTime? = null
    private var observerInited = false
    /**
     * Holds the incoming auth flag across the guide launch, because the launcher callback runs
     * later and only sees fields.
     */
    private var pendingAuthPassedAfterGuide = false

    /**
     * 首次进入时的生物识别引导页 ([GuardBiometricSetupActivity])：
     * 引导页退出后，依 [pendingAuthPassedAfterGuide] 继续入口流程。
     */
    private val firstGuardGuideLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        proceedAfterGuideGate(pendingAuthPassedAfterGuide)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView("守护码")

        val authPassed = intent.getBooleanExtra(EXTRA_AUTH_PASSED, false)
        pendingAuthPassedAfterGuide = authPassed

        // The guide appears only if the switch is off, this guide entry has not been shown yet,
        // and the device has biometric hardware.
        val needGuide = !BiometricAuthService.isBusinessEnabled() &&
            !BiometricAuthService.isGuideShown(GuideEntry.ENTER_GUARD_CODE) &&
            BiometricAuthService.hasBiometricHardware(this)
        if (needGuide) {
            firstGuardGuideLauncher.launch(
                GuardBiometricSetupActivity.newIntent(this, GuideEntry.ENTER_GUARD_CODE)
            )
            return
        }

        proceedAfterGuideGate(authPassed)
    }

    /**
     * If the switch is on and auth has not passed, there are three outcomes. Usable biometrics
     * lead to a prompt. Lockout or unenrolled hardware show a toast and finish after 3 seconds.
     * With no hardware, the switch is turned off and loading goes on.
     */
    private fun proceedAfterGuideGate(authPassed: Boolean) {
        // 业务已开启且尚未通过验证：执行生物识别（可用 → 验证；锁定 → 提示后关闭）
        if (BiometricAuthService.isBusinessEnabled() && !authPassed) {
            if (BiometricAuthService.isBiometricAvailable(this)) {
                requireBiometricThenLoad()
                return
            }
            when {
                BiometricAuthService.isLocked() -> {
                    famToast(this, "生物特征验证重试过多,请10分钟后再尝试")
                    binding.root.postDelayed({ finish() }, 3_000)
                    return
                }
                BiometricAuthService.hasBiometricHardware(this) -> {
                    famToast(this, "请先在系统设置中开启指纹验证")
                    binding.root.postDelayed({ finish() }, 3_000)
                    return
                }
                else -> {
                    // 生物识别不可用 → 关闭业务开关，直接加载守护码
                    if (BiometricAuthService.isBusinessEnabled()) {
                        BiometricAuthService.setBusinessEnabled(false)
                    }
                }
            }
        }

        // Observers go in before the refresh so the result is caught. When biometrics are
        // required, this point is never reached and the callback loads instead.
        setupObserver()
        viewModel.refreshOtpCode()
    }

    private fun showOptCodeAndExpired(optCode: GuardianCode) {
        // A blank code or expiry is ignored, so the previous display stays as it is.
        if (optCode.code.isEmpty()) return
        if (optCode.expiredAt.isEmpty()) return
        // Spaces out the digits for reading, for example "123456" becomes "1 2 3 4 5 6".
        binding.tvOtpCode.text = optCode.code.toCharArray().joinToString(" ")

        try {
            // The expiry must be a zoned ISO-8601 string. If parsing fails, the raw text is shown
            // and no timer runs.
            expiredTime = ZonedDateTime.parse(optCode.expiredAt)
                .withZoneSameInstant(ZoneId.systemDefault())
            startCountDown()
        } catch (e: Exception) {
            binding.tvOtpExpired.text = "守护码有效期: ${optCode.expiredAt}"
        }
    }

    private fun startCountDown() {
        // Cancels any earlier timer so that a refreshed code never leaves two timers writing the
        // label.
        countDownTimer?.cancel()

        val expired = expiredTime ?: return
        val now = ZonedDateTime.now()
        val duration = Duration.between(now, expired)
        val millisUntilFinished = duration.toMillis()

        // A freshly fetched code that already looks expired means the phone's clock runs ahead of
        // the server, and a new code would look the same: no timer runs and the expiry is shown.
        if (millisUntilFinished <= 0) {
            binding.tvOtpExpired.text = "守护码有效期: ${expired.toLocalTime()}"
            return
        }

        // The timer runs for the full time left and ticks each second. Each tick recomputes the
        // time from the wall clock rather than trusting the timer's own count.
        countDownTimer = object : CountDownTimer(millisUntilFinished, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val now = ZonedDateTime.now()
                val remaining = Duration.between(now, expired)

                if (remaining.toMillis() <= 0) {
                    // Cancelling after the refresh stops the timer, so onFinish does not ask for a
                    // second code.
                    viewModel.refreshOtpCode()
                    cancel()
                    return
                }

                // Hours are dropped. For example, 3725 s left gives minutes 2 and seconds 5, shown
                // as "02:05".
                val minutes = remaining.toMinutes() % 60
                val seconds = remaining.seconds % 60

                val timeStr = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                val text = "守护码将在 $timeStr 后更新"

                val spannable = SpannableString(text)
                val color = ContextCompat.getColor(this@OTPCodeActivity, R.color.orange_500)
                // Colors just the time part. The prefix holds no digits, so indexOf finds the
                // formatted time.
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    text.indexOf(timeStr),
                    text.indexOf(timeStr) + timeStr.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                binding.tvOtpExpired.text = spannable
            }

            override fun onFinish() {
                viewModel.refreshOtpCode()
            }
        }.start()
    }

    /**
     * 进入守护码前进行生物识别：成功则加载守护码，可重试失败时提示，锁定时提示后关闭，取消/不可用/出错则关闭页面。
     */
    private fun requireBiometricThenLoad() {
        BiometricAuthService.authenticate(this, Scene.ENTER_GUARD_CODE) { result ->
            runOnUiThread {
                when (result) {
                    Result.SUCCESS -> {
                        setupObserver()
                        viewModel.refreshOtpCode()
                    }
                    Result.CANCELLED,
                    Result.UNAVAILABLE,
                    Result.ERROR -> finish()
                    // Only a toast is shown here. The page stays open and nothing is loaded.
                    Result.FAIL_RETRYABLE -> {
                        famToast(this, "再试一次")
                    }
                    Result.LOCKED -> {
                        famToast(this, "生物特征验证重试过多,请10分钟后再尝试")
                        binding.root.postDelayed({ finish() }, 3_000)
                    }
                }
            }
        }
    }

    private fun setupObserver() {
        // Both the gate path and the biometric success path call this, so the flag keeps observers
        // from being registered twice.
        if (observerInited) return
        observerInited = true

        viewModel.showLoading.observe(this) { isLoading ->
            if (isLoading) {
                loadingHelper.showLoading(this)
            } else {
                loadingHelper.hideLoading()
            }
        }

        viewModel.otpCode.observe(this) { optCode ->
            showOptCodeAndExpired(optCode)
        }

        viewModel.isTokenInvalid.observe(this) { invalid ->
            if (invalid) {
                // An invalid token wipes stored user info and hands off to the app-wide reset.
                FamAppInfo.clearAllInfo()
                ParentNetworkHelper.clearAndRefreshApp(this)
            }
        }

        viewModel.errorMsg.observe(this) { msg ->
            if (msg.isNotEmpty()) {
                ToastUtils.showLong(msg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A fresh code is fetched on every return to the page, but only once the gate has cleared.
        // On first launch with no gate, this adds a second fetch after the one from onCreate.
        if (observerInited) {
            viewModel.refreshOtpCode()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from updating the binding or refreshing after the activity is gone.
        countDownTimer?.cancel()
    }
}
