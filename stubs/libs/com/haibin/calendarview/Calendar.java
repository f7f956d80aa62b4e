// Stand-in for com.haibin.calendarview.Calendar (huanghaibin CalendarView): one day of the calendar
// with its scheme marks, as the app's calendar screens and month/week views use it.
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private List<Scheme> schemes = new ArrayList<>();
    private boolean currentDay;
    private boolean currentMonth;
    private boolean weekend;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * 1..12
     */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    /**
     * The text of the day's first mark, null when the day has none.
     */
    public String getScheme() {
        return schemes.isEmpty() ? null : schemes.get(0).getScheme();
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    boolean hasScheme() {
        return !schemes.isEmpty();
    }

    /**
     * Takes over the marks of the calendar the app gave to setSchemeDate, or drops them (null).
     */
    void mergeScheme(Calendar marked) {
        schemes = marked == null ? new ArrayList<Scheme>() : new ArrayList<>(marked.schemes);
        schemeColor = marked == null ? 0 : marked.schemeColor;
    }

    /**
     * No lunar calendar here: always "".
     */
    public String getLunar() {
        return "";
    }

    /**
     * No solar terms here: always "".
     */
    public String getSolarTerm() {
        return "";
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    /**
     * Whether the day belongs to the month the view shows.
     */
    public boolean isCurrentMonth() {
        return currentMonth;
    }

    void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isWeekend() {
        return weekend;
    }

    void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    /**
     * Days compare as yyyyMMdd numbers.
     */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    /**
     * yyyyMMdd, e.g. "20200305": the key of the map given to CalendarView.setSchemeDate.
     */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    /**
     * One mark of a day: its type, colour and text.
     */
    public static final class Scheme implements Serializable {
        private int shcemeColor;
        private String scheme;

        public Scheme(int type, int color, String scheme) {
            this.shcemeColor = color;
            this.scheme = scheme;
        }

        public int getShcemeColor() {
            return shcemeColor;
        }

        public String getScheme() {
            return scheme;
        }
    }
}
