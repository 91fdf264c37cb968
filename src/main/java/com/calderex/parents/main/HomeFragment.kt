/*
 * Home screen fragment that shows the selected child's header, a call-to-action button, a VIP
 * strip and one card per bound device, all driven by a ChildDataViewModel shared with the host
 * activity. onViewCreated binds the views and draws the header once from FamAppInfo, then observes
 * deviceDataResponse; each emission first rewrites the header through checkChildStatus and then
 * rebuilds the device cards through renderDeviceItems. Data reloads on every onResume and whenever
 * the "child_info_updated" event fires, and each new result comes back through that same observer.
 * Card buttons open control screens gated by platform (iOS mostly gets a guide popup), by the
 * child app version via isVersionAtLeast, and, for real-time location, by VIP status.
 */
package com.calderex.parents.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.calderex.isCurrentUserVip
import com.calderex.toLogin
import com.calderex.common_ui.BaseFragment
import com.calderex.common_ui.clickWithTrigger
import com.calderex.common_ui.onClick
import com.calderex.common_ui.view.pop.BaseConfirmPop
import com.calderex.common_ui.view.pop.VerticalConfirmPop
import com.calderex.core.FamLog
import com.calderex.core.LiveEventBusUtil
import com.calderex.data.model.ChildModel
import com.calderex.data.model.Device
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.ChildStatus
import com.calderex.parents.Constants
import com.calderex.parents.R
import com.calderex.parents.getStatus
import com.calderex.parents.app.AppControlActivity
import com.calderex.parents.app.AppGroupManagerActivity
import com.calderex.parents.calendar.TimeLimitActivity
import com.calderex.parents.child.AddChildActivityV2
import com.calderex.parents.child.DeviceAdapter
import com.calderex.parents.child.EditChildActivityV2
import com.calderex.parents.child.QrCodeActivity
import com.calderex.parents.child.SuperControlStatusActivity
import com.calderex.parents.main.me.OTPCodeActivity
import com.calderex.parents.main.mid.AppleNewAppManageActivity
import com.calderex.parents.main.mid.NewAppManageApproveActivity
import com.calderex.parents.main.mid.screenoff.LockStatusActivity
import com.calderex.parents.main.mid.screenoff.ScreenOffReminderActivity
import com.calderex.parents.main.mid.screenoff.SleepScreenSetActivity
import com.calderex.parents.popup.ChildManagementPopup
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.viewmodel.ChildDataViewModel
import com.calderex.parents.vip.VipCenterActivity
import com.calderex.parents.vip.VipInfoLayout
import com.calderex.parents.vip.VipTimeUtils
import com.calderex.parents.wechat.WechatManagerActivity

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.launch

class HomeFragment : BaseFragment() {

    /**
     * These lateinit views are assigned in onViewCreated before checkChildStatus or the observer
     * first run, so any new caller of those methods must also run after binding.
     */
    lateinit var todo_btn: TextView
    lateinit var user_name: TextView
    lateinit var user_avatar: ImageView
    lateinit var status_tag: TextView

    var vipInfoLayout: VipInfoLayout?=null
    var vip_alert_layout: View?=null
    var close_vip_alert: View?=null

    private lateinit var devicesContainer: LinearLayout
    /**
     * activityViewModels scopes the model to the host activity, so other fragments of that
     * activity share the same deviceDataResponse.
     */
    private val viewModel: ChildDataViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRootPadding(view.findViewById(R.id.root))
        todo_btn = view.findViewById(R.id.todo_btn)
        user_name = view.findViewById(R.id.user_name)
        user_avatar = view.findViewById(R.id.user_avatar)
        status_tag = view.findViewById(R.id.status_tag)
        vipInfoLayout = view.findViewById(R.id.vip_info)
        vip_alert_layout = view.findViewById(R.id.vip_alert_layout)
        close_vip_alert = view.findViewById(R.id.close_vip_alert)
        view?.findViewById<View>(R.id.settings_btn)?.onClick {
            startActivity(Intent(requireContext(), EditChildActivityV2::class.java))
        }

