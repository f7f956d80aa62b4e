/*
 * Shows the records of one team member in three tabs: pending review, approved and rejected. Each
 * tab is a RecordViewPagerFragment given its status index, a row layout and the member's id from
 * the intent. The fragments live in fragmentList in tab order. showTabIndex, kept current by the
 * tab listener, picks which fragment receives a date or an all-dates choice from the date dialog.
 * initView runs setViewPage last because the pager and tab views are looked up before it.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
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

public class RecordAllListActivity extends BaseActivity {


    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView ivLeft;
    ImageView ivRight;
    int user_id = 0;
    int team_user_id = 0;
    String postDay = "";
    Calendar calendar;
    List<RecordViewPagerFragment> fragmentList;
    /**
     * Starts at 0, matching the first page the pager shows before any tab-selected event.
     */
    int showTabIndex;

    /**
     * Tab titles, in the same order as the fragments' status indices 0, 1 and 2.
     */
    String[] tabString = {
            "待审核",
            "通过",
            "驳回"
    };


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void initView() {

        // A missing extra yields the default 0, so ids of 0 or below are rejected with a toast and
        // the activity is closed.
        team_user_id = getIntent().getIntExtra("team_user_id",0);
        if(team_user_id<=0){
            showToast(false,"数据错误");
            finish();
        }

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        // The right icon and text are hidden, leaving only the back button in the header.
        ivRight.setVisibility(View.INVISIBLE);
        findViewById(R.id.tvRight).setVisibility(View.INVISIBLE);

        // throttleFirst passes only the first click in each one-second window, so rapid taps call
        // finish once.
        RxView.clicks(ivLeft)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object
                                               o) throws Exception {
                        finish();
                    }
                });

        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabIndicatorFullWidth(false);

        setViewPage();

    }


    private void showDatePickerDialog() {
        // The dialog opens on the date the selected tab's fragment currently holds.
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
                        // Delegating to the dialog's own onClick is what fires the
                        // OnDateSetListener, and so setDate, with the picked date.
                        datePickerDialog.onClick(dialog, which);
                        datePickerDialog.dismiss();
                    }
                });

        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL,
                "全部",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The neutral button clears the date filter of the selected fragment
                        // instead of picking a day.
                        setAll();
                        datePickerDialog.dismiss();
                    }
                });
        // Days after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    protected void setDate(int year, int month, int dayOfMonth) {
        // The month arrives from DatePicker zero-based, with January as 0, and is passed on
        // unchanged.
        fragmentList.get(showTabIndex).setDate(year, month, dayOfMonth);
    }

    protected void setAll() {
        fragmentList.get(showTabIndex).setAll();
    }

    protected void setViewPage() {

        List<Fragment> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fragmentList.add(new RecordViewPagerFragment(0, R.layout.adapter_team_user_list, team_user_id));
        fragmentList.add(new RecordViewPagerFragment(1, R.layout.adapter_team_user_list, team_user_id));
        fragmentList.add(new RecordViewPagerFragment(2, R.layout.adapter_team_user_list, team_user_id));

        // fragmentList keeps strong references, so get() returns the same fragment instance that
        // fragmentList holds.
        list.add(new WeakReference<>(fragmentList.get(0)).get());
        list.add(new WeakReference<>(fragmentList.get(1)).get());
        list.add(new WeakReference<>(fragmentList.get(2)).get());
        titles.add(tabString[0]);
        titles.add(tabString[1]);
        titles.add(tabString[2]);
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(this.getSupportFragmentManager(), list, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);//结合vp
        // Selected and unselected tabs use the same text color, so only the indicator marks the
        // current tab.
        tabLayout.setTabTextColors(Color.WHITE, Color.WHITE);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps showTabIndex equal to the pager position, which is also the index into
                // fragmentList.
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
