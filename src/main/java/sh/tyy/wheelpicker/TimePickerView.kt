/*
 * A two-wheel time picker in which the left wheel chooses an hour from 0 to 23 and the right wheel
 * a minute in 5-minute steps. Both wheels are inflated from one binding, and each is filled with
 * labelled items in init. The hour and minute properties convert between real values and wheel
 * indices. Selection changes from either wheel come back through didSelectItem, which reports the
 * combined time to the single registered Listener.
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

class TimePickerView @JvmOverloads constructor(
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

    var hour: Int
        get() = hourPickerView.selectedIndex
        set(value) {
            // Out-of-range input is clamped rather than rejected, so 30 selects 23 and -1 selects
            // 0.
            hourPickerView.selectedIndex = value.coerceIn(0, 23)
        }

    // Minutes are offered in 5-minute steps, so the wheel index is minute / 5.
    var minute: Int
        get() = minutePickerView.selectedIndex * 5
        set(value) {
            // Integer division drops the remainder, so 37 selects index 7 and reads back as 35,
            // while 75 clamps to index 11, which is 55.
            minutePickerView.selectedIndex = (value / 5).coerceIn(0, 11)
        }

    var isCircular = false
        set(value) {
            // The backing field only records the flag; both wheels must be told so they scroll the
            // same way.
            field = value
            hourPickerView.isCircular = value
            minutePickerView.isCircular = value
        }

    init {
        // Each item pairs the bare number with a two-digit label and suffix, e.g. 7 gives "7" and
        // "07时".
        hourAdapter.values = (0..23).map { hour ->
            TextWheelPickerView.Item(hour.toString(), String.format("%02d时", hour))
        }
        // Stepping by 5 yields 12 items, indices 0 to 11, which matches the clamp in the minute
        // setter.
        minuteAdapter.values = (0..55 step 5).map { minute ->
            TextWheelPickerView.Item(minute.toString(), String.format("%02d分", minute))
        }

        hourPickerView.adapter = hourAdapter
        minutePickerView.adapter = minuteAdapter

        // Both wheels report to this view, which turns a move on either one into a single time
        // callback.
        hourPickerView.setWheelListener(this)
        minutePickerView.setWheelListener(this)
    }

    fun setWheelListener(listener: Listener?) {
        this.listener = listener
    }

    override fun setHapticFeedbackEnabled(hapticFeedbackEnabled: Boolean) {
        super.setHapticFeedbackEnabled(hapticFeedbackEnabled)
        hourPickerView.isHapticFeedbackEnabled = hapticFeedbackEnabled
        minutePickerView.isHapticFeedbackEnabled = hapticFeedbackEnabled
    }

    override fun didSelectItem(picker: BaseWheelPickerView, index: Int) {
        // The picker and index are ignored; both getters are read so the listener always gets the
        // full time.
        listener?.onTimePicked(hour, minute)
    }

}