        close_vip_alert?.clickWithTrigger {
            vip_alert_layout?.visibility = View.GONE
            // onResume only toggles vip_alert_layout while this flag is false, so once it is set
            // the alert stays hidden for as long as Constants keeps the value.
            Constants.showedVipAlert=true
        }

        // Logged out opens login; logged in with a selected child opens ChildManagementPopup for
        // that child; logged in without a child does nothing.
        view?.findViewById<View>(R.id.user_info_layout)?.clickWithTrigger {
            if(FamAppInfo.parentUuid.isEmpty()){
                context?.let { it1 -> it1.toLogin() }
            }else{
                if(FamAppInfo.childUuid.isNotEmpty()){
                    context?.let { ChildManagementPopup(it,this, FamAppInfo.childUuid).showPopupWindow() }

                }
            }
        }

        // The alert banner and the VIP strip below both lead to VipCenterActivity.
        vip_alert_layout?.clickWithTrigger {
            startActivity(Intent(context, VipCenterActivity::class.java))
        }

        view?.findViewById<View>(R.id.vip_layout)?.clickWithTrigger {
            startActivity(Intent(context, VipCenterActivity::class.java))
        }

        // 初始化垂直列表容器
        devicesContainer = view.findViewById(R.id.devices_container)
        // This first pass has no data, so it sets only the name, avatar and call-to-action, and
        // status_tag keeps its layout styling until the observer delivers a ChildModel.
        checkChildStatus()
        setupDeviceObserver()

