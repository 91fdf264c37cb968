/*
 * Edits a child device's schedule_common, starting from a ScheduleCommon passed in the localCommon
 * extra. onCreate builds two DayGroup objects, each tied to its own buttons, switch, slot list and
 * duration picker, and seeds both from the same saved days. The save button merges both groups'
 * output with the device limit switch, posts it through NetworkModule.famApi, and closes the
 * screen only when the parsed reply has status true.
 */
package com.calderex.parents

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calderex.common_ui.BaseActivity
import com.calderex.common_ui.famToast
import com.calderex.common_ui.onClick
import com.calderex.common_ui.view.custom.DurationPickerV2
import com.calderex.common_ui.view.pop.TimeLimitPop
import com.calderex.core.FamLog
import com.calderex.data.model.ScheduleCommon
import com.calderex.data.model.ScheduleDay
import com.calderex.data.model.TimeSpan
import com.calderex.data.network.ApiResponse
import com.calderex.data.network.NetworkModule
import com.calderex.data.network.toReqBody
import com.calderex.data.user.FamAppInfo
import com.calderex.parents.databinding.ActivitySemesterTimeSettingBinding
import com.calderex.parents.databinding.ItemDayButtonBinding
import com.kyleduo.switchbutton.SwitchButton
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 学期（日常）时段设置：学习日（周一至周五）与周末各一组设置，保存为 schedule_common。
 * 每组选中的日子共用该组的全天不可用开关、可用时段和时长。
 */
class SemesterTimeSettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySemesterTimeSettingBinding
    /**
     * Filled in onCreate from the childDeviceUUID extra, falling back to
     * FamAppInfo.childDeviceUuid when the extra is absent.
     */
    private var childDeviceUUID = ""
    private var isApple = false

    /**
     * Inner, so it can use the activity's layoutInflater and context; dayButtons must line up with
     * days by index, since the same index picks a button's label and the day it toggles.
     */
    private inner class DayGroup(
        val days: List<String>,
        val allButton: ItemDayButtonBinding,
        val dayButtons: List<ItemDayButtonBinding>,
        val allDaySwitch: SwitchButton,
        val timeContainer: LinearLayout,
        val addTimeButton: View,
        val durationLayout: View,
        val durationPicker: DurationPickerV2,
        val emptyTip: View
    ) {
        /**
         * Holds English day names from days only; the all button and the day buttons both edit it.
         */
        val selected = mutableSetOf<String>()
        /**
         * Kept in step with the rows in timeContainer: every row added puts its span here and its
         * remove button takes it out.
         */
        val timeSpans = mutableListOf<TimeSpan>()
        var limitMinutes = 30

        fun init(saved: List<ScheduleDay>) {
            // Only saved days of this group are selected; with Monday and Saturday saved, the
            // study group selects Monday and the weekend group selects Saturday.
            selected.addAll(saved.map { it.week_day }.filter { it in days })
            // The first saved day of the group alone supplies the shared switch, minutes and
            // spans; if Monday was saved with 60 minutes and Tuesday with 90, the group shows 60.
            val first = saved.firstOrNull { it.week_day in days }
            // Set before the change listener is attached below; updateVisibility at the end
            // applies the state to the views.
            allDaySwitch.setCheckedNoEvent(first?.enable == true)
            first?.let { limitMinutes = it.limit_minutes }
            durationPicker.setRange(10, 360, 10)
            durationPicker.setInitialValue(limitMinutes)
            durationPicker.setOnValueChangedListener { limitMinutes = it }
            first?.time_spans?.forEach { addTimeSlot(it) }

            allButton.root.onClick {
                // Toggles the whole group: with every day selected it clears, otherwise it selects
                // all, so a weekend with only Saturday becomes both days.
                if (selected.size == days.size) selected.clear() else selected.addAll(days)
                updateButtons()
            }
            dayButtons.forEachIndexed { index, button ->
                button.buttonText.text = WEEK_DAY_CN[days[index]]
                button.root.onClick {
                    // remove returns false when the day was not selected, and only then is the day
                    // added, so one tap flips one day.
                    if (!selected.remove(days[index])) selected.add(days[index])
                    updateButtons()
                }
            }
            allDaySwitch.setOnCheckedChangeListener { _, _ -> updateVisibility() }
            addTimeButton.onClick {
                // Declared before the popup is built so the confirm callback can dismiss the popup
                // it belongs to.
                var pop: TimeLimitPop? = null
                pop = TimeLimitPop(this@SemesterTimeSettingActivity, onConfirm = { start, end ->
                    addTimeSlot(TimeSpan(start, end))
                    pop?.dismiss()
                }, isApple = isApple)
                pop.showPopupWindow()
            }
            updateButtons()
            updateVisibility()
        }

        private fun addTimeSlot(span: TimeSpan) {
            val slot = layoutInflater.inflate(R.layout.item_time_slot_setting, timeContainer, false) as LinearLayout
            slot.findViewById<TextView>(R.id.startTimeText).text = span.start_time
            slot.findViewById<TextView>(R.id.endTimeText).text = span.end_time
            timeSpans.add(span)
            // Removes this row and this span together, keeping the list and the views matched.
            slot.findViewById<ImageView>(R.id.removeTimeButton).onClick {
                timeContainer.removeView(slot)
                timeSpans.remove(span)
                updateVisibility()
            }
            timeContainer.addView(slot)
            updateVisibility()
        }

        private fun updateButtons() {
            setButtonState(allButton, selected.size == days.size)
            dayButtons.forEachIndexed { index, button -> setButtonState(button, days[index] in selected) }
        }

        private fun setButtonState(button: ItemDayButtonBinding, isSelected: Boolean) {
            button.buttonBackground.setBackgroundResource(
                if (isSelected) R.drawable.bg_day_button_selected else R.drawable.bg_day_button_normal
            )
            button.buttonText.setTextColor(ContextCompat.getColor(this@SemesterTimeSettingActivity, R.color.black_800))
            button.checkIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
        }

        private fun updateVisibility() {
            // An all-day switch that is on hides the span list, the add button and the duration
            // picker.
            val show = if (allDaySwitch.isChecked) View.GONE else View.VISIBLE
            timeContainer.visibility = show
            addTimeButton.visibility = show
            durationLayout.visibility = show
            emptyTip.visibility = if (!allDaySwitch.isChecked && timeSpans.isEmpty()) View.VISIBLE else View.GONE
        }

        /**
         * Follows the fixed order of days, not the set's order, so selecting Wednesday then Monday
         * yields Monday first; every selected day gets the same switch value, minutes and its own
         * copy of the span list, and unselected days are left out.
         */
        fun toScheduleDays(): List<ScheduleDay> = days.filter { it in selected }.map {
            ScheduleDay(0, allDaySwitch.isChecked, limitMinutes, timeSpans.toList(), "common", it)
        }
    }

    private lateinit var studyDays: DayGroup
    private lateinit var weekend: DayGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySemesterTimeSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBaseView("学期时段设置")
        childDeviceUUID = intent.getStringExtra("childDeviceUUID") ?: FamAppInfo.childDeviceUuid
        isApple = intent.getBooleanExtra("isApple", false)
        // A missing extra or one that is not a ScheduleCommon gives null, so savedDays is empty
        // and both groups start with no days selected, the switch off and 30 minutes.
        val localCommon = intent.getSerializableExtra("localCommon") as? ScheduleCommon
        val savedDays = localCommon?.schedule_days.orEmpty()

        binding.deviceLimitSwitch.setCheckedNoEvent(localCommon?.enable == true)
        studyDays = DayGroup(
            listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday"),
            binding.studyDayAllButton,
            listOf(
                binding.studyDayMondayButton, binding.studyDayTuesdayButton, binding.studyDayWednesdayButton,
                binding.studyDayThursdayButton, binding.studyDayFridayButton
            ),
            binding.studyDayAllDaySwitch, binding.studyDayTimeContainer, binding.studyDayAddTimeButton,
            binding.durationPickerLayout, binding.durationPicker, binding.workDayEmptyTip
        )
        weekend = DayGroup(
            listOf("Saturday", "Sunday"),
            binding.weekendAllButton,
            listOf(binding.weekendSaturdayButton, binding.weekendSundayButton),
            binding.weekendAllDaySwitch, binding.weekendTimeContainer, binding.weekendAddTimeButton,
            binding.durationPickerLayoutWeekend, binding.durationPickerWeekend, binding.weekEndEmptyTip
        )
        studyDays.init(savedDays)
        weekend.init(savedDays)
        binding.saveButton.onClick { saveScheduleCommon() }
    }

    /** 调用服务端设定接口，保存 schedule_common */
    private fun saveScheduleCommon() {
        lifecycleScope.launch(exHandler) {
            val scheduleCommon = ScheduleCommon(
                binding.deviceLimitSwitch.isChecked,
                studyDays.toScheduleDays() + weekend.toScheduleDays()
            )
            val jsonBody = hashMapOf(
                "child_uuid" to FamAppInfo.childUuid,
                "device_uuid" to childDeviceUUID,
                "schedule_common" to scheduleCommon
            ).toReqBody()
            val response = NetworkModule.famApi.updateChildDeviceSetting(jsonBody)
            val resp = if (response.isSuccessful) {
                response.body()
            } else {
                // For a non-2xx reply the error body is read as text; an absent body becomes an
                // empty string.
                val errorResponse = response.errorBody()?.string() ?: ""
                try {
                    FamLog.e("errorBody", "errorBody: $errorResponse")
                    val type = object : TypeToken<ApiResponse<Any>>() {}.type
                    // The HTTP status is written into the error JSON under code before it is
                    // parsed as an ApiResponse; text that is not a JSON object, such as an empty
                    // body, throws and takes the fallback below.
                    Gson().fromJson<ApiResponse<Any>>(
                        JSONObject(errorResponse).put("code", response.code()).toString(),
                        type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ApiResponse(false, "服务异常，请稍候重试", code = response.code())
                }
            }
            // A null body from a successful reply leaves resp null, so it is reported with the
            // generic failure text.
            if (resp?.status == true) {
                famToast(this@SemesterTimeSettingActivity, "设置成功")
                finish()
            } else {
                famToast(this@SemesterTimeSettingActivity, resp?.message ?: "设置失败")
            }
        }
    }

    companion object {
        /**
         * Keys must match the English names in each DayGroup's days; a missing key would leave
         * that button's label null.
         */
        private val WEEK_DAY_CN = mapOf(
            "Monday" to "周一", "Tuesday" to "周二", "Wednesday" to "周三", "Thursday" to "周四",
            "Friday" to "周五", "Saturday" to "周六", "Sunday" to "周日"
        )
    }
}
