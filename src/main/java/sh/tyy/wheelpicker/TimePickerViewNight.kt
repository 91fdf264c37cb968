/*
 * A two-wheel picker for late-evening times: the left wheel offers hours 20 to 23 and the right
 * wheel offers minutes in steps of five. The init block fills both adapters, attaches them and
 * registers this view as the listener on each wheel. Any item selection on either wheel then
 * reports the current hour and minute to the optional Listener. The hour and minute properties
 * translate between clock values and wheel indices in both directions.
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

class TimePickerViewNight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BaseWheelPickerView.WheelPickerViewListener {

    interface Listener {
        fun onTimePicked(hour: Int, minute: Int)
    }

    private val binding: DoublePickerViewBinding =
        DoublePickerViewBinding.inflate(LayoutInflater.from(context), this)
    private val hourPickerView: TextWheelPickerView = binding.leftPicker
    private val minutePickerView: TextWheelPickerView = binding.rightPicker

    private val hourAdapter = TextWheelAdapter()
    private val minuteAdapter = TextWheelAdapter()

    var hour: Int
        get() = 20 + hourPickerView.getSelectedIndex()
        set(value) {
            // Maps a clock hour to a row index, e.g. 22 becomes index 2; values outside 20..23
            // clamp to the first or last row.
            hourPickerView.setSelectedIndex((value - 20).coerceIn(0, 3))
        }

    var minute: Int
        get() = minutePickerView.getSelectedIndex() * 5
        set(value) {
            // Rounds down to a five-minute slot, e.g. 37 gives index 7 (35 minutes); values past
            // 59 clamp to index 11.
            minutePickerView.setSelectedIndex((value / 5).coerceIn(0, 11))
        }

    var isCircular: Boolean = false
        set(value) {
            field = value
            hourPickerView.setCircular(isCircular)
            minutePickerView.setCircular(isCircular)
        }

    private var listener: Listener? = null

    init {
        val hourItems = (20..23).map {
            TextWheelPickerView.Item(
                it.toString(),
                "${String.format("%02d", it)}时"
            )
        }
        hourAdapter.setValues(hourItems)

        val minuteItems = (0..59 step 5).map {
            TextWheelPickerView.Item(it.toString(), "${String.format("%02d", it)}分")
        }
        minuteAdapter.setValues(minuteItems)

        hourPickerView.setAdapter(hourAdapter)
        minutePickerView.setAdapter(minuteAdapter)

        hourPickerView.setWheelListener(this)
        minutePickerView.setWheelListener(this)
    }

    fun setWheelListener(listener: Listener?) {
        this.listener = listener
    }

    override fun setHapticFeedbackEnabled(enabled: Boolean) {
        super.setHapticFeedbackEnabled(enabled)
        hourPickerView.isHapticFeedbackEnabled = enabled
        minutePickerView.isHapticFeedbackEnabled = enabled
    }

    /**
     * Both wheels are read whichever one moved, so the callback carries the full time each time.
     */
    override fun didSelectItem(picker: BaseWheelPickerView, index: Int) {
        listener?.onTimePicked(hour, minute)
    }

}
