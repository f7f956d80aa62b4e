// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Bigkoo Android-PickerView):
// told the chosen indices when the options picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
