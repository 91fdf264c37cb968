/*
 * Runs a carrier one-tap login through the JVerification SDK and falls back to the classic
 * verification-code LoginActivity when it cannot finish. onCreate builds the SDK's auth dialog
 * (custom texts, privacy bar, loading spinner) and starts loginAuth. The SDK's result callback
 * hands a successful token to oneKeyLogin, which exchanges it with the backend, saves the returned
 * token and asks the view model to refresh user data. Moving on to MainActivity is left to the
 * nextScreen observer. Failure paths, including coroutine exceptions, go through checkLogin, which
 * opens the classic screen once and closes both this activity and the SDK page.
 */
package com.calderex.parents.login

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean

import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.dip
import com.calderex.common_ui.famToast
import com.calderex.common_ui.setVisible
import com.calderex.core.FamLog
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.FamPApp
import com.calderex.parents.MainActivity
import com.calderex.parents.R
import com.calderex.parents.login.classic.LoginActivity
import com.scwang.smart.refresh.layout.util.SmartUtil

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import org.json.JSONObject

class FastLoginActivity : BaseActivity() {
    /**
     * Mirrors the privacy checkbox state that auth page events 6 and 7 report, and is reset to
     * false each time the dialog is configured.
     */
    var isChecked = false
    val TAG = "FastLoginActivity"
    /**
     * Gates the close on auth page event 1; this class only ever sets it to true, in
     * initJVerification.
     */
    var isFinish = true
    val WEB_URL = "https://www.parents-app.example/"

    /**
     * Built through a factory so the view model receives the shared famApi; it also supplies the
     * nextScreen signal observed in onCreate.
     */
    private val vm: VerifyCodeViewModel by viewModels {
        VerifyCodeViewModelFactory(NetworkModule.famApi)
    }

