// Stands in for sh.tyy.wheelpicker.core.TextWheelAdapter (WheelPicker library): shows a list of text items.
package sh.tyy.wheelpicker.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calderex.wheelpicker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TextWheelAdapter extends ItemEnableWheelAdapter {
    private List<TextWheelPickerView.Item> values = new ArrayList<>();

    public TextWheelAdapter() {
        super(new WeakReference<>(null));
    }

    public List<TextWheelPickerView.Item> getValues() {
        return values;
    }

    public void setValues(List<TextWheelPickerView.Item> values) {
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public int getValueCount() {
        return values.size();
    }

    @Override
    public int getItemCount() {
        return isCircular && !values.isEmpty() ? Integer.MAX_VALUE : values.size();
    }

    @NonNull
    @Override
    public TextWheelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextWheelViewHolder((TextView) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.wheel_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextWheelViewHolder holder, int position) {
        holder.onBindData(values.get(position % values.size()));
    }
}
