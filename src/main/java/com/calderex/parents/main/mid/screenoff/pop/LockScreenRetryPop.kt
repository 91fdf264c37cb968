/*
 * Shows a centred retry dialog over a half-transparent black backdrop. Confirm runs onRetry and
 * then closes, while Cancel only closes.
 */
package com.calderex.parents.main.mid.screenoff.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.calderex.parents.R
import razerdp.basepopup.BasePopupWindow

class LockScreenRetryPop(
    context: Context,
    private val onRetry: () -> Unit = {}
): BasePopupWindow(context) {

    // Lazy, so the lookup waits until setContentView has run in init. Resolving it earlier would
    // search a content view that is not set yet.
    private val btnConfirm by lazy { contentView.findViewById<View>(R.id.btn_confirm) }
    private val btnCancel by lazy { contentView.findViewById<View>(R.id.btn_cancel) }

    init {
        setContentView(R.layout.pop_lock_screen_retry)
        setPopupGravity(Gravity.CENTER)
        attachEvents()
        setBackgroundColor(Color.parseColor("#80000000"))
    }

    private fun attachEvents() {
        btnConfirm.setOnClickListener {
            onRetry()
            dismiss()
        }
        btnCancel.setOnClickListener { dismiss() }
    }
}
