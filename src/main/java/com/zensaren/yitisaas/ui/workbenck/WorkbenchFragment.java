package com.zensaren.yitisaas.ui.workbenck;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.CommonViewPagerAdapter;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.CustomViewPager;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.RecordListActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.StatisticsListActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.WaitCheckListActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.addout.AddOutActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.fragment.CheckOverFragment;
import com.zensaren.yitisaas.ui.workbenck.admin.fragment.CheckWaitFragment;
import com.zensaren.yitisaas.ui.workbenck.teamuser.pager.FragmentAdapter;
import com.zensaren.yitisaas.ui.workbenck.teamuser.pager.TeamUserPagerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Team-leader workbench (role 2): a month calendar, below it four tabs. The first two show the
 * record pages (TeamUserPagerFragment 0 and 1) in the pager that CalendarLinearLayout watches;
 * the last two show the reconciliation pages (待对账 / 已对账) in a second pager. The top bar opens
 * the approval list (ivWaitCheck, with a red dot while records wait) and the record lists
 * (ivTopRight); the menu row opens the statistics and the expense (记账) screens.
 */
public class WorkbenchFragment extends SimpleImmersionFragment implements View.OnClickListener,
        CalendarView.OnCalendarSelectListener {

    private View root;
    private RefreshLayout refreshLayout;
    ImageView ivWaitCheck;
    ImageView ivTopRight;
    View vWaitCheckRed;
    TextView tvStatistics;
    TextView tvAddOut;
    CalendarView mCalendarView;
    TabLayout tabLayout;
    CustomViewPager viewPager;
    CustomViewPager checkViewPager;

    private TeamUserPagerFragment waitPagerFragment;
    private TeamUserPagerFragment overPagerFragment;
    private CheckWaitFragment checkWaitFragment;
    private CheckOverFragment checkOverFragment;

    /**
     * Day chosen on the calendar, today until one is tapped; AddOutActivity starts on it.
     */
    private com.haibin.calendarview.Calendar mSelectCalendar;

    /**
     * Last value given to setIvWaitCheck, kept so a call that arrives before the view exists is
     * applied once it does.
     */
    private boolean isWaitCheckRed = false;

    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assumes the host is MainActivity; the hosted pages make the same cast.
        mainActivity = (MainActivity) getActivity();
        root = inflater.inflate(R.layout.fragment_workbench, container, false);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        ivWaitCheck = root.findViewById(R.id.ivWaitCheck);
        ivTopRight = root.findViewById(R.id.ivTopRight);
        vWaitCheckRed = root.findViewById(R.id.vWaitCheckRed);
        tvStatistics = root.findViewById(R.id.tvStatistics);
        tvAddOut = root.findViewById(R.id.tvAddOut);
        mCalendarView = root.findViewById(R.id.calendarView);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        checkViewPager = root.findViewById(R.id.checkViewPager);

        java.util.Calendar mCalendar = java.util.Calendar.getInstance();
        mSelectCalendar = new com.haibin.calendarview.Calendar();
        mSelectCalendar.setYear(mCalendar.get(java.util.Calendar.YEAR));
        // Calendar.MONTH is zero-based; CalendarView counts months 1..12.
        mSelectCalendar.setMonth(mCalendar.get(java.util.Calendar.MONTH) + 1);
        mSelectCalendar.setDay(mCalendar.get(java.util.Calendar.DATE));

        // Same about request as the member workbench; it fills MyApplication.aboutUsModel.
        mainActivity.getAbout();
        initPager();
        initRefresh();
        initClickListener();
        setIvWaitCheck(isWaitCheckRed);
        return root;
    }

    /**
     * The pages are children of this fragment. Both pagers stay unswipeable, so only the tabs
     * change pages and the selected tab always matches the page shown.
     */
    private void initPager() {
        waitPagerFragment = new TeamUserPagerFragment(0);
        overPagerFragment = new TeamUserPagerFragment(1);
        List<Fragment> pagerList = new ArrayList<>();
        pagerList.add(waitPagerFragment);
        pagerList.add(overPagerFragment);
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), pagerList));
        viewPager.setScroll(false);

        checkWaitFragment = new CheckWaitFragment();
        checkOverFragment = new CheckOverFragment();
        List<Fragment> checkList = new ArrayList<>();
        checkList.add(checkWaitFragment);
        checkList.add(checkOverFragment);
        checkViewPager.setAdapter(new CommonViewPagerAdapter(getChildFragmentManager(), checkList,
                new ArrayList<>(Arrays.asList("待对账", "已对账"))));
        checkViewPager.setScroll(false);

        tabLayout.addTab(tabLayout.newTab().setText("待审核"));
        tabLayout.addTab(tabLayout.newTab().setText("已审核"));
        tabLayout.addTab(tabLayout.newTab().setText("待对账"));
        tabLayout.addTab(tabLayout.newTab().setText("已对账"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs 0 and 1 are the record pages, 2 and 3 the reconciliation pages. Only the
                // pager of the chosen tab is shown.
                int position = tab.getPosition();
                if (position < 2) {
                    checkViewPager.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager.setCurrentItem(position);
                } else {
                    viewPager.setVisibility(View.GONE);
                    checkViewPager.setVisibility(View.VISIBLE);
                    checkViewPager.setCurrentItem(position - 2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initClickListener() {
        mCalendarView.setOnCalendarSelectListener(this);
        ivWaitCheck.setOnClickListener(this);
        ivTopRight.setOnClickListener(this);
        tvStatistics.setOnClickListener(this);
        tvAddOut.setOnClickListener(this);
    }

    /**
     * Pull-to-refresh reloads every page whose view exists. The reconciliation and record pages
     * end the refresh through finishRefreshAndLoadMore when their requests finish.
     */
    public void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getUserList(0);
                if (waitPagerFragment.getView() != null) waitPagerFragment.getPageList(0);
                if (overPagerFragment.getView() != null) overPagerFragment.getPageList(0);
            }
        });
    }

    /**
     * true shows the red dot on the approval icon; false hides it.
     */
    public void setIvWaitCheck(boolean isRed) {
        isWaitCheckRed = isRed;
        if (vWaitCheckRed != null) {
            vWaitCheckRed.setVisibility(isRed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reloads the members' reconciliation lists (待对账 and 已对账). Modes as in
     * CheckWaitFragment.getUserList: 0 resets the page silently, 8 resets it behind the loading
     * dialog, 334 loads the next page. A page that has not been shown yet has no view; it loads
     * itself when first shown.
     */
    public void getUserList(int mode) {
        if (checkWaitFragment != null && checkWaitFragment.getView() != null) {
            checkWaitFragment.getUserList(mode);
        }
        if (checkOverFragment != null && checkOverFragment.getView() != null) {
            checkOverFragment.getUserList(mode);
        }
    }

    public void finishRefreshAndLoadMore() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mSelectCalendar = calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWaitCheck:
                // user_id 0 lists the pending records of every member of the team.
                startActivity(new Intent(mainActivity, WaitCheckListActivity.class)
                        .putExtra("user_id", 0));
                break;
            case R.id.ivTopRight:
                startActivity(new Intent(mainActivity, RecordListActivity.class));
                break;
            case R.id.tvStatistics:
                startActivity(new Intent(mainActivity, StatisticsListActivity.class)
                        .putExtra("user_id", 0));
                break;
            case R.id.tvAddOut:
                // AddOutActivity reads user_id with getIntExtra, so the id goes in as an int.
                startActivity(new Intent(mainActivity, AddOutActivity.class)
                        .putExtra("user_id", (int) mainActivity.getUserModel().getU_id())
                        .putExtra("calendar", mSelectCalendar));
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColorTransformEnable(false).keyboardEnable(false).fitsSystemWindows(false).init();
    }
}
