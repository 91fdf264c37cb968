/*
 * Launch screen that resets session flags, closes itself on a duplicate launcher start and gates
 * entry on privacy consent. Without stored consent it shows PrivacyPolicyPop. Agreeing marks first
 * activation, triggers FamPApp's deferred SDK setup, reports activation, saves consent and opens
 * MainActivity. Disagreeing closes the screen, and the two links open the terms or privacy page in
 * BaseWebActivity. With consent already stored it goes straight to MainActivity.
 */
package com.calderex.parents

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.calderex.common_ui.BaseWebActivity
import com.calderex.common_ui.action.InitSdkAction
import com.calderex.common_ui.view.pop.PrivacyPolicyPop
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.child.AddChildActivityV2
import com.calderex.parents.track.AttributionReporter

/**
 * @description: App启动页
 **/
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        
        // 重置Constants中的常量
        resetConstants()
        
        // isTaskRoot() 判断是否栈底。如果不是栈底（说明App已经在运行），且是通过 Launcher 启动的，直接关闭。
        if (!isTaskRoot()) {
            val intent = getIntent()
            // Example: the user taps the launcher icon while the app's task already has screens
            // below this one. The splash closes at once and the screens already running stay as
            // they are.
            if (intent != null && intent.getAction()!= null && intent.getAction() == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                finish()
                return
            }
        }

        if (!FamAppInfo.agreedPrivacyPolicy) {
            // Inside onAgree, firstActive is set before InitSdkAction is posted, because FamPApp's
            // Baidu callback reads that flag once the SDK setup runs.
            PrivacyPolicyPop(
                context = this,
                onAgree = {
                    Constants.firstActive = true
                    LiveEventBusUtil.post(InitSdkAction())
                    AttributionReporter.report(this, "activate")
                    FamAppInfo.agreedPrivacyPolicy = true
                    startMainActivity() // 协议同意后，重定向到家长版主页
                },
                onDisagree = { this.finish() },
                onUserAgreementClick = {
                    val intent = Intent(this, BaseWebActivity::class.java)
                    intent.putExtra("url", this.getString(R.string.url_tos))
                    startActivity(intent)
                },
                onPrivacyPolicyClick = {
                    val intent = Intent(this, BaseWebActivity::class.java)
                    intent.putExtra("url", this.getString(R.string.url_privacy_parent))
                    startActivity(intent)
                },
                type = "parent" // 明确指定为家长版
            ).showPopupWindow()
        }else{
            startMainActivity()
        }

    }

    // 重置常量
    private fun resetConstants() {
        // Called on every onCreate, before the task-root check, so these flags are cleared even
        // when the activity then finishes at once.
        Constants.showedVipRemind = false
        Constants.showedVipAlert = false
        Constants.newUserGuideShown = false
    }
    
    // 处理新的Intent（当Activity已存在时）
    override fun onNewIntent(intent: Intent) {
        // Handles a launcher intent delivered to an existing instance. The flag test requires
        // BROUGHT_TO_FRONT, and the screen finishes only when it is not the task root.
        super.onNewIntent(intent)
        // 如果是从启动器启动且Activity已存在，直接finish
        if (intent.getAction()!= null && intent.getAction() == Intent.ACTION_MAIN && 
            intent.hasCategory(Intent.CATEGORY_LAUNCHER) && 
            (intent.getFlags() and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 &&
            !isTaskRoot()) {
            finish()
        }
    }

    private fun startMainActivity() {
        // finish follows startActivity so the splash leaves the back stack, and the fade
        // transition replaces the default one.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun startAddChildActivity() {
        startActivity(Intent(this, AddChildActivityV2::class.java))
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
