/*
 * Abstract fragment that shows a row of day buttons built from subclass-supplied labels and a list
 * of editable time-slot rows, keeping selectedDays and timeSpans in step with the views.
 * onViewCreated binds the views, preselects day index 0, adds a default 15:30–21:30 slot and then
 * wires listeners, in that order, because each later step touches the lateinit views bound first.
 * Each slot row stores its TimeSpan in its view tag so that removal and edits can find the
 * matching list entry. getSettingData snapshots the selection, switch state and spans into a map.
 */
package com.calderex.parents.calendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.calderex.common_ui.view.pop.TimeLimitPop
import com.calderex.data.model.TimeSpan
import com.calderex.parents.R
import com.kyleduo.switchbutton.SwitchButton

abstract class BaseTimeSettingFragment : Fragment() {

    protected lateinit var datePickerContainer: LinearLayout
    protected lateinit var allDayUnavailableSwitch: SwitchButton
    protected lateinit var timeSlotContainer: LinearLayout

    /**
     * Holds one entry per slot row in insertion order; edits replace an entry in place, so the
     * order still follows the rows.
     */
    protected val timeSpans = mutableListOf<TimeSpan>()
    /**
     * Holds indices into getDates(), not labels; mutableSetOf keeps insertion order, which
     * getSettingData passes on to its lists.
     */
    protected var selectedDays = mutableSetOf<Int>()

