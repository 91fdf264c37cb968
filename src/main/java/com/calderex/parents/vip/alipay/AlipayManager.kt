/*
 * Drives an Alipay payment: pay stores the order number and context, runs the blocking SDK call on
 * a new thread, and passes the raw result map to a Handler on the thread that created the manager.
 * A 9000 status starts a server-side trade query in a coroutine. Outcomes are published as
 * PayAction events on LiveEventBusUtil, so callers listen there rather than getting a return
 * value. All these steps share orderNo, so a second pay call before the first finishes overwrites
 * it.
 */
package com.calderex.parents.vip.alipay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.AlipayModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class AlipayManager {

    /**
     * Type id sent with the success event; every other event here carries -1.
     */
    private val num = 18

    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    private var orderNo: String = ""
    private var context: Context? = null
    /**
     * Any exception in the trade query, such as a network failure, is reported as a "wait" event
     * for the current orderNo rather than as a failure, then printed.
     */
    val coroutineExceptionHandler: CoroutineExceptionHandler by lazy {
        object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                LiveEventBusUtil.post(PayAction("wait",orderNo,-1))
                exception.printStackTrace()
            }
        }
    }

    /**
     * 支付宝 客户回调操作
     *
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        // Handler() binds to the Looper of the thread that constructs this manager, so the manager
        // must be built on a Looper thread, normally main, and this callback runs there.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    //支付过程可以获取通知状态，但不能作为真正支付成功与否的标准，真实的结果需要根据服务端的查询
                    @Suppress("UNCHECKED_CAST")
                    val result = PayResult(msg.obj as Map<String?, String?>)
                    result.result
                    // Only status 9000 leads to the server query; any other status posts the SDK
                    // memo text as the action, so listeners may receive free text instead of a
                    // fixed keyword.
                    if (TextUtils.equals(result.resultStatus, "9000")) {
                        Log.e("payresult1", "$result///")
                        requstTruePayResult()
                    } else {
                        Log.e("payresult2", "$result///")
                        LiveEventBusUtil.post(PayAction(result.memo,orderNo,-1))
                    }
                }
                // Both branches only log and post no event; nothing in this class sends
                // SDK_AUTH_FLAG.
                SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = AuthResult(msg.obj as Map<String?, String?>, true)
                    if (TextUtils.equals(result.resultStatus, "9000")
                            && TextUtils.equals(result.resultCode, "200")) {
                        Log.e("payresult", "$result///")
                    } else
                        Log.e("payresult", "$result///") // 其他状态值则为授权失败
                }
                else -> {
                }
            }
        }
    }

    /**
     * 请求支付真实结果
     */
    private fun requstTruePayResult() {
        // GlobalScope ties the query to no screen lifecycle, so it finishes even after the caller
        // is gone.
        GlobalScope.launch(coroutineExceptionHandler) {
            val cancel_response = NetworkModule.famApi.queryAlipayTrade(orderNo)
            var cancel_result: ApiResponse<AlipayModel>?
            cancel_result = if (cancel_response.isSuccessful) {
                cancel_response.body()
            } else {
                // 将错误响应体解析为 ApiResponse，并写入 HTTP 状态码
                val errorBody = cancel_response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $errorBody")
                    val type = object : TypeToken<ApiResponse<AlipayModel>>() {}.type
                    Gson().fromJson<ApiResponse<AlipayModel>>(
                            JSONObject(errorBody).put("code", cancel_response.code()).toString(), type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse<AlipayModel>(false, "\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", null, null, cancel_response.code())
                }
            }
            // trade_success posts success with num, wait_buyer_pay posts wait, and any other
            // trace_status or null data posts nothing.
            if (cancel_result != null) {
                if (cancel_result.data?.trace_status == "trade_success") LiveEventBusUtil.post(PayAction("success",orderNo,num))
                else if (cancel_result.data?.trace_status == "wait_buyer_pay") LiveEventBusUtil.post(PayAction("wait",orderNo,-1))
            }else {
                LiveEventBusUtil.post(PayAction("fail",orderNo,-1))
            }
        }

    }

    /**
     * context must be an Activity or null because it is cast for PayTask; info is the signed order
     * string passed straight to payV2.
     */
    fun pay(context: Context?, info: String?, orderNo:String) {
        this.orderNo=orderNo
        this.context=context
        // payV2 blocks until the user leaves the Alipay UI, so it runs on a fresh thread and its
        // result returns through mHandler; true asks the SDK to show its loading indicator.
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(context as Activity?)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(info, true)
            Log.e("resulxxx", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }
}
