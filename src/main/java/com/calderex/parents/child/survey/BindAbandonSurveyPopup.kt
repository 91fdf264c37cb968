/*
 * Builds a modal popup that asks why the user is giving up on binding a child. It shows up to five
 * reasons from the first question of a Survey. The init block inflates the layout, stores view
 * references and calls bindSurvey, which fills options. The checked-change listener and submit
 * both read options by position 0–4, which they derive from the radio button id. A valid submit
 * records the child in BindAbandonSurveyStore, closes the popup and passes a SurveySelection to
 * onSubmitted. Only submit or cancel can close it.
 */
package com.calderex.parents.child.survey

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.hjq.toast.Toaster
import com.calderex.data.model.Survey
import com.calderex.data.model.SurveyOption
import com.calderex.parents.R
import com.calderex.parents.WechatHelper
import razerdp.basepopup.BasePopupWindow

/**
 * 放弃绑定原因 Popup
 */
class BindAbandonSurveyPopup(
    private val hostContext: Context,
    private val childUuid: String,
    private val survey: Survey,
    private val onSubmitted: ((SurveySelection) -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null,
) : BasePopupWindow(hostContext) {

    private val radioGroup: RadioGroup
    private val tvTitle: TextView
    private val rb1: RadioButton
    private val rb2: RadioButton
    private val rb3: RadioButton
    private val rb4: RadioButton
    private val rb5: RadioButton
    private val option2Desc: TextView
    private val option4Container: LinearLayout
    private val option5Container: LinearLayout
    private val etOtherReason: EditText

    /**
     * Stays empty when the survey has no first question, and every positional lookup then yields
     * null.
     */
    private var options: List<SurveyOption> = emptyList()

    init {
        setContentView(R.layout.popup_bind_abandon_survey)
        setPopupGravity(Gravity.CENTER)
        setBackgroundColor(Color.parseColor("#80000000"))
        // Outside taps and the back key both do nothing, so the user must submit or cancel.
        setOutSideDismiss(false)
        setBackPressEnable(false)

        radioGroup = contentView.findViewById(R.id.rg_reason)
        tvTitle = contentView.findViewById(R.id.tv_title)
        rb1 = contentView.findViewById(R.id.rb_reason_1)
        rb2 = contentView.findViewById(R.id.rb_reason_2)
        rb3 = contentView.findViewById(R.id.rb_reason_3)
        rb4 = contentView.findViewById(R.id.rb_reason_4)
        rb5 = contentView.findViewById(R.id.rb_reason_5)
        option2Desc = contentView.findViewById(R.id.tv_option2_desc)
        option4Container = contentView.findViewById(R.id.layout_option4_desc)
        option5Container = contentView.findViewById(R.id.layout_option5_input)
        etOtherReason = contentView.findViewById(R.id.et_option5_input)
        // Caps the free-text reason at 50 characters.
        etOtherReason.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))

        bindSurvey()
        setupBottomTips()

        // 点击联系客服也可跳微信
        contentView.findViewById<TextView>(R.id.tv_contact_service).setOnClickListener {
            WechatHelper.gotoWechat(hostContext)
        }

        // 选项变化：仅展示与该选项关联的 extra（无关选项隐藏）
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val idx = when (checkedId) {
                R.id.rb_reason_1 -> 0
                R.id.rb_reason_2 -> 1
                R.id.rb_reason_3 -> 2
                R.id.rb_reason_4 -> 3
                R.id.rb_reason_5 -> 4
                else -> -1
            }
            val opt = options.getOrNull(idx)
            val extraType = (opt?.extra?.type ?: "").lowercase()
            // Any type other than "input", including a missing one, is treated as "tip". For
            // example, "Input" becomes input and "link" becomes tip.
            val normalizedType = if (extraType == "input") "input" else "tip"

            // Each panel belongs to a fixed position: index 1 tip, index 3 tip, index 4 input. If
            // the second option has an input extra, nothing is shown.
            option2Desc.visibility = if (idx == 1 && opt?.extra != null && normalizedType == "tip") View.VISIBLE else View.GONE
            option4Container.visibility = if (idx == 3 && opt?.extra != null && normalizedType == "tip") View.VISIBLE else View.GONE
            option5Container.visibility = if (idx == 4 && opt?.extra != null && normalizedType == "input") View.VISIBLE else View.GONE

            // “其他原因”：如果输入框不可见，则清空
            if (option5Container.visibility != View.VISIBLE) {
                etOtherReason.setText("")
            }
        }

        contentView.findViewById<TextView>(R.id.btn_submit).setOnClickListener { submit() }
        contentView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            // The popup is dismissed before onCancel runs.
            dismiss()
            onCancel?.invoke()
        }
    }

    private fun bindSurvey() {
        // Only the first question is used. Without one, the buttons keep their layout defaults.
        val q = survey.questions?.firstOrNull() ?: return
        tvTitle.text = q.title ?: ""

        options = q.options ?: emptyList()

        // 绑定文案（最多5项）
        listOf(rb1, rb2, rb3, rb4, rb5).forEachIndexed { idx, rb ->
            val opt = options.getOrNull(idx)
            // Buttons beyond the option count are hidden, and any options after the fifth are
            // never shown.
            rb.visibility = if (opt == null) View.GONE else View.VISIBLE
            rb.text = opt?.text ?: ""
        }

        // 第2项：补充说明
        val opt2 = options.getOrNull(1)
        option2Desc.text = opt2?.extra?.content ?: ""

        // 第4项：跳微信的描述
        contentView.findViewById<TextView>(R.id.tv_contact_service).text =
            options.getOrNull(3)?.extra?.content ?: ""

        // 第5项：输入框 hint
        etOtherReason.hint = options.getOrNull(4)?.extra?.content ?: ""
    }

    private fun setupBottomTips() {
        val tv = contentView.findViewById<TextView>(R.id.tv_bottom_tips)
        // Turns literal backslash-n sequences from the survey data into real line breaks. For
        // example, "a\\nb" shows on two lines.
        val footer = (survey.footer_tip ?: "").replace("\\n", "\n")
        // A null or blank footer falls back to the built-in text.
        val content = footer.ifBlank {
            "绑定后，查看孩子设备使用情况永久免费！\n联系客服获取帮助"
        }

        val link = "联系客服获取帮助"
        // If the footer does not contain this exact phrase, start is -1 and the text stays plain
        // with no link.
        val start = content.indexOf(link)
        val ss = android.text.SpannableString(content)
        if (start >= 0) {
            val end = start + link.length
            // The color span and the clickable span cover the same range, so the colored phrase is
            // the tappable one.
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFA914")),
                start,
                end,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ss.setSpan(
                object : android.text.style.ClickableSpan() {
                    override fun onClick(widget: View) {
                        WechatHelper.gotoWechat(hostContext)
                    }
                    override fun updateDrawState(ds: android.text.TextPaint) {
                        super.updateDrawState(ds)
                        // Keeps the link color but drops the default underline.
                        ds.isUnderlineText = false
                    }
                },
                start,
                end,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tv.text = ss
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight hides the press flash.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = Color.TRANSPARENT
    }

    private fun submit() {
        val checkedId = radioGroup.checkedRadioButtonId
        // With nothing checked the id is -1, the lookup returns null, and submit stops with a
        // prompt.
        val checkedBtn = contentView.findViewById<RadioButton?>(checkedId)
        if (checkedBtn == null) {
            Toaster.show("请选择放弃绑定的原因")
            return
        }

        val idx = when (checkedBtn.id) {
            R.id.rb_reason_1 -> 0
            R.id.rb_reason_2 -> 1
            R.id.rb_reason_3 -> 2
            R.id.rb_reason_4 -> 3
            R.id.rb_reason_5 -> 4
            else -> -1
        }
        val opt = options.getOrNull(idx)
        // Unlike the listener, this check uses the raw lowercased type, so only an exact "input"
        // makes text required.
        val type = (opt?.extra?.type ?: "").lowercase()

        if (type == "input") {
            // Text is trimmed, so input made only of spaces counts as empty.
            val text = etOtherReason.text.toString().trim()
            if (text.isEmpty()) {
                Toaster.show("您还没填写原因")
                return
            }
        }

        // A missing question id or option id is sent as 0.
        val questionId = survey.questions?.firstOrNull()?.id ?: 0
        val selection = SurveySelection(
            questionId = questionId,
            optionId = opt?.id ?: 0,
            inputText = if (type == "input") etOtherReason.text.toString().trim() else ""
        )

        // The store is marked before the popup closes and before the callback runs, so the
        // callback can already see the submission.
        BindAbandonSurveyStore.markSubmitted(hostContext, childUuid)
        Toaster.show("感谢反馈")
        dismiss()
        onSubmitted?.invoke(selection)
    }
}
