/*
 * Bottom sheet that lets the user pick a date on a wheel and, after a second confirmation dialog,
 * passes year, month and day to onConfirm. Once the base popup inflates the layout, onViewCreated
 * looks up the views, wires the buttons and registers the wheel listener. The wheel listener keeps
 * yearSelect, monthSelect and daySelect current, and the confirmation dialog reads them at the
 * moment the user accepts it.
 */
package com.calderex.parents.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.calderex.common_ui.view.pop.BaseFitPopupWindow
import com.calderex.common_ui.view.pop.BaseTipPop
import com.calderex.core.FamLog
import com.calderex.parents.R
import sh.tyy.wheelpicker.DatePickerView

/**
 * 日期选择弹窗
 * 从底部弹出，包含日期滚轮选择器和确定按钮
 */
class DatePickerPopup(
    context: Context, private val onConfirm: (year: Int, month: Int, day: Int) -> Unit
) : BaseFitPopupWindow(context) {

    private var datePickerView: DatePickerView? = null
    private var confirmButton: ImageView? = null
    private var cancelButton: ImageView? = null
    private var closeButton: View? = null

    /**
     * Latest date reported by the wheel. These are the values onConfirm receives, so if the wheel
     * never reports a change the callback gets 2010, 7, 10.
     */
    var yearSelect: Int
    var monthSelect: Int
    var daySelect: Int

    init {
        setContentView(R.layout.popup_date_picker)
        // 设置从底部弹出
        setPopupGravity(Gravity.BOTTOM)
        setOutSideTouchable(true)
        setOutSideDismiss(true)

        yearSelect = 2010
        monthSelect = 7
        daySelect = 10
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
        setupDatePicker()
        // 适配底部导航栏高度
        adjustBottomPaddingForNavigationBar(contentView)
    }

    private fun initViews(contentView: View) {
        datePickerView = contentView.findViewById(R.id.date_picker_view)
        confirmButton = contentView.findViewById(R.id.btn_confirm)
        cancelButton = contentView.findViewById(R.id.btn_cancel)
        closeButton = contentView.findViewById(R.id.btn_close)
    }

    private fun setupClickListeners() {
        closeButton?.setOnClickListener {
            dismiss()
        }

        cancelButton?.setOnClickListener {
            dismiss()
        }

        // Confirm does not close this sheet directly. It opens a BaseTipPop, and only that
        // dialog's accept action forwards the current selection to this class's onConfirm and then
        // dismisses the sheet.
        confirmButton?.setOnClickListener {
            BaseTipPop(
                context = context,
                onConfirm = {
                    onConfirm(yearSelect, monthSelect, daySelect)
                    dismiss()
                },
            ).showPopupWindow()
        }
    }

    private fun setupDatePicker() {
        datePickerView?.setWheelListener(object : DatePickerView.Listener {
            override fun didSelectData(year: Int, month: Int, day: Int) {
                FamLog.e("DatePickerPopup", "选择的日期：$year-$month-$day")
                yearSelect = year
                monthSelect = month
                daySelect = day
            }
        })

        // Sets the selection to the same values as init when the view is built. These values are
        // not pushed into datePickerView, so the date the wheel first shows comes from the view
        // itself.
        yearSelect = 2010
        monthSelect = 7
        daySelect = 10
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
