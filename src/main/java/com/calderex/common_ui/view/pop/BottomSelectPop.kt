/*
 * Declares a popup anchored to the bottom of the screen that inflates a fixed layout in init and
 * adds nothing to onViewCreated beyond the base class.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.view.Gravity
import android.view.View
import com.calderex.common_ui.R
import razerdp.basepopup.BasePopupWindow

/**
 * 底部选择弹窗
 */
class BottomSelectPop(
    context: Context,
    private val title: String = "",
    private val onSelect: () -> Unit,
) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.bottom_select_pop)
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
    }


}
