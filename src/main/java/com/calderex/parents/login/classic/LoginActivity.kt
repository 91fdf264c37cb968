/*
 * Runs the phone-number and SMS-code sign-in screen. Click listeners and text watchers check the
 * phone and the 4-digit code locally, then pass sending and login to VerifyCodeViewModel. Its
 * countdown, verifying, logined, nextScreen, error and loading streams are observed back into the
 * buttons, toasts and navigation. The local isVerifying flag mirrors the view model, so the button
 * brightness and the duplicate-click guard agree. A one-key path instead checks a prelogin cache
 * and the network, and moves to FastLoginActivity when both hold.
 */
package com.calderex.parents.login.classic

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.blankj.utilcode.util.KeyboardUtils
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.BaseWebActivity
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.famToast
import com.calderex.common_ui.onClick
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.data.network.NetworkModule
import com.calderex.isNetworkConnected
import com.calderex.parents.MainActivity
import com.calderex.parents.databinding.ActivityLoginBinding
import com.calderex.parents.login.FastLoginActivity
import com.calderex.parents.login.VerifyCodeViewModel
import com.calderex.parents.login.VerifyCodeViewModelFactory

class LoginActivity : BaseActivity() {

    val WEB_URL = "https://www.example-site.example/"

    private lateinit var vb: ActivityLoginBinding

    /**
     * The factory is built with the shared famApi instance; because viewModels scopes it to this
     * activity, a running countdown survives configuration changes such as rotation.
     */
    private val vm: VerifyCodeViewModel by viewModels<VerifyCodeViewModel>{ VerifyCodeViewModelFactory(NetworkModule.famApi) }

    private val loadingHelper = LoadingHelper()

    /**
     * Accepts exactly 11 digits starting with 1, e.g. 13812345678 passes while 1381234567 (10
     * digits) fails; the same regex gates the send button, the login button and the error tip.
     */
    private val phoneRegex = Regex("^1[0-9]\\d{9}$")
    /**
     * Exactly four digits: 0427 passes, while 427 and 04271 fail.
     */
    private val codeRegex  = Regex("^\\d{4}$")
    /* 是否正在验证（防重复点击） */
    private var isVerifying = false

    override fun getEdgeToEdge(): Boolean {
        return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(vb.root)

        initStatusBar()
        setRootPadding(findViewById(com.calderex.common_ui.R.id.top_bar))

        // 返回上个页面
        findViewById<View?>(com.calderex.common_ui.R.id.top_back)?.onClick { finish() }

        // Listeners and observers are wired before the first refresh, so the initial alpha
        // reflects the empty fields: with no phone entered, both buttons start at 0.4.
        initListeners()
        observeViewModel()
        refreshSendCodeBtn();refreshLoginBtn()

        initPrivacySpan()
        // 进入页面时隐藏软键盘，键盘弹出时调整布局
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The loading dialog shown here is hidden on both branches of checkOneKeyLogin.
        vb.oneKeyLogin.clickWithTrigger {
            showLoading()
            checkOneKeyLogin()
        }

    }

    /**
     * One-key login needs both a valid prelogin cache and a connection; otherwise the user stays
     * here with a toast pointing to the code path. On success this screen finishes, so pressing
     * back does not return to it.
     */
    private fun checkOneKeyLogin() {
        if (JVerificationInterface.isValidePreloginCache(this) && isNetworkConnected()) {
            hideLoading()
            startActivity(Intent(this, FastLoginActivity::class.java))
            finish()
        } else {
            famToast(this, "一键登录不可用，请使用验证码登录")
            hideLoading()
        }
    }


