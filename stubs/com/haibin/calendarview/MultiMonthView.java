// Stands in for calendarview's com.haibin.calendarview.MultiMonthView (not served here): each tap toggles a day.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MultiMonthView extends BaseMonthView {
    public MultiMonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar day, int i, int x, int y, boolean hasScheme, boolean isSelected) {
        // The first cell gets no previous and the last no next here; the library checks the
        // adjacent dates.
        boolean drawScheme = !isSelected
                || onDrawSelected(canvas, day, x, y, hasScheme, isSelected(i - 1), isSelected(i + 1));
        if (hasScheme && drawScheme) onDrawScheme(canvas, day, x, y, isSelected);
        onDrawText(canvas, day, x, y, hasScheme, isSelected);
    }
}
