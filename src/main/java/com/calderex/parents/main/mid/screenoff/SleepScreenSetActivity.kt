/*
 * A settings page where a parent views and edits a child device's sleep screen-off schedule. It
 * starts with the switch off and daily mode shown, then fetches the device setting and fills the
 * switch, the repeat mode, three time slots (daily, weekday, weekend) and a reminder message from
 * it, closing itself if that fetch fails. Toggling the switch sends only the enable flag to the
 * server straight away. The confirm button builds one schedule from all three slots, the mode and
 * the message, and saves it. The flag isWeekendSeparate is written only by the mode-switching code
 * and read when that schedule is built.
 */
package com.calderex.parents.main.mid.screenoff

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.R
import com.calderex.common_ui.famToast
import com.calderex.common_ui.view.pop.TimeLimitPopNightMorning
import com.calderex.core.FamLog
import com.calderex.data.model.Daily
import com.calderex.data.model.ScheduleScreenOff
import com.calderex.data.model.SettingModel
import com.calderex.data.model.Weekday
import com.calderex.data.model.Weekend
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.databinding.ActivitySleepOffBinding
import com.calderex.parents.popup.VipBuyPopWindow2
import com.calderex.parents.vip.VipTimeUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 睡眠息屏
 */
class SleepScreenSetActivity : BaseActivity() {
    private lateinit var binding: ActivitySleepOffBinding

    // 默认时间（服务端无对应值时使用）
    private val defaultStart = "22:00"
    /**
     * Each of the three slots falls back to these two values on its own, so a missing end time
     * becomes 06:00 even when the start time came from the server.
     */
    private val defaultEnd = "06:00"

    // 当前选择的模式：false=每日独立(daily)，true=周日合并(weekday_weekend)
    private var isWeekendSeparate = false

