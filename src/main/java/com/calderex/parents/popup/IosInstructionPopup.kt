/*
 * Centered notice explaining which parental controls must be set on a child's Apple device, with a
 * do-not-remind checkbox. It can be closed by the Got it button or the back key, but not by
 * tapping outside. Got it stores the checkbox state in FamAppInfo.noticedApple, then runs the
 * listener set through setOnDismissListener and closes. A back-key dismissal goes through neither
 * step.
 */
package com.calderex.parents.popup

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.calderex.common_ui.clickWithTrigger
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import razerdp.basepopup.BasePopupWindow

class IosInstructionPopup(context: Context) : BasePopupWindow(context) {

    private lateinit var tvNotice: TextView
    private lateinit var cbDoNotRemind: CheckBox
    private lateinit var cbDoNotRemindLayout: LinearLayout
    private lateinit var btnGotIt: LinearLayout

    // 回调接口
    private var onDismissListener: (() -> Unit)? = null


    init {
        setContentView(R.layout.pop_ios_instruction)
        setPopupGravity(Gravity.CENTER)
        setOutSideTouchable(false) // 不允许点击外部
        setOutSideDismiss(false) // 不允许点击外部关闭
        setBackPressEnable(true) // 允许返回键关闭
    }

    override fun onViewCreated(contentView: View) {
        initViews(contentView)
        setupNoticeText()
        setClickListeners()
    }

    private fun initViews(contentView: View) {
        tvNotice = contentView.findViewById(R.id.tvNotice)
        cbDoNotRemind = contentView.findViewById(R.id.cbDoNotRemind)
        cbDoNotRemindLayout = contentView.findViewById(R.id.cbDoNotRemindLayout)
        btnGotIt = contentView.findViewById(R.id.btnGotIt)
    }

    private fun setupNoticeText() {
        val text =
            "孩子使用苹果设备时，因苹果系统局限性，设置App分组可用时长、添加黑白名单和孩子设备安装APP查看等3类功能需要去孩子端进行设置。"
        val spannableString = SpannableString(text)

        // 设置"去孩子端进行设置"部分为加粗
        val boldText = "去孩子端进行设置"
        // The span covers the phrase only where it is found. If the notice text is edited so the
        // phrase no longer appears, indexOf returns -1 and the text is shown without bold instead
        // of setSpan getting a negative start.
        val startIndex = text.indexOf(boldText)
        if (startIndex != -1) {
            val endIndex = startIndex + boldText.length
            val boldSpan = StyleSpan(Typeface.BOLD)
            spannableString.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        tvNotice.text = spannableString
    }

    private fun setClickListeners() {
        btnGotIt.setOnClickListener {
            // This is written on every Got it tap, so an unchecked box stores false and clears an
            // earlier true.
            FamAppInfo.noticedApple = cbDoNotRemind.isChecked
            handleDismiss()
        }
        // Tapping anywhere on the checkbox row flips the box, so the whole row acts as the touch
        // target.
        cbDoNotRemindLayout.clickWithTrigger {
            cbDoNotRemind.isChecked = !cbDoNotRemind.isChecked
        }

        cbDoNotRemind.setOnCheckedChangeListener { _, _ ->

        }
    }

    private fun handleDismiss() {
        // 调用dismiss回调
        onDismissListener?.invoke()

        dismiss()
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }
}
