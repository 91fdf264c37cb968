/*
 * Displays a given unlock code in a centred popup over a dimmed backdrop. Its close button runs
 * the optional onClose callback and then dismisses.
 */
package com.calderex.parents.main.mid.screenoff.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.calderex.parents.R
import razerdp.basepopup.BasePopupWindow

class ScreenOffUnlockCodePopup(
    context: Context,
    private val unlockCode: String,
    private val onClose: (() -> Unit)? = null,
): BasePopupWindow(context) {

    init {
        setContentView(R.layout.pop_screen_off_unlock_code)
        setPopupGravity(Gravity.CENTER)
        setBackgroundColor(Color.parseColor("#80000000"))
        // The code is written once, during construction, and no method here changes it afterwards.
        contentView.findViewById<TextView>(R.id.tv_code).text = unlockCode
        contentView.findViewById<TextView>(R.id.btn_close).setOnClickListener {
            onClose?.invoke()
            dismiss()
        }
    }
}
