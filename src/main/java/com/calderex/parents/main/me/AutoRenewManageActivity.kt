/*
 * Shows the auto-renew management screen: it fills membership name, platform and status into fixed
 * text fields, builds a styled service description and formats the unsubscribe hint. The service
 * description bolds three label prefixes and turns the trailing agreement text into a tinted,
 * underline-free link. Tapping that link opens the subscription terms page in BaseWebActivity.
 * Every setup step reads `binding`, so it must run after the binding is inflated in onCreate.
 */
package com.calderex.parents.main.me

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.BaseWebActivity
import com.calderex.parents.R
import com.calderex.parents.databinding.ActivityAutoRenewManageBinding

class AutoRenewManageActivity : BaseActivity() {

    /**
     * Assigned once in onCreate before any setup method runs; touching it earlier throws because
     * it is lateinit.
     */
    private lateinit var binding: ActivityAutoRenewManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoRenewManageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化通用头部：设置标题
        initBaseView("自动续费管理")

        // Runs after setContentView and initBaseView, so the binding and the header already exist
        // when the fields are filled.
        initViews()
    }

    private fun initViews() {
        setupMembershipInfo()

        setupServiceDescription()

        setupUnsubscribeDescription()

        setupClickListeners()
    }

    private fun setupMembershipInfo() {
        binding.tvMembershipName.text =
            getString(R.string.auto_renew_membership_monthly)

        // Platform and status are fixed literals; nothing here reads real subscription state.
        binding.tvPlatform.text = "苹果"

        binding.tvStatus.text = "已开通"
    }

    private fun setupServiceDescription() {
        val linkText = getString(R.string.auto_renew_agreement_link)
        // The link text is appended last, so its index is the length of the preceding text, unless
        // the same text also occurs earlier, since indexOf returns the first match.
        val fullText =
            "自动扣款时间：自动续费服务开通后，在订阅有效期当天开始为您自动扣款，扣款将尝试多次，直到成功；如在有效期截止时间仍旧扣款失败，则服务终止。如需取消续费，请关注此扣费时间点，避免不必要的损失。\n自动扣款平台：我们将通过苹果支付实现自动续费服务。\n自动续费协议：" + linkText

        val spannable = SpannableString(fullText)

        val autoDeductTimeKeyword = "自动扣款时间："
        val autoDeductPlatformKeyword = "自动扣款平台："
        val autoRenewAgreementKeyword = "自动续费协议："

        // Bolds only the first occurrence of the keyword; a keyword that is absent (index -1) is
        // skipped rather than causing a span error.
        fun applyBold(keyword: String) {
            val start = fullText.indexOf(keyword)
            if (start >= 0) {
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        applyBold(autoDeductTimeKeyword)
        applyBold(autoDeductPlatformKeyword)
        applyBold(autoRenewAgreementKeyword)

        // For example, with a 100-character prefix and a 6-character link, the color and click
        // spans both cover 100 to 106.
        val linkStart = fullText.indexOf(linkText)
        if (linkStart >= 0) {
            val linkEnd = linkStart + linkText.length

            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFA914")),
                linkStart,
                linkEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openAutoRenewAgreement()
                }

                // The underline is turned off, so the link is marked only by the colour span.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.tvServiceDescription.apply {
            text = spannable
            // Without LinkMovementMethod the ClickableSpan never receives taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupUnsubscribeDescription() {
        val appName = getString(R.string.auto_renew_unsubscribe_app_name)
        val descTemplate = getString(R.string.auto_renew_unsubscribe_desc)
        // The template takes two format arguments, and both get the same app name.
        binding.tvUnsubscribeDesc.text = String.format(descTemplate, appName, appName)
    }

    private fun setupClickListeners() {
    }

    private fun openAutoRenewAgreement() {
        val intent = Intent(this, BaseWebActivity::class.java).apply {
            // BaseWebActivity receives the page address under the "url" extra key.
            putExtra("url", getString(com.calderex.parents.R.string.url_subscription_tos))
        }
        startActivity(intent)
    }
}
