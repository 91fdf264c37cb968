// Stands in for calendarview's com.haibin.calendarview.Calendar (not served here): one day as the calendar shows it.
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private int week;
    private boolean currentMonth;
    private boolean currentDay;
    private String scheme;
    private int schemeColor;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    /** 0 = Sunday … 6 = Saturday. */
    public int getWeek() { return week; }
    public void setWeek(int week) { this.week = week; }
    public boolean isCurrentMonth() { return currentMonth; }
    public void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }
    public boolean isCurrentDay() { return currentDay; }
    public void setCurrentDay(boolean currentDay) { this.currentDay = currentDay; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    /** A day is marked when a scheme (even an empty one) was given for it. */
    public boolean hasScheme() { return scheme != null; }

    int key() { return year * 10000 + month * 100 + day; }

    /** yyyyMMdd, the key scheme maps use. */
    @Override
    public String toString() { return String.valueOf(key()); }
}
