/*
 * Shows a centered pop_vip_threeday popup that outside touches and the back key cannot close. Only
 * btnViewBenefits closes it, after running the optional callback.
 */
package com.calderex.parents.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.calderex.parents.R

import razerdp.basepopup.BasePopupWindow

class VipPopWindow (context: Context) : BasePopupWindow(context) {
    
    /**
     * Set in initViews, which onViewCreated calls before setClickListeners uses it.
     */
    private lateinit var btnViewBenefits: TextView
    private var onViewBenefitsClickListener: (() -> Unit)? = null
    
    init {
        setContentView(R.layout.pop_vip_threeday)
        setPopupGravity(Gravity.CENTER)
        // 设置不可关闭，只有点击按钮才能关闭
        setOutSideTouchable(false)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }
    
    override fun onViewCreated(contentView: View) {
        initViews(contentView)
        setClickListeners()
    }
    
    private fun initViews(contentView: View) {
        btnViewBenefits = contentView.findViewById(R.id.btnViewBenefits)
    }
    
    private fun setClickListeners() {
        btnViewBenefits.setOnClickListener {
            onViewBenefitsClickListener?.invoke()
            // This button is the only path to dismissal.
            dismiss()
        }
    }
}
