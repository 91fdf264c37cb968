/*
 * Shows a centered confirmation popup with two optional text lines, buttons that can be relabelled
 * and a cancel button that can be hidden. The init block sets the layout first and then wires the
 * clicks. Both button lookups are lazy and read contentView, so they need the layout in place.
 * onViewCreated writes the constructor texts over the layout's own texts, and an empty string
 * keeps the layout's text.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.calderex.common_ui.R
import razerdp.basepopup.BasePopupWindow

class VerticalConfirmPop(
        context: Context,
        private val tv1: String = "",
        private val tv2: String = "",
        private val btn_confirm_text: String = "",
        private val btn_cancel_text: String = "",
        private val cancel_visible: Boolean = true,
        private val dismissOnOutsideTouch: Boolean = true,
        private val onConfirm: () -> Unit,
        private val onCancel: (() -> Unit)? = null
) : BasePopupWindow(context) {

    /**
     * Resolved on first access inside attachEvents, after setContentView has run.
     */
    private val btnConfirm by lazy { contentView.findViewById<View>(R.id.btn_confirm) }
    private val btnCancel by lazy{contentView.findViewById<View>(R.id.btn_cancel)}

    init {
        setContentView(R.layout.base_pop_confirm_vertical)
        popupGravity = Gravity.CENTER
        attachEvents()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setOutSideDismiss(dismissOnOutsideTouch)
        if (tv1.isNotEmpty()) {
            contentView.findViewById<TextView>(R.id.tv1).text = tv1
        }

        if (tv2.isNotEmpty()) {
            contentView.findViewById<TextView>(R.id.tv2).text = tv2
        }

        if (btn_confirm_text.isNotEmpty()) {
            contentView.findViewById<TextView>(R.id.btn_confirm).text = btn_confirm_text
        }

        if (btn_cancel_text.isNotEmpty()) {
            contentView.findViewById<TextView>(R.id.btn_cancel).text = btn_cancel_text
        }

        // GONE removes the button from the layout, so it takes no space, although its click
        // listener stays attached.
        if (!cancel_visible) {
            contentView.findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
        }
    }

    private fun attachEvents() {
        // Confirm runs the callback and then closes the popup. Cancel closes first and then calls
        // onCancel, which may be null.
        btnConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }

        btnCancel.setOnClickListener {
            dismiss()
            onCancel?.invoke()
        }
    }
}
