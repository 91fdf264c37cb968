/*
 * Wires the click handlers and visibility of every row in the "me" menu of FragmentMeBinding;
 * screens are launched through the injected `startActivity` lambda. Most entries treat an empty
 * FamAppInfo.parentUuid as logged out and send the user to login instead. The guardian-code entry
 * runs a biometric gate through BiometricAuthService, which may turn off its own business flag
 * when biometrics cannot be used. setupPushNotification is public and rebuilds its row from the
 * current notification permission each time it is called.
 */
package com.calderex.parents.main.me

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.calderex.common_ui.BaseWebActivity
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.ChildManagementActivity
import com.calderex.parents.R
import com.calderex.parents.WechatHelper
import com.calderex.parents.databinding.FragmentMeBinding
import com.calderex.parents.parent.EditParentActivity
import com.calderex.parents.security.BiometricAuthService
import com.calderex.toLogin

/**
 * `context` must also be a FragmentActivity for the biometric prompt to show; otherwise the
 * guardian-code page opens without verification.
 */
class MeUIController(
    private val binding: FragmentMeBinding,
    private val context: Context,
    private val startActivity: (Intent) -> Unit,
) {

    /**
     * Each step only sets visibility or listeners on its own row, so the order affects no result;
     * calling this again replaces the earlier listeners.
     */
    fun setupMenu() {
        setupChildManagement()
        setupSecurityGuard()
        setupGuardianCode()
        setupMessages()
        setupSettings()
        setupPushNotification()
        setupContactService()
        setupRecommendFriends()
        setupFaq()
        setupAboutUs()
    }

    private fun setupChildManagement() {
        binding.menuChildManagement.setOnClickListener {
            // An empty parentUuid is the logged-out test used by this and most other rows; the
            // click goes to login and stops.
            if (FamAppInfo.parentUuid.isEmpty()){
                context.toLogin()
                return@setOnClickListener
            }
            val intent = Intent(context, ChildManagementActivity::class.java).apply {
                // Opens child management with "isCheck" set to false.
                putExtra("isCheck", false)
            }
            startActivity(intent)
        }
    }

    private fun setupSecurityGuard() {
        // 无生物识别硬件：隐藏此入口。
        if (!BiometricAuthService.hasBiometricHardware(context)) {
            binding.menuSecurityGuard.visibility = View.GONE
            return
        }

        // Visibility is set back to VISIBLE explicitly, so the row reappears if hardware is
        // reported on a later call.
        binding.menuSecurityGuard.visibility = View.VISIBLE
        binding.menuSecurityGuard.setOnClickListener {
            if (FamAppInfo.parentUuid.isEmpty()) {
                context.toLogin()
                return@setOnClickListener
            }
            startActivity(Intent(context, SecurityGuardActivity::class.java))
        }
    }

    private fun setupGuardianCode() {
        binding.menuGuardianCode.setOnClickListener {
            // The login check comes first, so no biometric state is read or changed for a
            // logged-out user.
            if (FamAppInfo.parentUuid.isEmpty()) {
                context.toLogin()
                return@setOnClickListener
            }

            // 1) 未开启生物验证业务：直接进入
            if (!BiometricAuthService.isBusinessEnabled()) {
                startActivity(Intent(context, OTPCodeActivity::class.java))
                return@setOnClickListener
            }

            // 2) 生物验证不可用
            val biometricAvailable = BiometricAuthService.isBiometricAvailable(context)
            // Biometrics are unusable here. If locked, or the hardware has nothing enrolled, show a
            // toast and stop. Otherwise the business flag is turned off and the code page opens
            // without verification.
            if (!biometricAvailable) {
                // 达到次数上限：提示等待
                if (BiometricAuthService.isLocked()) {
                    ToastUtils.showShort("生物特征验证重试过多,请10分钟后再尝试")
                    return@setOnClickListener
                }
                if (BiometricAuthService.hasBiometricHardware(context) &&
                    !BiometricAuthService.isBiometricAvailable(context)
                ) {
                    ToastUtils.showShort("请先在系统设置中开启指纹验证")
                    return@setOnClickListener
                }
                // 关闭生物验证业务后直接进入
                if (BiometricAuthService.isBusinessEnabled()) {
                    // This changes the stored flag, so later taps take the first branch and open
                    // the page directly.
                    BiometricAuthService.setBusinessEnabled(false)
                }
                startActivity(Intent(context, OTPCodeActivity::class.java))
                return@setOnClickListener
            }

            // The prompt needs a FragmentActivity; any other context skips verification.
            val activity = context as? FragmentActivity
            if (activity == null) {
                // 无法弹出验证：直接进入
                startActivity(Intent(context, OTPCodeActivity::class.java))
                return@setOnClickListener
            }

            // The page opens only on SUCCESS, carrying "extra_auth_passed" = true; LOCKED and
            // FAIL_RETRYABLE only show a toast, and any other result does nothing.
            BiometricAuthService.authenticate(activity, BiometricAuthService.Scene.ENTER_GUARD_CODE) { result ->
                when (result) {
                    BiometricAuthService.Result.SUCCESS -> {
                        startActivity(Intent(context, OTPCodeActivity::class.java).apply {
                            putExtra("extra_auth_passed", true)
                        })
                    }
                    BiometricAuthService.Result.LOCKED -> {
                        ToastUtils.showShort("生物特征验证重试过多,请10分钟后再尝试")
                    }
                    BiometricAuthService.Result.FAIL_RETRYABLE -> {
                        ToastUtils.showShort("再试一次")
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun setupMessages() {
        binding.menuMessages.setOnClickListener {
            // Only a toast; no screen is opened.
            ToastUtils.showShort("功能暂未开放")
        }
    }

    private fun setupSettings() {
        binding.menuSettings.setOnClickListener {
            if (FamAppInfo.parentUuid.isEmpty()) {
                context.toLogin()
                return@setOnClickListener
            }
            startActivity(Intent(context, EditParentActivity::class.java))
        }
    }

    fun setupPushNotification() {
        // The permission is read at call time, so the status labels and the click target reflect
        // the state when this runs, not when the row is tapped.
        val notificationManager = NotificationManagerCompat.from(context)
        val isNotificationEnabled = notificationManager.areNotificationsEnabled()
        if (!isNotificationEnabled) {
            binding.tvPushNotificationStatus.visibility = View.VISIBLE
            binding.tvPushNotificationStatusTip.visibility = View.VISIBLE
            binding.menuPushNotification.setOnClickListener {
                if (FamAppInfo.parentUuid.isEmpty()){
                    context.toLogin()
                    return@setOnClickListener
                }
                // With notifications off, a tap shows the enable-notifications popup instead of
                // the settings screen.
                OpenNotificationPop(context).showPopupWindow()
            }
        } else {
            binding.tvPushNotificationStatus.visibility = View.GONE
            binding.tvPushNotificationStatusTip.visibility = View.GONE
            binding.menuPushNotification.setOnClickListener {
                if (FamAppInfo.parentUuid.isEmpty()){
                    context.toLogin()
                    return@setOnClickListener
                }
                // With notifications on, the status labels are hidden and a tap opens the
                // notification settings screen.
                startActivity(Intent(context, NotificationSettingActivity::class.java))
            }
        }
    }

    private fun setupContactService() {
        binding.menuContactService.setOnClickListener {
            // No login check; a tap goes straight to WechatHelper.
            WechatHelper.gotoWechat(context)
        }
    }

    // 推荐给朋友：拉起微信小程序（入口隐藏，未绑定）
    private fun onRecommendFriendsClick() {
        // The launch waits until the owner is at least STARTED; with no lifecycle owner on the
        // view tree, nothing runs.
        binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenStarted {
            WechatHelper.launchMiniProgram(context)
        }
    }

    private fun setupRecommendFriends() {
        // 暂未开放，隐藏掉推荐给朋友入口
        binding.menuRecommendFriends.visibility = View.GONE
    }

    private fun setupFaq() {
        binding.menuFaq.visibility = View.VISIBLE
        binding.menuFaq.setOnClickListener {

            // No login check; the FAQ row loads the official website address in BaseWebActivity.
            startActivity(Intent(context, BaseWebActivity::class.java).apply {
                putExtra("url", context.getString(R.string.official_website_url))
            })
        }
    }

    private fun setupAboutUs() {
        //判断当前环境，如果是测试包，给关于我们标题加一道测试环境的标记
        val isDevelop = "https://api.prod-service.example/".startsWith("https://qa.test-service.example")
        // The title comes from the resource string unless isDevelop is true, in which case the
        // test-environment label is shown.
        binding.tvAboutUsTitle.text = if (isDevelop){"关于我们（测试环境）"}else{context.getString(R.string.about_product_title)}
        // No login check; About Us is open to logged-out users.
        binding.menuAboutUs.setOnClickListener {
            startActivity(
                Intent(context, AboutUsActivity::class.java)
            )
        }
    }
}
