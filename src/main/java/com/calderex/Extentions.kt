/*
 * Gates views and navigation on the signed-in user's VIP state. VipTimeUtils reads that state
 * fresh from FamAppInfo's stored VIP end timestamp on every call. Click handlers, visibility and
 * enabled state therefore reflect it when they run, and toLogin picks a login screen.
 */
package com.calderex

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.login.FastLoginActivity
import com.calderex.parents.login.classic.LoginActivity
import com.calderex.parents.popup.VipBuyPopWindow2

/**
 * VIP is checked when the click happens, not when the listener is set; a non-VIP user gets a
 * purchase popup instead of block.
 */
fun View.vipClick(block: (View) -> Unit) {
    setOnClickListener { view ->
        if (isCurrentUserVip()) {
            block(view)
        } else {
            VipBuyPopWindow2(view.context, "-1").showPopupWindow()
        }
    }
}


fun Context.isNetworkConnected(): Boolean {
    val cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, activeNetworkInfo is null and the comparison yields false.
    return cm.activeNetworkInfo?.isConnected == true
}

fun Context.toLogin() {
    // A valid prelogin cache from the verification SDK allows one-tap login; otherwise the classic
    // login screen opens.
    if (JVerificationInterface.isValidePreloginCache(this)) {
        startActivity(Intent(this, FastLoginActivity::class.java))
    } else {
        startActivity(Intent(this, LoginActivity::class.java))
    }
}

/**
 * VIP 期间可见；
 * 非 VIP 期间默认隐藏。
 */
fun View.setVipVisibility(nonVipVisibility: Int = View.GONE) {
    // For example, setVipVisibility(View.INVISIBLE) keeps the view's space for non-VIP users
    // instead of collapsing it.
    this.visibility = if (isCurrentUserVip()) View.VISIBLE else nonVipVisibility
}

/**
 * VIP 期间可点击；非 VIP 期间置灰。
 */
fun View.setVipEnabled(disabledAlpha: Float = 0.5f) {
    val vip = isCurrentUserVip()
    this.isEnabled = vip
    this.alpha = if (vip) 1f else disabledAlpha
}

fun isCurrentUserVip(): Boolean =
    com.calderex.parents.vip.VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)

fun getCurrentUserVipInfo(): com.calderex.parents.vip.VipTimeUtils.VipTimeInfo =
    com.calderex.parents.vip.VipTimeUtils.getVipTimeInfo(FamAppInfo.vipEndTimeStamp)
