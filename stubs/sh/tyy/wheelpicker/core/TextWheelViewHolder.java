// Stands in for sh.tyy.wheelpicker.core.TextWheelViewHolder (WheelPicker library): one row of a text wheel.
package sh.tyy.wheelpicker.core;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TextWheelViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public TextWheelViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }

    public void onBindData(TextWheelPickerView.Item item) {
        textView.setText(item.text);
        textView.setEnabled(item.isEnabled);
    }
}
