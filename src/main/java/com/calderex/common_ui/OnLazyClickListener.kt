/*
 * Click listener that passes a non-null view to onLazyClick only when that view's clickEnable()
 * check passes; null views are ignored.
 */
package com.calderex.common_ui

import android.view.View

/**
 * @ Description:
 * 屏蔽连续点击的 点击监听器
 */
fun interface OnLazyClickListener:View.OnClickListener {

    override fun onClick(v: View?) {
        v?.run {
            if (clickEnable()) {
                onLazyClick(this)
            }
        }
    }
    fun onLazyClick(v: View)
}
