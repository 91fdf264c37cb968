/*
 * Shows an order confirmation screen for the package passed in the launching Intent, lets the user
 * pick WeChat or Alipay, starts the payment and reacts to its outcome. onCreate reads payPkgModel
 * and fills the layout, partly by walking the order info card's view tree and replacing
 * placeholder text in place. processPayment locks the button, shows loadingDialog and asks the
 * view model to create an order; its callback stores orderNumber and hands off to the payment
 * manager. The outcome comes back as a PayAction on LiveEventBus, which either forwards to the
 * success or wait screen or unlocks the button, while a coroutine countdown closes the screen when
 * time runs out.
 */
package com.calderex.parents.vip

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.view.pop.LoadingDialog
import com.calderex.data.model.PayPkgModel
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.databinding.ActivityVipOrderV2Binding
import com.calderex.parents.vip.alipay.AlipayManager
import com.calderex.parents.vip.alipay.PayAction
import com.calderex.parents.vip.wechatpay.WechatManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VipOrderActivityV2 : BaseActivity()   {

    // 支付方式枚举
    enum class PaymentMethod {
        /**
         * The selection decides which view model call processPayment makes and which label is
         * passed on to the next screen.
         */
        WECHAT, ALIPAY
    }

    // 视图绑定
    private lateinit var binding : ActivityVipOrderV2Binding

    // 数据
    private val viewModel : VipOrderViewModelV2 by viewModels()
    /**
     * Defaults to WECHAT, matching the radio state that updatePaymentSelection sets in onCreate;
     * updatePaymentMethod forces it back to WECHAT for subscription packages.
     */
    private var selectedPaymentMethod: PaymentMethod = PaymentMethod.WECHAT
    /**
     * Null when the Intent has no such extra; then updateOrderInfo leaves the layout's
     * placeholders and order requests are sent with an empty package id.
     */
    private var payPkgModel: PayPkgModel? = null
    /**
     * Set only after order creation succeeds, so a PayAction arriving earlier forwards an empty
     * order number.
     */
    private var orderNumber:String = ""
    private var orderInfo:String = ""

    /**
     * 60 * 15 - 1 = 899 seconds, so the first text shown reads 14分59秒.
     */
    private var countdownSeconds = 60 * 15 - 1
    /**
     * Kept so the success and wait handlers and onDestroy can stop the countdown.
     */
    private var countdownJob: Job? = null

    /**
     * Created on first use, which can be a dismiss call from a result handler as well as
     * showPopupWindow.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog( this@VipOrderActivityV2, loadingText = "正在处理支付...")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before every helper below, since each of them reads binding.
        binding = ActivityVipOrderV2Binding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initBaseView("确认订单")
        // Read before updatePaymentMethod and updateOrderInfo, which both depend on it.
        payPkgModel = getIntent().getParcelableExtra("payPkgModel")
        updatePaymentMethod()
        setupClickListeners()
        setupStrikethroughText()
        loadUserInfo()
        // Runs after updatePaymentMethod, which may have changed the selection, so the radio
        // buttons reflect the final value.
        updatePaymentSelection()
        // The countdown starts at once, whether or not the user ever starts a payment.
        startCountdown()
        updateOrderInfo()
        // Registered with this activity as lifecycle owner, so the observer is tied to this
        // screen's lifecycle.
        observePaymentResult()
    }

    private fun updatePaymentMethod(){
        // 连续包月套餐只使用微信支付
        if (payPkgModel?.is_subscription == true){
            binding.alipayPaymentOption.setVisibility(View.GONE)
            selectedPaymentMethod = PaymentMethod.WECHAT
        }
    }

    private fun observePaymentResult(){
        // Events are keyed by PayAction's class name, so whatever posts a PayAction under that key
        // reaches this handler.
        LiveEventBus.get<PayAction>(PayAction::class.java.name).observe(this@VipOrderActivityV2 , Observer {
            val action = (it as PayAction)
            // "success" and "wait" leave for the next screen, "cancel" and "fail" unlock the
            // button, and any other value is shown to the user as a toast.
            when(action.action){
                "success" -> {
                    loadingDialog.dismiss()
                    // The countdown is cancelled before finishing so the timeout toast cannot fire
                    // after the user has paid.
                    countdownJob?.cancel()
                    val intent = Intent(this@VipOrderActivityV2 , PaySuccessActivity::class.java)
                    intent.putExtra("payPkgModel", payPkgModel)
                    intent.putExtra("orderNumber", orderNumber)
                    intent.putExtra("paymentMethod", getSelectedPaymentMethodText())
                    // Forwards the Intent's planType extra, or "YEARLY" when it is missing.
                    intent.putExtra("planType", getIntentPlanType())
                    startActivity(intent)
                    finish()
                }
                "wait" -> {
                    loadingDialog.dismiss()
                    // The button stays locked while this screen hands over to the wait screen.
                    binding.btnConfirmPayment.setEnabled(false)
                    binding.btnConfirmPayment.setText("处理中...")
                    loadingDialog.dismiss()
                    countdownJob?.cancel()
                    val intent = Intent(this@VipOrderActivityV2 ,PayWaitActivity::class.java)
                    intent.putExtra("payPkgModel", payPkgModel)
                    intent.putExtra("orderNumber", orderNumber)
                    intent.putExtra("paymentMethod", getSelectedPaymentMethodText())
                    intent.putExtra("planType", getIntentPlanType())
                    startActivity(intent)
                    finish()
                }
                "cancel" -> {
                    loadingDialog.dismiss()
                    binding.btnConfirmPayment.setEnabled(true)
                    binding.btnConfirmPayment.setText("支付")
                }
                // 支付失败
                "fail" -> {
                    loadingDialog.dismiss()
                    binding.btnConfirmPayment.setEnabled(true)
                    binding.btnConfirmPayment.setText("支付失败，请重试")
                }
                else -> {
                    loadingDialog.dismiss()
                    // The raw action text is shown to the user, then the button is restored
                    // exactly as for "cancel".
                    famToast(this , action.action.toString())
                    binding.btnConfirmPayment.setEnabled(true)
                    binding.btnConfirmPayment.setText("支付")
                }
            }
        })
    }

    private fun setupClickListeners() {
        // 微信支付选项点击
        binding.wechatPaymentOption.setOnClickListener {
            // Row clicks and radio checks all go through selectPaymentMethod, so both ways of
            // choosing keep the field and the radio buttons in step.
            selectPaymentMethod(PaymentMethod.WECHAT)
        }

        // 支付宝支付选项点击
        binding.alipayPaymentOption.setOnClickListener {
            selectPaymentMethod(PaymentMethod.ALIPAY)
        }

        // 微信单选按钮
        binding.wechatSelectionCircle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // setChecked(true) inside updatePaymentSelection calls back into this listener;
                // the second pass finds the states already correct and changes nothing, so the
                // loop ends after one extra round, and unchecking the other button is ignored by
                // the isChecked test.
                selectPaymentMethod(PaymentMethod.WECHAT)
            }
        }

        // 支付宝单选按钮
        binding.alipaySelectionCircle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectPaymentMethod(PaymentMethod.ALIPAY)
            }
        }

        // 确认支付按钮
        binding.btnConfirmPayment.setOnClickListener {
            // The only guard against double taps is that processPayment disables this button
            // first.
            processPayment()
        }
    }

    /**
     * 加载用户信息
     */
    private fun loadUserInfo() {
        // 设置默认用户头像
        binding.ivUserAvatar.background = null
        binding.ivUserAvatar.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.ivUserAvatar.setImageResource(com.calderex.parents.R.mipmap.ic_launcher)

        // 加载用户手机号，为空时显示未绑定
        var userPhone = FamAppInfo.phone
        // An empty phone shows the unbound text instead of a masked number.
        if (userPhone.isNotEmpty()) {
            // 对手机号进行脱敏处理
            if (userPhone.length >= 7) {
                // Keeps the first three and the last four characters, e.g. 11 digits become three
                // digits, ****, four digits; a 7-character value keeps every digit and only gains
                // ****, and anything shorter than 7 is shown unmasked.
                val prefix = userPhone.substring(0, 3)
                val suffix = userPhone.substring(userPhone.length - 4)
                userPhone = "$prefix****$suffix"
            }
            binding.tvPhoneNumber.setText(userPhone)
        } else {
            binding.tvPhoneNumber.setText("未绑定手机号")
        }
    }

    /**
     * 更新订单信息
     */
    private fun updateOrderInfo() {
        // Without a package the order card keeps the placeholder text from the layout.
        payPkgModel?.let {
            updatePlanDisplay(getIntentPlanType(), it)
        }
    }

    /**
     * 更新套餐信息显示
     */
    private fun updatePlanDisplay(planType: String, payPkgModel: PayPkgModel) {
        val TAG = "VipOrderV2"

        // 记录更新之前的值
        Log.d(TAG, "更新订单显示: ${payPkgModel.name}, 原价: ${payPkgModel.showOriginalPrice}, 现价: ${payPkgModel.showDiscountPrice}")

        // 获取资源中的格式并填入套餐名称
        val orderNameFormat = getString(com.calderex.parents.R.string.vip_order_name_format, payPkgModel.name)

        // 设置订单名称
        binding.tvOrderName.setText(orderNameFormat)

        // 设置价格
        val formattedDiscountPrice = TextUtils.formatPriceSymbol(this, payPkgModel.showDiscountPrice, 11F)
        binding.tvPrice.setText(formattedDiscountPrice)

        // 设置原价 - 确保使用当前pkg的原价
        val formattedOriginalPrice = TextUtils.formatPriceSymbol(this, "¥${payPkgModel.showOriginalPrice}", 11F)
        binding.originalPriceText.setText(formattedOriginalPrice)

        // 修改订单信息卡片中的内容
        val orderInfoCard = binding.orderInfoCard

        // 更新订单信息卡片中的显示
        updateSpecificTextView(orderInfoCard, "1年", payPkgModel.name)

        // 设置折扣标签
        if (payPkgModel.showDiscountStr.isEmpty()) {
            binding.discountTag.setVisibility(View.GONE)
        } else {
            binding.discountTag.setVisibility(View.VISIBLE)
            binding.discountTag.setText(payPkgModel.showDiscountStr)
        }

        // 更新卡片中的优惠价格 - 这里要特别处理
        updateDiscountPrice(orderInfoCard, payPkgModel.showDiscountPrice.replace("¥", ""))

        // 更新月均价格 - 使用description
        val monthlyAvg = payPkgModel.description ?: ""
        if (monthlyAvg.isNotEmpty()){
            val styledMonthlyAvg = TextUtils.formatPriceSymbols(this, monthlyAvg, 10F)
            // The whole text of the first view containing the placeholder is replaced by the
            // styled description, so after this call the placeholder no longer exists in the card.
            updateSpecificTextViewWithSpannable(orderInfoCard, "月均 ¥23.3", styledMonthlyAvg)
        }

        // 处理原价显示
        if (payPkgModel.showDiscountPrice == payPkgModel.showOriginalPrice) {
            // 原价与现价相同时，隐藏原价显示
            binding.originalPriceText.setVisibility(View.INVISIBLE)
            binding.tvCurrentPricePrefix.setVisibility(View.GONE)
        } else {
            // 原价与现价不同时，显示删除线和前缀
            binding.originalPriceText.paintFlags = binding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.originalPriceText.setVisibility(View.VISIBLE)
            binding.tvCurrentPricePrefix.setVisibility(View.VISIBLE)
            binding.tvCurrentPricePrefix.setText(payPkgModel.showDiscountPrefix)
        }
    }
    /**
     * 更新优惠价格 - 更精确的方法
     */
    private fun updateDiscountPrice(viewGroup: ViewGroup, priceValue: String) {
        // 首先尝试按文本内容和字体大小定位价格TextView
        val success = findAndUpdatePriceTextView(viewGroup, priceValue)

        // 如果找不到，使用备用方法
        if (!success) {
            findAndUpdatePriceTextViewFallback(viewGroup, priceValue)
        }
    }

    /**
     * 查找纯数字且字体较大的TextView并更新为价格
     */
    private fun findAndUpdatePriceTextView(viewGroup: ViewGroup, priceValue: String): Boolean {
        // Depth-first search that stops at the first match at any depth.
        val childCount = viewGroup.childCount

        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)

            if (child is TextView) {
                val text = child.text.toString()
                // 在这里记录所有发现的TextView，以便调试
                Log.d("VipOrderV2", "检查TextView: '$text', 文本大小: ${child.textSize}")

                // 如果这是一个纯数字TextView，并且字体大小是较大的（表示是价格）
                if (text.matches(Regex("\\d+")) &&
                    child.textSize >= 16f * resources.displayMetrics.scaledDensity) {
                    child.text = priceValue
                    Log.d("VipOrderV2", "价格TextView更新成功: '$text' -> '$priceValue'")
                    return true
                }
            } else if (child is ViewGroup) {
                // 递归检查子ViewGroup
                if (findAndUpdatePriceTextView(child, priceValue)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * 备用方法：在层次结构中查找可能的价格TextView
     */
    private fun findAndUpdatePriceTextViewFallback(viewGroup: ViewGroup, priceValue: String) {
        // Matches views by text content alone, with no text-size condition.
        val childCount = viewGroup.childCount

        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)

            if (child is TextView) {
                val text = child.text.toString()
                // 寻找纯数字或默认价格的文本
                if (text.matches(Regex("\\d+")) || text == "280") {
                    child.text = priceValue
                    Log.d("VipOrderV2", "备用方法更新价格: '$text' -> '$priceValue'")
                    return
                }
            } else if (child is ViewGroup) {
                // 递归查找子ViewGroup
                findAndUpdatePriceTextViewFallback(child, priceValue)
            }
        }
    }

    /**
     * 查找包含目标文本的TextView并替换其中的目标文本
     */
    private fun updateSpecificTextView(viewGroup: ViewGroup, targetText: String, newText: String) {
        // Searches depth-first and, at each level, returns after the first direct TextView whose
        // text contains targetText.
        val childCount = viewGroup.childCount

        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)

            if (child is TextView) {
                val text = child.text.toString()
                if (text.contains(targetText)) {
                    // 只替换文本中的目标内容
                    child.text = text.replace(targetText, newText)
                    return
                }
            } else if (child is ViewGroup) {
                updateSpecificTextView(child, targetText, newText)
            }
        }
    }

    /**
     * 支持Spannable的特定文本更新
     */
    private fun updateSpecificTextViewWithSpannable(viewGroup: ViewGroup, targetText: String, newText: CharSequence) {
        // Unlike updateSpecificTextView, this replaces the whole text with newText, keeping the
        // spans of the CharSequence passed in.
        val childCount = viewGroup.childCount

        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)

            if (child is TextView) {
                val text = child.text.toString()
                if (text.contains(targetText)) {
                    child.text = newText
                    return
                }
            } else if (child is ViewGroup) {
                updateSpecificTextViewWithSpannable(child, targetText, newText)
            }
        }
    }
    /**
     * 设置删除线文本
     */
    private fun setupStrikethroughText() {
        // Sets the strike-through up front; updatePlanDisplay sets the same flag again when the
        // two prices differ.
        try {
            val originalPriceText = binding.originalPriceText
            // 添加删除线
            originalPriceText.paintFlags = originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 选择支付方式
     */
    private fun selectPaymentMethod(method: PaymentMethod) {
        // The field is set before the UI sync so that listener calls re-entering from setChecked
        // see the new value.
        selectedPaymentMethod = method
        updatePaymentSelection()
    }

    /**
     * 更新支付方式选择状态
     */
    private fun updatePaymentSelection() {
        // Each setChecked call is made only when the state differs, which is what stops the
        // listener re-entry from repeating.
        when (selectedPaymentMethod) {
            PaymentMethod.WECHAT -> {
                if (!binding.wechatSelectionCircle.isChecked()) {
                    binding.wechatSelectionCircle.setChecked(true)
                }
                if (binding.alipaySelectionCircle.isChecked()) {
                    binding.alipaySelectionCircle.setChecked(false)
                }
            }
            PaymentMethod.ALIPAY -> {
                if (binding.wechatSelectionCircle.isChecked()) {
                    binding.wechatSelectionCircle.setChecked(false)
                }
                if (!binding.alipaySelectionCircle.isChecked()) {
                    binding.alipaySelectionCircle.setChecked(true)
                }
            }
        }
    }

    /**
     * 处理支付流程
     */
    private fun processPayment() {
        // Locked before the asynchronous order request; error callbacks and PayAction results
        // unlock it again.
        binding.btnConfirmPayment.setEnabled(false)
        binding.btnConfirmPayment.setText("处理中...")
        if (selectedPaymentMethod == PaymentMethod.WECHAT){
            // 微信支付
            processWechatPay()
        } else {
            // 支付宝支付
            processAliPay()
        }
        // The dialog opens after the request is started; each failure path and every PayAction
        // result dismisses it.
        loadingDialog.showPopupWindow()
    }

    private fun processAliPay(){
         // A missing package is sent as an empty id string.
         viewModel.initAlipayOrder(payPkgModel?.id?.toString() ?: ""){ result ->
            when (result) {
                is AliOrderInitResult.Success -> {
                    // orderNumber is stored before pay so the PayAction handler can forward it to
                    // the next screen.
                    orderNumber = result.orderNumber
                    orderInfo = result.orderInfo
                    Log.d("VipOrderV2", "订单初始化成功: $orderNumber")
                    // The outcome is not returned here; it arrives later as a PayAction on the
                    // event bus.
                    AlipayManager().pay(this@VipOrderActivityV2 , orderInfo, orderNumber)
                }
                is AliOrderInitResult.Error -> {
                    Log.e("VipOrderV2", "订单初始化失败")
                    famToast(this@VipOrderActivityV2 , "获取订单信息失败，请稍后再试")
                    binding.btnConfirmPayment.setEnabled(true)
                    binding.btnConfirmPayment.setText("支付")
                    /** 关闭弹窗 */
                    loadingDialog.dismiss()
                }
            }
        }
    }

    /**
     * 处理微信支付
     */
    private fun processWechatPay() {
        // A missing package is sent as an empty id string, as in processAliPay.
        viewModel.initWechatPayOrder(payPkgModel?.id?.toString() ?: ""){
           when (it) {
                is WxPayOrderInitResult.Success -> {
                    // The trade number becomes the order number forwarded by the PayAction
                    // handler.
                    orderNumber = it.wechatInitModel.trade_no
                    val wechatPay = WechatManager()

                    // A false return from pay gets the same recovery as an order error: toast,
                    // button restored, dialog closed.
                    if (!wechatPay.pay(this@VipOrderActivityV2 , WechatManager.WxPayData(
                            AppId = it.wechatInitModel.appid,
                            PartnerId = it.wechatInitModel.partnerid,
                            PrepayId = it.wechatInitModel.prepayid,
                            NonceStr = it.wechatInitModel.noncestr,
                            TimeStamp = it.wechatInitModel.timestamp,
                            PaySign = it.wechatInitModel.sign,
                            TradeNo = it.wechatInitModel.trade_no
                    ))){
                        famToast(this@VipOrderActivityV2 , "获取订单信息失败，请稍后再试")
                        binding.btnConfirmPayment.setEnabled(true)
                        binding.btnConfirmPayment.setText("支付")
                        /** 关闭弹窗 */
                        loadingDialog.dismiss()
                    }
                }
                is WxPayOrderInitResult.Error -> {
                    famToast(this@VipOrderActivityV2 , "获取订单信息失败，请稍后再试")
                    binding.btnConfirmPayment.setEnabled(true)
                    binding.btnConfirmPayment.setText("支付")
                    /** 关闭弹窗 */
                    loadingDialog.dismiss()
                }
            }
        }
    }


    /**
     * 获取传入的套餐类型
     */
    private fun getIntentPlanType(): String {
        // Falls back to "YEARLY" when the launching Intent carries no planType.
        return getIntent().getStringExtra("planType") ?: "YEARLY"
    }

    /**
     * 获取当前选中的支付方式文本
     */
    private fun getSelectedPaymentMethodText(): String {
        // These labels are passed to the next screen as the paymentMethod extra.
        return when (selectedPaymentMethod) {
            PaymentMethod.WECHAT -> "微信"
            PaymentMethod.ALIPAY -> "支付宝"
        }
    }


    /**
     * 启动倒计时
     */
    private fun startCountdown() {
        // Runs in lifecycleScope, so the coroutine is also cancelled when this activity is
        // destroyed.
        countdownJob = lifecycleScope.launch {
            // Each round shows the time, waits one second, then counts down; starting from 899 the
            // screen closes after about 899 seconds.
            while (countdownSeconds > 0) {
                updateCountdownText()
                delay(1000)
                countdownSeconds--
            }
            // Called once more at 0 so the expiry message is visible before finishing.
            updateCountdownText()
            finishWithTimeout()
        }
    }

    private fun updateCountdownText() {
        // For example 899 gives 14 minutes and 59 seconds, shown as "14分59秒".
        val minutes = countdownSeconds / 60
        val seconds = countdownSeconds % 60
        val timeText = String.format("%02d分%02d秒", minutes, seconds)

        // At 0 the remaining-time sentence is replaced by the expiry message.
        if (countdownSeconds > 0) {
            binding.countDownText.setText("您还有 $timeText 可以支付本订单，如未支付，订单将自动失效。")
        } else {
            binding.countDownText.setText("订单已超时，订单自动失效。")
        }
    }

    private fun finishWithTimeout() {
        famToast(this , "订单支付超时，订单已失效")
        // Finishing ends the lifecycle, which also stops any running coroutine in lifecycleScope.
        finish()

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown if it is still running; the safe call covers a job that was never
        // started.
        countdownJob?.cancel()
    }
}
