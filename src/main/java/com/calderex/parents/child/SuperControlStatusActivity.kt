/*
 * Renders the super control status screen for one child device. onCreate inflates the layout,
 * wires the top bar, binds the views, and fills the fixed texts. It then draws the state from the
 * Intent boolean right away. If a deviceUuid extra exists, it calls updateUI again once the
 * network result arrives, so the fetched value replaces the Intent value. Each updateUI call sets
 * every view it touches, so the second call leaves nothing behind from the first.
 */
package com.calderex.parents.child

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope

import com.calderex.common_ui.BaseActivity
import com.calderex.data.network.NetworkModule
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.R
import com.calderex.parents.WechatHelper
import kotlinx.coroutines.launch

/**
 * Shows whether super control is on. The state comes from the launching Intent extra, or, when a
 * deviceUuid extra is given instead, from that device in the current child's detail.
 */
class SuperControlStatusActivity: BaseActivity()  {
    companion object {
        /**
         * Callers store a Boolean under this key. If the key is missing, onCreate reads false and
         * shows the "off" state.
         */
        const val EXTRA_IS_SUPER_CONTROL_ON = "extra_is_super_control_on"
    }

    /**
     * These views are lateinit and are bound in onCreate. Calling setupContactService,
     * setupMethodTexts or updateUI before binding throws UninitializedPropertyAccessException.
     */
    private lateinit var lockBg: View
    private lateinit var lockIcon: ImageView
    private lateinit var statusText: TextView
    private lateinit var warningText: TextView
    private lateinit var contactServiceText: TextView
    private lateinit var openTitleText: TextView
    private lateinit var openMethodText: TextView
    private lateinit var closeTitleText: TextView
    private lateinit var closeMethodText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_super_control_status)
        
        initStatusBar()
        setRootPadding(findViewById<View>(com.calderex.common_ui.R.id.top_bar))

        // 设置顶部标题
        findViewById<TextView>(com.calderex.common_ui.R.id.top_title)?.text = "超级管控"
        findViewById<View>(com.calderex.common_ui.R.id.top_back)?.setOnClickListener {
            finish()
        }

        // UI初始化
        lockBg = findViewById(R.id.view_lock_bg)
        lockIcon = findViewById(R.id.iv_lock)
        statusText = findViewById(R.id.tv_super_status)
        warningText = findViewById(R.id.tv_warning)
        contactServiceText = findViewById(R.id.tv_contact_service)
        openTitleText = findViewById(R.id.tv_open_title)
        openMethodText = findViewById(R.id.tv_open_method)
        closeTitleText = findViewById(R.id.tv_close_title)
        closeMethodText = findViewById(R.id.tv_close_method)

        // These calls must stay after the findViewById block because they write to the lateinit
        // views.
        setupContactService()
        setupMethodTexts()

        val isOn = intent.getBooleanExtra(EXTRA_IS_SUPER_CONTROL_ON, false)
        updateUI(isOn)
        // The request asks for FamAppInfo.childUuid's detail, not for the uuid itself. The uuid
        // only selects the first device whose device_uuid matches it. If the body, data or devices
        // list is null, or no device matches, the screen keeps the Intent state. lifecycleScope
        // runs the block on the main thread, so updateUI may touch views, and it cancels the block
        // when the activity is destroyed.
        intent.getStringExtra("deviceUuid")?.let { uuid ->
            lifecycleScope.launch(exHandler) {
                NetworkModule.famApi.getChildDetailFromParent(FamAppInfo.childUuid).body()?.data?.devices
                    ?.firstOrNull { it.device_uuid == uuid }?.let { updateUI(it.super_control_on) }
            }
        }
    }

    private fun setupContactService() {
        // The same TextView shows the customer service text and opens WeChat when tapped.
        contactServiceText.text = WechatHelper.wechatCustomerServiceSpan(this)
        contactServiceText.setOnClickListener { WechatHelper.gotoWechat(this) }
    }

    private fun setupMethodTexts() {
        openMethodText.text = boldPart(
            getString(R.string.super_control_open_method),
            getString(R.string.super_control_open_short)
        )
        closeMethodText.text = boldPart(
            getString(R.string.super_control_close_method),
            getString(R.string.super_control_close_short)
        )
    }

    /**
     * Bolds only the first occurrence of target in full. For example, full "press X to open" with
     * target "X" gives start 6 and a span over [6,7). If target is absent, indexOf returns -1 and
     * the text stays plain. An empty target gives a zero-length span at 0. EXCLUSIVE_EXCLUSIVE
     * keeps text inserted at either edge from becoming bold.
     */
    private fun boldPart(full: String, target: String): SpannableString {
        val spannable = SpannableString(full)
        val start = full.indexOf(target)
        if (start >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + target.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    /**
     * When on, it shows the orange badge, the warning block and the close instructions. When off,
     * it shows the grey badge and the open instructions and hides the warning block. warningText
     * is still given the "off" message in that case.
     */
    private fun updateUI(isOn: Boolean) {
        if (isOn) {
            statusText.text = "已开启"
            statusText.setTextColor(Color.parseColor("#FFA914"))
            warningText.text = "退出超级管控，孩子将有机会通过手机安全模式、恢复手机出厂设置等方式脱离管控，请谨慎操作!"
            lockBg.setBackgroundResource(R.drawable.bg_intro_circle_orange)
            lockIcon.setImageResource(R.drawable.lock_on_icon)
            // layout_warning is looked up on every call instead of being cached in a field.
            findViewById<View>(R.id.layout_warning).visibility = View.VISIBLE
            openTitleText.visibility = View.GONE
            openMethodText.visibility = View.GONE
            closeTitleText.visibility = View.VISIBLE
            closeMethodText.visibility = View.VISIBLE
        } else {
            statusText.text = "未开启"
            statusText.setTextColor(Color.parseColor("#F17850"))
            warningText.text = "未开启超级管控，孩子可能通过安全模式、恢复出厂设置等方式脱离管控，请尽快在孩子端开启。"
            lockBg.setBackgroundResource(R.drawable.bg_intro_circle)
            lockIcon.setImageResource(R.drawable.lock_off_icon)
            findViewById<View>(R.id.layout_warning).visibility = View.GONE
            openTitleText.visibility = View.VISIBLE
            openMethodText.visibility = View.VISIBLE
            closeTitleText.visibility = View.GONE
            closeMethodText.visibility = View.GONE
        }
    }
}
