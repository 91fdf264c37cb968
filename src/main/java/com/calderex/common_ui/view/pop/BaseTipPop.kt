/*
 * Shows a centered confirmation popup over a dimmed scrim, with an optional heading and a message
 * that defaults to a birthday-setting notice. Confirm runs the caller's callback and then closes
 * the popup, and cancel only closes it. The texts are applied in onViewCreated once the layout
 * exists.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.calderex.common_ui.R
import razerdp.basepopup.BasePopupWindow

/**
 * 提示弹窗
 */
class BaseTipPop(
    context: Context,
    private val tv1: String = "",
    private val tv2: String = "生日信息一经设置，不能修改，请按实际情况准确填写",
    private val onConfirm: () -> Unit,
) : BasePopupWindow(context) {

    private val btnConfirm: View by lazy { contentView.findViewById(R.id.btn_confirm) }
    private val btnCancel: View by lazy { contentView.findViewById(R.id.btn_cancel) }

    init {
        setContentView(R.layout.base_pop_tip)
        // The #80000000 ARGB value is black at about half opacity behind the popup.
        setBackgroundColor(Color.parseColor("#80000000"))
        setPopupGravity(Gravity.CENTER)
        attachEvents()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // An empty tv1 hides the heading view entirely instead of showing a blank line.
        if (tv1.isEmpty()) contentView.findViewById<TextView>(R.id.tv1).visibility =
            View.GONE else contentView.findViewById<TextView>(
            R.id.tv1
        ).text = tv1
        contentView.findViewById<TextView>(R.id.tv2).text = tv2
    }

    private fun attachEvents() {
        btnConfirm.setOnClickListener {
            // The callback runs before dismiss, so it executes while the popup is still showing.
            onConfirm()
            dismiss()
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
