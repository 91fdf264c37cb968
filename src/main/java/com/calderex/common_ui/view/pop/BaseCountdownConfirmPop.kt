/*
 * A centred confirm popup whose confirm button stays locked for a countdown before it can be used.
 * A main-looper Handler reposts one Runnable each second, and each tick decrements
 * currentCountdown and rewrites the confirm label with the seconds left. At zero the tick restores
 * the plain label and enables the button. startCountdown cancels any pending run before resetting,
 * and both onViewCreated and onShowing call it, so the timer restarts whenever the popup is shown;
 * onDismiss removes the pending callback.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.calderex.common_ui.R

import razerdp.basepopup.BasePopupWindow

class BaseCountdownConfirmPop(context: Context,
                     private val title0: String = "",
                     private val tv1: String = "",
                     private val btn_confirm_text: String = "已核查\n确认已开启",
                     private val btn_cancel_text: String = "尚未开启\n返回授权引导页面",
                     private val countdownSeconds: Int = 3,
                     private val onCancel: () -> Unit = {},
                     private val onConfirm: () -> Unit = {}) :
    BasePopupWindow(context) {
    // Typed as TextView because its label is rewritten on every tick.
    private val btnConfirm by lazy { contentView.findViewById<TextView>(R.id.btn_confirm) }
    private val btnCancel by lazy { contentView.findViewById<TextView>(R.id.btn_cancel) }

    private val handler = Handler(Looper.getMainLooper())
    private var countdownRunnable: Runnable? = null
    // Seconds remaining; reset from countdownSeconds on every startCountdown call.
    private var currentCountdown = countdownSeconds

    init {
        setContentView(R.layout.base_count_pop_confirm)
        setPopupGravity(Gravity.CENTER)
        attachEvents()
        setBackgroundColor(Color.parseColor("#80000000"))
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        if(title0.isEmpty()){
            contentView.findViewById<TextView>(R.id.tv0).visibility = View.GONE
        }else{
            contentView.findViewById<TextView>(R.id.tv0).text = title0
        }

        contentView.findViewById<TextView>(R.id.tv1).text = tv1
        btnCancel.text = btn_cancel_text

        if(btn_cancel_text.isEmpty()){
            btnCancel.visibility = View.GONE
        }

        btnConfirm.text = btn_confirm_text

        // 开始倒计时
        startCountdown()
    }

    private fun startCountdown() {
        // Removing the old runnable keeps two tick chains from running at once when startCountdown
        // is called twice.
        countdownRunnable?.let { handler.removeCallbacks(it) }
        currentCountdown = countdownSeconds
        btnConfirm.isEnabled = false
        btnConfirm.alpha = 0.5f

        updateCountdownText()

        // With countdownSeconds 3 the label reads 3s, after one second 2s, then 1s, and the third
        // tick reaches 0 and enables the button three seconds after the start. With 0 or less, the
        // first tick already enables it after one second.
        countdownRunnable = object : Runnable {
            override fun run() {
                currentCountdown--
                if (currentCountdown > 0) {
                    updateCountdownText()
                    handler.postDelayed(this, 1000)
                } else {
                    enableConfirmButton()
                }
            }
        }
        handler.postDelayed(countdownRunnable!!, 1000)
    }

    private fun updateCountdownText() {
        btnConfirm.text = "$btn_confirm_text（${currentCountdown}s）"
    }

    private fun enableConfirmButton() {
        btnConfirm.isEnabled = true
        btnConfirm.alpha = 1.0f
        btnConfirm.text = btn_confirm_text
    }

    private fun attachEvents() {
        btnConfirm.setOnClickListener {
            if (btnConfirm.isEnabled) {
                onConfirm()
                dismiss()
            }
        }
        btnCancel.setOnClickListener {
            onCancel()
            dismiss()
        }
    }

    // Restarts the lock each time the popup is shown again after a dismissal.
    override fun onShowing() {
        super.onShowing()
        startCountdown()
    }

    override fun onDismiss() {
        super.onDismiss()
        // 清理资源，避免内存泄漏
        countdownRunnable?.let { handler.removeCallbacks(it) }
    }
}
