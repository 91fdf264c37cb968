/*
 * Receiver that FamPApp registers for WeChat's refresh broadcast, holding the IWXAPI instance it
 * was created with.
 */
package com.calderex.parents

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.tencent.mm.opensdk.openapi.IWXAPI

class WechatRefreshReceiver(private val api: IWXAPI) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // 当微信向APP发送刷新触发器的时候，重新向微信注册一次APP
        api.registerApp("YOUR_WECHAT_APP_ID")
    }
}
