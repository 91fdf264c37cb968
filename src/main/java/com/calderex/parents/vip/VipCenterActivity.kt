/*
 * Runs the membership center screen. It shows the user's masked phone number, the membership end
 * time and badge, the selected package's prices and the agreement links, and sends the chosen
 * package on to VipOrderActivityV2. Package state lives in VipCenterViewModel: the activity
 * observes its loading flag, its package list and its selected package, and redraws the prices and
 * agreement text whenever the selection changes. A package id passed in the launching intent
 * preselects that package once a non-empty list arrives. A "refresh" PayAction on LiveEventBus
 * re-fetches the parent detail, saves the membership fields in FamAppInfo, and reloads the
 * packages and membership views.
 */
package com.calderex.parents.vip

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.BaseWebActivity
import com.calderex.common_ui.dip
import com.calderex.common_ui.famToast
import com.calderex.common_ui.util.LoadingHelper
import com.calderex.core.FamLog
import com.calderex.data.model.ParentModel
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.databinding.ActivityVipCenterBinding
import com.calderex.parents.vip.alipay.PayAction
import kotlinx.coroutines.launch
import org.json.JSONObject

class VipCenterActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key read by retrieveInitPkgId. A value of -1, or a missing extra, means no
         * package is preselected.
         */
        const val PKG_ID_KEY = "pkg_id"
    }
    private lateinit var binding: ActivityVipCenterBinding
    private val loadingHelper = LoadingHelper()
    private val viewModel: VipCenterViewModel by viewModels()
    /**
     * Stays null unless the intent carried an id other than -1. It is never cleared, so every
     * later non-empty package list selects this package again, including the reload after
     * refreshParentDetail.
     */
    private var initPkgId: Int? = null
    /**
     * Each setup step runs in turn. updatePriceDisplay does nothing until a package is selected.
     * initPrivacySpan sets the default agreement text, which updatePriceDisplay later replaces to
     * suit the selected package's kind.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVipCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView("会员中心")
        retrieveInitPkgId()
        initData()
        setupClickListeners()
        setupStrikethroughText()
        updatePriceDisplay()
        setupPlanSelection()
        loadUserInfo()
        initPrivacySpan()
        binding.vipInfo.initTime(FamAppInfo.vipEndTimeStamp, FamAppInfo.vipAutoMonth)
        binding.bigVipBadge.visibility = if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)) View.VISIBLE else View.GONE
        initScrollView()
        // Bound to this activity's lifecycle and keyed by the PayAction class name. Any action
        // other than "refresh" is ignored.
        LiveEventBus.get<PayAction>(PayAction::class.java.name).observe(this) {
            if (it.action == "refresh") {
                refreshParentDetail()
            }
        }
        setObserver()
    }

    private fun retrieveInitPkgId() {
        intent?.let {
            val pkgId = it.getIntExtra(PKG_ID_KEY, -1)
            if (pkgId != -1) {
                initPkgId = pkgId
            }
        }
    }

    private fun setObserver() {
        viewModel.showLoading.observe(this) {
            if (it) {
                loadingHelper.showLoading(this)
            } else {
                loadingHelper.hideLoading()
            }
        }
        // Null selections are skipped. updatePriceDisplay reads the value from the view model
        // again rather than from the emitted one.
        viewModel.selectedPkg.observe(this) {
            it?.let {
                updatePriceDisplay()
            }
        }
        // An empty list, a null initPkgId or an id with no matching package all leave the current
        // selection unchanged.
        viewModel.pkgModels.observe(this) { pkgs ->
            if (pkgs.isNotEmpty()) {
                initPkgId?.let {
                    val pkg = pkgs.firstOrNull { pkg -> pkg.id == it }
                    pkg?.let {
                        viewModel.selectedPkg.value = it
                    }
                }
            }
        }
    }

    private fun refreshParentDetail() {
        lifecycleScope.launch {
            try {
                val response = NetworkModule.famApi.getParentDetail()
                // On success the parsed body is used as is; a null body makes allData null, so
                // nothing is saved. On failure the error body is parsed as JSON and its "code" is
                // overwritten with the HTTP status before Gson maps it to ApiResponse.
                val allData = if (response.isSuccessful) response.body() else (response.errorBody()?.string() ?: "").let {
                    try {
                        FamLog.e("errorBody", "errorBody: $it")
                        val type = object : TypeToken<ApiResponse<ParentModel>>() {}.type
                        val jsonObject = JSONObject(it)
                        jsonObject.put("code", response.code())
                        val json = jsonObject.toString()
                        Gson().fromJson<ApiResponse<ParentModel>>(json, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any parse failure falls back to a failed ApiResponse carrying the HTTP
                        // status and no data.
                        ApiResponse(false, "服务异常，请稍候重试", null, null, response.code())
                    }
                }

                // A response with null data still runs this block: it saves 0 as the end timestamp
                // and turns off auto-monthly.
                allData?.let { data ->
                    FamAppInfo.saveVipEndTimeStamp(data.data?.package_end ?: 0L)
                    // Auto-monthly is true only when the subscription is "active" and its
                    // plan_type is "auto_monthly". The channel is saved only in that case.
                    if (data.data?.subscription?.status == "active") {
                        if (data.data?.subscription?.plan_type == "auto_monthly") {
                            FamAppInfo.saveVipAutoMonth(true)
                            FamAppInfo.saveVipAutoMonthChannel(data.data?.subscription?.channel)
                        } else {
                            FamAppInfo.saveVipAutoMonth(false)
                        }
                    } else {
                        FamAppInfo.saveVipAutoMonth(false)
                    }
                    // Reloads the packages, then redraws the membership info and badge from the
                    // values just saved.
                    initData()
                    binding.vipInfo.initTime(FamAppInfo.vipEndTimeStamp, FamAppInfo.vipAutoMonth)
                    binding.bigVipBadge.visibility = if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                // Network and parsing exceptions are only printed, and the screen keeps its old
                // membership state.
                e.printStackTrace()
            }
        }
    }

    private fun initData() {
        viewModel.refreshPkgs()
    }

    private fun loadUserInfo() {
        // 用户头像 - 使用应用图标
        binding.ivUserAvatar.background = null
        binding.ivUserAvatar.scaleType = ImageView.ScaleType.FIT_CENTER
        binding.ivUserAvatar.setImageResource(R.mipmap.ic_launcher)

        // 手机号
        val displayPhone = if (FamAppInfo.phone.isNotEmpty()) {
            // 如果手机号长度大于等于7，保留前3位和后4位，中间用****替换
            if (FamAppInfo.phone.length >= 7) {
                // For example, "12345678901" becomes "123****8901". A 7-character number keeps all
                // of its digits with "****" inserted after the third, and anything shorter is
                // shown unmasked.
                val prefix = FamAppInfo.phone.substring(0, 3)
                val suffix = FamAppInfo.phone.substring(FamAppInfo.phone.length - 4)
                "$prefix****$suffix"
            } else {
                FamAppInfo.phone
            }
        } else {
            "未绑定手机号"
        }

        binding.tvPhone.text = displayPhone
    }

    private fun initScrollView() {
        val topBar = findViewById<View>(R.id.top_bar)
        // The scroll distance over which the top bar fades from clear to opaque white.
        val maxStore = dip(this, 100)
        // Alpha is scrollY clamped to 0..maxStore and scaled to 0..255. For example, if maxStore
        // were 300, scrollY 150 would give 150/300*255 = 127.5, truncated to 127. Scrolling past
        // maxStore stays at 255.
        binding.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            val alpha = (scrollY.coerceIn(0, maxStore).toFloat() / maxStore * 255).toInt()
            // 获取当前背景颜色的Alpha值
            val currentAlpha = topBar.background?.alpha

            // 如果当前Alpha已经等于计算出的alpha値，不需要更新
            if (currentAlpha == alpha) return@OnScrollChangeListener

            // 创建新的带透明度的颜色
            val newColor = Color.argb(alpha, 255, 255, 255)
            // Replaces the bar's background with a plain white color at the computed alpha. A null
            // background never matches the check above, so the color is always set in that case.
            topBar.setBackgroundColor(newColor)
        })
    }

    private fun setupStrikethroughText() {
        // 原价添加删除线
        val originalPriceTextView: TextView = binding.tvOriginalPrice
        // Adds the strike flag with OR so that the view's other paint flags are kept.
        originalPriceTextView.paintFlags = originalPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setupClickListeners() {
        binding.btnPurchase.setOnClickListener {
            // 验证协议是否勾选
            if (validatePurchase()) {
                // A purchase goes ahead only when radioDot is checked. Otherwise a toast asks the
                // user to accept the agreement.
                processPurchase()
            } else {
                famToast(this,"请阅读并勾选协议")
            }
        }

        // 监听协议勾选变化
        binding.radioDot.setOnCheckedChangeListener { _, isChecked ->
            binding.btnPurchase.alpha = if (isChecked) 1.0f else 0.5f
        }

    }

    // 套餐状态管理
     enum class PlanType {
        MONTHLY, QUARTERLY, YEARLY
    }

    private fun setupPlanSelection() {
        // Starts dimmed to match an unchecked agreement. The radioDot listener only changes alpha
        // when the checked state changes.
        binding.btnPurchase.alpha = 0.5f
    }

    private fun updatePriceDisplay() {
        // Runs at startup and on every selection change. With no package selected, the price views
        // keep their layout values.
        val price = viewModel.selectedPkg.value
        price?.let {
            // 显示折后价
            binding.tvCurrentPrice.text = TextUtils.formatPriceSymbol(this, "¥" + it.showDiscountPrice)

            // 显示原价/原连续包月价（删除线）
            if (it.showDiscountPrice == it.showOriginalPrice) {
                // INVISIBLE rather than GONE, so the layout keeps its space when there is no
                // discount to show.
                binding.tvOriginalPriceLabel.visibility = View.INVISIBLE
                binding.tvOriginalPrice.visibility = View.INVISIBLE
            } else {
                binding.tvOriginalPrice.text = TextUtils.formatPriceSymbol(this,"¥" + it.showOriginalPrice)
                binding.tvOriginalPriceLabel.visibility = View.VISIBLE
                binding.tvOriginalPrice.visibility = View.VISIBLE
            }

            // Subscription packages show the renewal tip and the two-link subscription agreement.
            // Other packages hide the tip and show the single-link agreement.
            if (it.is_subscription) {
                setSubscriptionTips(it.originalDiscountPrice)
                initSubscriptionPrivacySpan()
            } else {
                setNormoalTips(it.showOriginalPrice)
                initPrivacySpan()
            }
        }

    }

    private fun setSubscriptionTips(autoRenewalPrice: String) {
        // Quotes originalDiscountPrice as the monthly charge, not the displayed discount price.
        binding.tvSubscriptionTips.text = "连续包月按照${autoRenewalPrice}元每月自动扣费，随时取消！已有会员时间延长。"
        binding.tvSubscriptionTips.visibility = View.VISIBLE
        binding.btnPurchase.text = "立即开通"
    }

    private fun setNormoalTips(autoRenewalPrice: String) {
        binding.tvSubscriptionTips.visibility = View.GONE
        binding.btnPurchase.text = "立即支付"
    }

    private fun validatePurchase(): Boolean {
        // The agreement checkbox is the only condition checked before purchase.
        if (!binding.radioDot.isChecked) {
            return false
        }

        return true
    }

    private fun processPurchase() {
        // 获取当前选中的套餐信息
        val pkg = viewModel.selectedPkg.value
        pkg?.let {
            val intent = Intent(this, VipOrderActivityV2::class.java)
            // The package is sent as a Parcelable together with its name as "planType", for
            // VipOrderActivityV2 to read.
            intent.putExtra("payPkgModel", it as Parcelable)
            intent.putExtra("planType", it.name)
            startActivity(intent)
            // Runs right after the order screen starts. The button text stays as the renew string
            // until updatePriceDisplay runs again.
            binding.btnPurchase.isEnabled = true
            binding.btnPurchase.text = getString(R.string.renew_immediately)
        } ?: showToast("网络请求失败，请稍后再试")
    }

    /**
     * Shows a short toast and also logs the same message under the "VipCenter" tag.
     */
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        Log.d("VipCenter", message)
    }

    private fun initPrivacySpan() {
        val text = getString(R.string.agreement_text)
        fun addSpan(spanString: SpannableStringBuilder, color: Int, activity: VipCenterActivity, spannableText: String, url: String) {
            // Only the first occurrence is styled. Offsets in text match spanString because the
            // builder is made from the same string.
            val startIndex = text.indexOf(spannableText)
            // If the name is not found in the agreement text, no color or link is added.
            if (startIndex < 0) return
            val endIndex = startIndex + spannableText.length
            spanString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, BaseWebActivity::class.java)
                    intent.putExtra("url", url)
                    activity.startActivity(intent)
                }

                // Skips ClickableSpan's default drawing, so there is no underline and no link
                // color. The ForegroundColorSpan sets the color instead.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tvAgreement.let {
            val otherName = getString(R.string.vip_agreement_name_only)
            val otherSpan = SpannableStringBuilder(text)
            addSpan(otherSpan, ContextCompat.getColor(this, com.calderex.common_ui.R.color.main_color), this, otherName, getString(R.string.url_tos))
            it.text = otherSpan
            // Without LinkMovementMethod the ClickableSpan would receive no taps.
            it.movementMethod = LinkMovementMethod.getInstance()
            // Hides the background highlight shown while a link is pressed.
            it.highlightColor = Color.TRANSPARENT
        }
    }

    private fun initSubscriptionPrivacySpan() {
        val text = getString(R.string.subscription_agreement_text)
        fun addSpan(spanString: SpannableStringBuilder, color: Int, activity: VipCenterActivity, spannableText: String, url: String) {
            // Works the same as addSpan in initPrivacySpan, but finds offsets in the subscription
            // agreement text.
            val startIndex = text.indexOf(spannableText)
            if (startIndex < 0) return
            val endIndex = startIndex + spannableText.length
            spanString.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, BaseWebActivity::class.java)
                    intent.putExtra("url", url)
                    activity.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tvAgreement.let {
            val otherNameTos = getString(R.string.vip_agreement_name_only)
            val otherNameSubscription = getString(R.string.subscription_agreement_name_only)
            val otherSpan = SpannableStringBuilder(text)
            addSpan(otherSpan, ContextCompat.getColor(this, com.calderex.common_ui.R.color.main_color), this, otherNameTos, getString(R.string.url_tos))
            // The second link points to the subscription terms, so both the service and
            // subscription agreement names open their own page.
            addSpan(otherSpan, ContextCompat.getColor(this, com.calderex.common_ui.R.color.main_color), this, otherNameSubscription, getString(R.string.url_subscription_tos))
            it.text = otherSpan
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = Color.TRANSPARENT
        }
    }

}