    /**
     * The defaults and listeners are in place before the fetch starts; the fetched values arrive
     * later and overwrite the defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySleepOffBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initListener()
        initRemoteData()
    }

    private fun initRemoteData() {
        lifecycleScope.launch {
            try {
                // The setting is looked up by the child and device ids held in FamAppInfo.
                val response = NetworkModule.famApi.getChildDeviceSetting(
                    FamAppInfo.childUuid,
                    FamAppInfo.childDeviceUuid
                )
                // A non-2xx reply is turned into an ApiResponse by parsing its error body and
                // adding the HTTP code. A body that is not a JSON object makes JSONObject throw,
                // and the fallback below is used instead; for example a 502 with an HTML page
                // gives status false with the generic service message.
                val resp = if (response.isSuccessful) {
                    response.body()
                } else {
                    // With no error body this is an empty string, which JSONObject rejects, so
                    // that case also ends in the fallback.
                    val errorResponse = response.errorBody()?.string() ?: ""
                    try {
                        FamLog.e("errorBody", "errorBody: $errorResponse")
                        val type = object : TypeToken<ApiResponse<SettingModel>>() {}.type
                        Gson().fromJson<ApiResponse<SettingModel>>(
                            JSONObject(errorResponse)
                                .put("code", response.code())
                                .toString(),
                            type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ApiResponse(false, "服务异常，请稍候重试", code = response.code())
                    }
                }

                // Server values are applied only on a successful status with data; otherwise the
                // user is told and the page closes so the defaults cannot be saved.
                if (resp?.status == true && resp.data != null) {
                    // This is reached only when status is true and data is non-null.
                    applyScheduleScreenOffFromSetting(resp.data!!)
                } else {
                    famToast(this@SleepScreenSetActivity, resp?.message ?: "获取设置失败，请稍候重试")
                    finish()
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that leaving the page stops the coroutine, instead
                // of showing a toast and calling finish on an activity that is already going away.
                if (e is CancellationException) throw e
                // Any failure in the request or while applying the result is reported and the
                // page closes, so the defaults set in initView cannot be saved.
                e.printStackTrace()
                famToast(this@SleepScreenSetActivity, "获取设置失败，请稍候重试")
                finish()
            }
        }
    }

    private fun applyScheduleScreenOffFromSetting(setting: SettingModel) {
        // A null flag counts as disabled.
        val enabled = setting.screen_off_enable == true
        binding.switchSleepScreen.setCheckedNoEvent(enabled)
        // The settings area and the confirm button follow the switch, as in
        // updateSwitchVisibility, but no enable request is sent here.
        binding.layoutSettings.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.btnConfirm.visibility = if (enabled) View.VISIBLE else View.GONE

        val scheduleScreenOff = setting.schedule_screen_off

        // 根据 mode 初始化 UI
        isWeekendSeparate = (scheduleScreenOff?.mode == "weekday_weekend")
        // Any mode other than "weekday_weekend", including a missing schedule, selects daily mode;
        // updateRepeatModeUI writes the flag again and redraws the selector.
        updateRepeatModeUI(isWeekendSeparate)

        // 每日独立
        binding.tvStartTimeDaily.text = scheduleScreenOff?.daily?.start_time ?: defaultStart
        binding.tvEndTimeDaily.text = scheduleScreenOff?.daily?.end_time ?: defaultEnd

        // All three slots are filled whatever the mode, so switching modes on the page shows the
        // stored times for the other mode as well.
        binding.tvStartTimeWeekday.text = scheduleScreenOff?.weekday?.start_time ?: defaultStart
        binding.tvEndTimeWeekday.text = scheduleScreenOff?.weekday?.end_time ?: defaultEnd

        // 周六、周日合并（周末）
        binding.tvStartTime2.text = scheduleScreenOff?.weekend?.start_time ?: defaultStart
        binding.tvEndTime2.text = scheduleScreenOff?.weekend?.end_time ?: defaultEnd

        // A missing message leaves the field empty.
        binding.etReminder.setText(scheduleScreenOff?.message ?: "")
    }

    private fun initView() {
        initBaseView("睡眠息屏")
        // 默认关闭
        binding.switchSleepScreen.setCheckedNoEvent(false)
        // The settings stay hidden until the fetched setting turns them on.
        binding.layoutSettings.visibility = View.GONE
        binding.btnConfirm.visibility = View.GONE

        updateRepeatModeUI(false)
    }

    private fun initListener() {
        // 主开关
        binding.switchSleepScreen.setOnCheckedChangeListener { _, isChecked ->
            //VIP判断
            if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)) {
                // Only a VIP user changes the visibility and sends the new enable state.
                updateSwitchVisibility(isChecked)
            } else {
                // For a non-VIP user the switch is put back to its previous state and the upgrade
                // popup opens; no request is sent.
                binding.switchSleepScreen.setCheckedNoEvent(isChecked.not())
                //弹框升级VIP
                VipBuyPopWindow2(this, "-1").showPopupWindow()
            }
        }

        // 每日独立分段选择：选中后隐藏“周六、周日合并”时段
        binding.tvDailyRepeat.setOnClickListener {
            // Tapping the mode that is already selected does nothing.
            if (isWeekendSeparate) updateRepeatModeUI(false)
        }
        // 周日合并分段选择：选中后显示两个时段卡片
        binding.tvWeekendSeparate.setOnClickListener {
            if (!isWeekendSeparate) updateRepeatModeUI(true)
        }

        // 时段点击：打开时间选择弹窗
        binding.layoutTimeSlotDaily.setOnClickListener {
            // Each slot opens the picker seeded with its own current texts, and the picked pair is
            // written back into that same slot.
            showTimePicker(
                initialStart = binding.tvStartTimeDaily.text.toString(),
                initialEnd = binding.tvEndTimeDaily.text.toString()
            ) { start, end ->
                binding.tvStartTimeDaily.text = start
                binding.tvEndTimeDaily.text = end
            }
        }
        binding.layoutTimeSlotWeekday.setOnClickListener {
            showTimePicker(
                initialStart = binding.tvStartTimeWeekday.text.toString(),
                initialEnd = binding.tvEndTimeWeekday.text.toString()
            ) { start, end ->
                binding.tvStartTimeWeekday.text = start
                binding.tvEndTimeWeekday.text = end
            }
        }
        binding.layoutTimeSlot2.setOnClickListener {
            showTimePicker(
                initialStart = binding.tvStartTime2.text.toString(),
                initialEnd = binding.tvEndTime2.text.toString()
            ) { start, end ->
                binding.tvStartTime2.text = start
                binding.tvEndTime2.text = end
            }
        }

        //提醒文字：仅在输入框有焦点时提示字数上限，不截断
        binding.etReminder.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The warning appears only while the field has focus, so text set from the fetched
                // setting raises no toast. It repeats on every change at 30 or more characters;
                // for example typing the 31st character shows it again.
                if (binding.etReminder.hasFocus() && ((s?.length ?: 0) >= 30)) {
                    famToast(this@SleepScreenSetActivity, "最多输入30字")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // 确认保存：判断VIP，调用接口保存；未开VIP则弹框升级
        binding.btnConfirm.setOnClickListener {
            // VIP status is checked again at save time, because it can lapse while the page is
            // open.
            if (VipTimeUtils.isVipActive(FamAppInfo.vipEndTimeStamp)) {
                saveScheduleScreenOff()
            } else {
                VipBuyPopWindow2(this, "-1").showPopupWindow()
            }
        }
    }

    /**
     * 组装当前页面数据为 ScheduleScreenOff
     */
    private fun buildScheduleScreenOffModel(): ScheduleScreenOff {
        // The mode string written here matches the one read back in
        // applyScheduleScreenOffFromSetting.
        val mode = if (isWeekendSeparate) "weekday_weekend" else "daily"

        // All three slots are sent whatever the mode, so the times for the mode that is not
        // selected are kept on the server too.
        val daily = Daily(
            start_time = binding.tvStartTimeDaily.text.toString(),
            end_time = binding.tvEndTimeDaily.text.toString()
        )

        val weekday = Weekday(
            start_time = binding.tvStartTimeWeekday.text.toString(),
            end_time = binding.tvEndTimeWeekday.text.toString()
        )

        val weekend = Weekend(
            start_time = binding.tvStartTime2.text.toString(),
            end_time = binding.tvEndTime2.text.toString()
        )

        // Surrounding whitespace is trimmed, and a blank result is sent as null; for example "  "
        // becomes null and " hi " becomes "hi".
        val msg = binding.etReminder.text?.toString().orEmpty().trim().ifEmpty { null }

        return ScheduleScreenOff(
            daily = daily,
            message = msg,
            mode = mode,
            weekday = weekday,
            weekend = weekend
        )
    }

