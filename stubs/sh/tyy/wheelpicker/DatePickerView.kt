// Stands in for sh.tyy.wheelpicker.DatePickerView (WheelPicker library): year, month and day wheels that
// report the picked date whenever one of them settles. It starts on today's date.
package sh.tyy.wheelpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.calderex.wheelpicker.databinding.TriplePickerViewBinding

import java.lang.ref.WeakReference
import java.time.LocalDate
import java.time.YearMonth

import sh.tyy.wheelpicker.core.BaseWheelPickerView
import sh.tyy.wheelpicker.core.TextWheelAdapter
import sh.tyy.wheelpicker.core.TextWheelPickerView

class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BaseWheelPickerView.WheelPickerViewListener {

    interface Listener {
        fun didSelectData(year: Int, month: Int, day: Int)
    }

    private var listener: Listener? = null

    private val binding = TriplePickerViewBinding.inflate(LayoutInflater.from(context), this)
    private val yearPickerView = binding.leftPicker
    private val monthPickerView = binding.midPicker
    private val dayPickerView = binding.rightPicker

    private val monthAdapter = TextWheelAdapter()
    private val dayAdapter = TextWheelAdapter()

    init {
        val today = LocalDate.now()
        // The year wheel's position is the year itself.
        yearPickerView.adapter = YearWheelAdapter(WeakReference(null))
        monthAdapter.values = (1..12).map { TextWheelPickerView.Item(it.toString(), "${it}月") }
        monthPickerView.adapter = monthAdapter
        dayPickerView.adapter = dayAdapter

        yearPickerView.selectedIndex = today.year
        monthPickerView.selectedIndex = today.monthValue - 1
        dayPickerView.selectedIndex = today.dayOfMonth - 1
        updateDays()

        yearPickerView.setWheelListener(this)
        monthPickerView.setWheelListener(this)
        dayPickerView.setWheelListener(this)
    }

    fun setWheelListener(listener: Listener?) {
        this.listener = listener
    }

    // The day wheel holds as many days as the chosen month has; a day past the end moves to the last.
    private fun updateDays() {
        val days = YearMonth.of(yearPickerView.selectedIndex, monthPickerView.selectedIndex + 1).lengthOfMonth()
        if (dayAdapter.values.size != days) {
            val dayIndex = dayPickerView.selectedIndex.coerceAtMost(days - 1)
            dayAdapter.values = (1..days).map { TextWheelPickerView.Item(it.toString(), "${it}日") }
            dayPickerView.selectedIndex = dayIndex
        }
    }

    override fun didSelectItem(picker: BaseWheelPickerView, index: Int) {
        updateDays()
        listener?.didSelectData(
            yearPickerView.selectedIndex,
            monthPickerView.selectedIndex + 1,
            dayPickerView.selectedIndex + 1
        )
    }
}
