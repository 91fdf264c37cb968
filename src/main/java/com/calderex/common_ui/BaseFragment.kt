/*
 * Base fragment with the same inset, dp and coroutine-error helpers as BaseActivity. Padding,
 * margin and notch helpers read the notch height through requireActivity, so they work only while
 * the fragment is attached, and their failures are printed and swallowed. Loading calls go to the
 * host's single dialog when the host is a BaseActivity, and do nothing otherwise.
 */
package com.calderex.common_ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.NotchUtils
import com.calderex.core.FamLog
import kotlinx.coroutines.CoroutineExceptionHandler

abstract class BaseFragment : Fragment() {

    /**
     * 异常处理：
     */
    val exHandler = CoroutineExceptionHandler { _, throwable ->
        onGlobalError(throwable)
        // This is logged after onGlobalError runs, whatever a subclass does there.
        FamLog.e("BaseFragment", "CoroutineExceptionHandler caught: ${throwable.message}")
    }

    /**
     * 协程异常
     */
    open fun onGlobalError(ex: Throwable) {
        ex.printStackTrace()
    }

    /**
     * 应用或设置 root view 的 padding to avoid status-bar overlap.
     * 非刘海屏使用 24dp 的默认顶部 padding。
     */
    fun setRootPadding(v: View?) {
        if (v == null) return

        try {
            if (NotchUtils.hasNotchScreen(v)) {
                // requireActivity throws when the fragment is detached; the catch below turns that
                // into a printed stack trace with no padding change.
                val notchHeight = NotchUtils.getNotchHeight(this.requireActivity())
                if (notchHeight != 0) {
                    v.setPadding(0, notchHeight, 0, dip2px(this.context, 2))
                }
            } else {
                v.setPadding(0, dip2px(this.context, 24), 0, dip2px(this.context, 2))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 为指定内容 View 应用安全区域 margin；对顶部和底部单独处理
     * @param content 需要设置 margin 的内容视图
     */
    fun Context.applySafeAreaMargin(content: View?) {
        try {
            val topPadding =
                if (NotchUtils.hasNotchScreen(content)) {
                    // Unlike setRootPadding, a notch height of 0 here becomes a top margin of 0.
                    NotchUtils.getNotchHeight(this@BaseFragment.requireActivity())
                } else {
                    dip2px(this, 24)
                }

            val bottomMargin = dip2px(this, 2)
            // A null content view, or one without margin layout params, is left unchanged.
            val lp = content?.layoutParams
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = topPadding
                lp.bottomMargin = bottomMargin
                content?.layoutParams = lp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 返回在 Android 中以 dp 单位表示的刘海/状态栏（通知栏）高度。
     *
     * 使用方法：在 Fragment 中直接调用 getNotchHeightDp() 即可获取当前设备的刘海/状态栏高度，
     * 单位为 dp（适合作为布局 padding/height 等直接使用的数值）。非刘海屏或出错时返回 24。
     *
     * 注意：此方法依赖 NotchUtils 与 requireActivity()，请在 Fragment 的已绑定 Activity 后调用。
     */
    fun getNotchHeightDp(): Int {
        return try {
            if (NotchUtils.hasNotchScreen(requireActivity())) {
                // This converts pixels back to dp with rounding: 96px at density 3.0 gives 32.5,
                // truncated to 32dp.
                val topPadding = NotchUtils.getNotchHeight(this.requireActivity())
                // 使用屏幕 density 转为 dp
                (topPadding / resources.displayMetrics.density + 0.5f).toInt()
            } else {
                // Non-notch screens report the 24dp default that setRootPadding also uses.
                24
            }
        } catch (e: Exception) {
            e.printStackTrace()
            24
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dip2px(context: Context?, dipValue: Int): Int {
        // A null context, as when the fragment is not attached, falls back to density 2.
        if (context == null) return dipValue * 2
        if (context.resources == null) return dipValue * 2
        return (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 显示加载中弹窗
     * @param outSideDismiss 触摸或点击外部是否消失
     */
    fun showLoading(
        text: String = "加载中...",
        outSideDismiss: Boolean = true,
    ) {
        try {
            val baseActivity = context
            // Other hosts get no loading dialog, so the call does nothing.
            if (baseActivity != null && baseActivity is BaseActivity) {
                baseActivity.showLoading(text, outSideDismiss)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 隐藏加载中弹窗
     */
    fun hideLoading() {
        try {
            val baseActivity = context
            if (baseActivity != null && baseActivity is BaseActivity) {
                baseActivity.hideLoading()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // This dismisses the host activity's shared dialog, including one shown by the activity
        // itself or by another fragment.
        hideLoading()
        super.onDestroy()
    }
}
