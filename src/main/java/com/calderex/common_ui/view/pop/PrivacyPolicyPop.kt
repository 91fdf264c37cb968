/*
 * Shows a modal consent popup that cannot be closed by tapping outside or pressing back, so the
 * user must choose. Agree and disagree each run their callback and then dismiss, while the
 * agreement and policy links only run their callbacks and keep the popup open. Setters return this
 * so callers can chain text changes before showing it.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.calderex.common_ui.R
import razerdp.basepopup.BasePopupWindow

/**
 * 隐私政策提示弹窗
 * 使用继承BasePopupWindow的方式实现
 */
class PrivacyPolicyPop(
    context: Context,
    private val onAgree: () -> Unit,
    private val onDisagree: () -> Unit = {},
    private val onUserAgreementClick: () -> Unit = {},
    private val onPrivacyPolicyClick: () -> Unit = {},
    private val type: String = "parent"
) : BasePopupWindow(context) {

    private val btnAgree: TextView by lazy { contentView.findViewById(R.id.btn_agree) }
    private val btnDisagree: TextView by lazy { contentView.findViewById(R.id.btn_disagree) }
    private val tvUserAgreement: TextView by lazy { contentView.findViewById(R.id.tv_user_agreement) }
    private val tvPrivacyPolicy: TextView by lazy { contentView.findViewById(R.id.tv_privacy_policy) }

    private val autoStartContent:TextView by lazy{  contentView.findViewById<TextView>(R.id.tv_content_autostart)}
    private val autoStartTitle:TextView by lazy{ contentView.findViewById<TextView>(R.id.tv_title_autostart) }
    private val tvContent:TextView by lazy{   contentView.findViewById<TextView>(R.id.tv_content)}
    private val tvTitle:TextView  by lazy{    contentView.findViewById<TextView>(R.id.tv_title)}


    var autoStartAgreed = false

    init {
        setContentView(R.layout.privacy_policy_pop)
        setPopupGravity(Gravity.CENTER)
        // 设置背景透明度
        setBackgroundColor(0x88000000.toInt())
        // 设置不可点击外部关闭
        setOutSideDismiss(false)
        // 设置不可点击返回键关闭
        setBackPressEnable(false)
        // Runs after setContentView because the lazy button fields need contentView to exist.
        attachEvents()
    }


    private fun attachEvents() {
        btnAgree.setOnClickListener {
            // The callback runs before dismiss, so the popup is still showing while it executes.
            onAgree()
            dismiss()
        }


        btnDisagree.setOnClickListener {
            onDisagree()
            dismiss()
        }

        // 用户协议点击事件
        tvUserAgreement.setOnClickListener {
            // No dismiss here, so the user returns to the popup after viewing the linked document.
            onUserAgreementClick()
        }

        // 隐私政策点击事件
        tvPrivacyPolicy.setOnClickListener {
            onPrivacyPolicyClick()
        }
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String): PrivacyPolicyPop {
        // Looks the view up by id on every call instead of caching it, and this works only after
        // setContentView has run in init.
        contentView.findViewById<TextView>(R.id.tv_title).text = title
        return this
    }

    /**
     * 设置内容
     */
    fun setContent(content: String): PrivacyPolicyPop {
        contentView.findViewById<TextView>(R.id.tv_content).text = content
        return this
    }

    /**
     * 设置底部提示
     */
    fun setBottomTip(tip: String): PrivacyPolicyPop {
        // The bottom tip has no cached field, so each call does a fresh findViewById.
        contentView.findViewById<TextView>(R.id.tv_bottom_tip).text = tip
        return this
    }

    /**
     * 设置用户协议文本
     */
    fun setUserAgreementText(text: String): PrivacyPolicyPop {
        tvUserAgreement.text = text
        return this
    }

    /**
     * 设置隐私政策文本
     */
    fun setPrivacyPolicyText(text: String): PrivacyPolicyPop {
        tvPrivacyPolicy.text = text
        return this
    }

    /**
     * 设置同意按钮文本
     */
    fun setAgreeButtonText(text: String): PrivacyPolicyPop {
        btnAgree.text = text
        return this
    }

    /**
     * 设置不同意按钮文本
     */
    fun setDisagreeButtonText(text: String): PrivacyPolicyPop {
        btnDisagree.text = text
        return this
    }
}
