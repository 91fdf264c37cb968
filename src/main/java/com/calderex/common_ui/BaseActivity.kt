/*
 * Base activity that locks portrait orientation, keeps content clear of the system bars and owns
 * one loading dialog. With getEdgeToEdge false, initStatusBar makes both bars transparent through
 * ImmersionBar and setRootPadding pushes the top bar below the status bar or notch. On Android 14
 * and above, onContentChanged also pads the content bottom. With it true, onCreate enables
 * edge-to-edge and onContentChanged pads the content on all sides from system bar insets.
 * showLoading, hideLoading and updateLoadingText share mLoadingDialog, and onDestroy dismisses it.
 */
package com.calderex.common_ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.NotchUtils
import com.calderex.common_ui.view.pop.LoadingDialog
import com.calderex.core.FamLog
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * 支持切换 edge-to-edge：
 *  - false：ImmersionBar 方案；Android 14 及以上为内容补充底部系统栏 padding
 *  - true：androidx EdgeToEdge 新方案，内容(content view)本身渲染到 status bar 下方，
 *    通过设置 padding 给内容避开系统栏（确认内容不被遮挡）
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * 开关：子类若希望启用 edge-to-edge，可覆写为 true。
     */
    protected open fun getEdgeToEdge(): Boolean = false

    /**
     * This is null until the first showLoading and again after hideLoading; showLoading replaces
     * it only when it is not showing.
     */
    private var mLoadingDialog: LoadingDialog? = null

    /**
     * 异常处理
     */
    open val exHandler = CoroutineExceptionHandler { _, throwable ->
        onGlobalError(throwable)
        // This runs after onGlobalError, so a subclass override does not suppress the log line.
        FamLog.e("BaseActivity", "协程捕获异常: ${throwable.message}")
    }

    fun initStatusBar() {
        ImmersionBar.with(this, false)
            .apply {
                statusBarColor(R.color.trans)
                navigationBarColor(R.color.trans)
                statusBarDarkFont(true)
                navigationBarDarkIcon(true)
                autoDarkModeEnable(true)
                // fitsSystemWindows(false) lets content draw behind the transparent status bar,
                // which is why initBaseView then applies setRootPadding to the top bar.
                fitsSystemWindows(false)
            }
            .init()
    }

    fun initBaseView(title: String = "") {
        // Any failure, such as a layout without top_title, is swallowed, and the steps after the
        // failing one do not run.
        try {
            initStatusBar()
            setRootPadding(findViewById(R.id.top_bar))
            findViewById<View?>(R.id.top_back)?.onClick {
                finish()
            }
            findViewById<TextView>(R.id.top_title).text = title
        } catch (_: Exception) {

        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate so the activity is created already in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // 当子类显式声明 edgeToEdge = true 时，在 onCreate 启用 androidx EdgeToEdge 模式。
        // EdgeToEdge.enable 必须在 setContentView 之前调用，因此这里放在 super.onCreate 之后处理。
        if (getEdgeToEdge()) {
            enableEdgeToEdge()
        }
    }

    /**
     * This runs after each setContentView, so the first child of android.R.id.content is the
     * inflated layout root; if none exists, no listener is installed.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        if (!getEdgeToEdge()) {
            // Here ImmersionBar handles the top, so only the bottom system bar inset is applied,
            // and left, top and right padding of the content root are reset to zero. Below Android
            // 14 the content is left as laid out.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val contentView = findViewById<ViewGroup>(android.R.id.content)
                    .getChildAt(0)
                if (contentView != null) {
                    ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
                        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        view.setPadding(0, 0, 0, navigationBars.bottom)
                        insets
                    }
                }
            }
        } else {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
                .getChildAt(0)
            if (contentView != null) {
                // Every insets dispatch resets padding to the current system bar insets. For
                // example, a 24px status bar and a 48px navigation bar give padding (0, 24, 0,
                // 48).
                ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
                    val sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // 内容须为 status bar 留出 sysBars.top 顶部空间、为 navigation bar 留出 sysBars.bottom 底部空间
                    view.setPadding(sysBars.left, sysBars.top, sysBars.right, sysBars.bottom)
                    insets
                }
            }
        }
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
                val notchHeight = NotchUtils.getNotchHeight(this)
                // A notch reported with height 0 leaves the view's existing padding untouched.
                if (notchHeight != 0) {
                    v.setPadding(0, notchHeight, 0, dip2px(this, 2))
                }
            } else {
                // Without a notch the top padding is 24dp. At density 2.75 that is 66.5, truncated
                // to 66px, with 2dp, or 6px, at the bottom.
                v.setPadding(0, dip2px(this, 24), 0, dip2px(this, 2))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 为指定内容 View 应用安全区域 margin；对顶部和底部单独处理
     * @param content 需要设置 margin 的内容视图
     */
    fun Context.applySafeAreaMargin(content: View) {
        try {
            // The top margin is the activity's notch height, used as is even when 0, or 24dp
            // without a notch; the bottom margin is 2dp.
            val topPadding =
                if (NotchUtils.hasNotchScreen(content)) {
                    NotchUtils.getNotchHeight(this@BaseActivity)
                } else {
                    dip2px(this@applySafeAreaMargin, 24)
                }

            val bottomMargin = dip2px(this, 2)
            val lp = content.layoutParams
            // A view whose layout params have no margins is left unchanged; reassigning
            // layoutParams requests a new layout.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = topPadding
                lp.bottomMargin = bottomMargin
                content.layoutParams = lp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    fun dip2px(context: Context?, dipValue: Int): Int {
        // Without a context or its resources, the conversion assumes density 2, so 24dp becomes
        // 48px.
        if (context == null) return dipValue * 2
        if (context.resources == null) return dipValue * 2
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5px.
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
            // A dialog that is already visible is reused and only its text changes, so repeated
            // calls do not stack dialogs.
            if (mLoadingDialog?.isShowing != true) {
                mLoadingDialog = LoadingDialog
                    .show(this, text, outSideDismiss)
            } else {
                mLoadingDialog?.updateLoadingText(text)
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
            mLoadingDialog?.dismiss()
            // Clearing the reference makes the next showLoading create a fresh dialog.
            mLoadingDialog = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新加载中文本
     */
    fun updateLoadingText(text: String) {
        try {
            mLoadingDialog?.updateLoadingText(text)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to the
        // finishing activity's window.
        hideLoading()
        super.onDestroy()
    }
}
