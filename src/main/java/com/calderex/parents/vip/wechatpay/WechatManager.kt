/*
 * Starts a WeChat app payment from server-issued prepay fields, storing the app id and trade
 * number in shared Constants before sending so that other code can read them later.
 */
package com.calderex.parents.vip.wechatpay

import android.app.Activity
import android.os.Parcelable
import com.calderex.parents.Constants
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.parcelize.Parcelize

class WechatManager{

    /**
     * Returns whether the request was handed to WeChat, not whether the payment succeeded;
     * packageValue is the fixed value WeChat app pay expects.
     */
    fun pay(context: Activity, json: WxPayData):Boolean{
        Constants.WXPAYAPP_ID=json.AppId
        Constants.TRADE_NO=json.TradeNo
        val msgApi = WXAPIFactory.createWXAPI(context, json.AppId)
        val request = PayReq()
        request.appId=json.AppId
        request.partnerId=json.PartnerId
        request.prepayId=json.PrepayId
        request.packageValue="Sign=WXPay"
        request.nonceStr=json.NonceStr
        request.timeStamp=json.TimeStamp
        request.sign=json.PaySign
        return msgApi.sendReq(request)
    }

    @Parcelize
    data class WxPayData(var AppId: String, var PartnerId : String, var PrepayId : String, var NonceStr : String, var TimeStamp : String, var PaySign : String, val TradeNo : String):Parcelable
}
