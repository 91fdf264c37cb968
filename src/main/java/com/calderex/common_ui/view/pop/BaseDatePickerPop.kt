/*
 * A centred popup around a wheel DatePickerView that keeps the latest wheel selection in three
 * public fields and reports it through onConfirm. The listener set in onViewCreated overwrites all
 * three fields on every wheel change. Until that listener fires, the fields keep their initial
 * values. Cancel only dismisses and reports nothing.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.view.Gravity
import android.view.View

import com.calderex.common_ui.R
import com.calderex.core.FamLog

import razerdp.basepopup.BasePopupWindow

import sh.tyy.wheelpicker.DatePickerView

class BaseDatePickerPop(
    context: Context,
    private val onConfirm: (year: Int,month:Int,day:Int) -> Unit,
) :
    BasePopupWindow(context) {
    private val btnConfirm by lazy { contentView.findViewById<View>(R.id.btn_confirm) }
    private val btnCancel by lazy { contentView.findViewById<View>(R.id.btn_cancel) }

    init {
        setContentView(R.layout.base_pop_datepiker)
        setPopupGravity(Gravity.CENTER)
        attachEvents()
    }

    /**
     * These starting values are what gets reported if the wheel listener has not delivered a
     * selection before confirmation.
     */
    var yearSelect = 2025
    var monthSelect = 1
    var daySelect = 1

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        contentView.findViewById<DatePickerView>(R.id.day_time_picker_view).setWheelListener(object : DatePickerView.Listener{
            override fun didSelectData(year: Int, month: Int, day: Int) {
                FamLog.e("picker","选择的日期：${year}-${month}-${day}")
                yearSelect = year
                monthSelect = month
                daySelect = day

            }
        })
    }

    private fun attachEvents() {

        // Confirm does not report the date directly. It opens a BaseTipPop, and only that popup's
        // onConfirm callback passes the date on and dismisses this one.
        btnConfirm.setOnClickListener {
            // The fields are read when the tip popup confirms, not when this button is tapped, so
            // the reported date is whatever the fields hold at that later moment.
            BaseTipPop(context, onConfirm =  {
                onConfirm(yearSelect,monthSelect,daySelect)
                dismiss()
            }).showPopupWindow()
        }
        // Closes without calling onConfirm, so no date is passed on.
        btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
