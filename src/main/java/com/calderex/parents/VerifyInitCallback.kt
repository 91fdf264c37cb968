/*
 * Receives the verification SDK's init result from FamPApp.initSDK and logs availability and the
 * result code. It then keeps a valid pre-login cache, or clears it and starts a new fetch reported
 * to PreLoginCallback. It reads FamPApp.context, which is assigned in onCreate before initSDK
 * runs.
 */
package com.calderex.parents

import android.util.Log

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.RequestCallback

class VerifyInitCallback : RequestCallback<String> {
    override fun onResult(code: Int, msg: String?) {
        Log.d("JVerif", "EnABLE =" + JVerificationInterface.checkVerifyEnable(FamPApp.context))
        Log.d("JVerif", "code =" + code + "msg =" + msg)
        if (JVerificationInterface.isValidePreloginCache(FamPApp.context)) {
            Log.d("JVerifPre", "存在预取号缓存")
        } else {
            JVerificationInterface.clearPreLoginCache()
            JVerificationInterface.preLogin(FamPApp.context,8000, PreLoginCallback())
        }
    }
}
