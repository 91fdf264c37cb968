/*
 * Application class that starts key-value storage and toasts in every process, and publishes
 * itself as a static context. It then starts third-party SDKs only in the main process, and only
 * once privacy consent is stored. With consent, initSDK runs at once. Without it, initSDK waits
 * for an InitSdkAction event, which SplashActivity posts when the user agrees. initSDK sets up
 * location, maps, push, one-tap verification, payment, WeChat registration and analytics. Baidu
 * tracking starts last, after an OAID arrives asynchronously.
 */
package com.calderex.parents

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jpush.android.api.JPushInterface

import com.alipay.sdk.app.AlipayApi
import com.baidu.mobads.action.BaiduAction
import com.hjq.toast.Toaster
import com.huawei.hms.maps.MapsInitializer
import com.calderex.common_ui.action.InitSdkAction
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.core.location.HuaweiLocationInitializer
import com.calderex.data.user.FamAppInfo
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure

class FamPApp : Application() {

    companion object {
        /**
         * Assigned in onCreate. Because it is lateinit, reading it earlier throws, and
         * VerifyInitCallback reads it when the verification init reports back.
         */
        @JvmStatic
        lateinit var context: FamPApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this) // 尽早初始化 MMKV
        Toaster.init(this)
        context = this

        // 仅在主进程执行耗时的SDK初始化
        if (isMainProcess()) {
            // On a first launch consent is false, so SDK setup is held back until the event below
            // arrives.
            if (FamAppInfo.agreedPrivacyPolicy) {
                initSDK()
            } else {
                // 如果用户尚未同意隐私政策，则注册事件监听
                LiveEventBusUtil.observeForever<InitSdkAction>(InitSdkAction::class.java.name) {
                    FamLog.e("FamPApp", "InitSdkAction received")
                    initSDK()
                }
            }
        }
    }
    /**
     * [性能] 判断当前进程是否是应用的主进程
     * @return 如果是主进程，返回 true，否则返回 false
     */
    private fun isMainProcess(): Boolean {
        // A process counts as main only when one entry matches both this pid and the package name.
        // A secondary process, named with a ":" suffix after the package name, does not match, so
        // this returns false.
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningApps = manager.runningAppProcesses
        val pkgName = packageName
        val myPid = android.os.Process.myPid()
        for (procInfo in runningApps) {
            if (procInfo.pid == myPid && pkgName == procInfo.processName) {
                return true
            }
        }
        return false
    }

    private fun initSDK() {
        // 华为位置 SDK 初始化
        HuaweiLocationInitializer.init(this /* Context */)
        // 华为地图 SDK 初始化
        MapsInitializer.initialize(this)//初始化华为地图
        MapsInitializer.setApiKey("YOUR_HUAWEI_MAPS_API_KEY")

        JPushInterface.setDebugMode(true)
        JPushInterface.init(this)

        JVerificationInterface.setDebugMode(false)
        // VerifyInitCallback receives this init's result and then reuses or refetches the
        // pre-login cache.
        JVerificationInterface.init(this, 5000, VerifyInitCallback())

        AlipayApi.registerApp(this, "YOUR_ALIPAY_APP_ID") //初始化支付宝

        registerWechatOpenSDK()//注册微信开放平台sdk

        // 友盟 SDK
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "")
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "", UMConfigure.DEVICE_TYPE_PHONE, "")
        // Runs after the Umeng calls because it gets the OAID through UMConfigure.
        initBaiduTrack()
    }

    // 初始化百度联盟SDK
    private fun initBaiduTrack() {
        // All Baidu setup waits inside this callback, so Baidu starts only after an OAID result is
        // delivered.
        UMConfigure.getOaid(this) { oaidStr ->
            FamLog.e("FamPApp", "BAIDU OAID: $oaidStr")
            System.loadLibrary("msaoaidsec")
            BaiduAction.init(this, 0L, "YOUR_BAIDU_TRACK_SECRET")
            BaiduAction.setActivateInterval(this, 7)
            BaiduAction.setPrivacyStatus(1)
            BaiduAction.setOaid(oaidStr)
            // SplashActivity sets this flag when the user agrees. Clearing it after logging stops
            // a later run of this callback from logging the activation again.
            if (Constants.firstActive) {
                // 用户授权，应用进行一次激活
                BaiduAction.logAction("AUTHORIZATION_TRUST")
                Constants.firstActive = false
            }
        }
    }

    //注册微信开放平台sdk
    private fun registerWechatOpenSDK() {
        // 1. IWXAPI 是微信SDK，负责处理与微信的交互
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")

        // 动态注册广播接收器，接收微信的刷新广播
        val wechatBroadcastReceiver = WechatRefreshReceiver(api)
        val wechatIntentFilter =
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        // On API 33 and above, the overload with flags is used so the receiver is exported and gets the other app's broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatBroadcastReceiver, wechatIntentFilter, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(wechatBroadcastReceiver, wechatIntentFilter)
        }
    }
}
