/*
 * Base popup for subclasses that slide up from the bottom while fading in, and slide back down
 * while fading out. It also offers a helper that pads a layout's bottom edge when a navigation bar
 * is detected. Detection tries the system flag first and otherwise compares real and usable screen
 * heights.
 */
package com.calderex.common_ui.view.pop

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AlphaConfig
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

open class BaseFitPopupWindow(context: Context) : BasePopupWindow(context) {
    // 重写显示动画
    override fun onCreateShowAnimation(): Animation? {
        // The slide lasts 300 ms and the fade-in 250 ms, so the popup is fully opaque just before
        // it stops moving.
        return AnimationHelper.asAnimation()
            .withTranslation(
                TranslationConfig()
                    .duration(300)
                    .from(Direction.BOTTOM)
                    .to(Direction.IDLE)
            )
            .withAlpha(
                AlphaConfig()
                    .from(0f)
                    .to(1f)
                    .duration(250)
            )
            .toShow()
    }

    // 重写隐藏动画
    override fun onCreateDismissAnimation(): Animation? {
        // The fade-out ends at 200 ms, before the 300 ms slide down finishes, so the popup
        // vanishes while still moving.
        return AnimationHelper.asAnimation()
            .withTranslation(
                TranslationConfig()
                    .duration(300)
                    .from(Direction.IDLE)
                    .to(Direction.BOTTOM)
            )
            .withAlpha(
                AlphaConfig()
                    .from(1f)
                    .to(0f)
                    .duration(200)
            )
            .toDismiss()
    }

    private fun hasNavigationBar(): Boolean {
        val resources = context.resources
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // getIdentifier returns 0 when the system resource is absent, and only then does the
        // height comparison below run.
        if (id != 0) {
            return resources.getBoolean(id)
        }
        val displayMetricsHeight = resources.displayMetrics.heightPixels
        val metrics = DisplayMetrics()
        // 真实屏幕尺寸需通过Activity的WindowManager获取
        (context as? Activity)?.windowManager?.defaultDisplay?.getRealMetrics(metrics)
        val realHeight = metrics.heightPixels
        return realHeight > displayMetricsHeight
    }

    /** 动态适配导航栏：增加布局底部Padding */
    fun adjustBottomPaddingForNavigationBar(contentView : View) {
        if (hasNavigationBar()) {
            val originalPaddingBottom = contentView.paddingBottom
            // A fixed 50 dp is added to the existing bottom padding, for example 150 px at density
            // 3.0. Each call adds it again, so calling twice adds 100 dp.
            val navigationBarHeight = (50 * context.resources.displayMetrics.density).toInt()
            contentView.setPadding(
                contentView.paddingLeft,
                contentView.paddingTop,
                contentView.paddingRight,
                originalPaddingBottom + navigationBarHeight
            )
        }
    }
}
