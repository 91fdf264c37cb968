// Stands in for calendarview's com.haibin.calendarview.SchemeRangeMonthView (not served here): single-day selection;
// runs of marked days are drawn with their neighbours' marks passed to onDrawScheme.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class SchemeRangeMonthView extends BaseMonthView {
    public SchemeRangeMonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected,
                                         boolean isSchemePre, boolean isSchemeNext);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** The kind of mark a day carries: its scheme text (the project's subclass calls this unqualified). */
    protected String getSchemeType(Calendar calendar) {
        return calendar == null ? null : calendar.getScheme();
    }

    @Override
    void drawDay(Canvas canvas, Calendar day, int i, int x, int y, boolean hasScheme, boolean isSelected) {
        if (hasScheme) onDrawScheme(canvas, day, x, y, isSelected, hasScheme(i - 1), hasScheme(i + 1));
        if (isSelected) onDrawSelected(canvas, day, x, y, hasScheme, isSelected(i - 1), isSelected(i + 1));
        onDrawText(canvas, day, x, y, hasScheme, isSelected);
    }
}
