// Stands in for calendarview's com.haibin.calendarview.RangeMonthView (not served here): a start-to-end range
// selected by two taps; the neighbours' selection is passed to onDrawSelected.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeMonthView extends BaseMonthView {
    public RangeMonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int i, int x, int y, boolean hasScheme, boolean isSelected) {
        // The first cell gets no previous and the last no next here; the library checks the
        // adjacent dates themselves.
        boolean drawScheme = !isSelected
                || onDrawSelected(canvas, day, x, y, hasScheme, isSelected(i - 1), isSelected(i + 1));
        if (hasScheme && drawScheme) onDrawScheme(canvas, day, x, y, isSelected);
        onDrawText(canvas, day, x, y, hasScheme, isSelected);
    }
}
