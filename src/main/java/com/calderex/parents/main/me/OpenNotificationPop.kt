/*
 * Bottom-anchored popup that explains why notifications matter and sends the user to grant them.
 * When the view is created, it colors a fixed phrase inside the description string and wires the
 * close and enable buttons. The enable button checks two things in turn: on Android 13+ the
 * POST_NOTIFICATIONS runtime permission, and then whether the app's notifications are switched on.
 * When either check fails, the user is asked again or sent to system settings. The popup then
 * dismisses itself.
 */
package com.calderex.parents.main.me

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.calderex.parents.R

import razerdp.basepopup.BasePopupWindow

/**
 * 系统通知权限引导弹窗
 * 文案：孩子端脱离管控、安装新App、提醒您查看孩子使用手机数据（高亮 #FFA914）
 */
class OpenNotificationPop(context: Context) :
    BasePopupWindow(context) {

    init {

        setContentView(R.layout.popup_open_notification)
        popupGravity = Gravity.BOTTOM
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // 高亮指定区域文案
        val tvDesc = contentView.findViewById<TextView>(R.id.notify_tip_desc)
        val rawText = context.getString(R.string.notify_tip_desc)
        val spannable = SpannableString(rawText)
        val highlight = "孩子端脱离管控、安装新App、提醒您查看孩子使用手机数据"
        // indexOf returns -1 when the string resource does not contain this exact phrase; in that
        // case no span is set and the text is shown uncolored.
        val start = rawText.indexOf(highlight)
        if (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#FFA914")),
                start,
                start + highlight.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvDesc.text = spannable

        // (X) 关闭
        contentView.findViewById<View>(R.id.pop_close).setOnClickListener { dismiss() }

        // 检查权限 -> 未授权则申请或跳转系统设置页
        contentView.findViewById<View>(R.id.create_notification).setOnClickListener {
            checkAndRequestNotificationPermission()
        }
    }

    private fun checkAndRequestNotificationPermission() {
        // Without an Activity host the permission request and settings launch cannot run, so the
        // method returns and the popup stays open.
        val activity = context as? Activity ?: return
        // Android 13+ 先检查 POST_NOTIFICATIONS 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
            if (!granted) {
                // True when the system still allows its permission dialog to be shown again;
                // otherwise the user is sent straight to the settings screen.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // 再次弹出系统权限申请
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        101
                    )
                } else {
                    // 直接去系统设置页
                    jumpToNotificationSettings(activity)
                    Toast.makeText(context, "请在设置中开启通知权限", Toast.LENGTH_SHORT).show()
                }
                // The popup closes on both routes; the result for request code 101 goes to the
                // host Activity, not to this popup.
                dismiss()
                return
            }
        }

        // Android 12 及以下或已授权：检查系统通知是否被关闭
        val mgr = NotificationManagerCompat.from(context)
        // Reached on Android 12 and below, or on 13+ once the permission is granted, because
        // notifications can still be switched off for the app.
        if (!mgr.areNotificationsEnabled()) {
            jumpToNotificationSettings(activity)
            Toast.makeText(context, "请在设置中开启通知权限", Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }

        // 已通过
        dismiss()
    }

    private fun jumpToNotificationSettings(activity: Activity) {
        val intent =  Intent()
        try {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            // The package name and an app_uid extra are both put on the intent.
            intent.putExtra("app_uid", context.applicationInfo.uid)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // 兼容老系统，跳转到应用详情页
            val detailsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            detailsIntent.setData(Uri.fromParts("package", context.packageName, null))
            activity.startActivity(detailsIntent)
        }


    }
}
