/*
 * Shows the screen after a payment, filling the amount and order details from Intent extras. On
 * each onResume, PaySuccessViewModel is asked to refresh the subscription status. The
 * subscriptionActive observer then rebuilds the text, so the screen is redrawn on every status
 * update. An active subscription package gets the monthly auto-renew text, and anything else gets
 * the general order details. The return button posts a refresh PayAction on LiveEventBusUtil
 * before closing.
 */
package com.calderex.parents.vip

import android.os.Bundle
import androidx.activity.viewModels
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.PayPkgModel
import com.calderex.parents.R
import com.calderex.parents.databinding.ActivityPaySuccessBinding
import com.calderex.parents.vip.alipay.PayAction

/**
 * 支付结果页
 * 显示支付成功的信息和返回按钮
 */
class PaySuccessActivity : BaseActivity() {
    companion object {
        const val TAG = "PaySuccessActivity"
    }
    private lateinit var binding: ActivityPaySuccessBinding
    private var payPkgModel: PayPkgModel? = null
    private val loadingHelper= LoadingHelper()

    private val viewModel: PaySuccessViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaySuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView("支付")
        setupClickListeners()
        setupSuccessIcon()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first show and on every return to the screen, so the shown status follows the
        // view model's latest value.
        viewModel.refreshSubscription()
    }

    /**
     * 设置点击监听器
     */
    private fun setupClickListeners() {
        binding.btnReturn.setOnClickListener {
            // 通知刷新并关闭页面
            LiveEventBusUtil.post(PayAction("refresh","", -1))
           finish()
        }
    }

    /**
     * 设置支付信息
     */
    private fun setupPaymentInfo(isSubscriptionActive: Boolean) {
        // 从 Intent 中获取支付数据
        payPkgModel = intent.getParcelableExtra("payPkgModel")
        // The extras are read again on each observer call, and missing strings become empty so the
        // format call never gets null.
        val orderNumber = intent.getStringExtra("orderNumber") ?: ""
        val paymentMethod = intent.getStringExtra("paymentMethod") ?: ""
        // The auto-renew text is chosen only when the package is a subscription and the view model
        // reports it active; an inactive subscription falls through to the ordinary details.
        if (payPkgModel!=null&&payPkgModel?.is_subscription==true){
            if (isSubscriptionActive){
                setupWxSubscriptionInfo(payPkgModel!!,orderNumber)
                return
            }
        }
        // 支付金额
        val amount = payPkgModel?.showDiscountPrice?:"0"
        // 获取套餐信息
        val name = payPkgModel?.name ?: ""
        // A missing package gives amount "0" and an empty name and category instead of failing.
        val category = payPkgModel?.category?.name ?: ""

        // 显示支付金额
        binding.tvAmount.text = amount

        // 显示订单详情
        val orderDetails = getString(
            R.string.payment_order_details_format,
            name,
            category,
            orderNumber,
            paymentMethod
        )
        binding.tvOrderDetails.text = orderDetails
    }

    private fun setupWxSubscriptionInfo(pkgModel: PayPkgModel, orderNumber: String){
        binding.tvSuccessTitle.text = "恭喜您订阅“连续包月”成功！"
        // 显示支付金额
        val amount = payPkgModel?.showDiscountPrice?:"0"
        binding.tvAmount.text = amount
        // 获取套餐信息
        val name = payPkgModel?.name ?: ""
        val category = payPkgModel?.category?.name ?: ""
        // 显示订单详情
        val content = "服务到期当天自动通过微信支付为你发起扣费，自动延长服务有效期。随时可取消连续包月服务，关闭后将不再继续扣费。"
        // Uses the same format string as the ordinary details, but the renewal notice fills the
        // payment method slot.
        val orderDetails = getString(
            R.string.payment_order_details_format,
            name,
            category,
            orderNumber,
            content
        )
        binding.tvOrderDetails.text = orderDetails
    }

    /**
     * 设置成功图标动画
     */
    private fun setupSuccessIcon() {
        // 添加缩放动画
        val successIconBg = binding.successIconBg
        // Starting at zero scale lets the badge grow to full size over 300 ms after a 100 ms
        // delay.
        successIconBg.scaleX = 0f
        successIconBg.scaleY = 0f
        successIconBg.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(300)
            .setStartDelay(100)
            .start()
    }

    private fun observeViewModel() {
        viewModel.subscriptionActive.observe(this){
            FamLog.d(TAG,"Subscription Status $it")
            // setupPaymentInfo is called only from here, so no payment text is filled until the
            // view model emits a status.
            setupPaymentInfo(it)

        }
        viewModel.errorMsg.observe(this){
            // Null or empty messages are skipped, so no blank toast appears.
            if (!it.isNullOrEmpty()){
                famToast(this,it)
            }
        }
        viewModel.showLoading.observe(this){
            if (it){
                loadingHelper.showLoading(this)
            }else{
                loadingHelper.hideLoading()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
