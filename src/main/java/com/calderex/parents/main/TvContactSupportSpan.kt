/*
 * Clickable text span whose click passes the clicked view's context to WechatHelper.gotoWechat; it
 * is open for subclassing.
 */
package com.calderex.parents.main

import android.text.style.ClickableSpan
import android.view.View

import com.calderex.parents.WechatHelper

open class TvContactSupportSpan : ClickableSpan() {
    override fun onClick(widget: View) {
        WechatHelper.gotoWechat(widget.context)
    }
}
