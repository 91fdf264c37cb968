/*
 * Shows a centred survey popup that outside taps and the back key cannot close, built from the
 * first question of a Survey, and reports the chosen answer through onSubmitted. Construction sets
 * the content view, looks up the views, then bindSurvey fills the title, the radio labels and the
 * hints from the options list. The check listener and submit both read that list by radio index 0
 * to 4. Choosing a radio can reveal a tip under choice one or a text box under choices three to
 * five, and submit validates before dismissing and calling back.
 */
package com.calderex.parents.child.survey

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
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
 * 设备解绑问卷弹窗。
 */
class UnbindSurveyPopup(
    hostContext: Context,
    private val survey: Survey,
    private val onSubmitted: ((SurveySelection) -> Unit)? = null
) : BasePopupWindow(hostContext) {

    /**
     * Filled by bindSurvey; it stays empty when the survey has no question, so every lookup by
     * index then yields null.
     */
    private var options: List<SurveyOption> = emptyList()

    // The content view must be set before the views below are looked up.
    init {
        setContentView(R.layout.popup_unbind_survey)
        setPopupGravity(Gravity.CENTER)
        setBackgroundColor(Color.parseColor("#80000000"))
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    /**
     * Property initializers and init blocks run in declaration order, so these lookups run after
     * setContentView in the block above.
     */
    private val radioGroup: RadioGroup = contentView.findViewById(R.id.rg_reason)
    private val tvTitle: TextView = contentView.findViewById(R.id.tv_title)
    private val rb1: RadioButton = contentView.findViewById(R.id.rb_reason_1)
    private val rb2: RadioButton = contentView.findViewById(R.id.rb_reason_2)
    private val rb3: RadioButton = contentView.findViewById(R.id.rb_reason_3)
    private val rb4: RadioButton = contentView.findViewById(R.id.rb_reason_4)
    private val rb5: RadioButton = contentView.findViewById(R.id.rb_reason_5)
    private val option1Desc: TextView = contentView.findViewById(R.id.tv_option1_desc)
    private val option3Input: LinearLayout = contentView.findViewById(R.id.layout_option3_input)
    private val option4Input: LinearLayout = contentView.findViewById(R.id.layout_option4_input)
    private val option5Input: LinearLayout = contentView.findViewById(R.id.layout_option5_input)
    private val etOption3: EditText = contentView.findViewById(R.id.et_option3_input)
    private val etOption4: EditText = contentView.findViewById(R.id.et_option4_input)
    private val etOption5: EditText = contentView.findViewById(R.id.et_option5_input)

    /**
     * LengthFilter stops typed or pasted text at 50 characters in each box.
     */
    private val maxInputLength = 50

    init {
        etOption3.filters = arrayOf(InputFilter.LengthFilter(maxInputLength))
        etOption4.filters = arrayOf(InputFilter.LengthFilter(maxInputLength))
        etOption5.filters = arrayOf(InputFilter.LengthFilter(maxInputLength))

        bindSurvey()
        setupBottomTips()

        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val index = when (checkedId) {
                R.id.rb_reason_1 -> 0
                R.id.rb_reason_2 -> 1
                R.id.rb_reason_3 -> 2
                R.id.rb_reason_4 -> 3
                R.id.rb_reason_5 -> 4
                else -> -1
            }

            val option = options.getOrNull(index)
            val extraType = option?.extra?.type?.lowercase().orEmpty()
            val isInput = extraType == "input"
            // Any type other than "input", including a missing one, counts as a tip, so the extra
            // null check below is still needed. For example, type "Input" on the third option
            // lowercases to "input" and shows its text box.
            val isTip = !isInput

            option1Desc.visibility = if (index == 0 && option?.extra != null && isTip) View.VISIBLE else View.GONE
            option3Input.visibility = if (index == 2 && option?.extra != null && isInput) View.VISIBLE else View.GONE
            option4Input.visibility = if (index == 3 && option?.extra != null && isInput) View.VISIBLE else View.GONE
            option5Input.visibility = if (index == 4 && option?.extra != null && isInput) View.VISIBLE else View.GONE

            // Clears text from hidden boxes so that switching choices carries no stale answer into
            // submit.
            if (option3Input.visibility != View.VISIBLE) etOption3.setText("")
            if (option4Input.visibility != View.VISIBLE) etOption4.setText("")
            if (option5Input.visibility != View.VISIBLE) etOption5.setText("")
        }

        contentView.findViewById<TextView>(R.id.btn_submit).setOnClickListener { submit() }
        contentView.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }

    /**
     * Without a question it returns early, leaving the layout's own title and labels and an empty
     * options list.
     */
    private fun bindSurvey() {
        val question = survey.questions?.firstOrNull() ?: return
        tvTitle.text = question.title.orEmpty()
        options = question.options.orEmpty()

        val radios = listOf(rb1, rb2, rb3, rb4, rb5)
        radios.forEachIndexed { index, rb ->
            val option = options.getOrNull(index)
            // Radios beyond the option count are hidden; with three options, rb4 and rb5 are gone.
            rb.visibility = if (option == null) View.GONE else View.VISIBLE
            rb.text = option?.text.orEmpty()
        }

        option1Desc.visibility = View.GONE
        option3Input.visibility = View.GONE
        option4Input.visibility = View.GONE
        option5Input.visibility = View.GONE

        // Tip text and hints are set whatever the option type; only the listener's visibility
        // rules depend on the type.
        option1Desc.text = options.getOrNull(0)?.extra?.content.orEmpty()
        etOption3.hint = options.getOrNull(2)?.extra?.content.orEmpty()
        etOption4.hint = options.getOrNull(3)?.extra?.content.orEmpty()
        etOption5.hint = options.getOrNull(4)?.extra?.content.orEmpty()
    }

    private fun setupBottomTips() {
        val tvBottomTips: TextView = contentView.findViewById(R.id.tv_bottom_tips)
        // Turns literal backslash-n pairs from the server text into real line breaks; null or
        // blank text falls back to the built-in message.
        val raw = (survey.footer_tip?.replace("\\n", "\n") ?: "")
            .ifBlank { "晴空家长中查看孩子设备使用情况永久免费！\n联系客服获取帮助" }

        val link = "联系客服获取帮助"
        val linkIndex = raw.indexOf(link)
        val ss = SpannableString(raw)

        // The phrase is coloured and made clickable only when it appears verbatim; otherwise the
        // tip stays plain text.
        if (linkIndex >= 0) {
            val linkEnd = linkIndex + link.length
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFA914")),
                linkIndex,
                linkEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Tapping the phrase calls WechatHelper.gotoWechat with the popup's context.
            ss.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WechatHelper.gotoWechat(this@UnbindSurveyPopup.context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                },
                linkIndex,
                linkEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        tvBottomTips.text = ss
        // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
        // highlight hides the press background.
        tvBottomTips.movementMethod = LinkMovementMethod.getInstance()
        tvBottomTips.highlightColor = Color.TRANSPARENT
    }

    private fun submit() {
        // With nothing checked the id is -1, and the lookup returns null, so the user is prompted
        // instead.
        val checked = contentView.findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
        if (checked == null) {
            Toaster.show("您还没有选择解绑原因")
            return
        }

        val selectedIndex = when (checked.id) {
            R.id.rb_reason_1 -> 0
            R.id.rb_reason_2 -> 1
            R.id.rb_reason_3 -> 2
            R.id.rb_reason_4 -> 3
            R.id.rb_reason_5 -> 4
            else -> -1
        }

        val option = options.getOrNull(selectedIndex)
        // No extra null check is needed here, since a missing type never equals "input".
        val isInput = option?.extra?.type?.lowercase() == "input"

        if (isInput) {
            // Only choices three to five have text boxes, so an input-type first or second option
            // passes with empty text.
            val empty = when (checked.id) {
                R.id.rb_reason_3 -> etOption3.text.toString().trim().isEmpty()
                R.id.rb_reason_4 -> etOption4.text.toString().trim().isEmpty()
                R.id.rb_reason_5 -> etOption5.text.toString().trim().isEmpty()
                else -> false
            }
            if (empty) {
                Toaster.show("您还没填写原因")
                return
            }
        }

        // Missing question or option ids are sent as 0.
        val questionId = survey.questions?.firstOrNull()?.id ?: 0
        val optionId = option?.id ?: 0
        val input = when (checked.id) {
            R.id.rb_reason_3 -> etOption3.text.toString().trim()
            R.id.rb_reason_4 -> etOption4.text.toString().trim()
            R.id.rb_reason_5 -> etOption5.text.toString().trim()
            else -> ""
        }

        // The popup is dismissed before the callback runs, so onSubmitted sees it already closed.
        Toaster.show("感谢反馈")
        dismiss()
        onSubmitted?.invoke(SurveySelection(questionId, optionId, input))
    }
}
