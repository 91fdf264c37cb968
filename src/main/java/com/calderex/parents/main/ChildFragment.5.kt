package com.calderex.parents.main

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.calderex.common_ui.BaseFragment
import com.calderex.common_ui.setMargin
import com.calderex.core.FamLog
import com.calderex.data.model.ChildModel
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.ChildStatus
import com.calderex.parents.FamPApp
import com.calderex.parents.R
import com.calderex.parents.child.AddChildActivityV2
import com.calderex.parents.child.QrCodeActivity
import com.calderex.parents.getStatus
import com.calderex.parents.guide.NewUserGuidePopup
import com.calderex.parents.popup.VipPopWindow
import com.calderex.toLogin
import com.umeng.analytics.MobclickAgent
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class ChildFragment : BaseFragment() {
    private var isNewUserGuideShow = false

    //需要根据包括设备信息检测当前状态
    private fun checkChildStatus(data: Any?) {

        FamLog.e("checkstatus", FamAppInfo.childDeviceUuid+"///"+FamAppInfo.parentUuid)

        // Every view field used below depends on the fragment view, so no widget access may come
        // before this check.
        if (view == null) return // fragment 已经销毁，安全返回

        user_name.text = FamAppInfo.childName

        val childAvatar = FamAppInfo.childAvatar
        if (childAvatar.isEmpty()) {
            // 如果没有头像 URL，使用默认头像
            user_avatar.setImageResource(R.drawable.default_child_v2)
        } else {
            Glide.with(this)
                .load(childAvatar)
                .placeholder(R.drawable.default_child_v2)
                .circleCrop()
                .into(user_avatar)
        }

        //🧩 在孩子状态逻辑执行之前触发新手引导条件判断。不影响后续逻辑，不会阻断UI流程。
        showGuidePopup(data)

        // 先检查孩子状态颜色和状态显示
        if (data is ChildModel) {
            val childStatus = data.getStatus()
            status_tag.setTextColor(
                ContextCompat.getColor(status_tag.context, childStatus.colorRes)
            )

            when (childStatus) {
                ChildStatus.PROTECTED -> {
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.green_line_solid_bg)
                    status_tag.setText("守护中")
                }
                ChildStatus.UNAUTHORIZED -> {
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.red_line_solid_bg)
                    status_tag.setText("守护待开启")
                }
                else -> {
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.gray_line_solid_bg)
                    status_tag.setText("未绑定设备")
                }
            }

        }

        // The arrow drawable and status_tag visibility are reset on every call because the
        // placeholder branches clear or hide them. The fully set up state relies on these defaults
        // being restored.
        user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            com.calderex.common_ui.R.drawable.balck_angle_down,
            0
        )
        status_tag.visibility = View.VISIBLE
        val statusText = view?.findViewById<TextView>(R.id.status_text)
        statusText?.visibility = View.GONE

        // The branches are ordered by setup progress: no login, then no child, then no bound
        // device, then fully set up. Each later test assumes the earlier values are present, so
        // the order must stay as it is.
        if (FamAppInfo.parentUuid.isEmpty()) {
            user_name.text = "未登录，请先登录"
            user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            status_tag.visibility = View.GONE
            statusText?.text = ""
            statusText?.visibility = View.VISIBLE

            toggleAppBarScroll(true)

            // 显示底部按钮
            todo_btn.text = "立即登录"
            todo_btn.visibility = View.VISIBLE
            todo_btn.setOnClickListener {
                val map = mutableMapOf<String, Any>()
                map["position"] = "bottom"
                MobclickAgent.onEventObject(FamPApp.context, "home_login_btn_click", map)
                context?.also {
                    toLogin(it)
                }
            }
            empty_place_img.apply {
                // 显示空状态填充
                findViewById<TextView>(R.id.place_todo_button0)?.apply {
                    text = "注册并登录"
                    setOnClickListener {
                        val map = mutableMapOf<String, Any>()
                        map["position"] = "top"
                        MobclickAgent.onEventObject(FamPApp.context, "home_login_btn_click", map)
                        this@ChildFragment.context?.also {
                            toLogin(it)
                        }
                    }
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.todo_text0).also {
                    setTextWithColor(it, "3秒 即可完成注册登录")
                }


                // 非常规状态下重点显示注册
                findViewById<TextView>(R.id.place_todo_button)?.apply {
                    text = "注册并登录"
                    setOnClickListener {
                        val map = mutableMapOf<String, Any>()
                        map["position"] = "bottom"
                        MobclickAgent.onEventObject(FamPApp.context, "home_login_btn_click", map)

                        this@ChildFragment.context?.also {
                            toLogin(it)
                        }
                    }
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.todo_text).also {
                    setTextWithColor(it, "3秒 即可完成注册登录")
                    it.visibility = View.VISIBLE
                }

                findViewById<ImageView>(R.id.bottom_arrow).apply {
                    visibility = View.VISIBLE
                }

                setMargin(top = 0)
                // This return leaves checkChildStatus, not just the apply block. If the
                // placeholder is already visible, only the banner setup and the visibility change
                // are skipped, while the margin above is still updated. So initBannerIfNeeded runs
                // only when the placeholder goes from hidden to visible.
                if (empty_place_img.visibility == View.VISIBLE) return
                initBannerIfNeeded()
                empty_place_img.visibility = View.VISIBLE
            }
        } else if (FamAppInfo.childUuid.isEmpty()) {
            user_name.text = "尚未添加孩子"
            user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            status_tag.visibility = View.GONE
            statusText?.text = "请添加孩子，解锁完整守护功能"
            statusText?.visibility = View.VISIBLE

            toggleAppBarScroll(true)
            // 显示底部按钮
            todo_btn.text = "添加孩子"
            todo_btn.visibility = View.VISIBLE
            // The listener reads FamAppInfo when clicked, not when drawn, so login is checked
            // again in case the state changed after rendering.
            todo_btn.setOnClickListener {
                  //整个家长端，只有进入绑定设备页面的前提是用户信息不为空。
                if (FamAppInfo.parentUuid.isEmpty()) {
                    context?.let { ctx ->
                        toLogin(ctx)
                    }
                    return@setOnClickListener
                }
                startActivity(Intent(context, AddChildActivityV2::class.java))
            }

            empty_place_img.apply {
                findViewById<TextView>(R.id.place_todo_button0)?.apply {
                    text = "添加孩子，开启亲子守护之旅"
                    setOnClickListener {
                        //整个家长端，只有进入绑定设备页面的前提是用户信息不为空。
                        if (FamAppInfo.parentUuid.isEmpty()) {
                            this@ChildFragment.context?.let { ctx ->
                                toLogin(ctx)
                            }
                            return@setOnClickListener
                        }
                        startActivity(Intent(this@ChildFragment.context, AddChildActivityV2::class.java))
                    }
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.todo_text0).also {
                    setTextWithColor(it, "添加孩子，让每一份陪伴与引导，都化作孩子健康成长的铠甲")
                }


                findViewById<TextView>(R.id.place_todo_button)?.apply {
                    visibility = View.GONE
                }
                findViewById<TextView>(R.id.todo_text).also {
                    it.visibility = View.GONE
                }
                findViewById<ImageView>(R.id.bottom_arrow)?.apply {
                    visibility = View.GONE
                }

                // The notch height plus 80 sets the top offset; for example, a height of 24 gives
                // a top margin of 104.
                val statusBarHeight: Int = getNotchHeightDp()
                setMargin(top = statusBarHeight + 80)
                if (empty_place_img.visibility == View.VISIBLE) return
                initBannerIfNeeded()
                empty_place_img.visibility = View.VISIBLE
            }

        } else if (FamAppInfo.childDeviceUuid.isNullOrEmpty()) {

            // 有孩子但未绑定设备的情况
            status_tag.visibility = View.GONE
            statusText?.text = "绑定孩子设备，让守护与引导有处可依"
            statusText?.visibility = View.VISIBLE

            toggleAppBarScroll(true)
            // 显示底部按钮
            todo_btn.text = "绑定设备"
            todo_btn.visibility = View.VISIBLE
            // Both bind buttons pass the child id under the same key, spelled "childUId"; keep the
            // two in step.
            todo_btn.setOnClickListener {
                startActivity(
                    Intent(context, QrCodeActivity::class.java)
                        .putExtra("childUId", FamAppInfo.childUuid)
                )
            }
            empty_place_img.apply {
                // 显示空状态填充
                findViewById<TextView>(R.id.place_todo_button0)?.apply {
                    text = "绑定设备，获取使用情况报告"
                    setOnClickListener {
                        // 跳转到绑定设备界面
                        startActivity(
                            Intent(this@ChildFragment.context, QrCodeActivity::class.java)
                                .putExtra("childUId", FamAppInfo.childUuid)
                        )
                    }
                    visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.todo_text0).also {
                    setTextWithColor(it, "绑定孩子设备，让守护有落点，引导有方向")
                }

                findViewById<TextView>(R.id.place_todo_button)?.apply {
                    visibility = View.GONE
                }
                findViewById<TextView>(R.id.todo_text).also {
                    it.visibility = View.GONE
                }
                findViewById<ImageView>(R.id.bottom_arrow)?.apply {
                    visibility = View.GONE
                }

                val statusBarHeight: Int = getNotchHeightDp()
                setMargin(top = statusBarHeight + 80)
                if (empty_place_img.visibility == View.VISIBLE) return
                initBannerIfNeeded()
                empty_place_img.visibility = View.VISIBLE
            }
        } else {
            // Every placeholder state passes true, and only the fully set up state passes false.
            toggleAppBarScroll(false)
            // 完全正常的状态
            empty_place_img.visibility = View.GONE
            todo_btn.visibility = View.GONE
        }
    }

    /**
     * 显示新手引导弹窗
     * 根据用户当前状态判断显示哪个引导步骤
     */
    private fun showGuidePopup(data: Any?) {

        FamLog.d("GuidePopup", "▶️ 进入 showGuidePopup, isNewUserGuideShow=$isNewUserGuideShow, data=${data?.javaClass?.simpleName}")

        if (!isNewUserGuideShow) {
            val childUuid = FamAppInfo.childUuid
            val parentUuid = FamAppInfo.parentUuid
            FamLog.d("GuidePopup", "childUuid=$childUuid, parentUuid=$parentUuid")


            // ----------- 步骤 1：家长端已登录，但未绑定孩子 -----------
            if (childUuid.isEmpty() && parentUuid.isNotEmpty()) {
                FamLog.d("GuidePopup", "触发步骤1：家长端已登录但孩子未绑定，显示新手引导弹窗")
                FamAppInfo.saveNewUserStep(1)
                context?.let { NewUserGuidePopup(it).showPopupWindow() }
                isNewUserGuideShow = true
                return
            }


            // ----------- 步骤 2 / 3：根据 ChildModel 状态判断 -----------
            if (data is ChildModel) {
                FamLog.d("GuidePopup", "检测到 ChildModel, devices=${data.devices?.size ?: 0}")
                // ----------- 步骤 2：孩子已绑定，但设备未绑定 -----------
                if (data.devices.isNullOrEmpty()) {
                    FamLog.d("GuidePopup", "触发步骤2：孩子未绑定设备")
                    FamAppInfo.saveNewUserStep(2)
                    context?.let { NewUserGuidePopup(it).showPopupWindow() }
                    isNewUserGuideShow = true
                    return
                }

                // Step 3 is checked only for exactly one device. With two or more devices, no step
                // fires even if some are unauthorized.
                if (data.devices?.size == 1) {
                    val device = data.devices?.get(0)
                    FamLog.d("GuidePopup", "单设备检测：device=${device?.device_name}, is_authorized=${device?.is_authorized}")
                    if (device?.is_authorized == false) {
                        FamLog.d("GuidePopup", "触发步骤3：设备未授权")
                        // ----------- 步骤 3：设备已绑定，但未授权守护 -----------
                        FamAppInfo.saveNewUserStep(3)
                        context?.let { NewUserGuidePopup(it).showPopupWindow() }
                        isNewUserGuideShow = true
                        return
                    }
                }
            }

        }else{
            FamLog.d("GuidePopup", "新手引导已显示过，不再重复")
        }

        // This runs on every call, including after the guide has been shown, but not on a call
        // where a guide step returned early. So the guide and the VIP popup never appear in the
        // same call.
        if (data is ChildModel && data.devices?.size == 1) {
            val device = data.devices?.get(0)
            val freeVip = FamAppInfo.firstFreeVip
            FamLog.d("GuidePopup", "检测免费VIP弹窗：is_authorized=${device?.is_authorized}, freeVip=$freeVip")
            // Elvis binds tighter than &&, so this reads (is_authorized ?: false) && freeVip > 0.
            // A null flag counts as not authorized.
            if (device?.is_authorized ?: false && freeVip > 0) {
                FamLog.d("GuidePopup", "✅ 显示免费VIP弹窗")
                // 如果上面任何一步引导未触发，且用户已完成所有绑定状态，
                // 则在此显示免费VIP领取弹窗。
                context?.let {
                    VipPopWindow(it).showPopupWindow()
                    // The counter is zeroed only when a context existed and the popup was shown,
                    // so each positive firstFreeVip value produces the popup once.
                    FamAppInfo.saveFirstFreeVip(freeVip= 0)
                }
            }
        }
        FamLog.d("GuidePopup", "🏁 showGuidePopup 结束")
    }

    /**
     * Only the first "3秒" is coloured; text without it is shown plain. For "3秒 即可完成注册登录" the span
     * covers indices 0 to 2.
     */
    fun setTextWithColor(textView: TextView, fullText: String) {
        val spannable = SpannableString(fullText)
        val targetText = "3秒" // 高亮的文字
        val start = fullText.indexOf(targetText)

        if (start >= 0) {
            val end = start + targetText.length
            val color = Color.parseColor("#FF9900")
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        textView.text = spannable
    }

    /**
     * lazy keeps a single ChildUsageFragment per ChildFragment, created on first access.
     */
    val childUsageFragment: ChildUsageFragment by lazy { ChildUsageFragment() }

    /**
     * The input must carry an offset or zone, as ZonedDateTime.parse requires. Otherwise it throws
     * and "未知时间" is returned. The year is dropped from the output. For example, an input at 02:30
     * UTC is shown as 10:30 in Shanghai, which is UTC+8.
     */
    private fun formatUpdateTime(isoTimeString: String?): String {
        if (isoTimeString.isNullOrBlank()) return "未知时间"
        try {
            // 1. 解析 ISO 8601 格式的时间
            val parsedDateTime = ZonedDateTime.parse(isoTimeString)

            // 2. 转换到上海时区
            val shanghaiZone = ZoneId.of("Asia/Shanghai")
            val shanghaiTime = parsedDateTime.withZoneSameInstant(shanghaiZone)

            // 3. 创建一个格式化器来输出最终格式
            val timeFormatter = DateTimeFormatter.ofPattern("MM-dd HH:mm")
            return shanghaiTime.format(timeFormatter)
        } catch (e: DateTimeParseException) {
            FamLog.e("TimeFormat", "解析时间失败: $isoTimeString")
            return "未知时间"
        } catch (e: Exception) {
            FamLog.e("TimeFormat", "格式化时间失败: $isoTimeString")
            return "未知时间"
        }
    }


    /**
     * The argument is used only in the log messages; the shown time is always the current Shanghai
     * time. For "最近更新时间 14:05", the six-character prefix plus a space puts the time at indices 7
     * to 12. The prefix has no digits, so indexOf always finds the time there.
     */
    private fun formatUpdateTimeMulti(isoTimeString: String?): CharSequence {
        try {
            val prefix = "最近更新时间"

            // 使用当前系统时间，而非 isoTimeString 解析
            val shanghaiZone = ZoneId.of("Asia/Shanghai")
            val now = ZonedDateTime.now()
            val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
            val formattedTime = now.withZoneSameInstant(shanghaiZone).format(timeFormatter)

            val fullText = "$prefix $formattedTime"
            val highlightText = formattedTime
            val highlightColor = Color.parseColor("#F17850")

            val spannable = SpannableString(fullText)
            val start = fullText.indexOf(highlightText)
            val end = start + highlightText.length

            if (start >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannable

        } catch (e: DateTimeParseException) {
            FamLog.e("TimeFormat", "解析时间失败: $isoTimeString")
            return "未知时间"
        } catch (e: Exception) {
            FamLog.e("TimeFormat", "格式化时间失败: $isoTimeString")
            return "未知时间"
        }
    }

}