        // The reload result is not handled here; it arrives through the deviceDataResponse
        // observer set up just above.
        LiveEventBusUtil.get("child_info_updated")?.observe(viewLifecycleOwner, Observer {
            lifecycleScope.launch(exHandler) {
                viewModel.loadDeviceData()
            }
        })
    }

    private fun setupDeviceObserver() {
        // Order matters: renderDeviceItems runs second because addEmptyDeviceItem hides
        // status_tag, overriding the VISIBLE that checkChildStatus sets; if swapped, the tag would
        // show even with no device card.
        viewModel.deviceDataResponse.observe(viewLifecycleOwner) { response ->
            checkChildStatus(response)
            renderDeviceItems(response)
        }
    }

    /**
     * 渲染设备列表
     */
    private fun renderDeviceItems(data: Any?) {
        // Clearing first makes each emission a full rebuild, so repeated responses do not stack
        // duplicate cards.
        devicesContainer.removeAllViews()

        try {
            // A null or non-ChildModel payload takes the else branch and gets the placeholder
            // card; an empty device list gets the same placeholder after the loop adds nothing.
            val response = data as? ChildModel
            val devices = response?.devices
            if (response != null && devices != null) {
                FamLog.d("HomeFragment", "设备数量: ${devices.size}")

                devices.forEachIndexed { index, device ->
                    addDeviceItem(response, device, index == devices.size - 1)
                }

                if (devices.isEmpty()) {
                    addEmptyDeviceItem()
                }
            } else {
                addEmptyDeviceItem()
            }
        } catch (e: Exception) {
            // Cards added before the exception stay in the container, and the placeholder is
            // appended after them.
            FamLog.e("HomeFragment", "渲染设备列表异常: ${e.message}")
            addEmptyDeviceItem()
        }
    }

    /**
     * 处理按钮点击逻辑
     */
    private fun checkChildStatus(data: Any?=null) {
        FamLog.e("checkstatus",FamAppInfo.childDeviceUuid+"///"+FamAppInfo.parentUuid)
        // 确保视图不为空，所有操作在视图创建后进行
        if (view != null) {
            // Name and avatar come from FamAppInfo rather than from data, so they refresh even on
            // the dataless first call; the first two branches below overwrite the name.
            user_name.text = FamAppInfo.childName
            if(FamAppInfo.childAvatar.isEmpty()){
                user_avatar.setImageResource(R.drawable.default_child_v2)
            }else{
                Glide.with(this)
                    .load(FamAppInfo.childAvatar)
                    .placeholder(R.drawable.default_child_v2)
                    .circleCrop()
                    .into(user_avatar)
            }
            // Only a ChildModel updates the tag; any status other than PROTECTED or UNAUTHORIZED
            // gets the gray styling, and the text color comes from that status's colorRes.
            if(data is ChildModel){
                if(data.getStatus() == ChildStatus.PROTECTED){
                    status_tag.setTextColor(ContextCompat.getColor(requireContext(), data.getStatus().colorRes))
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.green_line_solid_bg)
                    status_tag.text = "守护中"
                }else if(data.getStatus() == ChildStatus.UNAUTHORIZED){
                    status_tag.setTextColor(ContextCompat.getColor(requireContext(), data.getStatus().colorRes))
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.red_line_solid_bg)
                    status_tag.text = "守护待开启"
                }else{
                    status_tag.setTextColor(ContextCompat.getColor(requireContext(), data.getStatus().colorRes))
                    status_tag.setBackgroundResource(com.calderex.common_ui.R.drawable.gray_line_solid_bg)
                    status_tag.text = "未绑定设备"
                }
            }
            user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,com.calderex.common_ui.R.drawable.balck_angle_down,0)
            // Reset to the bound-device look before branching; each early branch hides the tag and
            // reveals status_text instead, so the two are not shown together by this method.
            status_tag.visibility = View.VISIBLE
            var status_text =  view?.findViewById<TextView>(R.id.status_text)
            status_text?.visibility = View.GONE


            // 检查是否未登录
            if (FamAppInfo.parentUuid.isEmpty()) {
                user_name.text = "未登录，请先登录"
                user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                status_tag.visibility = View.GONE
                status_text?.text = ""

                status_text?.visibility = View.VISIBLE
                todo_btn.text = "立即登录"
                todo_btn.visibility = View.VISIBLE
                val clickListener = View.OnClickListener {
                    context?.let { it.toLogin() }
                }
                todo_btn.setOnClickListener(clickListener)
                return
            }

            if (FamAppInfo.childUuid.isEmpty()) {
                user_name.text = "尚未添加孩子"
                user_name.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                status_tag.visibility = View.GONE
                status_text?.text = "请添加孩子，解锁完整守护功能"
                status_text?.visibility = View.VISIBLE
                todo_btn.text = "添加孩子"
                todo_btn.visibility = View.VISIBLE
                // Login is checked again at tap time because the listener reads FamAppInfo when
                // clicked, not when the header was drawn.
                val clickListener = View.OnClickListener {
                    // 检查是否已登录
                    if (FamAppInfo.parentUuid.isEmpty()) {
                        context?.let { it.toLogin() }
                        return@OnClickListener
                    }
                    startActivity(Intent(context, AddChildActivityV2::class.java))
                }
                todo_btn.setOnClickListener(clickListener)
                return
            }

            // This branch is reached only once login and childUuid are both present, so a device
            // id left over while childUuid is empty never decides the header.
            val clickListener = if (FamAppInfo.childDeviceUuid.isNullOrEmpty()) {
                status_tag.visibility = View.GONE
                status_text?.text = "绑定孩子设备，让守护与引导有处可依"
                status_text?.visibility = View.VISIBLE
                todo_btn.text="绑定设备"
                todo_btn.visibility = View.VISIBLE
                View.OnClickListener {
                    startActivity(
                        Intent(context, QrCodeActivity::class.java)
                            .putExtra("childUId", FamAppInfo.childUuid)
                    )
                }
            } else {
                // 已绑定设备，不显示按钮
                todo_btn.visibility = View.GONE
                return // 直接返回，不设置点击监听器
            }

            todo_btn.setOnClickListener(clickListener)
        }
    }


    /**
     * Inflates one card for device and wires each feature button; every click lambda captures this
     * device as it was at render time, and the next rebuild replaces them with fresh ones.
     */
    private fun addDeviceItem(childData: ChildModel, device: Device, isLast: Boolean) {
        val itemView = layoutInflater.inflate(R.layout.item_home_device, devicesContainer, false)

        // 视图绑定
        val deviceName = itemView.findViewById<TextView>(R.id.deviceName)
        val deviceStatus = itemView.findViewById<TextView>(R.id.deviceStatus)
        val tvDeviceStatus = itemView.findViewById<TextView>(R.id.tv_device_status)
        val flDeviceStatus = itemView.findViewById<View>(R.id.fl_device_status)
        val wechatLimit = itemView.findViewById<View>(R.id.wechat_limit)

        val super_do_layout = itemView.findViewById<View>(R.id.super_do_layout)

        // super_do_layout appears only when the device allows super control, and its listener
        // passes the current on/off state to SuperControlStatusActivity.
        if(device.can_super_control){
            super_do_layout.visibility = View.VISIBLE
        }else{
            super_do_layout.visibility = View.GONE
        }
        super_do_layout.clickWithTrigger {
            //超控状态
            startActivity(
                Intent(requireContext(), SuperControlStatusActivity::class.java)
                    .putExtra("extra_is_super_control_on", device.super_control_on)
            )
        }

        // 设置设备状态
        val deviceStatusEnum = getDeviceStatus(device)

        // The day count applies only to NORMAL devices; -1 elsewhere makes the next line show the
        // bare name. getDaysBinding never returns 0, so a NORMAL device bound 3 days ago shows
        // displayName followed by "3天".
        val bindingDays = if(deviceStatusEnum == DeviceAdapter.DeviceStatus.NORMAL) getDaysBinding(device.createdAt) else -1
        tvDeviceStatus.text = if(bindingDays > 0) deviceStatusEnum.displayName+bindingDays+"天" else deviceStatusEnum.displayName
        context?.let { tvDeviceStatus.setTextColor(it.getColor(deviceStatusEnum.textColor)) }
        flDeviceStatus.setBackgroundResource(deviceStatusEnum.statusBg)

        deviceName.text = device.deviceFullName
        // updatedAt is shown in Asia/Shanghai time through formatUpdateTime, or its fallback text
        // when missing or unparseable.
        deviceStatus.text = "最后联动: ${formatUpdateTime(device.updatedAt)}"

        // On iOS the WeChat entry is INVISIBLE, keeping its space so the grid does not shift,
        // unless can_wechat_control_v2 is set; other platforms always show it.
        if(device.os_type=="iOS"){
            if(device.can_wechat_control_v2) wechatLimit.visibility = View.VISIBLE else wechatLimit.visibility = View.INVISIBLE
        }else{
            wechatLimit.visibility = View.VISIBLE
        }
        wechatLimit.clickWithTrigger{
            // Non-iOS devices open WeChat management with the device uuid and app version; iOS
            // gets a tip popup whose confirm button opens OTPCodeActivity.
            if(device.os_type!="iOS"){
                startActivity(
                    Intent(
                        requireContext(),
                        WechatManagerActivity::class.java
                    ).putExtra("childDeviceUUID",device.device_uuid)
                        .putExtra("child_app_version",device.app_version))
            }else{
                VerticalConfirmPop(requireContext(),
                    "提示",
                    getString(R.string.wechat_child_app_old_version_tip_ios) ,
                    "获取守护码","知道了",
                    false,
                    false,
                    onConfirm = {
                        startActivity(
                            Intent(
                                requireContext(),
                                OTPCodeActivity::class.java
                            )
                        )
                    },
                ).showPopupWindow()
            }


        }

        // 设置点击事件
        itemView.findViewById<View>(R.id.all_app).clickWithTrigger {
            // all_app, group_app, white_app and black_app share one pattern: non-iOS opens the
            // control screen with TITLE and CHILDDEVICEUUID extras, while iOS shows a popup
            // pointing to the child's own device with an OTPCodeActivity shortcut.
            if(device.os_type!="iOS"){
                startActivity(
                    Intent(requireContext(), AppControlActivity::class.java)
                        .putExtra("TITLE", "全部App")
                        .putExtra("CHILDDEVICEUUID", device.device_uuid)
                )
            }else{
                VerticalConfirmPop(requireContext(),
                    "请使用孩子的设备进行设置或查看" ,
                    getString(R.string.home_guide_step) ,
                    "获取守护码","知道了",
                    false,
                    false,
                    onConfirm = {
                        startActivity(
                            Intent(
                                requireContext(),
                                OTPCodeActivity::class.java
                            )
                        )
                    },
                ).showPopupWindow()
            }


        }

        itemView.findViewById<View>(R.id.group_app).clickWithTrigger {
            if(device.os_type!="iOS"){
                startActivity(
                    Intent(requireContext(), AppGroupManagerActivity::class.java)
                        .putExtra("TITLE", "分组管理")
                        .putExtra("CHILDDEVICEUUID", device.device_uuid)
                )
            }else{
                VerticalConfirmPop(requireContext(),
                    "请使用孩子的设备进行设置或查看" ,
                    getString(R.string.home_guide_step) ,
                    "获取守护码","知道了",
                    false,
                    false,
                    onConfirm = {
                        startActivity(
                            Intent(
                                requireContext(),
                                OTPCodeActivity::class.java
                            )
                        )
                    },
                ).showPopupWindow()
            }


        }

        // Unlike the list buttons, time limits open for both platforms; isApple tells
        // TimeLimitActivity which kind of device it is editing.
        itemView.findViewById<View>(R.id.time_app).clickWithTrigger {
            startActivity(
                Intent(requireContext(), TimeLimitActivity::class.java)
                    .putExtra("childDeviceUUID", device.device_uuid)
                    .putExtra("isApple", device.os_type == "iOS")
            )
        }


        itemView.findViewById<View>(R.id.white_app).clickWithTrigger {
            if(device.os_type!="iOS"){
                startActivity(
                    Intent(requireContext(), AppControlActivity::class.java)
                        .putExtra("TITLE", "白名单")
                        .putExtra("CHILDDEVICEUUID", device.device_uuid)
                )
            }else{
                VerticalConfirmPop(requireContext(),
                    "请使用孩子的设备进行设置或查看" ,
                    getString(R.string.home_guide_step) ,
                    "获取守护码","知道了",
                    false,
                    false,
                    onConfirm = {
                        startActivity(
                            Intent(
                                requireContext(),
                                OTPCodeActivity::class.java
                            )
                        )
                    },
                ).showPopupWindow()
            }

        }

        itemView.findViewById<View>(R.id.black_app).clickWithTrigger {
            if(device.os_type!="iOS"){
                startActivity(
                    Intent(requireContext(), AppControlActivity::class.java)
                        .putExtra("TITLE", "黑名单")
                        .putExtra("CHILDDEVICEUUID", device.device_uuid)
                )
            }else{
                VerticalConfirmPop(requireContext(),
                    "请使用孩子的设备进行设置或查看" ,
                    getString(R.string.home_guide_step) ,
                    "获取守护码","知道了",
                    false,
                    false,
                    onConfirm = {
                        startActivity(
                            Intent(
                                requireContext(),
                                OTPCodeActivity::class.java
                            )
                        )
                    },
                ).showPopupWindow()
            }
        }

        itemView.findViewById<View>(R.id.new_app_management).clickWithTrigger {
            // Child app versions below 1.4.0 only get a tip; for example "1.3.9" compares 3 < 4 at
            // the second segment and is stopped here. Past the gate, iOS and Android open
            // different approval screens keyed by device_uuid.
            if(!isVersionAtLeast(device.app_version,"1.4.0")){
                BaseConfirmPop(
                    itemView.context,
                    getString(R.string.new_app_management_tip),
                    "知道了",
                    ""
                ).showPopupWindow()
                return@clickWithTrigger
            }
            if(device.os_type=="iOS"){
                startActivity(
                    Intent(
                        context,
                        AppleNewAppManageActivity::class.java
                    ).putExtra("device_uuid", device.device_uuid)
                )
            }else{
                startActivity(
                    Intent(
                        context,
                        NewAppManageApproveActivity::class.java
                    ).putExtra("device_uuid", device.device_uuid)
                )
            }

        }

        //实时定位
        itemView.findViewById<View>(R.id.real_location).clickWithTrigger {
            // Two gates in order: app version 1.7.0 or newer, then VIP; non-VIP users get the
            // purchase popup instead of the location screen.
            if(!isVersionAtLeast(device.app_version,"1.7.0")){
                BaseConfirmPop(
                    itemView.context,
                    getString(R.string.location_guard_version_tip),
                    "知道了",
                    ""
                ).showPopupWindow()
                return@clickWithTrigger
            }
            if (!isCurrentUserVip()) {
                VipBuyPopWindow2(requireContext(), "-1").showPopupWindow()
            } else {
                startActivity(
                    Intent(
                        requireContext(),
                        RealtimeLocationActivity::class.java
                    )
                        .putExtra("childDeviceUUID", device.device_uuid)
                        .putExtra("childDeviceCreatedAt", device.createdAt)
                )
            }
        }

        //行动轨迹
        itemView.findViewById<View>(R.id.track_location).clickWithTrigger {
            // Track history needs the same 1.7.0 version as real-time location but has no VIP
            // check here; createdAt is passed to the track screen along with the uuid.
            if(!isVersionAtLeast(device.app_version,"1.7.0")){
                BaseConfirmPop(
                    itemView.context,
                    getString(R.string.location_guard_version_tip),
                    "知道了",
                    ""
                ).showPopupWindow()
                return@clickWithTrigger
            }
            startActivity(
                DeviceTrackActivity.newIntent(
                    requireActivity(),
                    device.device_uuid,
                    device.createdAt
                )
            )
        }


        //睡眠护眼
        val sleep_off = itemView.findViewById<View>(R.id.sleep_off)
        //快速息屏
        val fast_off = itemView.findViewById<View>(R.id.fast_off)
        val fast_off_icon = fast_off.findViewById<ImageView>(R.id.fast_off_icon)

        // On iOS both screen-off entries are INVISIBLE and their listeners are never attached.
        if(device.os_type=="iOS"){
            sleep_off.visibility = View.INVISIBLE
            fast_off.visibility = View.INVISIBLE
        }else{
            sleep_off.visibility = View.VISIBLE
            fast_off.visibility = View.VISIBLE

            sleep_off.clickWithTrigger {
                // The device id is saved to FamAppInfo before the version gate, so it changes even
                // when the tip stops the screen from opening.
                FamAppInfo.saveChildDeviceUuid(device.device_uuid)
                if(!isVersionAtLeast(device.app_version,"1.5.0")){
                    BaseConfirmPop(
                        itemView.context,
                        getString(R.string.screen_off_version_tip),
                        "知道了",
                        ""
                    ).showPopupWindow()
                    return@clickWithTrigger
                }
                startActivity(Intent(requireContext(), SleepScreenSetActivity::class.java).apply {
                    putExtra("childDeviceUUID",device.device_uuid)
                })
            }



            fast_off.clickWithTrigger {
                if(!isVersionAtLeast(device.app_version,"1.5.0")){
                    BaseConfirmPop(
                        itemView.context,
                        getString(R.string.screen_off_version_tip),
                        "知道了",
                        ""
                    ).showPopupWindow()

                    return@clickWithTrigger
                }

                // Here the save happens only after the version check passes;
                // ScreenOffReminderActivity receives no extra, so FamAppInfo is the only place
                // this code puts the device id before starting it.
                FamAppInfo.saveChildDeviceUuid(device.device_uuid)
                // A device already screened off opens the lock status page with its unlock code
                // and child-unlock flag, defaulting to empty and false when null; otherwise the
                // reminder setup opens.
                if(device.screen_off){
                    startActivity(Intent(requireContext(), LockStatusActivity::class.java)
                        .putExtra("screen_off_unlock_code", device.screen_off_unlock_code?:"")
                        .putExtra("screen_off_child_unlock", device.screen_off_child_unlock?:false)
                    )
                }else{
                    startActivity(Intent(requireContext(), ScreenOffReminderActivity::class.java))
                }
            }

            // The icon reflects screen_off at render time and changes only when the list is
            // rebuilt.
            if(device.screen_off){
                fast_off_icon.setImageResource(R.drawable.fast_off_icon_lock)
            }else{
                fast_off_icon.setImageResource(R.drawable.fast_off_icon)
            }
        }



        // 添加到容器
        devicesContainer.addView(itemView)
    }

    /**
     * Drops a pre-release tag and keeps up to three numeric segments, padded with zeros:
     * "1.2.3-beta" gives [1,2,3], "1.5" gives [1,5,0], "" gives [0,0,0]. A non-numeric segment is
     * dropped rather than zeroed, so "1.x.3" gives [1,3,0].
     */
    private fun parseVersion(version: String): List<Int> {
        // 允许出现非纯数字的段（如 "1.2.3-beta"），只取数字部分
        val main = version.substringBefore('-') // 去掉预发布标识符
        val parts = main.split('.')
            .mapNotNull { it.toIntOrNull() }
            .take(3)
        // take(3) caps parts at three, so the padding count is never negative and the result
        // always has exactly three entries for the loop below.
        return parts + List(3 - parts.size) { 0 }
    }

    /**
     * 判断当前版本 >= 目标版本
     */
     fun isVersionAtLeast(version: String, targetVersion: String): Boolean {
        // Compares segment by segment and returns at the first difference: "1.4.2" against "1.5.0"
        // stops at index 1 with 4 < 5 and gives false; if all three are equal, the loop falls
        // through to true.
        val current = parseVersion(version)
        val target = parseVersion(targetVersion)
        for (i in 0..2) {
            if (current[i] != target[i]) {
                return current[i] > target[i]
            }
        }
        return true // 版本相等
    }


    /**
     * 根据设备状态返回对应的样式
     */
    private fun getDeviceStatus(device: Device): DeviceAdapter.DeviceStatus {
        // Check order settles overlaps: the is_authorized flag is checked first, then a uuid
        // containing "comm" wins over one containing "unauth", so a uuid with both substrings
        // reports COMMUNICATION_FAILED.
        if(!(device.is_authorized)){
            return DeviceAdapter.DeviceStatus.UNAUTHORIZED
        }
        if(device.device_uuid.contains("comm")){
            return DeviceAdapter.DeviceStatus.COMMUNICATION_FAILED
        }

        if(device.device_uuid.contains("unauth")){
            return DeviceAdapter.DeviceStatus.UNAUTHORIZED
        }

        return DeviceAdapter.DeviceStatus.NORMAL
    }

    /**
     * Returns whole days since createdAt in the device's default zone, and never less than 1.
     * Created 3 days and 5 hours ago gives 3; created today, or a date in the future, gives 1. If
     * parsing throws, it returns -1.
     */
    private fun getDaysBinding(createdAt: String): Int {
        // 假设createdAt是如"2023-01-15"的格式
        return try {
            // parse reads only the leading yyyy-MM-dd and ignores trailing text, so a full
            // timestamp string is read as local midnight of its date; a string that does not start
            // with a date throws and yields -1.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val createdDate = format.parse(createdAt)
            val today = Date()
            // Integer division floors the millisecond gap to whole days, counted from local
            // midnight of the created date.
            val diff = (today.time - (createdDate?.time ?: 0)) / (24 * 60 * 60 * 1000)
            diff.toInt().takeIf { it > 0 } ?: 1
        } catch (e: Exception) {
            -1 // 绑定天数未知
        }
    }

    // 添加空设备项（未绑定）
    private fun addEmptyDeviceItem() {
        // The placeholder reuses the device card layout, but its feature buttons get no listeners;
        // only the card itself is clickable.
        val itemView = layoutInflater.inflate(R.layout.item_home_device, devicesContainer, false)
        // status_tag is looked up through the fragment view, so the header tag is hidden whenever
        // the placeholder replaces the device cards.
        view?.findViewById<TextView>(R.id.status_tag)?.visibility=View.GONE

        // Routes in the same order as the header button: login first, then adding a child, then
        // the QR code page for binding a device to the current child.
        itemView.setOnClickListener {
            if(FamAppInfo.parentUuid.isEmpty()){
                context?.let { it1 -> it1.toLogin() }
                return@setOnClickListener
            }else{
                if(FamAppInfo.childUuid.isEmpty()){
                    startActivity(Intent(context, AddChildActivityV2::class.java))
                    return@setOnClickListener
                }else{
                    startActivity(
                        Intent(context, QrCodeActivity::class.java)
                            .putExtra("childUId", FamAppInfo.childUuid)
                    )
                }
            }
        }

        val deviceName = itemView.findViewById<TextView>(R.id.deviceName)
        val deviceStatus = itemView.findViewById<TextView>(R.id.deviceStatus)
        val flDeviceStatus = itemView.findViewById<View>(R.id.fl_device_status)

        deviceName.text = "未绑定设备"
        deviceStatus.text = "绑定设备，使用以下功能"
        // The status badge is hidden because there is no device whose state it could describe.
        flDeviceStatus.visibility = View.GONE

        // 添加到容器
        devicesContainer.addView(itemView)
    }

    /**
     * 格式化更新时间（ISO 时间字符串 → 可读字符串）
     */
    private fun formatUpdateTime(isoTimeString: String?): String {
        // Null or blank returns the fallback without logging; only strings that fail to parse or
        // format are logged.
        if (isoTimeString.isNullOrBlank()) {
            return "未知时间"
        }

        return try {
            // ZonedDateTime.parse needs an offset or zone in the string, so a value without one
            // throws DateTimeParseException and takes the fallback.
            val zonedDateTime = ZonedDateTime.parse(isoTimeString)
            // 转换到北京时区
            val beijingTime = zonedDateTime.withZoneSameInstant(ZoneId.of("Asia/Shanghai"))
            val formatter = DateTimeFormatter.ofPattern("MM-dd HH:mm")
            beijingTime.format(formatter)
        } catch (e: DateTimeParseException) {
            FamLog.e("TimeFormat", "解析时间失败: $isoTimeString")
            "未知时间"
        } catch (e: Exception) {
            FamLog.e("TimeFormat", "格式化时间失败: $isoTimeString")
            "未知时间"
        }
    }

    // 页面恢复时刷新数据
    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first, so the observer gets fresh data after
        // returning from any screen opened from this fragment.
        viewModel.loadDeviceData()

        val parentUuid = FamAppInfo.parentUuid

        if (!parentUuid.isNullOrEmpty()) {

            // A zero end timestamp hides both the VIP strip and the alert.
            if(FamAppInfo.vipEndTimeStamp==0L){
                view?.findViewById<View>(R.id.vip_layout)?.visibility=View.GONE
                vip_alert_layout?.visibility=View.GONE
            }else{
                view?.findViewById<View>(R.id.vip_layout)?.visibility=View.VISIBLE
                val endTime = FamAppInfo.vipEndTimeStamp
                val autoMonth = FamAppInfo.vipAutoMonth
                vipInfoLayout?.initTime(endTime,autoMonth)
                // The alert is decided only while Constants.showedVipAlert is false, and it shows
                // when VipTimeUtils.isVipActive reports the VIP as no longer active; once
                // dismissed, its visibility is left untouched here.
                if(!Constants.showedVipAlert){
                    if (VipTimeUtils.isVipActive(endTime)) {
                        vip_alert_layout?.visibility=View.GONE
                    }else{
                        vip_alert_layout?.visibility=View.VISIBLE
                    }
                }
            }
        } else {
            // Logged-out users see neither the VIP strip nor the alert.
            view?.findViewById<View>(R.id.vip_layout)?.visibility=View.GONE
            vip_alert_layout?.visibility=View.GONE
        }
    }
}