    /**
     * Called on every render, on a tap of index 0 and in getSettingData, so it must return a list
     * of stable size; a stored index beyond a shorter list makes getSettingData throw.
     */
    abstract fun getDates(): List<String>
    open fun onFragmentVisible() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initDatePicker()
        initTimeSlots()
        setupListeners()
    }

    private fun initViews(view: View) {
        datePickerContainer = view.findViewById(R.id.date_picker_container)
        allDayUnavailableSwitch = view.findViewById(R.id.all_day_unavailable_switch)
        timeSlotContainer = view.findViewById(R.id.time_slot_container)

        // 设置设备使用时间限制开关为打开状态
        view.findViewById<com.kyleduo.switchbutton.SwitchButton>(R.id.device_limit_switch)?.isChecked = true
    }

    /**
     * Only index 0 is added here, so just the first button is highlighted, whereas tapping index 0
     * later selects every index.
     */
    private fun initDatePicker() {
        selectedDays.add(0)
        renderDatePicker()
        updateDateButtons()
    }

    private fun initTimeSlots() {
        // The fields outlive the view, so when the view is recreated this clear stops the default
        // slot from being added again beside the old entries.
        timeSpans.clear()
        addTimeSlot("15:30", "21:30", true)
    }

    private fun setupListeners() {
        // A checked switch means the whole day is unavailable, so slots and the add button are
        // hidden; unchecking shows them again.
        allDayUnavailableSwitch.setOnCheckedChangeListener { _, isChecked ->
            toggleTimeSlotVisibility(!isChecked)
        }

        view?.findViewById<View>(R.id.add_time_slot_button)?.setOnClickListener {
            TimeLimitPop(
                requireContext(),
                onConfirm = { startTime, endTime -> addTimeSlot(startTime, endTime, true) }
            ).showPopupWindow()
        }
    }

    protected fun renderDatePicker() {
        // Child i of the container matches getDates()[i], which updateDateButtons and selectDate
        // rely on.
        datePickerContainer.removeAllViews()
        getDates().forEachIndexed { index, date ->
            val button = layoutInflater.inflate(R.layout.item_day_button, datePickerContainer, false) as LinearLayout
            button.findViewById<TextView>(R.id.buttonText).text = date
            button.setOnClickListener { selectDate(index) }

            (button.layoutParams as LinearLayout.LayoutParams).apply {
                // Converts 8dp to pixels, truncating: density 1.5 gives 12 px and density 2.75
                // gives 22 px.
                marginEnd = (8 * resources.displayMetrics.density).toInt()
                button.layoutParams = this
            }
            datePickerContainer.addView(button)
        }
    }

    private fun selectDate(dayIndex: Int) {
        // Index 0 selects every index; any other tap selects only that day. With 7 dates, tapping
        // 2 gives {2}, and tapping 0 gives {0,1,2,3,4,5,6}.
        if (dayIndex == 0) {
            selectedDays.clear()
            selectedDays.addAll(getDates().indices.toSet())
        } else {
            selectedDays.clear()
            selectedDays.add(dayIndex)
        }
        updateDateButtons()
    }

    private fun updateDateButtons() {
        // Repaints every button from selectedDays, so it runs after each change to the set.
        for (i in 0 until datePickerContainer.childCount) {
            val button = datePickerContainer.getChildAt(i) as LinearLayout
            updateButtonState(button, selectedDays.contains(i))
        }
    }

    private fun updateButtonState(button: LinearLayout, isSelected: Boolean) {
        val background = button.findViewById<View>(R.id.buttonBackground)
        val textView = button.findViewById<TextView>(R.id.buttonText)
        val checkIcon = button.findViewById<View>(R.id.checkIcon)

        if (isSelected) {
            background.setBackgroundResource(R.drawable.bg_day_button_selected)
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_800))
            checkIcon.visibility = View.VISIBLE
        } else {
            background.setBackgroundResource(R.drawable.bg_day_button_normal)
            textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_800))
            // GONE drops the icon's space, while the selected state shows it.
            checkIcon.visibility = View.GONE
        }
    }

    private fun addTimeSlot(startTime: String, endTime: String, isEnabled: Boolean) {
        val timeSlotView = layoutInflater.inflate(R.layout.item_time_slot_setting, timeSlotContainer, false) as LinearLayout
        val startTimeText = timeSlotView.findViewById<TextView>(R.id.startTimeText)
        val endTimeText = timeSlotView.findViewById<TextView>(R.id.endTimeText)
        val removeButton = timeSlotView.findViewById<ImageView>(R.id.removeTimeButton)

        startTimeText.text = startTime
        endTimeText.text = endTime

        val textColor = if (isEnabled) R.color.black_800 else R.color.black_200
        startTimeText.setTextColor(ContextCompat.getColor(requireContext(), textColor))
        endTimeText.setTextColor(ContextCompat.getColor(requireContext(), textColor))

        // The first slot cannot be removed
        val isFirstSlot = timeSlotContainer.childCount == 0
        // The check runs before addView below, so only a row added to an empty container hides its
        // button; INVISIBLE keeps its space so rows stay aligned.
        if (isFirstSlot) removeButton.visibility = View.INVISIBLE

        val timeSpan = TimeSpan(startTime, endTime)
        timeSpans.add(timeSpan)
        // The tag ties this row to its list entry and is updated on each edit, so remove and
        // replace always use the current span.
        timeSlotView.tag = timeSpan

        removeButton.setOnClickListener {
            timeSlotContainer.removeView(timeSlotView)
            // remove drops the first entry equal to the tag, so with two equal spans it may remove
            // the other row's entry.
            timeSpans.remove(timeSlotView.tag as TimeSpan)
        }

        // Expects the row's first child to be a LinearLayout; it is tinted orange while the popup
        // is open, and confirm or dismiss restores it.
        val timeLimitLayout = timeSlotView.getChildAt(0) as LinearLayout
        timeLimitLayout.setOnClickListener {
            timeLimitLayout.setBackgroundResource(R.drawable.bg_time_slot_setting_orange)

            TimeLimitPop(
                requireContext(),
                startTimeText.text.toString(),
                endTimeText.text.toString(),
                onConfirm = { newStartTime, newEndTime ->
                    startTimeText.text = newStartTime
                    endTimeText.text = newEndTime

                    val oldTimeSpan = timeSlotView.tag as TimeSpan
                    val newTimeSpan = TimeSpan(newStartTime, newEndTime)
                    timeSlotView.tag = newTimeSpan

                    val index = timeSpans.indexOf(oldTimeSpan)
                    if (index >= 0) {
                        // Replacing by index keeps the span at the row's original position rather
                        // than moving it to the end.
                        timeSpans[index] = newTimeSpan
                    }

                    timeLimitLayout.setBackgroundResource(R.drawable.bg_time_slot_setting)
                },
                onDismiss = {
                    timeLimitLayout.setBackgroundResource(R.drawable.bg_time_slot_setting)
                }
            ).showPopupWindow()
        }

        timeSlotContainer.addView(timeSlotView)
    }

    private fun toggleTimeSlotVisibility(show: Boolean) {
        // GONE also frees the layout space the slot list and add button took.
        val visibility = if (show) View.VISIBLE else View.GONE
        timeSlotContainer.visibility = visibility
        view?.findViewById<View>(R.id.add_time_slot_button)?.visibility = visibility
    }

    fun getSettingData(): Map<String, Any> {
        val dates = getDates()
        // toList copies the current state, so later taps and edits do not change the returned map;
        // selectedDates maps each index to its label in the same order.
        return mapOf(
            "selectedIndexes" to selectedDays.toList(),
            "selectedDates" to selectedDays.map { dates[it] },
            "allDayUnavailable" to allDayUnavailableSwitch.isChecked,
            "timeSpans" to timeSpans.toList()
        )
    }
}
