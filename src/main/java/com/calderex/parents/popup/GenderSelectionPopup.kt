/*
 * Bottom sheet with two tappable options that reports the chosen gender as a string and then
 * closes. Once the base popup inflates the layout, onViewCreated looks up the option views and
 * attaches listeners. Tapping an option calls onGenderSelected before dismiss, while the close
 * button dismisses without calling it.
 */
package com.calderex.parents.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.calderex.common_ui.view.pop.BaseFitPopupWindow
import com.calderex.parents.R

/**
 * 性别选择弹窗
 * 从底部弹出，允许用户选择男或女
 */
class GenderSelectionPopup(
    context: Context,
    private val onGenderSelected: (gender: String) -> Unit
) : BaseFitPopupWindow(context) {

    private var maleOption: TextView? = null
    private var femaleOption: TextView? = null
    private var closeButton: View? = null

    init {
        setContentView(R.layout.popup_gender_selection)
        // 设置从底部弹出
        setPopupGravity(Gravity.BOTTOM)
        // Outside touches reach and close the sheet, which, like the close button, ends it without
        // a selection.
        setOutSideTouchable(true)
        setOutSideDismiss(true)
    }

    override fun onCreateShowAnimation(): Animation? {
        return super.onCreateShowAnimation()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return super.onCreateDismissAnimation()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initViews(contentView)
        setupClickListeners()
        // 适配底部导航栏高度
        adjustBottomPaddingForNavigationBar(contentView)
    }

    private fun initViews(contentView: View) {
        maleOption = contentView.findViewById(R.id.tv_male)
        femaleOption = contentView.findViewById(R.id.tv_female)
        closeButton = contentView.findViewById(R.id.btn_close)
    }

    private fun setupClickListeners() {
        closeButton?.setOnClickListener {
            dismiss()
        }

        // The callback receives the literal "男" or "女" rather than an enum, so callers that
        // compare or store the value must use these exact strings.
        maleOption?.setOnClickListener {
            onGenderSelected("男")
            dismiss()
        }

        femaleOption?.setOnClickListener {
            onGenderSelected("女")
            dismiss()
        }
    }

    fun show() {
        showPopupWindow()
    }

    /**
     * 以指定视图为锚点显示弹窗
     * @param anchor 锚点视图
     */
    fun showAsDropDown(anchor: View) {
        showPopupWindow(anchor)
    }
}
