// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Bigkoo Android-PickerView): a dialog
// with one independent column per list given to setNPicker, starting at the selected options;
// confirm hands the chosen indices to the listener.
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private List<T> mOptions1Items;
    private List<T> mOptions2Items;
    private List<T> mOptions3Items;
    private final NumberPicker[] mPickers = new NumberPicker[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    /**
     * Columns that do not depend on each other; a null list is no column.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
    }

    public void setSelectOptions(int option1, int option2) {
        // Only stored here, so it takes effect at the next show(); the library's setSelectOptions
        // also moves the wheels that are already shown.
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(mPickerOptions.context);
        columns.setGravity(Gravity.CENTER);
        mPickers[0] = column(columns, mOptions1Items, mPickerOptions.option1);
        mPickers[1] = column(columns, mOptions2Items, mPickerOptions.option2);
        mPickers[2] = column(columns, mOptions3Items, mPickerOptions.option3);
        showDialog(columns);
    }

    private NumberPicker column(LinearLayout columns, List<T> items, int selected) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        NumberPicker picker = addColumn(columns);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(texts.length - 1, selected)));
        return picker;
    }

    @Override
    void onSubmit(View v) {
        int[] chosen = new int[3];
        for (int i = 0; i < 3; i++) {
            chosen[i] = mPickers[i] == null ? 0 : mPickers[i].getValue();
        }
        mPickerOptions.option1 = chosen[0];
        mPickerOptions.option2 = chosen[1];
        mPickerOptions.option3 = chosen[2];
        // The listener is called with no null check here, unlike the library, which skips the call
        // when no listener was set on the builder.
        mPickerOptions.optionsSelectListener.onOptionsSelect(chosen[0], chosen[1], chosen[2], v);
    }
}
