// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Bigkoo Android-PickerView): a dialog with
// a number column per shown field (year, month, day, hours, minutes, seconds), starting at setDate
// and kept within the builder's range; confirm hands the chosen Date to the listener.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] CALENDAR_FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] DEFAULT_START = {1900, 1, 1, 0, 0, 0};
    private static final int[] DEFAULT_END = {2100, 12, 31, 23, 59, 59};

    /**
     * year, month 1..12, day, hours, minutes, seconds
     */
    private final int[] mValues = new int[6];
    private final NumberPicker[] mPickers = new NumberPicker[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    /**
     * The date shown when the picker opens; without it, now.
     */
    public void setDate(Calendar date) {
        // Only stored here and read at the next show(); the library's setDate also moves the
        // wheels that are already shown to the new date.
        mPickerOptions.date = date;
    }

    public void setTitleText(String text) {
        // Only stored for the next show(); the library sets the text of the shown title view at
        // once.
        mPickerOptions.textContentTitle = text;
    }

    private static int[] fields(Calendar calendar, int[] fallback) {
        if (calendar == null) {
            return fallback;
        }
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = calendar.get(CALENDAR_FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        return values;
    }

    public void show() {
        int[] date = fields(mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance(), null);
        System.arraycopy(date, 0, mValues, 0, 6);
        LinearLayout columns = new LinearLayout(mPickerOptions.context);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            mPickers[i] = null;
            if (mPickerOptions.type[i]) {
                final int field = i;
                mPickers[i] = addColumn(columns);
                mPickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        mValues[field] = newVal;
                        applyRange();
                    }
                });
            }
        }
        applyRange();
        showDialog(columns);
    }

    /**
     * Keeps every field within the range: a field is bounded by the range's start (end) while all
     * fields before it equal the start's (end's).
     */
    private void applyRange() {
        int[] start = fields(mPickerOptions.startDate, DEFAULT_START);
        int[] end = fields(mPickerOptions.endDate, DEFAULT_END);
        Calendar month = Calendar.getInstance();
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int highest = DEFAULT_END[i];
            if (i == 2) {
                month.clear();
                month.set(mValues[0], mValues[1] - 1, 1);
                highest = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            int min = atStart ? start[i] : DEFAULT_START[i];
            int max = atEnd ? end[i] : highest;
            mValues[i] = Math.max(min, Math.min(max, mValues[i]));
            atStart = atStart && mValues[i] == start[i];
            atEnd = atEnd && mValues[i] == end[i];
            NumberPicker picker = mPickers[i];
            if (picker != null) {
                if (min > picker.getMaxValue()) {
                    picker.setMaxValue(max);
                    picker.setMinValue(min);
                } else {
                    picker.setMinValue(min);
                    picker.setMaxValue(max);
                }
                picker.setValue(mValues[i]);
            }
        }
    }

    @Override
    void onSubmit(View v) {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(mValues[0], mValues[1] - 1, mValues[2], mValues[3], mValues[4], mValues[5]);
        mPickerOptions.date = chosen;
        // The listener is called with no null check here, while the library skips the call when no
        // listener was given.
        mPickerOptions.timeSelectListener.onTimeSelect(chosen.getTime(), v);
    }
}
