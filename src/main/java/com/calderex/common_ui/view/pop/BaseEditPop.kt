/*
 * Shows a centered popup with a text field and confirm and cancel buttons, and hands the trimmed
 * input to the caller's callback on confirm. The init block sets the layout before wiring clicks,
 * because the lazy view fields read contentView on first access.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.calderex.common_ui.R
import razerdp.basepopup.BasePopupWindow

/**
 * 编辑弹窗
 */
class BaseEditPop(
    context: Context,
    private val onConfirm: (String) -> Unit,
) : BasePopupWindow(context) {

    private val etInput: EditText by lazy { contentView.findViewById(R.id.et_input) }
    private val btnConfirm: View by lazy { contentView.findViewById(R.id.btn_confirm) }
    private val btnCancel: View by lazy { contentView.findViewById(R.id.btn_cancel) }

    init {
        setContentView(R.layout.base_pop_edit)
        setPopupGravity(Gravity.CENTER)
        attachEvents()
    }

    private fun attachEvents() {
        btnConfirm.setOnClickListener {
            // Trimming means input made only of spaces reaches onConfirm as an empty string, and
            // empty input is passed on, not rejected.
            val content = etInput.text.toString().trim()
            onConfirm(content)
            dismiss()
        }
        btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
