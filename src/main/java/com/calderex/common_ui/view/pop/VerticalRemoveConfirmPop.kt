/*
 * Shows the same centered vertical confirm layout for a removal choice, but the second line always
 * shows a fixed HTML message and cancel only closes the popup. Null or empty texts keep the
 * layout's own texts. Confirm invokes onConfirm and then dismisses.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.calderex.common_ui.R
import razerdp.basepopup.BasePopupWindow

class VerticalRemoveConfirmPop(
        context: Context,
        private val tv1: String? = "",
        private var tv2: String? = "",
        private val btn_confirm_text: String? = "",
        private val btn_cancel_text: String? = "",
        private val onConfirm: () -> Unit
) : BasePopupWindow(context) {

    private val btnConfirm by lazy { contentView.findViewById<View>(R.id.btn_confirm) }
    private val btnCancel by lazy{contentView.findViewById<View>(R.id.btn_cancel)}

    /**
     * setContentView must come before attachEvents, because the lazy button lookups read
     * contentView.
     */
    init {
        setContentView(R.layout.base_pop_confirm_vertical)
        popupGravity = Gravity.CENTER
        attachEvents()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        if (!tv1.isNullOrEmpty()) {
            contentView.findViewById<TextView>(R.id.tv1).text = tv1
        }

        // Replaces whatever tv2 was passed in, so the constructor value for the second line never
        // reaches the screen.
        tv2 = " 选择“<b>保留，暂不处理</b>”，会一直显示在APP名单里，且有已卸载标记，保留已有限用设置信息，重新安装后无需重新设置。<br><br>  " +
                "选择“<b>从App列表移除</b>”，移除后，全部APP里需要重新设将不再显示该应用，重新安装后，重置限用规则。"
        // Html.fromHtml renders each <b> tag as bold and each <br> as a line break.
        contentView.findViewById<TextView>(R.id.tv2).text = Html.fromHtml(tv2)

        if (!btn_confirm_text.isNullOrEmpty()) {
            contentView.findViewById<TextView>(R.id.btn_confirm).text = btn_confirm_text
        }

        if (!btn_cancel_text.isNullOrEmpty()) {
            contentView.findViewById<TextView>(R.id.btn_cancel).text = btn_cancel_text
        }
    }

    private fun attachEvents() {
        btnConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }

        btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
