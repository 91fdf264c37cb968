/*
 * Shows a centered loading popup over a dimmed scrim, with a frame animation and a caption. The
 * animation is started after the base class shows the popup and stopped when it is dismissed. The
 * companion show builds and displays an instance in one call and returns it so the caller can
 * dismiss it later.
 */
package com.calderex.common_ui.view.pop

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calderex.common_ui.R
import razerdp.basepopup.BasePopupWindow

class LoadingDialog(
    context: Context,
    private val loadingText: String = "加载中...",
    outSideDismiss: Boolean = true
) :
    BasePopupWindow(context) {

    /**
     * Resolved from contentView on first use, so it must not be read before setContentView in
     * init.
     */
    private val loadingImageView: ImageView by lazy {
        contentView.findViewById(R.id.iv_loading)
    }

    private val loadingTextView: TextView by lazy {
        contentView.findViewById(R.id.tv_loading)
    }


    /**
     * Stays null when the drawable resource is not an AnimationDrawable, and the start and stop
     * calls are then skipped.
     */
    private var animationDrawable: AnimationDrawable? = null

    init {
        // 设置弹窗内容布局
        setContentView(R.layout.loading_dialog_layout)
        // 设置背景 - 半透明黑色
        setBackgroundColor(Color.parseColor("#80000000"))
        // 居中显示
        setPopupGravity(Gravity.CENTER)
        // 外部区域不响应触摸
        setOutSideTouchable(false)
        // Outside touches are blocked either way, and this flag only controls whether tapping
        // outside closes the dialog.
        setOutSideDismiss(outSideDismiss)
        // 初始化动画
        setupLoadingAnimation()
    }

    /**
     * 设置加载动画
     */
    private fun setupLoadingAnimation() {
        // 使用自定义动画资源
        loadingImageView.setBackgroundResource(R.drawable.anim_refresh_loading)
        // The safe cast yields null instead of throwing if the background is another drawable
        // type.
        animationDrawable = loadingImageView.background as? AnimationDrawable
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // 设置加载文本
        loadingTextView.text = loadingText
    }

    /**
     * 显示弹窗
     */
    override fun showPopupWindow() {
        // The base show runs first so the animation starts only once the popup is being displayed.
        super.showPopupWindow()
        // 开始动画
        animationDrawable?.start()
    }

    /**
     * 弹窗关闭回调
     */
    override fun onDismiss() {
        super.onDismiss()
        // 停止动画
        animationDrawable?.stop()
    }

    /**
     * 更新加载文本
     */
    fun updateLoadingText(text: String) {
        // Can be called while the dialog is showing to change the caption in place.
        loadingTextView.text = text
    }

    companion object {
        /**
         * 创建并显示加载对话框
         * @param context 上下文
         * @param text 加载文本
         * @param outSideDismiss 是否允许点击外部关闭
         * @return LoadingDialog实例，可用于手动关闭
         */
        fun show(
            context: Context,
            text: String = "加载中...",
            outSideDismiss: Boolean = true
        ): LoadingDialog {
            // The text and flag are passed straight to the constructor, so the defaults here match
            // the constructor's.
            val dialog = LoadingDialog(context, text, outSideDismiss)
            dialog.showPopupWindow()
            return dialog
        }
    }
}
