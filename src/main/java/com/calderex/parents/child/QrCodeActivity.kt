/*
 * Runs the child-device binding screen. It reads the install mode and child id from the intent,
 * shows either an install fragment or a QR-code fragment in one container, and starts fetching an
 * abandon survey in the background. The system back, the top-bar back button and
 * onSkipBindingClick all go through handleAbandonAction, which either closes the page or shows a
 * survey popup whose submit closes it. Once the QR fragment is loaded, qrCodePage makes every
 * later abandon close the page directly, and any CompleteAction event on the bus also closes it.
 */
package com.calderex.parents.child

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.R
import com.calderex.common_ui.onClick
import com.calderex.data.model.Survey
import com.calderex.data.model.SurveySubmitAnswer
import com.calderex.data.model.SurveySubmitRequest
import com.calderex.parents.child.binding.BindingInstallFragment
import com.calderex.parents.child.binding.BindingQrCodeFragment
import com.calderex.parents.child.model.CompleteAction
import com.calderex.parents.child.survey.BindAbandonSurveyPopup
import com.calderex.parents.child.survey.BindAbandonSurveyStore
import com.calderex.parents.child.survey.SurveyService
import com.calderex.parents.child.viewmodel.QrCodeViewModel
import com.calderex.parents.databinding.ActivityQrCodeBinding

class QrCodeActivity : BaseActivity() {

    private val viewModel: QrCodeViewModel by viewModels()
    private lateinit var binding: ActivityQrCodeBinding
    /**
     * Overwritten in onCreate from the "install" extra and also picks the back-action source
     * label.
     */
    private var installMode = true
    /**
     * Set in onCreate to the extra, or to an empty string when it is missing; a blank value makes
     * handleAbandonAction skip the survey.
     */
    internal lateinit var childUuid: String
    /**
     * Stays null until the prefetch coroutine assigns it, so handleAbandonAction sees whatever has
     * arrived by the time the user leaves.
     */
    private var bindAbandonSurvey: Survey? = null
    /**
     * Becomes true only in loadQrCodeFragment and is never reset here.
     */
    var qrCodePage = false

    companion object{
        const val CHILD_UUID_KEY = "childUId"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initStatusBar()

        // Missing extra means install mode, so the install fragment is the default page.
        installMode = intent.getBooleanExtra("install", true)
        childUuid = intent.getStringExtra(CHILD_UUID_KEY) ?: ""
        // Started before the fragments load so the survey has the most time to arrive before the
        // user can back out.
        prefetchSurvey()
        initBindingFragment(installMode)

        setRootPadding(findViewById<ViewGroup>(R.id.top_bar))

        findViewById<View>(R.id.top_back)?.onClick {
            handleAbandonAction(if (installMode) "install_back" else "qrcode_back")
        }
        // Registered enabled, so system back never closes the page by default and always goes
        // through handleAbandonAction.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleAbandonAction(if (installMode) "install_back" else "qrcode_back")
            }
        })


        // 订阅“完成指令”，收到后关闭页面
        // Any CompleteAction posted while this page observes it closes the page.
        LiveEventBus.get<Any>(CompleteAction::class.java.name).observe(this) { cmd ->
            finish()
        }
    }

    private fun initBindingFragment(installMode: Boolean) {
        initBaseView(if (installMode) "安装" else "绑定设备")
        viewModel.updateInstallStatus(installMode)
        // 安装模式展示安装页，否则展示二维码页
        clearFragmentBinding()
        // The two fragments share one container, so only one page is shown at a time.
        if (installMode) {
            loadInstallFragment()
        } else {
            loadQrCodeFragment()
        }
    }

    /**
     * Commits with state loss allowed, so it also runs after state is saved, but that removal may
     * not survive a restore.
     */
    private fun clearFragmentBinding() {
        val fm = supportFragmentManager
        val current = fm.findFragmentById(binding.fragmentBinding.id)
        if (current != null) {
            fm.beginTransaction()
                .remove(current)
                .commitAllowingStateLoss()
        }
    }

    private fun loadInstallFragment() {
        val fragment = BindingInstallFragment.newInstance(childUuid)
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentBinding.id, fragment)
            .commitAllowingStateLoss()
    }

    private fun loadQrCodeFragment() {
        val fragment = BindingQrCodeFragment.newInstance(childUuid)
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentBinding.id, fragment)
            .commitAllowingStateLoss()
        // Set right after scheduling the commit, before the fragment is actually attached.
        qrCodePage = true
    }

    /**
     * Public entry that abandons with the "install_skip_button" source.
     */
    fun onSkipBindingClick() {
        handleAbandonAction("install_skip_button")
    }

    private fun prefetchSurvey() {
        // The coroutine suspends while the lifecycle is below CREATED and is cancelled with the
        // activity.
        lifecycleScope.launchWhenCreated {
            bindAbandonSurvey = SurveyService.fetchSurvey("abandon_binding_device")
        }
    }

    // 放弃绑定时，满足条件则先弹出问卷，提交后再关闭；否则直接关闭
    private fun handleAbandonAction(source: String) {
        // Checks in order: QR page, blank child id, survey already submitted for this child,
        // unusable survey; each case closes the page without a survey.
        if (qrCodePage) {
            finish()
            return
        }
        if (childUuid.isBlank()) {
            finish()
            return
        }
        if (BindAbandonSurveyStore.hasSubmitted(this, childUuid)) {
            finish()
            return
        }
        val survey = bindAbandonSurvey
        if (!SurveyService.hasUsableContent(survey)) {
            finish()
            return
        }
        // The first callback submits the chosen answer, and the second is empty.
        BindAbandonSurveyPopup(
            this,
            childUuid,
            survey!!,
            { selection ->
                lifecycleScope.launchWhenCreated {
                    // Sends the survey code (empty if null), the child id, an empty string and one
                    // answer built from the selection. finish runs once submitSurvey returns.
                    SurveyService.submitSurvey(
                        SurveySubmitRequest(
                            survey.code ?: "",
                            childUuid,
                            "",
                            listOf(
                                SurveySubmitAnswer(
                                    selection.questionId,
                                    selection.optionId,
                                    selection.inputText
                                )
                            )
                        )
                    )
                    finish()
                }
                // Returns Unit explicitly so the lambda's last expression is not the launched Job.
                Unit
            },
            {
            },
        ).showPopupWindow()
    }
}