    /**
     * Both coroutines launched here use this handler, so a throw in an auth event handler or in
     * the login request ends that coroutine and falls back to the classic login instead of
     * crashing.
     */
    override val exHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        //协程独立的异常处理者，当前协程发生的异常不传递只处理
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            this@FastLoginActivity.famToast("一键登录失败，请使用验证码登录")
            checkLogin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fast_login)
        // The dialog is configured and loginAuth requested before the network check, so an offline
        // device still starts the SDK call but is sent to the classic screen at once; checkLogin's
        // guard stops a later SDK failure from opening it a second time.
        initJVerification()
        setRootPadding(findViewById(R.id.login_icon))
        initStatusBar()
        checkNetWorkOnCreate()
        // Only a true value navigates; the new-task and clear-task flags drop this activity and
        // everything beneath it, so Back cannot return to login.
        vm.nextScreen.observe(this){
            if(it!!){
                startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }

        }
    }

    private fun checkNetWorkOnCreate() {
        val isConnect = isNetworkConnected()
        if (!isConnect) {
            checkLogin()
        }
    }

    /**
     * A missing active network and a present but unconnected one both count as offline.
     */
    private fun isNetworkConnected(): Boolean {
        val cManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cManager.activeNetworkInfo
        return !(info == null || !info.isConnected)
    }

    fun initJVerification() {
        val width = ScreenUtils.getScreenWidth()
        val height = ScreenUtils.getScreenHeight()

        val loginSettings = LoginSettings()
        // Auto-finish is off, so the SDK page stays open after its result callback and closeLogin
        // has to dismiss it explicitly.
        loginSettings.setAutoFinish(false)
        loginSettings.setTimeout(3000)
        isChecked = false
        isFinish = true
        // Each event is handled in lifecycleScope on the main thread with exHandler, so view
        // changes run on the UI thread and a throw leads to the fallback login. Event 1 closes
        // this activity and the SDK page while isFinish is true, event 2 hides the layout's
        // loading_layout, and event 8 shows the custom spinner added below.
        loginSettings.authPageEventListener = object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String) {
                lifecycleScope.launch(exHandler) {
                    if (isFinish && cmd == 1) {
                        closeLogin()
                    }
                    if (cmd == 2) {
                        findViewById<View>(R.id.loading_layout).setVisible(false)
                    }
                    if (cmd == 6) { //checkbox勾选
                        isChecked = true
                    }
                    if (cmd == 7) { //checkbox取消勾选
                        isChecked = false
                    }
                    if (cmd == 8) {
                        if (loadingView != null) loadingView!!.setVisible(true)
                    }
                }
            }
        }

        var params2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The top margin works out to 195dp, which places this hint above the 230dp login button
        // offset set in the config below.
        params2.rightMargin = dip(this, 20)
        params2.topMargin = dip(this, 240 - 45)
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val auto_register = TextView(this)

        auto_register.text = "未注册手机号将自动注册并登录"
        auto_register.gravity = Gravity.END
        auto_register.textSize = 12f
        auto_register.setPadding(0, 10, 0, 10)
        auto_register.setTextColor(FastLoginTokens.textSecondary)
        auto_register.layoutParams = params2

        params2 = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // This link sits 305dp down, below the login button's 230dp offset plus its 53dp height,
        // which ends at 283dp.
        params2.rightMargin = dip(this, 30)
        params2.topMargin = dip(this, 305)
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val other_login_txt = TextView(this)
        other_login_txt.text = "其他手机验证码登录"
        other_login_txt.gravity = Gravity.END
        other_login_txt.textSize = 14f
        other_login_txt.typeface = Typeface.DEFAULT_BOLD
        other_login_txt.setPadding(0, 16, 0, 16)
        other_login_txt.setTextColor(FastLoginTokens.brandPrimary)
        other_login_txt.layoutParams = params2


        val activityWidth = SmartUtil.px2dp(width).toInt()

        // The dialog height is the screen height in dp less 300, and the privacy bar goes 95dp
        // above that: a 780dp-tall screen gives a 480dp dialog and a privacy offset of 385.
        val activityHeight: Int =
            (SmartUtil.px2dp(height) - 300).toInt()

        // 协议栏位于弹窗底部上方
        val privacyTopOffsetY = activityHeight - 95

        // The login button width is the screen width in dp less 60, never under 240: 360dp gives
        // 300, while 280dp gives 220, which is raised to 240. The builder is kept open so the
        // loading view can be added below before build().
        val uiConfig = JVerifyUIConfig.Builder()

            // 修改原生的弹窗显示
            .setDialogTheme(
                activityWidth,
                activityHeight,
                0,
                0,
                true
            )

            .setNeedStartAnim(false)
            .setNeedCloseAnim(false)
            .setStatusBarColorWithNav(true)
            .setStatusBarDarkMode(true)
            .setNavHidden(true)
            .setNavTransparent(true)

            //授权页导航栏设置
            .setNavColor(Color.parseColor("#ffffff"))
            .setNavTextColor(Color.parseColor("#333333"))  //授权页标题颜色
            //授权页logo设置
            .setLogoHidden(true)

            //授权页号码栏设置
            .setNumberColor(FastLoginTokens.textPrimary)  //号码栏字体颜色
            .setNumberSize(28) //设置手机号字体大小
            .setNumberTextBold(true)  //设置字体是否为粗体
            .setNumFieldOffsetY(36)

            //授权页slogan设置
            .setSloganTextColor(FastLoginTokens.textSecondary)  //slogan字体颜色
            .setSloganTextSize(13) //设置slogan字体大小
            .setSloganOffsetY(80)

            //授权页登录按钮设置
            .setLogBtnText("本机号码一键登录")  //登陆按钮文字
            .setLogBtnTextSize(14) //设置登录按钮字体大小
            .setLogBtnTextBold(true)  //设置字体是否为粗体
            .setLogBtnOffsetY(230)
            .setLogBtnWidth(
                (SmartUtil.px2dp(width).toInt() - 60).coerceAtLeast(240)
            )
            .setLogBtnHeight(53)
            .setLogBtnImgPath("bg_fast_login_button")


            //授权页复选框设置
            .setCheckedImgPath("terms_selected")
            .setUncheckedImgPath("terms_select")

            //授权页条款设置
            .setPrivacyText(
                "我已阅读并同意",
                getString(R.string.fast_login_privacy_authorize)
            ) //隐私条款开头文字，结尾文字
            .setPrivacyNameAndUrlBeanList(ArrayList<PrivacyBean>().apply {  //隐私条款可设置不同链接，H5等
            add(
                PrivacyBean(
                    getString(R.string.user_agreement_name_only),
                    getString(R.string.url_tos), ""
                )
            )
            add(PrivacyBean("隐私协议", getString(R.string.url_privacy_parent), ""))
        })  //设置隐私条款2名称，url
            .setPrivacyTopOffsetY(privacyTopOffsetY)
            .setPrivacyMarginL(16)
            .setPrivacyMarginR(20)
            .setPrivacyTextSize(12)
            .setPrivacyCheckboxSize(16)  //勾选框大小
            .setPrivacyWithBookTitleMark(true)  //书名号是否显示
            .setPrivacyCheckboxInCenter(true)  //checkbox是否与第一行文字居中对齐
            .enableHintToast(
                true,
                Toast.makeText(
                    FamPApp.context,
                    "请阅读并勾选协议",
                    Toast.LENGTH_SHORT
                )
            )  //未勾选协议时是否提示，参数一：是否提示，参数二：要显示的自定义toast
            .setAppPrivacyColor(
                FastLoginTokens.privacyBase,
                FastLoginTokens.brandPrimary
            )  //设置隐私条款文字颜色
            .setPrivacyNavColor(Color.parseColor("#ffffff"))
            .setPrivacyStatusBarColorWithNav(true)
            .setPrivacyStatusBarDarkMode(true)  //设置隐私条款Activity中状态栏的亮暗模式
            .setPrivacyVirtualButtonTransparent(true)  //设置隐私条款Activity中虚拟键是否透明

            .addCustomView(auto_register, true, { p0, _ -> })
            .addCustomView(other_login_txt, true, { view, layoutParams ->
                this.checkLogin()
            })


            //自定义loading框
            .setLoadingView(
                View(this),
                null
            )

        // The loading view is inflated with no parent, so it needs these params: horizontally
        // centered and 120dp from the top.
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = dip(this, 120)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        // Inflated with the application context and a null root, so the inflater gives the root
        // view no layout params.
        loadingView =
            LayoutInflater.from(FamPApp.context)
                .inflate(R.layout.loading_dialog_login, null)

        //自定义loading框
        if (loadingView != null) {

            loadingView!!.setLayoutParams(params)
            // Starts hidden but already spinning; auth page event 8 is the only thing that makes
            // it visible.
            loadingView!!.setVisible(false)

            val iv_loading = loadingView!!.findViewById<ImageView>(R.id.img)
            iv_loading.startAnimation(
                AnimationUtils.loadAnimation(
                    FamPApp.context,
                    com.calderex.common_ui.R.anim.rotate_loading
                )
            )

            // Added after the other custom views; its click callback does nothing.
            uiConfig.addCustomView(
                loadingView, false
            ) { view, layoutParams -> }
        }
        // Applied before initLoginAuth starts the auth request, so the page opens with this
        // layout.
        JVerificationInterface.setCustomUIWithConfig(uiConfig.build())

        initLoginAuth(loginSettings)
    }

    /**
     * Shared between initJVerification, which creates it, and the event listener, which shows it;
     * null until initJVerification runs.
     */
    var loadingView: View? = null
    /**
     * Set once the classic LoginActivity has been launched. Several paths (offline start, SDK
     * errors, a failed backend login, the other-login link, exHandler) call checkLogin, and this
     * flag makes them start it at most once.
     */
    private var classicLoginStarted = false
    internal fun closeLogin() {
        // Posted with zero delay on the calling thread's Looper, so finish and the SDK dismiss run
        // after the current callback returns rather than inside it.
        Handler().postDelayed({
            finish()
            JVerificationInterface.dismissLoginAuthActivity()
        }, 0)
    }

    internal fun checkLogin() {
        if (classicLoginStarted) return
        classicLoginStarted = true
        startActivity(Intent(this@FastLoginActivity, LoginActivity::class.java))
        // The classic screen is started before the close, so this activity finishes only once its
        // replacement has been launched.
        closeLogin()
    }

    private fun initLoginAuth(loginSettings: LoginSettings) {
        // Result codes: 6000 passes content to oneKeyLogin as the login token; 6002 only closes
        // the pages, because auto-finish is off; 7002 and every other code fall back to the
        // classic login.
        JVerificationInterface.loginAuth(this, loginSettings) { code, content, operator, jsonObject ->
            if (code == 6000) {
                Log.d(TAG, "一键登录---code=" + code + " ,operator=" + operator)
                oneKeyLogin(content)
            } else {
                Log.d(TAG, "一键登录----code=$code, message=$content")
                if (code == 7002) {
                    Log.d(TAG, "一键登录----正在预取号")
                    checkLogin()
                } else if (code == 6002) {
                    Log.d(TAG, "一键登录----用户取消授权")
                    closeLogin() //需要手动关闭授权页面
                } else {
                    checkLogin()
                }
            }
        }
    }

    private fun oneKeyLogin(token: String) {
        lifecycleScope.launch(exHandler) {
            val api = NetworkModule.famApi

            val authBody = hashMapOf(
                "login_token" to token
            )

            val response = api.oneClickLoginParent(authBody.toReqBody())
            // A successful HTTP response uses its body directly. An error response has its JSON
            // body parsed again with the HTTP status written into code, so a 500 reply becomes an
            // ApiResponse with code 500.
            val apiResp = if (response.isSuccessful) {
                val body = response.body()
                body
            } else {
                val error = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $error")
                    val type = object : TypeToken<ApiResponse<String>>() {}.type
                    val jObj = JSONObject(error)
                    val apiResponse = Gson().fromJson<ApiResponse<String>>(
                        jObj.put("code", response.code()).toString(),
                        type
                    )
                    apiResponse
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ApiResponse<String>(
                        false,
                        "服务异常，请稍候重试",
                        null,
                        null,
                        response.code()
                    )
                }

            }
            apiResp?.let {
                // Only code 0 counts as success; a null code or any HTTP error status written in
                // above leads to the toast and the classic login.
                if (it.code == null || it.code != 0) {
                    famToast("一键登录失败，请使用验证码登录")
                    checkLogin()
                } else {
                    // The data value is saved as the session token before the view model refresh;
                    // moving on to MainActivity is left to the nextScreen observer set in
                    // onCreate.
                    val token = it.data ?: ""
                    FamAppInfo.saveToken(token)
                    vm.refreshUserData(true)
                }

            }
        }

    }

    /**
     * Colors shared by the custom views and the auth page config; privacyBase is in ARGB form with
     * a partial alpha.
     */
    private object FastLoginTokens {
        val brandPrimary = Color.parseColor("#FFA914")
        val textPrimary = Color.parseColor("#121212")
        val textSecondary = Color.parseColor("#858585")
        val privacyBase = Color.parseColor("#CC272727")
    }
}
