/*
 * Static helper for a failed token check: it wipes stored login data and restarts MainActivity in
 * a fresh task.
 */
package com.calderex.parents

import android.content.Context
import android.content.Intent

import com.calderex.data.user.FamAppInfo

/**
 * 家长端网络请求辅助类
 */
class ParentNetworkHelper {
    companion object {
        /** 直接请求token验证失败时使用，清除登录信息后重新进入主页 */
        fun clearAndRefreshApp(context: Context) {
            FamAppInfo.clearAllInfo()//清除用户登录信息
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK removes
            // every screen that still holds the old session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