    /* ---------- UI 交互 ---------- */
    private fun initListeners() :TextWatcher{
        // Checks run in order: phone format first, then the countdown, so an invalid number is
        // reported even while a countdown is running.
        vb.sendSmsCode.setOnClickListener {
            if (!phoneRegex.matches(vb.etPhone.text.toString())) {
                famToast(this, "请输入正确的手机号")
                return@setOnClickListener
            }
            // secondsLeft is read synchronously through value; any value above zero blocks
            // resending and the toast shows the remaining seconds.
            if (vm.secondsLeft.value > 0) {
                famToast(this, "${vm.secondsLeft.value}s 后才能重新获取")
                return@setOnClickListener
            }
            vm.onSendCodeClick(vb.etPhone.text.toString())
        }

        // Tapping anywhere on the privacy row toggles the agreement radio.
        vb.privacyLayout.setOnClickListener {
            vb.radioDot.isChecked = !vb.radioDot.isChecked }

        // Login validates again instead of relying on the dimmed alpha, because the button is
        // never disabled and stays clickable; the order is phone, code, agreement, then the
        // in-flight guard.
        vb.loginBtn.setOnClickListener {
            val phoneOk = phoneRegex.matches(vb.etPhone.text.toString())
            if (!phoneOk) {
                famToast(this, "请输入正确的手机号")
                return@setOnClickListener
            }
            val codeOk = codeRegex.matches(vb.etCode.text.toString())
            if (!codeOk) {
                famToast(this, "验证码必须为4位数字")
                return@setOnClickListener
            }
            if (!vb.radioDot.isChecked) {
                famToast(this, "请先同意用户服务协议和隐私政策")
                return@setOnClickListener
            }
            if (isVerifying) {
                famToast(this, "正在验证，请稍候…")
                return@setOnClickListener
            }
            login()
        }

        // Each phone edit refreshes both buttons; the error tip appears only for non-empty invalid
        // input, and INVISIBLE keeps its space so the layout does not shift.
        vb.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshSendCodeBtn()
                refreshLoginBtn()
                if (!phoneRegex.matches(s.toString()) && s.toString().isNotEmpty()) {
                    vb.phoneErrorTip.visibility = View.VISIBLE
                } else {
                    vb.phoneErrorTip.visibility = View.INVISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {}
        })
        // The code watcher only refreshes the login button, since sending a code depends on the
        // phone alone.
        val codeWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshLoginBtn()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {}
        }
        vb.etCode.addTextChangedListener(codeWatcher)
        return codeWatcher
    }

    private fun observeViewModel() {
        // Collects the countdown only while the activity is started; each tick rewrites the send
        // button's label and alpha.
        lifecycleScope.launchWhenStarted {
            vm.secondsLeft.collect { sec ->
                updateCountdown(sec)
            }
        }

        // The mirrored flag feeds canLogin and the login click guard, so it is set before
        // refreshLoginBtn reads it.
        vm.isVerifying.observe(this) { verifying ->
            isVerifying = verifying
            refreshLoginBtn()

            (if (verifying) "验证中..." else  "登录/注册").also { vb.loginBtn.text = it }
        }

         // A successful login starts the user-data refresh; navigation waits for nextScreen
         // instead.
         vm.logined.observe(this){
             if (it)refreshUserData(true)
        }

        // Empty messages are ignored, so the view model can clear the error without a toast.
        vm.errMsg.observe(this,){
            if (it.isNotEmpty())famToast(this,it)
        }
        // NEW_TASK together with CLEAR_TASK removes this and every earlier activity from the task,
        // so back from MainActivity does not return to login.
        vm.nextScreen.observe(this) {
            if (it) {
                // start Main Activity
                startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
        vm.showLoading.observe(this) {
            if (it) {
                loadingHelper.showLoading(this)
            } else {
                loadingHelper.hideLoading()
            }
        }
    }
    /* ---------- 工具 ---------- */

    private fun updateCountdown(sec: Int) {
        vb.sendSmsCode.apply {
            // Example: sec 37 shows "37s 后重发"; at 0 the label returns to "获取验证码".
            text = if (sec > 0) "${sec}s 后重发" else "获取验证码"
        }
        refreshSendCodeBtn()
    }
    private fun refreshSendCodeBtn() {
        vb.sendSmsCode.alpha = if (canSendCode()) 1f else .4f
    }

    /* 登录按钮亮度随条件变化 */
    private fun refreshLoginBtn() {
        // Whenever both fields are valid and nothing is verifying, the keyboard is hidden, so it
        // closes right after the fourth code digit is typed or when a valid phone completes an
        // already valid code.
        if (canLogin()){
            KeyboardUtils.hideSoftInput(this)
            vb.loginBtn.alpha = 1f
        } else {
            vb.loginBtn.alpha = 0.4f
        }
    }
    /**
     * A null text counts as invalid; sending also requires the countdown to be exactly zero.
     */
    private fun canSendCode() = vb.etPhone.text?.toString()?.matches(phoneRegex) == true &&  vm.secondsLeft.value == 0
    private fun canLogin()  = vb.etPhone.text?.toString()?.matches(phoneRegex) == true && vb.etCode.text?.toString()?.matches(codeRegex)==true && !isVerifying

    // ---------- 登录 ----------
    private fun login() {
       vm.login(vb.etPhone.text.toString(), vb.etCode.text.toString())
    }

    /* ---------- 拉取用户数据 ---------- */
    private fun refreshUserData(login: Boolean = false) {
        vm.refreshUserData(login)
    }

    /**
     * Builds the agreement text with two coloured, clickable ranges, each opening BaseWebActivity
     * with its URL under the "url" extra.
     */
    private fun initPrivacySpan() {
        val primary = getString(com.calderex.parents.R.string.user_agreement_text)
        val span = SpannableStringBuilder(primary)
        val mainColor = ContextCompat.getColor(this, com.calderex.common_ui.R.color.main_color)
        val tos = getString(com.calderex.parents.R.string.url_tos)
        fun addSpan(target: String, key: String, url: String) {
            val s = target.indexOf(key)
            // If the key is not in the resource string, no span is added, and that phrase shows as
            // plain text with no link.
            if (s < 0) return
            val e = s + key.length
            // Only the first occurrence is styled, because indexOf returns the first match.
            span.setSpan(ForegroundColorSpan(mainColor),s,e, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 可点击
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {

                    val i = Intent(this@LoginActivity, BaseWebActivity::class.java)
                    i.putExtra("url", url)
                    startActivity(i)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Removes the default link underline while the colour comes from the separate
                    // ForegroundColorSpan.
                    ds.isUnderlineText = false
                }
            }, s, e, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        addSpan(primary, "用户服务协议", tos)
        val priv = getString(com.calderex.parents.R.string.url_privacy_parent)
        addSpan(primary,"隐私政策", priv)
        // 设置 TextView
        vb.privacyAgreement.text = span
        // LinkMovementMethod is needed for the ClickableSpans to receive taps; the transparent
        // highlight hides the press background.
        vb.privacyAgreement.movementMethod = LinkMovementMethod.getInstance()
        vb.privacyAgreement.highlightColor = Color.TRANSPARENT
    }
}
