/*
 * A centred confirm popup with one message and two buttons, whose labels and callbacks come from
 * the constructor. Click handling is wired in init during construction, while the texts are set
 * later in onViewCreated. Each button runs its callback first and then dismisses the popup. An
 * empty cancel label hides that button and leaves only confirm.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.calderex.common_ui.R

import razerdp.basepopup.BasePopupWindow

class BaseConfirmPop(context: Context,
                     private val tv1: String = "",
                     private val btn_confirm_text: String = "确认",
                     private val btn_cancel_text: String = "取消",
                     private val onCancel: () -> Unit = {},
                     private val onConfirm: () -> Unit = {}) :
    BasePopupWindow(context) {
    // Lazy, so the lookup happens on first use in attachEvents, after setContentView in init has
    // created contentView.
    private val btnConfirm by lazy { contentView.findViewById<View>(R.id.btn_confirm) }
    private val btnCancel by lazy { contentView.findViewById<View>(R.id.btn_cancel) }

    init {
        setContentView(R.layout.base_pop_confirm)
        setPopupGravity(Gravity.CENTER)
        attachEvents()
        // The alpha byte 0x80 gives a half-transparent black dim behind the popup.
        setBackgroundColor(Color.parseColor("#80000000"))
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<TextView>(R.id.tv1).text = tv1
        contentView.findViewById<TextView>(R.id.btn_cancel).text = btn_cancel_text
        contentView.findViewById<TextView>(R.id.btn_confirm).text = btn_confirm_text

        // Passing "" as btn_cancel_text removes the cancel button from the layout entirely.
        if(btn_cancel_text.isEmpty()){
            contentView.findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
        }
    }

    private fun attachEvents() {
        btnConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }
        btnCancel.setOnClickListener {
            onCancel()
            dismiss()
        }
    }
}
