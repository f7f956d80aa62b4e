/*
 * Shows record lists in two tabs, approved and rejected, each a RecordViewPagerFragment built with
 * status 1 or 2 through its one-argument constructor. The left header icon closes the activity and
 * the right one opens a date dialog. The dialog's choice goes to the fragment at showTabIndex,
 * which the tab listener keeps in step with the pager. setViewPage must have run before a date is
 * chosen, since the dialog reads fragmentList.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.Calendar;
import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.CommonViewPagerAdapter;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.fragment.RecordViewPagerFragment;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecordListActivity extends BaseActivity {


    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView ivLeft;
    ImageView ivRight;
    int user_id = 0;
    String postDay = "";
    Calendar calendar;
    List<RecordViewPagerFragment> fragmentList;
    /**
     * Pager position of the selected tab; it is 0 until a tab-selected event, matching the first
     * page shown.
     */
    int showTabIndex;

    /**
     * Titles for tab positions 0 and 1, whose fragments carry status 1 and 2 respectively.
     */
    String[] tabString = {
            "通过",
            "驳回"
    };


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void initView() {

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);

        // Each header icon passes only its first click per second, so a fast double tap does not
        // finish twice or open two dialogs.
        RxView.clicks(ivLeft)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object
                                               o) throws Exception {
                        finish();
                    }
                });

        RxView.clicks(ivRight)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object
                                               o) throws Exception {
                        showDatePickerDialog();
                    }
                });


        setViewPage();

    }


    private void showDatePickerDialog() {
        // The dialog starts at the date held by the selected tab's fragment.
        RecordViewPagerFragment f = fragmentList.get(showTabIndex);

        DatePickerDialog.OnDateSetListener listener =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        setDate(year, month, dayOfMonth);
                    }
                };

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                R.style.MyDatePickerDialogTheme,
                listener,
                f.getmYear(),
                f.getmMonth(),
                f.getmDay());


        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datePickerDialog.dismiss();
                    }
                });
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
                "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calling the dialog's own onClick runs its OnDateSetListener, which
                        // forwards the picked date to setDate.
                        datePickerDialog.onClick(dialog, which);
                        datePickerDialog.dismiss();
                    }
                });

        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL,
                "全部",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the date filter of the selected fragment rather than choosing a
                        // day.
                        setAll();
                        datePickerDialog.dismiss();
                    }
                });
        // Future days are disabled in the picker.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    protected void setDate(int year, int month, int dayOfMonth) {
        // The month is DatePicker's zero-based value, so January arrives as 0 and is passed on as
        // is.
        fragmentList.get(showTabIndex).setDate(year, month, dayOfMonth);
    }

    protected void setAll() {
        fragmentList.get(showTabIndex).setAll();
    }

    protected void setViewPage() {

        List<Fragment> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // Tab position 0 maps to status 1 and position 1 to status 2; the fragmentList index
        // equals the tab position, not the status.
        fragmentList.add(new RecordViewPagerFragment(1));
        fragmentList.add(new RecordViewPagerFragment(2));

        // The weak reference is read back at once while fragmentList still holds the fragment, so
        // the adapter gets the same instance.
        list.add(new WeakReference<>(fragmentList.get(0)).get());
        titles.add(tabString[0]);
        list.add(new WeakReference<>(fragmentList.get(1)).get());
        titles.add(tabString[1]);
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(this.getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);//结合vp
        // Both text colors are white, so the indicator alone shows which tab is selected.
        tabLayout.setTabTextColors(Color.WHITE, Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Updating the index here makes later setDate and setAll calls target the visible
                // tab.
                showTabIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


}
