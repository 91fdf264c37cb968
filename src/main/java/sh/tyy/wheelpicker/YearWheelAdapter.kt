/*
 * An adapter for a year wheel whose row position is itself the year value, so the list reports
 * Integer.MAX_VALUE rows and binds each row's position as its label and value.
 */
package sh.tyy.wheelpicker

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.lang.ref.WeakReference

import com.calderex.wheelpicker.R

import sh.tyy.wheelpicker.core.ItemEnableWheelAdapter
import sh.tyy.wheelpicker.core.TextWheelPickerView
import sh.tyy.wheelpicker.core.TextWheelViewHolder

class YearWheelAdapter(
    valueEnabledProvider: WeakReference<ItemEnableWheelAdapter.ValueEnabledProvider>
): ItemEnableWheelAdapter(valueEnabledProvider) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextWheelViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.wheel_picker_item, parent, false)
        return TextWheelViewHolder(view as TextView)
    }

    override fun onBindViewHolder(holder: TextWheelViewHolder, position: Int) {
        val item = SpannableString(position.toString())
        // Enabled state comes from the weakly held provider; if that reference has been cleared,
        // the row is shown as enabled.
        holder.onBindData(
            TextWheelPickerView.Item(position.toString(), item, getValueEnabledProvider().get()?.isEnabled(this, position) ?: true)
        )
    }

    override fun getItemCount(): Int {
        return Integer.MAX_VALUE
    }

    override fun getValueCount(): Int {
        return Integer.MAX_VALUE
    }
}