    /** 调用服务端设定接口，保存 schedule_screen_off */
    private fun saveScheduleScreenOff() {
        // Exceptions thrown by the request go to exHandler; unlike the fetch, a failure here does
        // not close the page.
        lifecycleScope.launch(exHandler) {
            val model = buildScheduleScreenOffModel()
            val jsonBody = hashMapOf(
                "child_uuid" to FamAppInfo.childUuid,
                "device_uuid" to FamAppInfo.childDeviceUuid,
                "schedule_screen_off" to model
            ).toReqBody()

            // The error handling below follows the same path as the fetch in initRemoteData.
            val response = NetworkModule.famApi.updateChildDeviceSetting(jsonBody)
            val resp = if (response.isSuccessful) {
                response.body()
            } else {
                val errorResponse = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $errorResponse")
                    val type = object : TypeToken<ApiResponse<Any>>() {}.type
                    Gson().fromJson<ApiResponse<Any>>(
                        JSONObject(errorResponse)
                            .put("code", response.code())
                            .toString(),
                        type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse(false, "服务异常，请稍候重试", code = response.code())
                }
            }

            // Success closes the page. A refusal leaves it open so the user can retry. A null
            // body, which is possible even on a 2xx reply, is reported as a network error.
            if (resp != null) {
                if (resp.status) {
                    famToast(this@SleepScreenSetActivity, "设置成功")
                    finish()
                } else {
                    famToast(this@SleepScreenSetActivity, resp.message ?: "设置失败")
                }
            } else {
                FamLog.e("SleepScreenSet", "updateChildDeviceSetting 请求异常")
                famToast(this@SleepScreenSetActivity, "网络请求异常")
            }
        }
    }

