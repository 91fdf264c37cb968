/*
 * Shows a pending payment's amount and order details taken from the launching Intent, and lets the
 * user poll the Alipay trade status for that order. onCreate sets the layout, binds views, copies
 * the extras into payPkgModel, orderNo and num, and then attaches the refresh listener.
 * refreshPaymentStatus relies on those fields being filled first. It queries the server on
 * GlobalScope and turns a non-2xx error body into an ApiResponse. It then switches to the UI
 * thread to open PaySuccessActivity or show a toast, depending on trace_status.
 */
package com.calderex.parents.vip

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.famToast
import com.calderex.core.FamLog
import com.calderex.data.model.AlipayModel
import com.calderex.data.model.PayPkgModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.parents.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.text.replace
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PayWaitActivity : BaseActivity() {

    private lateinit var btnRefresh: LinearLayout
    private lateinit var tvAmount: TextView
    private lateinit var tvOrderDetails: TextView

    // Intent数据
    private var payPkgModel: PayPkgModel? = null
    /**
     * An empty value, the default when the "orderNumber" extra is missing, makes
     * refreshPaymentStatus stop before any network call.
     */
    private var orderNo: String = ""
    private var num: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_wait)

        // 初始化BaseActivity视图
        initBaseView("支付")

        // 初始化视图组件
        initViews()

        // 设置点击监听器
        setupClickListeners()
    }

    private fun initViews() {
        // These lookups only succeed after setContentView has inflated activity_pay_wait, so
        // initViews must stay after it in onCreate.
        btnRefresh = findViewById(R.id.btn_refresh)
        tvAmount = findViewById(R.id.tv_amount)
        tvOrderDetails = findViewById(R.id.tv_order_details)

        // 获取Intent传递的数据
        setupPaymentInfo()
    }

    private fun setupClickListeners() {
        // 刷新按钮
        btnRefresh.clickWithTrigger(3000) {
            refreshPaymentStatus()
        }
    }

    private fun setupPaymentInfo() {
        // 获取Intent传递的数据
        payPkgModel = intent.getParcelableExtra("payPkgModel")
        orderNo = intent.getStringExtra("orderNumber") ?: ""
        val paymentMethod = intent.getStringExtra("paymentMethod") ?: "微信"
        num = intent.getIntExtra("num", -1)

        // 设置支付金额
        val amount = payPkgModel?.showDiscountPrice ?: "0"
        val orderName = payPkgModel?.name ?: "1年"
        val orderType = payPkgModel?.category?.name ?: "守护会员"

        // Removes the currency sign so only the number is shown, e.g. "¥99.00" becomes "99.00"; a
        // missing package shows "0".
        tvAmount.text = amount.replace("¥", "")
        // The arguments must stay in the order the format string's placeholders expect: package
        // name, category name, order number, payment method.
        val orderDetails = getString(
            R.string.payment_order_details_format,
            orderName,
            orderType,
            orderNo,
            paymentMethod
        )
        tvOrderDetails.text = orderDetails
    }

    private fun refreshPaymentStatus() {
        // 刷新支付状态的逻辑
        // 使用订单号查询支付状态
        if (orderNo.isEmpty()) {
            famToast("订单号不能为空")
            return
        }
        famToast("正在查询支付状态...")

        // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so every view or
        // toast update below goes through runOnUiThread. Exceptions thrown by the request reach
        // coroutineExceptionHandler.
        GlobalScope.launch(coroutineExceptionHandler) {
            val response = NetworkModule.famApi.queryAlipayTrade(orderNo)

            val apiResponse = if (response.isSuccessful) {
                response.body()
            } else {
                // A missing error body becomes "", which makes JSONObject throw, so the catch
                // branch builds the fallback response.
                val errorBody = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $errorBody")

                    // 解析错误体
                    val errorResponseType = object : TypeToken<ApiResponse<AlipayModel>>() {}.type

                    val code = response.code()
                    val jsonObject = JSONObject(errorBody)
                    // Overwrites any "code" field from the server with the HTTP status, e.g. 500,
                    // so the parsed ApiResponse carries the real status.
                    jsonObject.put("code", code) // 向JSONObject对象中添加"code"字段

                    val gson = Gson()
                    val jsonStr = jsonObject.toString() // 将JSONObject对象转换为规范的JSON字符串
                    gson.fromJson(jsonStr, errorResponseType)

                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse<AlipayModel>(false, "服务异常，请稍候重试", null, null, response.code())
                }
            }

            // Null here only comes from a successful response with no body, because the error
            // branch always yields an object or the fallback.
            if (apiResponse != null) {
                // 根据交易状态处理
                runOnUiThread {
                    val responseData = apiResponse.data

                    // Null data or any status other than the two checked strings falls through to
                    // the failure toast.
                    if (responseData?.trace_status == "trade_success") {
                        // 支付成功，跳转到支付成功页面
                        val intent = Intent(this@PayWaitActivity, PaySuccessActivity::class.java)
                        intent.putExtra("payPkgModel", payPkgModel)
                        intent.putExtra("orderNumber", orderNo)
                        intent.putExtra(
                            "paymentMethod",
                            this@PayWaitActivity.intent.getStringExtra("paymentMethod") ?: "微信"
                        )
                        startActivity(intent)
                        finish() // 关闭当前页面
                    } else if (responseData?.trace_status == "wait_buyer_pay") {
                        famToast("订单还在等待支付中")
                    } else {
                        famToast("支付失败，请稍后重试")
                    }
                }
            } else {
                runOnUiThread {
                    famToast("网络请求失败，请稍后重试")
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Property initializers run at construction, so this handler exists before any refresh click,
     * even though it is declared last.
     */
    private val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            runOnUiThread {
                famToast("网络请求失败，请稍后重试")
            }
        }
    }
}
