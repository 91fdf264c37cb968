// Stands in for sh.tyy.wheelpicker.core.BaseWheelPickerView (WheelPicker library): a vertical list that
// snaps its nearest row to the centre, reports that row's index when scrolling stops, and can be set
// from code; a circular wheel repeats its values.
package sh.tyy.wheelpicker.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calderex.wheelpicker.R;

public class BaseWheelPickerView extends FrameLayout {
    public interface WheelPickerViewListener {
        void didSelectItem(BaseWheelPickerView picker, int index);
    }

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final int itemHeight;
    private ItemEnableWheelAdapter adapter;
    private WheelPickerViewListener listener;
    private boolean circular;
    private int selectedIndex;

    public BaseWheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.text_wheel_picker_item_height);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                View center = snapHelper.findSnapView(layoutManager);
                if (newState != RecyclerView.SCROLL_STATE_IDLE || center == null || getValueCount() == 0) {
                    return;
                }
                selectedIndex = layoutManager.getPosition(center) % getValueCount();
                if (isHapticFeedbackEnabled()) {
                    performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                }
                if (listener != null) {
                    listener.didSelectItem(BaseWheelPickerView.this, selectedIndex);
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ItemEnableWheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ItemEnableWheelAdapter adapter) {
        this.adapter = adapter;
        adapter.isCircular = circular;
        recyclerView.setAdapter(adapter);
        setSelectedIndex(selectedIndex);
    }

    public boolean isCircular() {
        return circular;
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        if (adapter != null) {
            adapter.isCircular = circular;
            adapter.notifyDataSetChanged();
            setSelectedIndex(selectedIndex);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Moves the wheel without telling the listener. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        int count = getValueCount();
        if (count == 0) {
            return;
        }
        // A circular wheel starts from the middle of its long list, so it can turn either way.
        int position = circular ? count * (Integer.MAX_VALUE / 2 / count) + index : index;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    public void setWheelListener(WheelPickerViewListener listener) {
        this.listener = listener;
    }

    private int getValueCount() {
        return adapter == null ? 0 : adapter.getValueCount();
    }

    /** Pads the list so its first and last rows can reach the centre. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int padding = Math.max(0, (h - itemHeight) / 2);
        recyclerView.setPadding(0, padding, 0, padding);
        setSelectedIndex(selectedIndex);
    }
}
