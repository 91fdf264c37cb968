/*
 * Shows a membership badge, a headline and a detail line, inflating its child layout in init and
 * starting in the not-opened state. Callers pass an expiry timestamp and an auto-month flag
 * through initTime. updateViewState then asks VipTimeUtils for the status and picks one of three
 * render methods. The timestamp and flag are shared state, read by every render and getter, and
 * stay 0 and false until initTime is first called. The public getters only delegate to
 * VipTimeUtils and never redraw the view.
 */
package com.calderex.parents.vip

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calderex.parents.R

/**
 * VIP时间显示自定义View
 * 支持独立设置VIP到期时间，自动处理内部视图逻辑
 */
class VipMeInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // View引用
    private lateinit var vipBadge: ImageView
    private lateinit var vipMain: TextView
    private lateinit var vipTimeDesc: TextView

    // 颜色缓存，避免重复解析
    private val renewButtonColor: Int by lazy { Color.parseColor("#FDC692") }

    // 内部管理的VIP到期时间戳
    private var expireTimestamp: Long = 0

    // 是否是包月套餐
    private var isAutoMonth: Boolean = false

    /**
     * Property initializers run before this block, so expireTimestamp is already 0 when initView
     * renders and takes the not-opened branch of updateViewForExpired.
     */
    init {
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.vip_me_info_layout, this, true)

        // 初始化View引用
        vipBadge = findViewById(R.id.vip_badge)
        vipMain = findViewById(R.id.vip_main)
        vipTimeDesc = findViewById(R.id.vip_time_desc)

        // 设置初始状态为未开通状态
        updateViewForExpired(expireTimestamp)
    }

    /**
     * 初始化时间设置
     * @param timestamp VIP到期时间戳
     * @param autoMonth 是否是包月套餐
     */
    fun initTime(timestamp: Long, autoMonth: Boolean = false) {
        // Both fields must be stored before updateViewState, because the render methods read them
        // rather than taking arguments.
        this.expireTimestamp = timestamp
        this.isAutoMonth = autoMonth
        updateViewState()
    }

    /**
     * 更新视图状态
     */
    private fun updateViewState() {
        // Each branch sets the badge visibility and both texts, so switching status replaces the
        // previous state's wording.
        when (VipTimeUtils.getVipStatus(expireTimestamp)) {
            VipTimeUtils.VipStatus.EXPIRED -> updateViewForExpired(expireTimestamp)
            VipTimeUtils.VipStatus.EXPIRING_SOON -> updateViewForExpiringSoon()
            VipTimeUtils.VipStatus.ACTIVE -> updateViewForActive()
        }
    }

    /**
     * 创建带有特定样式的文本
     */
    private fun createStyledText(fullText: String, targetText: String): SpannableString {
        val spannableString = SpannableString(fullText)
        // Only the first occurrence is styled: in "还有 3天到期去续费", "去续费" starts at index 7, so the
        // spans cover indices 7 to 10.
        val startIndex = fullText.indexOf(targetText)

        // If targetText is absent, the text comes back without spans instead of failing.
        if (startIndex != -1) {
            // The colour and the bold style cover the same range. Exclusive-exclusive flags keep
            // text inserted at either edge from taking the style.
            val endIndex = startIndex + targetText.length

            // 设置颜色
            spannableString.setSpan(
                ForegroundColorSpan(renewButtonColor),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 设置加粗
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * 更新为过期状态（未开通或已过期）
     */
    private fun updateViewForExpired(timestamp: Long) {
        // 隐藏VIP图标
        vipBadge.visibility = View.GONE

        // Only a zero timestamp counts as never opened; any other value that reaches here is shown
        // as lapsed.
        if (timestamp == 0L) {
            // 未开通状态
            vipMain.text = "开通守护会员，使用更多功能"
            vipTimeDesc.text = createStyledText("", "去开通")
            vipTimeDesc.setTypeface(Typeface.DEFAULT)
            vipTimeDesc.visibility = View.VISIBLE
        } else {
            // 已过期状态
            vipMain.text = "会员已到期"
            vipTimeDesc.text = createStyledText("守护已失效", "去续费")
            vipTimeDesc.setTypeface(Typeface.DEFAULT)
            vipTimeDesc.visibility = View.VISIBLE
        }
    }



    /**
     * 更新为即将到期状态
     */
    private fun updateViewForExpiringSoon() {
        // A result of 0 selects the due-today wording below.
        val remainingDays = VipTimeUtils.getRemainingDays(expireTimestamp)
        // 显示VIP图标
        vipBadge.visibility = View.VISIBLE
        vipMain.text = "尊贵的守护会员"
        vipMain.setTypeface(Typeface.DEFAULT_BOLD)

        // 判断是否是包月套餐
        if (isAutoMonth) {
            // For auto-month plans, this plain label replaces the countdown and the styled renew
            // text.
            vipTimeDesc.text = "连续包月"
        } else {
            // For example, remainingDays 3 gives "还有 3天到期去续费", with only "去续费" coloured and bold.
            val tipText = if (remainingDays == 0) "今天到期去续费" else "还有 ${remainingDays}天到期去续费"
            vipTimeDesc.text = createStyledText(tipText, "去续费")
        }

        vipTimeDesc.setTypeface(Typeface.DEFAULT)
    }

    /**
     * 更新为正常到期状态
     */
    private fun updateViewForActive() {
        val expireDate = VipTimeUtils.formatExpireDate(expireTimestamp)

        // 显示VIP图标
        vipBadge.visibility = View.VISIBLE
        vipMain.text = "尊贵的守护会员"
        vipMain.setTypeface(Typeface.DEFAULT_BOLD)

        // 判断是否是包月套餐
        if (isAutoMonth) {
            vipTimeDesc.text = "连续包月"
        } else {
            // The string from VipTimeUtils.formatExpireDate is placed directly before "到期".
            vipTimeDesc.text = "${expireDate}到期"
        }

        vipTimeDesc.setTypeface(Typeface.DEFAULT)
        // Visibility is set explicitly, so the detail line always shows in this state.
        vipTimeDesc.visibility = View.VISIBLE
    }



    /**
     * 获取当前VIP状态
     */
    fun getCurrentVipStatus(): VipTimeUtils.VipStatus {
        // This and the getters below pass the timestamp last given to initTime (0 before any call)
        // to VipTimeUtils and leave the view unchanged.
        return VipTimeUtils.getVipStatus(expireTimestamp)
    }

    /**
     * 强制刷新视图状态
     */
    fun refresh() {
        // Redraws only when a positive timestamp has been set; with 0 or a negative value, the
        // current display is left as it is.
        if (expireTimestamp > 0) {
            updateViewState()
        }
    }

    /**
     * 检查VIP是否有效
     */
    fun isVipActive(): Boolean {
        return VipTimeUtils.isVipActive(expireTimestamp)
    }

    /**
     * 获取剩余天数
     */
    fun getRemainingDays(): Int {
        return VipTimeUtils.getRemainingDays(expireTimestamp)
    }

    /**
     * 获取VIP时间信息
     */
    fun getVipTimeInfo(): VipTimeUtils.VipTimeInfo {
        return VipTimeUtils.getVipTimeInfo(expireTimestamp)
    }
}
