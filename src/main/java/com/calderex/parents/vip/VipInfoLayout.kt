/*
 * Compound view that shows a membership summary as a badge, a main title and a subtitle, built
 * from an expiry timestamp and an auto-renew flag. initTime stores both values, asks VipTimeUtils
 * for a status and renders one of three states: expired, expiring soon or active. Construction
 * renders the expired state with timestamp 0, the not-yet-subscribed text. The default text
 * colours are captured at inflation, so the expired state can restore them after the other states
 * recolour the text green. The public getters delegate to VipTimeUtils with the stored timestamp.
 */
package com.calderex.parents.vip

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calderex.parents.R

class VipInfoLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 控件
    private lateinit var vipBadge: ImageView
    private lateinit var vipMain: TextView
    private lateinit var vipTimeDesc: TextView
    /**
     * These must be read before any recolouring, because updateViewForExpired relies on them to
     * undo the green set by the active states.
     */
    private lateinit var defaultMainColors: ColorStateList
    private lateinit var defaultDescColors: ColorStateList

    // 数据
    private var expireTimestamp: Long = 0L
    /**
     * Only changes the subtitle in the expiring-soon and active states; the expired state ignores
     * it.
     */
    private var isAutoMonth: Boolean = false


    // 颜色 - 只有按钮文字用橙色
    private val renewButtonColor by lazy { Color.parseColor("#FFA914") } // 橙色

    init {
        initView()
    }

    private fun initView() {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.vip_info_layout, this, true)

        // 初始化控件
        vipBadge = findViewById(R.id.vip_badge)
        vipMain = findViewById(R.id.vip_main)
        vipTimeDesc = findViewById(R.id.vip_time_desc)
        defaultMainColors = vipMain.textColors
        defaultDescColors = vipTimeDesc.textColors

        // 默认状态
        updateViewForExpired()
    }

    /**
     * 初始化时间
     * @param timestamp VIP到期时间戳
     * @param autoMonth 是否自动续费月度会员
     */
    fun initTime(timestamp: Long, autoMonth: Boolean = false) {
        this.expireTimestamp = timestamp
        this.isAutoMonth = autoMonth

        // 根据状态更新视图
        updateViewState()
    }

    private fun updateViewState() {
        val status = VipTimeUtils.getVipStatus(expireTimestamp)
        when (status) {
            VipTimeUtils.VipStatus.EXPIRED -> updateViewForExpired()
            VipTimeUtils.VipStatus.EXPIRING_SOON -> updateViewForExpiringSoon()
            VipTimeUtils.VipStatus.ACTIVE -> updateViewForActive()
        }
    }

    /**
     * 创建按钮文字样式（橙色）
     */
    private fun createStyledText(fullText: String, targetText: String): SpannableString {
        val spannable = SpannableString(fullText)
        // If the target is absent, the text is returned with no span. For example, "去续费" is not in
        // "守护已失效", so that subtitle stays plain.
        val startIndex = fullText.indexOf(targetText)
        if (startIndex != -1) {
            spannable.setSpan(
                ForegroundColorSpan(renewButtonColor),
                startIndex,
                startIndex + targetText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                startIndex + targetText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * 更新视图：已到期状态
     */
    private fun updateViewForExpired() {
        // 隐藏角标
        vipBadge.visibility = View.GONE

        // Resets both colours because the active and expiring-soon paths leave them green.
        vipMain.setTextColor(defaultMainColors)
        vipTimeDesc.setTextColor(defaultDescColors)
        // 主标题
        if (expireTimestamp == 0L){
            vipMain.text = "开通守护会员，使用更多功能"
            // 副标题
            vipTimeDesc.text = createStyledText("", "去开通")
            // 设置样式
            vipTimeDesc.typeface = Typeface.DEFAULT
            vipTimeDesc.visibility = View.VISIBLE
        }else{
            vipMain.text = "会员已到期"
            // 副标题
            vipTimeDesc.text = createStyledText("守护已失效", "去续费")
            // 设置样式
            vipTimeDesc.typeface = Typeface.DEFAULT
            vipTimeDesc.visibility = View.VISIBLE
        }

    }

    /**
     * 更新视图：即将到期状态
     */
    private fun updateViewForExpiringSoon() {
        val greenColor = ContextCompat.getColor(context, R.color.vip_active_color)
        val days = VipTimeUtils.getRemainingDays(expireTimestamp)

        // 显示角标
        vipBadge.visibility = View.VISIBLE

        // 主标题
        vipMain.text = "尊贵的守护会员"
        // 主标题样式 - 会员色加粗
        vipMain.setTextColor(greenColor)
        vipMain.typeface = Typeface.DEFAULT_BOLD

        // 副标题
        if (isAutoMonth) {
            vipTimeDesc.text = "连续包月"

        } else {
            val text = when {

                // Other values, for example days = 3, give "还有 3天到期去续费", with "去续费" drawn in
                // orange bold.
                days == 0 -> "今天到期去续费"

                else -> "还有 ${days}天到期去续费"

            }
            vipTimeDesc.text = createStyledText(text, "去续费")
        }
        // 副标题样式 - 无粗体
        vipTimeDesc.typeface = Typeface.DEFAULT

    }


    /**
     * 更新视图：正常状态
     */
    private fun updateViewForActive() {
        val greenColor = ContextCompat.getColor(context, R.color.vip_active_color)
        val formattedDate = VipTimeUtils.formatExpireDate(expireTimestamp)
        // 显示角标
        vipBadge.visibility = View.VISIBLE

        // 主标题
        vipMain.text = "尊贵的守护会员"
        // 主标题样式 - 会员色加粗
        vipMain.setTextColor(greenColor)
        vipMain.typeface = Typeface.DEFAULT_BOLD

        // 副标题
        vipTimeDesc.text = if (isAutoMonth) "连续包月" else "${formattedDate}到期"

        // 副标题样式 - 会员色无粗体
        vipTimeDesc.setTextColor(greenColor)
        vipTimeDesc.typeface = Typeface.DEFAULT
        vipTimeDesc.visibility = View.VISIBLE
    }

    /**
     * 获取当前VIP状态
     */
    fun getCurrentVipStatus(): VipTimeUtils.VipStatus {
        // The status is recomputed from the stored timestamp on each call, so it can differ from
        // the state last drawn if the expiry time has passed since then.
        return VipTimeUtils.getVipStatus(expireTimestamp)
    }

    /**
     * 刷新显示（用于外部调用）
     */
    fun refresh() {
        // A zero or negative timestamp skips re-rendering, so the view keeps its current state.
        if (expireTimestamp > 0) {
            updateViewState()
        }
    }

    /**
     * 判断VIP是否有效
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
     * 获取时间信息（用于其他地方使用）
     */
    fun getVipTimeInfo(): VipTimeUtils.VipTimeInfo {
        return VipTimeUtils.getVipTimeInfo(expireTimestamp)
    }
}
