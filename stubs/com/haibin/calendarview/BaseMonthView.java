// Stands in for calendarview's month view base (com.haibin.calendarview; not served here): a View that lays out the
// month shown by its CalendarView as a 7-column grid (Monday first) and hands each day to the subclass's drawing hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class BaseMonthView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    protected int mYear;
    protected int mMonth;
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFBBBBBB);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF);

    CalendarView mParent;
    Calendar[] mDays = new Calendar[0];

    public BaseMonthView(Context context) {
        super(context);
    }

    private Paint textPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(CalendarUtil.dipToPx(getContext(), 14));
        return p;
    }

    /** Called each time a month is set up, before it is measured; subclasses may change mItemHeight here. */
    protected void onPreviewHook() {}

    /** Fills the grid for year/month: the leading and trailing days of the neighbouring months complete the rows. */
    void setup(CalendarView parent, int year, int month) {
        mParent = parent;
        mYear = year;
        mMonth = month;
        java.util.Calendar c = java.util.Calendar.getInstance();
        int today = c.get(java.util.Calendar.YEAR) * 10000 + (c.get(java.util.Calendar.MONTH) + 1) * 100
                + c.get(java.util.Calendar.DAY_OF_MONTH);
        c.clear();
        c.set(year, month - 1, 1);
        int lead = (c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        int cells = (lead + c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        mDays = new Calendar[cells];
        for (int i = 0; i < cells; i++) {
            Calendar d = new Calendar();
            d.setYear(c.get(java.util.Calendar.YEAR));
            d.setMonth(c.get(java.util.Calendar.MONTH) + 1);
            d.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
            d.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            d.setCurrentMonth(d.getYear() == year && d.getMonth() == month);
            d.setCurrentDay(d.key() == today);
            mDays[i] = d;
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mItemHeight = CalendarUtil.dipToPx(getContext(), 56);
        onPreviewHook();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = width / 7;
        setMeasuredDimension(width, mDays.length / 7 * mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < mDays.length; i++) {
            Calendar day = mParent.withScheme(mDays[i]);
            drawDay(canvas, day, i, i % 7 * mItemWidth, i / 7 * mItemHeight, day.hasScheme(), isSelected(i));
        }
    }

    boolean isSelected(int i) {
        return i >= 0 && i < mDays.length && mParent.isSelected(mDays[i].key());
    }

    boolean hasScheme(int i) {
        return i >= 0 && i < mDays.length && mParent.withScheme(mDays[i]).hasScheme();
    }

    /** Calls the subclass's hooks for one day in the order its type uses. */
    abstract void drawDay(Canvas canvas, Calendar day, int i, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItemWidth <= 0 || mItemHeight <= 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int col = Math.min(6, (int) (event.getX() / mItemWidth));
            int i = (int) (event.getY() / mItemHeight) * 7 + col;
            if (i >= 0 && i < mDays.length) mParent.onDayClick(mParent.withScheme(mDays[i]));
        }
        return true;
    }
}
