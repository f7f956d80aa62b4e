// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Bigkoo Android-PickerView): shows a
// picker's columns in a dialog with its title and cancel/confirm buttons. Confirm hands the choice
// to the picker; cancel only closes the dialog.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

abstract class BasePickerView {

    protected PickerOptions mPickerOptions;

    BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    /**
     * Adds a column to the row of columns.
     */
    NumberPicker addColumn(LinearLayout columns) {
        // Columns here are Android NumberPickers, unlike the library's own wheel views; blocking
        // descendant focus keeps their text fields from taking typed input.
        NumberPicker picker = new NumberPicker(mPickerOptions.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    void showDialog(View columns) {
        Context context = mPickerOptions.context;
        // This stub always shows an AlertDialog, while the library by default slides the picker up
        // from the bottom of the window instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(columns)
                .setNegativeButton(mPickerOptions.textContentCancel, null)
                .setPositiveButton(mPickerOptions.textContentConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSubmit(((AlertDialog) dialog).getButton(which));
                    }
                });
        if (mPickerOptions.textContentTitle != null) {
            TextView title = new TextView(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            title.setPadding(padding, padding, padding, 0);
            title.setGravity(Gravity.CENTER);
            title.setText(mPickerOptions.textContentTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeTitle);
            title.setTextColor(mPickerOptions.textColorTitle);
            builder.setCustomTitle(title);
        }
        AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mPickerOptions.textColorCancel);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mPickerOptions.textColorConfirm);
    }

    /**
     * The confirm button was tapped.
     */
    abstract void onSubmit(View v);
}
