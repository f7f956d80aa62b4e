// Stand-in for com.bigkoo.pickerview.configure.PickerOptions (Bigkoo Android-PickerView): what the
// builders collect and the picker views show.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /**
     * Shown fields: year, month, day, hours, minutes, seconds.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;

    public int option1;
    public int option2;
    public int option3;

    public String textContentTitle;
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    /**
     * sp
     */
    public int textSizeTitle = 18;
    public int textColorTitle = 0xff000000;
    public int textColorCancel = 0xff317ee7;
    public int textColorConfirm = 0xff317ee7;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
