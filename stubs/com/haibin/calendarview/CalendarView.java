// Stands in for calendarview's com.haibin.calendarview.CalendarView (not served here): shows one month at a time
// through a month view subclass named by the layout attribute app:month_view (or setMonthView), with a selectable
// range of dates, marked (scheme) dates, and the select / multi-select / month-change listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private BaseMonthView mMonthView;
    private int mShownYear;
    private int mShownMonth;
    private int mMinKey = 0;
    private int mMaxKey = Integer.MAX_VALUE;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private int mSelectedKey = -1;
    private int mRangeEndKey = -1;
    private final Map<Integer, Calendar> mMultiSelected = new LinkedHashMap<>();
    private OnCalendarSelectListener mSelectListener;
    private OnCalendarMultiSelectListener mMultiSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mShownYear = today.get(java.util.Calendar.YEAR);
        mShownMonth = today.get(java.util.Calendar.MONTH) + 1;
        String name = attrs == null ? null : attrs.getAttributeValue(APP_NS, "month_view");
        if (name != null) setMonthView(name);
    }

    /** Uses the month view class with this full name; it needs a (Context) constructor. */
    public void setMonthView(String className) {
        try {
            setMonthView(Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("month_view " + className, e);
        }
    }

    public void setMonthView(Class<?> cls) {
        try {
            BaseMonthView view = (BaseMonthView) cls.getConstructor(Context.class).newInstance(getContext());
            if (mMonthView != null) removeView(mMonthView);
            mMonthView = view;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            view.setup(this, mShownYear, mShownMonth);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("month_view " + cls, e);
        }
    }

    /** The year of the month shown. */
    public int getCurYear() { return mShownYear; }

    /** The month (1-12) shown. */
    public int getCurMonth() { return mShownMonth; }

    public void scrollToPre() { showMonth(mShownYear * 12 + mShownMonth - 2); }

    public void scrollToNext() { showMonth(mShownYear * 12 + mShownMonth); }

    /** Shows that day's month and, for single or range selection, selects the day (not as a click). */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        c.setCurrentMonth(true);
        showMonth(year * 12 + month - 1);
        if (inRange(c.key()) && !(mMonthView instanceof MultiMonthView)) {
            mSelectedKey = c.key();
            mRangeEndKey = -1;
            if (mSelectListener != null) mSelectListener.onCalendarSelect(withScheme(c), false);
        }
        refresh();
    }

    /** The selected day, or today while none is selected. */
    public Calendar getSelectedCalendar() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        int key = mSelectedKey > 0 ? mSelectedKey : today.get(java.util.Calendar.YEAR) * 10000
                + (today.get(java.util.Calendar.MONTH) + 1) * 100 + today.get(java.util.Calendar.DAY_OF_MONTH);
        Calendar c = new Calendar();
        c.setYear(key / 10000);
        c.setMonth(key / 100 % 100);
        c.setDay(key % 100);
        return withScheme(c);
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMinKey = minYear * 10000 + minMonth * 100 + minDay;
        mMaxKey = maxYear * 10000 + maxMonth * 100 + maxDay;
        int shown = mShownYear * 12 + mShownMonth - 1;
        showMonth(Math.max(minYear * 12 + minMonth - 1, Math.min(maxYear * 12 + maxMonth - 1, shown)));
        refresh();
    }

    public void addSchemeDate(Calendar calendar) {
        mSchemes.put(calendar.toString(), calendar);
        refresh();
    }

    /** Replaces all marked dates; the keys are the dates' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        for (Calendar c : schemes.values()) mSchemes.put(c.toString(), c);
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { mSelectListener = listener; }

    public void setOnCalendarMultiSelectListener(OnCalendarMultiSelectListener listener) { mMultiSelectListener = listener; }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { mMonthChangeListener = listener; }

    /** Shows the month with index year * 12 + month - 1, kept within the range's months. */
    private void showMonth(int index) {
        if (mMinKey > 0) index = Math.max(index, (mMinKey / 10000) * 12 + mMinKey / 100 % 100 - 1);
        if (mMaxKey < Integer.MAX_VALUE) index = Math.min(index, (mMaxKey / 10000) * 12 + mMaxKey / 100 % 100 - 1);
        if (index == mShownYear * 12 + mShownMonth - 1) return;
        mShownYear = index / 12;
        mShownMonth = index % 12 + 1;
        if (mMonthView != null) mMonthView.setup(this, mShownYear, mShownMonth);
        if (mMonthChangeListener != null) mMonthChangeListener.onMonthChange(mShownYear, mShownMonth);
    }

    private void refresh() {
        if (mMonthView != null) mMonthView.invalidate();
    }

    private boolean inRange(int key) { return key >= mMinKey && key <= mMaxKey; }

    /** The day with the scheme text and colour given for its date, if any. */
    Calendar withScheme(Calendar day) {
        Calendar s = mSchemes.get(day.toString());
        day.setScheme(s == null ? null : s.getScheme());
        day.setSchemeColor(s == null ? 0 : s.getSchemeColor());
        return day;
    }

    boolean isSelected(int key) {
        if (mMonthView instanceof MultiMonthView) return mMultiSelected.containsKey(key);
        if (mRangeEndKey > 0) return key >= mSelectedKey && key <= mRangeEndKey;
        return key == mSelectedKey;
    }

    void onDayClick(Calendar day) {
        // The selection mode here follows the month view's class; the library sets it apart from
        // the view, through setSelectMultiMode, setSelectRangeMode or the select_mode layout
        // attribute.
        boolean multi = mMonthView instanceof MultiMonthView;
        int key = day.key();
        if (!inRange(key)) {
            if (multi && mMultiSelectListener != null) mMultiSelectListener.onCalendarMultiSelectOutOfRange(day);
            if (!multi && mSelectListener != null) mSelectListener.onCalendarOutOfRange(day);
            return;
        }
        if (multi) {
            if (mMultiSelected.remove(key) == null) {
                mMultiSelected.put(key, day);
                // No size limit applies here, so maxSize is always Integer.MAX_VALUE and
                // onMultiSelectOutOfSize is never called; the library calls it when a tap would go
                // past its configured maximum.
                if (mMultiSelectListener != null)
                    mMultiSelectListener.onCalendarMultiSelect(day, mMultiSelected.size(), Integer.MAX_VALUE);
            }
        } else if (mMonthView instanceof RangeMonthView && mSelectedKey > 0 && mRangeEndKey < 0 && key > mSelectedKey) {
            mRangeEndKey = key;
        } else {
            mSelectedKey = key;
            mRangeEndKey = -1;
        }
        // In range mode this still reports to OnCalendarSelectListener; the library reports range
        // taps to its OnCalendarRangeSelectListener instead.
        if (!multi && mSelectListener != null) mSelectListener.onCalendarSelect(day, true);
        if (!day.isCurrentMonth()) showMonth(day.getYear() * 12 + day.getMonth() - 1);
        refresh();
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onMultiSelectOutOfSize(Calendar calendar, int maxSize);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }
}
