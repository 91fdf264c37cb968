/*
 * A two-wheel time picker limited to the morning hours 5 to 9, with minutes in 5-minute steps. One
 * binding supplies both wheels, and init fills them with labelled items. The hour and minute
 * properties map real values to wheel indices, adding or removing the hour offset. A selection on
 * either wheel reaches didSelectItem, which passes the combined hour and minute to the one
 * registered Listener.
 */
package sh.tyy.wheelpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.calderex.wheelpicker.databinding.DoublePickerViewBinding

import sh.tyy.wheelpicker.core.BaseWheelPickerView
import sh.tyy.wheelpicker.core.TextWheelAdapter
import sh.tyy.wheelpicker.core.TextWheelPickerView

class TimePickerViewMorning @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BaseWheelPickerView.WheelPickerViewListener {

    interface Listener {
        fun onTimePicked(hour: Int, minute: Int)
    }

    private var listener: Listener? = null

    private val binding = DoublePickerViewBinding.inflate(LayoutInflater.from(context), this)
    private val hourPickerView = binding.leftPicker
    private val minutePickerView = binding.rightPicker

    private val hourAdapter = TextWheelAdapter()
    private val minuteAdapter = TextWheelAdapter()

    // Only the hours 5 to 9 are offered, so the wheel index is hour - 5.
    var hour: Int
        get() = hourPickerView.selectedIndex + 5
        set(value) {
            // Clamping to 0..4 keeps the result inside the five items, so 7 selects index 2, 3
            // selects hour 5 and 12 selects hour 9.
            hourPickerView.selectedIndex = (value - 5).coerceIn(0, 4)
        }

    // Minutes are offered in 5-minute steps, so the wheel index is minute / 5.
    var minute: Int
        get() = minutePickerView.selectedIndex * 5
        set(value) {
            // 37 selects index 7 and reads back as 35, and anything above 59 lands on 55.
            minutePickerView.selectedIndex = (value / 5).coerceIn(0, 11)
        }

    var isCircular = false
        set(value) {
            // Stored for the getter, then copied to both wheels so they scroll alike.
            field = value
            hourPickerView.isCircular = value
            minutePickerView.isCircular = value
        }

    init {
        // Five items are built here, so index 0 is hour 5; the offset in the hour accessors
        // depends on this start value.
        hourAdapter.values = (5..9).map { hour ->
            TextWheelPickerView.Item(hour.toString(), String.format("%02d时", hour))
        }
        // Twelve entries, 0 to 55, match the 0..11 clamp in the minute setter.
        minuteAdapter.values = (0..55 step 5).map { minute ->
            TextWheelPickerView.Item(minute.toString(), String.format("%02d分", minute))
        }

        hourPickerView.adapter = hourAdapter
        minutePickerView.adapter = minuteAdapter

        hourPickerView.setWheelListener(this)
        minutePickerView.setWheelListener(this)
    }

    fun setWheelListener(listener: Listener?) {
        this.listener = listener
    }

    override fun setHapticFeedbackEnabled(hapticFeedbackEnabled: Boolean) {
        // The base view is updated first, then the setting is passed to each wheel, which the base
        // call alone does not do.
        super.setHapticFeedbackEnabled(hapticFeedbackEnabled)
        hourPickerView.isHapticFeedbackEnabled = hapticFeedbackEnabled
        minutePickerView.isHapticFeedbackEnabled = hapticFeedbackEnabled
    }

    override fun didSelectItem(picker: BaseWheelPickerView, index: Int) {
        // The hour getter adds the offset back, so an index of 0 is reported as hour 5.
        listener?.onTimePicked(hour, minute)
    }

}
