/*
 * Listener for the pre-login fetch started in VerifyInitCallback; it only logs the result code and
 * message.
 */
package com.calderex.parents

import android.util.Log

import cn.jiguang.verifysdk.api.PreLoginListener

import org.json.JSONObject

class PreLoginCallback : PreLoginListener {
    override fun onResult(code: Int, content: String?, extra: JSONObject?) {
        Log.d("JVerifPre", "code =" + code + "msg =" + content)
    }
}
