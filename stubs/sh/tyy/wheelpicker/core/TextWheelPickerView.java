// Stands in for sh.tyy.wheelpicker.core.TextWheelPickerView (WheelPicker library): a wheel of text items.
package sh.tyy.wheelpicker.core;

import android.content.Context;
import android.util.AttributeSet;

public class TextWheelPickerView extends BaseWheelPickerView {
    public static class Item {
        public final String id;
        public final CharSequence text;
        public final boolean isEnabled;

        public Item(String id, CharSequence text) {
            this(id, text, true);
        }

        public Item(String id, CharSequence text, boolean isEnabled) {
            this.id = id;
            this.text = text;
            this.isEnabled = isEnabled;
        }
    }

    public TextWheelPickerView(Context context) {
        super(context, null);
    }

    public TextWheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
