/*
 * Drives a team member's workbench screen, with monthly work and money totals, a calendar that
 * marks days with recorded hours, and a list of records. onCreateView binds the views, points the
 * calendar at today and calls setPageView. setPageView either shows a not-in-team state, with the
 * add icons dimmed and the join button visible, or loads data through getPageData. getPageData
 * posts the current mYear-mMonth to the teamUserIndex endpoint, and on success setPageData fills
 * the totals, calendar marks and list from indexModel. Month swipes and pull-to-refresh both call
 * getPageData again, and the host activity must be MainActivity because of the cast in
 * onCreateView.
 */
package com.zensaren.yitisaas.ui.workbenck;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecUserModel;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.TeamUserIndexModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.adapter.RecordModelAdapter;
import com.zensaren.yitisaas.ui.workbenck.admin.RecordListActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TUShenHeActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.WaitCheckListActivity;
import com.zensaren.yitisaas.ui.workbenck.teamuser.AddWorkActivity;
import com.zensaren.yitisaas.ui.workbenck.teamuser.StatisticsActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers as the listener for every calendar callback, but among them only onMonthChange does
 * any work.
 */
public class WorkbenchTeamUserFragment extends SimpleImmersionFragment implements View.OnClickListener, CalendarView.OnWeekChangeListener,
        CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnViewChangeListener {


    private View root;
    RecyclerView recyclerView;
    AppBarLayout app_bar_layout;
    RelativeLayout rlSticky;
    CalendarLayout mCalendarLayout;
    boolean canClickDay = true;
    LinearLayout llNumbers;
    private RefreshLayout refreshLayout;
    private int page = 0;
    TextView tvWorkNumber;
    TextView tvGQMoney;
    TextView tvJZMoney;//已结
    TextView tvSurplus;//余额
    ImageView ivWeather;
    ImageView ivAddWork;
    ImageView ivAddMoney;
    ImageView ivJoinTeam;
    CalendarView mCalendarView;
    /**
     * Holds the latest teamUserIndex response, which setPageData and setAdapter read; it stays
     * null until the first successful load.
     */
    TeamUserIndexModel indexModel;
    RecordModelAdapter recordModelAdapter;
    TextView mTextYearMonth;
    /**
     * The year and month used to build the request date. mMonth is 1-based, so March is stored as
     * 3.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Used by nearly every method for dialogs, toasts, lifecycle binding and the user model, so it
     * must be set before anything else in onCreateView.
     */
    private MainActivity mainActivity;
    Calendar mCalendar;

    static final String[] LOCATIONGPS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This cast throws if the fragment is hosted by any other activity.
        mainActivity = (MainActivity) getActivity();
        root = inflater.inflate(R.layout.fragment_workbench_team_user_old, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        rlSticky = root.findViewById(R.id.rlSticky);
        mCalendarLayout = root.findViewById(R.id.calendarLayout);
        mTextYearMonth = root.findViewById(R.id.tv_year_month);
        llNumbers = root.findViewById(R.id.llNumbers);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        tvWorkNumber = root.findViewById(R.id.tvWorkNumber);
        tvGQMoney = root.findViewById(R.id.tvGQMoney);
        tvJZMoney = root.findViewById(R.id.tvJZMoney);
        tvSurplus = root.findViewById(R.id.tvSurplus);
        ivWeather = root.findViewById(R.id.ivWeather);
        ivAddWork = root.findViewById(R.id.ivAddWork);
        ivAddMoney = root.findViewById(R.id.ivAddMoney);
        ivJoinTeam = root.findViewById(R.id.ivJoinTeam);
        mCalendarView = root.findViewById(R.id.calendarView);
        mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the calendar view and the request
        // format; for March, get returns 2 and mMonth becomes 3.
        mMonth = mCalendar.get(java.util.Calendar.MONTH) + 1;
        mDay = mCalendar.get(java.util.Calendar.DATE);
        mCalendarView.setTextColor(Color.WHITE, Color.WHITE, 0xff999999, Color.WHITE, 0xff999999);
        // Limits the calendar from its fixed lower bound up to today, so the user cannot move into
        // future months.
        mCalendarView.setRange(2010, 1, 1, mYear, mMonth, mDay);
        mCalendarView.scrollToCalendar(mYear, mMonth, mDay, false);
        mTextYearMonth.setText(mYear + "年" + mMonth + "月");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off because the whole month arrives in one response, and onLoadMore is
        // left empty.
        refreshLayout.setEnableLoadMore(false);
        // The first data load comes from here, not from onMonthChange, because the calendar
        // listeners are only attached afterwards in initClickListener.
        setPageView(mainActivity.getUserModel());
        initRefresh();
        initClickListener();

        return root;
    }

    /**
     * ivAddWork and ivAddMoney are left out here because setPageView attaches or removes their
     * listeners depending on team membership.
     */
    private void initClickListener() {
        mCalendarView.setOnCalendarSelectListener(this);

        mCalendarView.setOnYearChangeListener(this);

        mCalendarView.setOnMonthChangeListener(this);

        mCalendarView.setOnWeekChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnViewChangeListener(this);

        ivJoinTeam.setOnClickListener(this);
        llNumbers.setOnClickListener(this);

    }

    /**
     * A team_user_id of 0 means the user has no team. The add icons are then faded to 0.3 alpha
     * and their listeners removed, so taps do nothing. Otherwise the month data is loaded with a
     * progress dialog.
     */
    public void setPageView(UserModel userModel) {
        mainActivity.getAbout();
        if (userModel.getTeam_user_id() == 0) {//未加入团队
            llNumbers.setVisibility(View.GONE);
            ivAddWork.setAlpha(0.3f);
            ivAddMoney.setAlpha(0.3f);
            ivAddMoney.setOnClickListener(null);
            ivAddWork.setOnClickListener(null);
            ivJoinTeam.setVisibility(View.VISIBLE);
        } else {
            getPageData(0);
            llNumbers.setVisibility(View.VISIBLE);
            ivAddWork.setAlpha(1.0f);
            ivAddMoney.setAlpha(1.0f);
            ivAddMoney.setOnClickListener(this);
            ivAddWork.setOnClickListener(this);
            ivJoinTeam.setVisibility(View.GONE);
        }

    }



    /**
     * refreshType 0 shows a blocking progress dialog, while pull-to-refresh passes 1 and relies on
     * the refresh header instead. Membership is checked again against mainActivity's current user
     * model. Every early exit stops the refresh and load-more indicators so they do not keep
     * spinning.
     */
    public void getPageData(int refreshType) {

        if (mainActivity.getUserModel().getTeam_user_id() == 0) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            return;
        }
        if (NetUtils.isConnectedMes(getActivity())) {
            if (refreshType == 0) {
                mainActivity.showProgressDialog(false, "");
            }
            Map map = new HashMap<>();
            // The month is not zero-padded, so March is sent as the year followed by "-3".
            map.put("date", mYear + "-" + mMonth);
            MyRetrofit.get(getActivity(), MyRetrofit.GANK_URL).create(RecordWorkApi.class)
                    .teamUserIndex(NetUtils.getRequestBody(map))
                    .compose(mainActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<TeamUserIndexModel>() {
                        @Override
                        public void onSucceed(ResultModel<TeamUserIndexModel> dataResultModel) {
                            // Results arriving after the fragment has left its activity, or after the
                            // activity starts finishing, are dropped, so views are not updated.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Code 1 means success; any other code only shows the server's
                                // message and leaves the screen as it was.
                                switch (dataResultModel.getCode()) {
                                    case 1://成功
                                        indexModel = dataResultModel.getData();
                                        // indexModel is assigned before this check, so a success
                                        // reply with null data clears the previous model as well
                                        // as showing the message.
                                        if (indexModel == null) {
                                            mainActivity.showToast(false, dataResultModel.getMessage());
                                            return;
                                        }
                                        setPageData();
                                        break;
                                    default:
                                        mainActivity.showToast(false, dataResultModel.getMessage());
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            mainActivity.showToast(false, message);
                        }

                        // Dismisses the progress dialog even on the pull-to-refresh path, where
                        // none was shown.
                        @Override
                        public void onFinish() {
                            mainActivity.dismissProgressDialog();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    });
        } else {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Refreshes the four totals first, then the calendar marks, then the record list, all from the
     * same indexModel.
     */
    private void setPageData() {
        tvWorkNumber.setText(indexModel.getAllWorkNumber());
        tvGQMoney.setText(indexModel.getAllWillMoney());
        tvJZMoney.setText(indexModel.getGetMoney());
        tvSurplus.setText(indexModel.getSurplusMoney());
        setCalendarData(indexModel.getCalendarList());
        setAdapter();
    }

    /**
     * A null list returns before clearSchemeDate, so the previous marks stay on the calendar.
     * Otherwise all old marks are replaced by this month's set.
     */
    private void setCalendarData(List<RecordModel> list) {
        if (list == null) return;
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (RecordModel recordModel : list) {
            // 只标记有工时的日期
            if (!StringUtils.isEmpty(recordModel.getRw_man_hour()) && !recordModel.getRw_man_hour().equals("0")) {
                com.haibin.calendarview.Calendar schemeCalendar = getSchemeCalendar(recordModel);
                // The calendar's string form is used as the key, so a second record for the same
                // day replaces the first.
                map.put(schemeCalendar.toString(), schemeCalendar);

            } else {
                continue;
            }
        }
        mCalendarView.clearSchemeDate();
        mCalendarView.setSchemeDate(map);

    }

    /**
     * Builds one marked day from a record. Its label is the hour value plus "个工", so a record with
     * "1.5" shows "1.5个工".
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(RecordModel recordModel) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(recordModel.getYear());
        calendar.setMonth(recordModel.getMonth());
        calendar.setDay(recordModel.getDay());
        calendar.setSchemeColor(Color.WHITE);//如果单独标记颜色、则会使用这个颜色
        com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme(1, 0xff49dc6b, recordModel.getRw_man_hour() + "个工");
        calendar.addScheme(scheme);

        return calendar;
    }

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {

    }

    @Override
    public void onYearChange(int year) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    /**
     * The fields are updated before getPageData because the request date is read from mYear and
     * mMonth. For example, moving to month 4 sends year-4 and shows a progress dialog.
     */
    @Override
    public void onMonthChange(int year, int month) {
        mTextYearMonth.setText(String.valueOf(year) + "年" + month + "月");
        mYear = year;
        mMonth = month;
        canClickDay = false;
        getPageData(0);
    }

    /**
     * Returning false intercepts no day, so every date inside the set range stays selectable.
     */
    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {

        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    public void showConfirmDialog(RecUserModel recUserModel, int type) {
        if (recUserModel == null) {
            mainActivity.showToast(false, "用户数据错误");
            return;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // AddWorkActivity reads "type" to choose its mode: 1 comes from the money icon and 0
            // from the work icon.
            case R.id.ivAddMoney:
                startActivity(new Intent(getContext(), AddWorkActivity.class)
                        .putExtra("type", 1));

                break;
            case R.id.ivAddWork:
                startActivity(new Intent(getContext(), AddWorkActivity.class)
                        .putExtra("type", 0));

                break;

            case R.id.ivJoinTeam:
                mainActivity.showJoinTypeDialog();
                break;


            case R.id.ivWaitCheck:
                startActivity(new Intent(mainActivity, WaitCheckListActivity.class));
                break;
            case R.id.ivTopRight:
                startActivity(new Intent(mainActivity, RecordListActivity.class));
                break;
            case R.id.llNumbers:
                // The team id comes from the application's current user rather than mainActivity's
                // user model.
                startActivity(new Intent(getContext(), StatisticsActivity.class)
                        .putExtra("team_user_id", MyApplication.getInstant().getSaasCureentUser().getTeam_user_id())
                );
                break;
        }
    }

    @Override
    public void initImmersionBar() {
        // Leaves status-bar colour transforms, keyboard handling and system-window fitting off, so
        // the fragment's own layout sets the top area.
        ImmersionBar.with(this).statusBarColorTransformEnable(false).keyboardEnable(false).fitsSystemWindows(false).init();
    }


    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Passes 1 so no progress dialog appears on top of the pull-to-refresh header.
                getPageData(1);//这里执行刷新操作
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
    }

    private void setAdapter() {
        // A null list returns early, so the records already on screen stay visible.
        if (indexModel.getList() == null) return;
        // The adapter is created once and later responses only swap its data, so the click
        // listener set up below is registered a single time.
        if (recordModelAdapter != null) {
            recordModelAdapter.setData(indexModel.getList());
        } else {
            // The admin phone is read once when the adapter is first created, and the dial action
            // keeps using that captured value.
            final String adminUserPhone = MyApplication.getInstant().getSaasCureentUser().getTeam_admin_phone();
            recordModelAdapter = new RecordModelAdapter(indexModel.getList());
            recordModelAdapter.setOnClickListener(new RecordModelAdapter.OnClickListener() {
                @Override
                public void onClickItem(RecordModel recordModel) {
                    // Sends the record id, its type and the whole record object to the detail
                    // screen.
                    startActivity(new Intent(getActivity(), TUShenHeActivity.class)
                            .putExtra("rw_id", recordModel.getRw_id())
                            .putExtra("type", recordModel.getType())
                            .putExtra("recordModel", recordModel));
                }

                @Override
                public void onClickPhone() {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still confirms the call and no call permission is needed.
                    dialIntent.setData(Uri.parse("tel:" + adminUserPhone));
                    startActivity(dialIntent);
                }
            });
            recyclerView.setAdapter(recordModelAdapter);
            recordModelAdapter.notifyDataSetChanged();
        }

    }
}