    private fun updateSwitchVisibility(isChecked: Boolean) {
        // The views change before the request and are not restored if the server refuses it, so
        // the page can show a state the server did not store.
        binding.layoutSettings.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.btnConfirm.visibility = if (isChecked) View.VISIBLE else View.GONE
        lifecycleScope.launch(exHandler) {
            val jsonBody = hashMapOf(
                "child_uuid" to FamAppInfo.childUuid,
                "device_uuid" to FamAppInfo.childDeviceUuid,
                "enable" to isChecked
            ).toReqBody()
            // Only the enable flag is sent; the schedule itself is saved separately through the
            // confirm button.
            val response = NetworkModule.famApi.setChildDeviceScreenOffEnable(jsonBody)
            val resp = if (response.isSuccessful) {
                response.body()
            } else {
                val errorResponse = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $errorResponse")
                    val type = object : TypeToken<ApiResponse<Any>>() {}.type
                    Gson().fromJson<ApiResponse<Any>>(
                        JSONObject(errorResponse)
                            .put("code", response.code())
                            .toString(),
                        type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse(false, "服务异常，请稍候重试", code = response.code())
                }
            }

            if (resp != null) {
                if (resp.status) {
                    famToast(this@SleepScreenSetActivity, "设置成功")
                } else {
                    famToast(this@SleepScreenSetActivity, resp.message ?: "设置失败")
                }
            } else {
                // 网络请求异常处理
                famToast(this@SleepScreenSetActivity, "网络请求异常")
            }
        }
    }

    /**
     * 更新分段选择器 UI 和显示逻辑
     * @param isSeparate true=周日合并模式（显示两个时段），false=每日独立模式（显示一个时段）
     */
    private fun updateRepeatModeUI(isSeparate: Boolean) {
        // This is the only method that redraws the mode selector, and every mode change goes
        // through it, so the flag and the highlighted button stay in step.
        isWeekendSeparate = isSeparate

        // In weekday/weekend mode the daily slot is hidden and the weekday and weekend slots are
        // shown; the daily slot keeps its values for a later switch back.
        if (isSeparate) {
            // 周日合并模式
            // 未选中的按钮
            binding.tvDailyRepeat.setBackgroundResource(R.drawable.light_orange_bg_8)
            binding.tvDailyRepeat.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.calderex.parents.R.color.text_gray
                )
            )
            // 选中的按钮
            binding.tvWeekendSeparate.setBackgroundResource(R.drawable.light_orange_bg_line_8)
            binding.tvWeekendSeparate.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_dark
                )
            )
            // 显示逻辑：隐藏每日独立，显示周日合并
            binding.layoutDailySlot.visibility = View.GONE
            binding.layoutWeekdaySlot.visibility = View.VISIBLE
            binding.layoutWeekendSlot.visibility = View.VISIBLE

        } else {
            // 每日独立模式 / 未选择
            // 选中的按钮
            binding.tvDailyRepeat.setBackgroundResource(R.drawable.light_orange_bg_line_8)
            binding.tvDailyRepeat.setTextColor(ContextCompat.getColor(this, R.color.text_dark))
            // 未选中的按钮
            binding.tvWeekendSeparate.setBackgroundResource(R.drawable.light_orange_bg_8)
            binding.tvWeekendSeparate.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.calderex.parents.R.color.text_gray
                )
            )
            // 显示逻辑：显示每日独立，隐藏周日合并
            binding.layoutDailySlot.visibility = View.VISIBLE
            binding.layoutWeekdaySlot.visibility = View.GONE
            binding.layoutWeekendSlot.visibility = View.GONE
        }
    }

    // 显示时间选择弹窗，复用 TimeLimitPopNightMorning
    private fun showTimePicker(
        initialStart: String,
        initialEnd: String,
        onTimePicked: (start: String, end: String) -> Unit
    ) {
        // The popup is declared before it is built so that the pick callback can refer to the
        // popup and dismiss it after passing the times on.
        var popup: TimeLimitPopNightMorning? = null
        popup = TimeLimitPopNightMorning(this, initialStart, initialEnd, { start, end ->
            onTimePicked(start, end)
            popup?.dismiss()
        }, null, false)
        popup.showPopupWindow()
    }
}
