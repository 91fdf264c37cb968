/*
 * Receives WeChat Open SDK callbacks for a payment and turns them into PayAction events posted
 * through LiveEventBusUtil. The SDK handler created in onCreate parses each incoming intent and
 * calls back onReq or onResp. A client-side success is not reported directly: onResp hands it to
 * queryWxPayResult, which asks the backend about Constants.TRADE_NO and maps the returned
 * trace_status to success, wait or fail. Every other result code posts fail or cancel at once.
 * Each onResp path ends by finishing the activity.
 */
package com.calderex.parents.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.AlipayModel
import com.calderex.data.network.NetworkModule
import com.calderex.parents.Constants
import com.calderex.parents.vip.alipay.PayAction
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 微信支付回调处理 Activity
 * 使用 IWXAPIEventHandler 接收微信支付结果
 */
open class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    /**
     * Set in onCreate and cleared in onDestroy; the safe calls make handleIntent a no-op once it
     * is null.
     */
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 创建微信API
        api = WXAPIFactory.createWXAPI(this, Constants.WXPAYAPP_ID)
        // handleIntent reads the SDK extras from the intent and calls onReq or onResp on this
        // handler.
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this delivery and not the one
        // that launched the activity.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
        FamLog.d("WXPayEntry", "onReq called")
    }

    override fun onResp(resp: BaseResp) {
        FamLog.d("WXPayEntry", "onPayFinish, errCode = ${resp.errCode}")
        
        // Only 0 leads to a backend query; -1 and any unlisted code post "fail", -2 posts
        // "cancel". For example, errCode -2 posts PayAction("cancel", TRADE_NO, -1) and finishes.
        when (resp.errCode) {
            0 -> {
                // 支付成功，调用后台接口查询支付结果
                FamLog.d("WXPayEntry", "微信支付成功，查询支付结果")
                queryWxPayResult()
            }
            -1 -> {
                // 支付失败
                FamLog.e("WXPayEntry", "微信支付失败：错误")
                LiveEventBusUtil.post(PayAction("fail", Constants.TRADE_NO, -1))
                finish()
            }
            -2 -> {
                // 用户取消支付
                FamLog.d("WXPayEntry", "用户取消支付")
                LiveEventBusUtil.post(PayAction("cancel", Constants.TRADE_NO, -1))
                finish()
            }
            else -> {
                // 其他错误
                FamLog.e("WXPayEntry", "微信支付未知错误：${resp.errCode}")
                LiveEventBusUtil.post(PayAction("fail", Constants.TRADE_NO, -1))
                finish()
            }
        }
    }

    /**
     * 查询微信支付结果
     */
    private fun queryWxPayResult() {
        // Fallback for throwables that escape the try block below, which catches only Exception;
        // it posts the same fail event as the inner catch.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            FamLog.e("WXPayEntry", "查询微信支付结果异常", throwable)
            LiveEventBusUtil.post(PayAction("fail", Constants.TRADE_NO, -1))
            throwable.printStackTrace()
            finish()
        }
        
        // GlobalScope is not tied to this activity, so the query keeps running after the activity
        // is destroyed. With no dispatcher given, the coroutine runs off the main thread.
        GlobalScope.launch(exceptionHandler) {
            try {
                val response = NetworkModule.famApi.queryWxPayTrade(
                    Constants.TRADE_NO
                )
                
                val apiResponse: com.calderex.data.network.ApiResponse<AlipayModel>? = if (response.isSuccessful) {
                    response.body()
                } else {
                    // On a non-success status, the error body is read as a JSON object and the
                    // HTTP status is written into its "code" field before Gson maps it. For
                    // example, a 500 with body {"msg":"x"} becomes {"msg":"x","code":500}. An
                    // empty or non-JSON body makes JSONObject throw, which falls through to the
                    // catch below.
                    val errorBodyString = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorBodyString")
                        val type = object : TypeToken<com.calderex.data.network.ApiResponse<AlipayModel>>() {}.type
                        val json = JSONObject(errorBodyString)
                        val response1 = Gson().fromJson<com.calderex.data.network.ApiResponse<AlipayModel>>(
                            json.put("code", response.code()).toString(),
                            type
                        )
                        response1
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Built when the error body cannot be parsed; its data argument is null,
                        // so the status check below falls to the fail branch.
                        com.calderex.data.network.ApiResponse<AlipayModel>(
                            false, "服务异常，请稍候重试", null, null, response.code()
                        )
                    }
                }
                
                if (apiResponse != null) {
                    val data = apiResponse.data
                    // 检查 trace_status 字段
                    val traceStatus = data?.trace_status
                    FamLog.d("WXPayEntry", "微信支付查询结果：traceStatus = $traceStatus, tradeNo = ${Constants.TRADE_NO}")
                    
                    // trade_success and trade_finished post the same success event; only
                    // wait_buyer_pay yields "wait".
                    when (traceStatus) {
                        "trade_success" -> {
                            // 支付成功
                            FamLog.d("WXPayEntry", "微信支付确认成功")
                            LiveEventBusUtil.post(PayAction("success", Constants.TRADE_NO, 18))
                        }
                        "trade_finished" -> {
                            // 交易完成
                            FamLog.d("WXPayEntry", "微信支付完成")
                            LiveEventBusUtil.post(PayAction("success", Constants.TRADE_NO, 18))
                        }
                        "trade_closed" -> {
                            // 交易已关闭
                            FamLog.d("WXPayEntry", "微信支付交易已关闭")
                            LiveEventBusUtil.post(PayAction("fail", Constants.TRADE_NO, -1))
                        }
                        "wait_buyer_pay" -> {
                            // 等待买家付款
                            FamLog.d("WXPayEntry", "微信支付等待买家付款")
                            LiveEventBusUtil.post(PayAction("wait", Constants.TRADE_NO, -1))
                        }
                        else -> {
                            // 未知状态，默认失败
                            FamLog.w("WXPayEntry", "微信支付未知状态：$traceStatus")
                            LiveEventBusUtil.post(PayAction("fail", Constants.TRADE_NO, -1))
                        }
                    }
                } else {
                    FamLog.e("WXPayEntry", "查询微信支付结果失败：响应为空")
                    LiveEventBusUtil.post(PayAction("fail", Constants.TRADE_NO, -1))
                }

                // finish must run on the main thread, and this coroutine is on a background
                // dispatcher.
                withContext(Dispatchers.Main) {
                    finish()
                }
            } catch (e: Exception) {
                FamLog.e("WXPayEntry", "查询微信支付结果失败", e)
                LiveEventBusUtil.post(PayAction("fail", Constants.TRADE_NO, -1))
                withContext(Dispatchers.Main) {
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the SDK handle so a later onNewIntent on this instance does nothing.
        api = null
    }
}
