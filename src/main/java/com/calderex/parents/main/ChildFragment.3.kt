package com.calderex.parents.main

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.calderex.common_ui.BaseFragment
import com.calderex.core.FamLog
import com.calderex.data.model.Device
import com.calderex.data.network.DeviceRealtimeStatus
import com.calderex.isCurrentUserVip
import com.calderex.parents.R
import com.calderex.parents.guide.HomeBannerAdapter
import com.calderex.parents.main.util.setHeightByVisibleFraction
import com.calderex.parents.popup.VipBuyPopWindow2
import com.zhpan.bannerview.BannerViewPager
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChildFragment : BaseFragment(){
    protected var currentMode = ViewMode.DAILY
    private var isBannerInitialized = false
    private var shouldPreserveDate = false // 标记是否需要保持日期

    // === 定制实时状态栏样式区域开始 ===
    private val weekItems = mutableListOf<WeekItem>()
    private var selectedWeekPosition: Int = 0  // 默认选中周

    enum class ViewMode {
        DAILY,      // 日视图（类似日历）
        WEEKLY      // 周视图
    }
    private var homeStatusRefreshJob: Job? = null
    private val HOME_STATUS_REFRESH_INTERVAL_MS: Long

    private fun initBannerIfNeeded() {
        // Runs once per fragment instance so the adapter and lifecycle observer are not registered
        // twice.
        if (isBannerInitialized) return
        val banner = empty_place_img.findViewById<BannerViewPager<Int, HomeBannerAdapter.ViewHolderImpl>>(R.id.banner_view)
        val screenHeight = resources.displayMetrics.heightPixels
        setHeightByVisibleFraction(banner, 0.82f, false) // 例如选择屏幕的 82% 内容可见
        val adapter = HomeBannerAdapter()
        banner.setAdapter(adapter)
        banner.registerLifecycleObserver(lifecycle)
        banner.setAutoPlay(true)
        banner.setInterval(4000)
        banner.setCanLoop(true)
        // 自定义指示器的颜色（未选中颜色 / 选中颜色）
        banner.setIndicatorSliderColor(
            Color.parseColor("#55FFFFFF"),
            Color.WHITE
        )

        // 直接用你的图层 drawable 生成
        banner.create(listOf(
            R.drawable.banner_img0,
            R.drawable.banner_img1,
            R.drawable.banner_img2
        ))

        isBannerInitialized = true
    }

    private fun setupObserver() {
        viewModel.deviceDataResponse.observe(viewLifecycleOwner) { data ->
            handleDeviceDataResponse(data)
        }

        // 监听设备选择变化
        viewModel.selectedDeviceItem.observe(viewLifecycleOwner) {
            // 记住当前选择的日期或周
            val rememberedDate = if (shouldPreserveDate) {
                if (currentMode == ViewMode.DAILY) {
                    // 日视图：记住选择的日期
                    getSelectedDate()
                } else {
                    // 周视图：记住选择的周的第一天
                    if (selectedWeekPosition != -1 && selectedWeekPosition < weekItems.size) {
                        weekItems[selectedWeekPosition].startDate
                    } else null
                }
            } else null

            // 重新生成日期和周数据
            generateWeekItems()
            generateDateItems()

            // 更新视图
            updateDatePickerView(targetDate = rememberedDate)
            // Cleared so later device changes fall back to the default date instead of the
            // remembered one.
            shouldPreserveDate = false // 重置标记

            // Card eligibility depends on the selected device, so it is rebound with the current
            // status even when no new status arrives.
            bindHomeStatusCard(viewModel.realtimeStatus.value)
        }
        viewModel.realtimeStatus.observe(viewLifecycleOwner) { status ->
            bindHomeStatusCard(status)
        }
    }

    private fun bindHomeStatusCard(status: DeviceRealtimeStatus?) {
        val selectedDeviceItem = viewModel.selectedDeviceItem.value

        // Checked first so an outdated child version always hides the card, whatever status has
        // arrived.
        if (shouldShowNeedUpdateTip(selectedDeviceItem)) {
            needUpdateTextLayout.visibility = View.VISIBLE
            homeStatusCard.visibility = View.GONE
            return
        }

        needUpdateTextLayout.visibility = View.GONE
        if (!shouldShowHomeStatusCard(selectedDeviceItem)) {
            homeStatusCard.visibility = View.GONE
            return
        }
        if (isRealtimeStatusInvalid(status)) {
            homeStatusCard.visibility = View.GONE
            return
        }
        if (status == null) {
            homeStatusCard.visibility = View.GONE
            return
        }

        homeStatusCard.visibility = View.VISIBLE
        // Any status code other than 1 counts as offline.
        val isOffline = status.status != 1
        // Online but with no app name gets its own card background and a taller top area.
        val isUnknownAppOnline = !isOffline && status.app_name.isBlank()
        applyHomeStatusCardStyle(isOffline, isUnknownAppOnline)
        homeStatusBadge.text = if (isOffline) "离线" else "亮屏"

        val appName = status.app_name
        homeStatusAppName.text = if (appName.isNotBlank()) appName else "未知应用"

        com.bumptech.glide.Glide.with(this@ChildFragment)
            .load(status.app_icon_url)
            .placeholder(com.calderex.common_ui.R.drawable.default_app_icon)
            .into(homeStatusAppIcon)

        homeStatusDuration.text = formatHomeStatusDuration(status.duration_minutes)
    }

    /**
     * A non-null status with every field blank and no timestamp is treated the same as no status
     * at all.
     */
    private fun isRealtimeStatusInvalid(status: DeviceRealtimeStatus?): Boolean {
        return status == null ||
                (status.device_uuid.isBlank() &&
                status.app_name.isBlank() &&
                status.app_package.isBlank() &&
                status.updated_at.isBlank() &&
                status.created_at.isBlank() &&
                status.timestamp <= 0)
    }

    /**
     * Non-positive durations show "1分钟" rather than zero. Examples: 45 gives "45分钟", 120 gives
     * "2时", 125 gives "2时5分".
     */
    private fun formatHomeStatusDuration(durationMinutes: Int): String {
        if (durationMinutes <= 0) {
            return "1分钟"
        }

        val totalMinutes = max(durationMinutes, 1)
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60

        return when {
            totalMinutes < 60 -> "${totalMinutes}分钟"
            minutes == 0 -> "${hours}时"
            else -> "${hours}时${minutes}分"
        }
    }

    /**
     * For an authorized single device this is the exact opposite of shouldShowHomeStatusCard, so
     * the update tip and the status card never show together.
     */
    private fun shouldShowNeedUpdateTip(selectedDeviceItem: DeviceItem?): Boolean {
        if (selectedDeviceItem == null || selectedDeviceItem.isAllDevices) {
            return false
        }
        if (!selectedDeviceItem.isAuth) {
            return false
        }

        return !isVersionAtLeast(selectedDeviceItem.appVersion, "1.7.0")
    }

    private fun openRealtimeLocation(item: DeviceItem?) {
        if (item == null) {
            return
        }

        if (isCurrentUserVip()) {
            startActivity(
                android.content.Intent(requireContext(), RealtimeLocationActivity::class.java)
                    .putExtra("childDeviceUUID", item.deviceUuid)
                    .putExtra("childDeviceCreatedAt", item.createdAt)
            )
            return
        }

        // Skipped when the fragment is no longer attached to a context.
        context?.let { openContext ->
            VipBuyPopWindow2(openContext, "-1").showPopupWindow()
        }
    }

    private fun shouldShowHomeStatusCard(selectedDeviceItem: DeviceItem?): Boolean {
        if (selectedDeviceItem == null || selectedDeviceItem.isAllDevices) {
            return false
        }
        if (!selectedDeviceItem.isAuth) {
            return false
        }

        return isVersionAtLeast(selectedDeviceItem.appVersion, "1.7.0")
    }

    private fun bindNeedUpdateTextStyle() {
        val normalText = "无法显示实时状态：孩子端当前版本过低，请在孩子手机上升级到 1.7.0 及以上版本。"
        val boldText = "无法显示实时状态："
        val spannable = SpannableString(normalText)
        val start = normalText.indexOf(boldText)

        // Bolds the prefix only if it is actually found in the message.
        if (start >= 0) {
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + boldText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        needUpdateText.text = spannable
    }

    /**
     * Compares only the first three numeric parts, ignoring any "-" suffix and padding missing
     * parts with 0. So "1.7" equals "1.7.0" and passes, "1.6.9-beta" fails, and a blank version
     * becomes 0.0.0 and fails.
     */
    private fun isVersionAtLeast(version: String, targetVersion: String): Boolean {
        val currentParts = version.substringBefore("-")
            .split(".")
            .mapNotNull { it.toIntOrNull() }
            .take(3)
            .let { parsed ->
                parsed + List(3 - parsed.size) { 0 }
            }
        val targetParts = targetVersion.substringBefore("-")
            .split(".")
            .mapNotNull { it.toIntOrNull() }
            .take(3)
            .let { parsed ->
                parsed + List(3 - parsed.size) { 0 }
            }

        // The first differing part decides; if all three match, the version counts as at least the
        // target.
        for (index in 0 until 3) {
            val currentPart = currentParts[index]
            val targetPart = targetParts[index]
            if (currentPart != targetPart) {
                return currentPart > targetPart
            }
        }
        return true
    }

    private fun applyHomeStatusCardStyle(isOffline: Boolean, isUnknownAppOnline: Boolean) {
        val cardBackgroundRes = when {
            isOffline -> R.drawable.home_status_card_gray
            isUnknownAppOnline -> R.drawable.home_status_card_orange_empty
            else -> R.drawable.home_status_card_orange
        }
        homeStatusCard.setBackgroundResource(cardBackgroundRes)
        homeStatusBadge.setBackgroundResource(
            if (isOffline) R.drawable.bg_status_bright_badge_gray else R.drawable.bg_status_bright_badge
        )
        homeStatusBadge.setTextColor(Color.parseColor(if (isOffline) "#585858" else "#FF9B00"))
        homeStatusRightLabel.visibility = if (isOffline) View.INVISIBLE else View.VISIBLE

        val topContainerHeightDp = if (isUnknownAppOnline) 53 else 41
        val topContainerParams = topStatusContainer.layoutParams
        // Converts dp to pixels. For example, 53dp at density 3.0 gives 159px.
        topContainerParams.height = (topContainerHeightDp * resources.displayMetrics.density).toInt()
        topStatusContainer.layoutParams = topContainerParams

        grayStatusContentContainer.visibility = if (isOffline) View.VISIBLE else View.GONE
        orangeStatusContentContainer.visibility =
            if (isOffline || isUnknownAppOnline) View.GONE else View.VISIBLE
    }

    private fun startHomeStatusAutoRefresh() {
        // Prevents a second polling loop from starting while one is still running.
        if (homeStatusRefreshJob?.isActive == true) {
            return
        }
        // Tied to the view lifecycle, so the loop is cancelled when the view is destroyed.
        homeStatusRefreshJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                val selectedDeviceItem = viewModel.selectedDeviceItem.value
                if (isHomeStatusRefreshAllowed() &&
                    shouldShowHomeStatusCard(selectedDeviceItem) &&
                    selectedDeviceItem != null &&
                    selectedDeviceItem.deviceUuid.isNotBlank()
                ) {
                    viewModel.loadRealtimeStatus(selectedDeviceItem.deviceUuid)
                }
                // The delay comes after the check, so the first load happens at once. While hidden
                // or paused the loop keeps ticking but skips the request.
                delay(HOME_STATUS_REFRESH_INTERVAL_MS)
            }
        }
    }

    private fun isHomeStatusRefreshAllowed(): Boolean {
        // A hidden fragment can still be resumed, so both visibility checks are needed.
        return isResumed && isVisible && !isHidden
    }

    private fun stopHomeStatusAutoRefresh() {
        homeStatusRefreshJob?.cancel()
        homeStatusRefreshJob = null
    }
    // === 定制实时状态栏样式区域结束 ===

    private fun retrieveMinCreatedAt(devices: List<Device>?): String? {
        var minCreatedAt: String? = null
        var minDate: LocalDate? = null

        devices?.forEach { device ->
            val createdAt = device.createdAt
            try {
                // 使用 Java 8 Time API 解析
                val zonedDateTime = ZonedDateTime.parse(createdAt)
                val itemDate = zonedDateTime.toLocalDate()

                if (minDate == null || itemDate.isBefore(minDate)) {
                    minDate = itemDate
                    minCreatedAt = createdAt
                }
            } catch (e: DateTimeParseException) {
                FamLog.e("TimeParse", "解析设备创建时间失败: $createdAt") // 错误处理
            }
        }
        return minCreatedAt
    }

}
