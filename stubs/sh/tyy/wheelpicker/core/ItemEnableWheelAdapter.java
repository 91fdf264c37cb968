// Stands in for sh.tyy.wheelpicker.core.ItemEnableWheelAdapter (WheelPicker library): the adapter a wheel
// takes, with the number of values it cycles through and a provider saying which ones are enabled.
package sh.tyy.wheelpicker.core;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public abstract class ItemEnableWheelAdapter extends RecyclerView.Adapter<TextWheelViewHolder> {
    public interface ValueEnabledProvider {
        Boolean isEnabled(ItemEnableWheelAdapter adapter, int position);
    }

    private final WeakReference<ValueEnabledProvider> valueEnabledProvider;
    /** Set by the wheel: a circular wheel shows the values over and over. */
    boolean isCircular;

    public ItemEnableWheelAdapter(WeakReference<ValueEnabledProvider> valueEnabledProvider) {
        this.valueEnabledProvider = valueEnabledProvider;
    }

    public WeakReference<ValueEnabledProvider> getValueEnabledProvider() {
        return valueEnabledProvider;
    }

    public abstract int getValueCount();
}
