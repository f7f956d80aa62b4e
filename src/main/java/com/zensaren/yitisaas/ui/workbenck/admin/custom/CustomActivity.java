/*
 * Shows one team member's work record for a month on a calendar, with totals for that month, and
 * when showType is 1 also the member's name, phone and wage, with save and remove actions.
 * initView reads the intent extras, limits the calendar to the range from 2010 to today, scrolls
 * to the requested month and loads it through getPageList. The response is kept in
 * teamUserIndexModel, and setPageData pushes it to the summary texts, the day marks and, once
 * only, the user section. A month change, from a swipe or the throttled arrows, rewrites mDate and
 * reloads. Save and remove each go through a confirmation dialog, then updateUser or delUser,
 * which close the screen on success.
 */
package com.zensaren.yitisaas.ui.workbenck.admin.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.TeamUserIndexModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.ui.workbenck.admin.RecordAllListActivity;
import com.zensaren.yitisaas.util.ActivityManager;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// 个人信息页面
public class CustomActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarInterceptListener,
CalendarView.OnViewChangeListener,CalendarView.OnWeekChangeListener, View.OnClickListener {
    boolean canClickDay = true;

    /**
     * Read once in initView for today's year, month and day, which set the upper end of the
     * calendar range and decide when the next-month arrow is hidden.
     */
    Calendar mCalendar;
    int user_id = 0;
    /**
     * Member id from the "team_user_id" extra, 0 when absent. delUser and updateUser refuse 0
     * before any request, while getPageList sends it as "tu_id" unchecked.
     */
    int team_user_id = 0;
    LinearLayout llUserInfo;
    int showType = 0;//0 查看记录 1查看用户
    /**
     * Starts as an empty instance and is replaced by each successful monthly response, so
     * setPageData and setUserInfoData read the most recently loaded month.
     */
    TeamUserIndexModel teamUserIndexModel = new TeamUserIndexModel();

    /**
     * mYear, mMonth and mDay hold today's date; mMonth is 1-based like the calendar library's
     * months.
     */
    private int mYear;
    ImageView ivLeft;
    ImageView ivRight;
    TextView tvWorkNumber;
    TextView tvGQMoney;
    TextView tvJZMoney;
    TextView tvSyMoney;
    /**
     * Replaced in initView by the "title" extra, which may be null; the top bar then shows an
     * empty title through nullStrToEmpty.
     */
    String title = "个人信息";
    TextView tvUserName;
    TextView tvUserPhone;
    EditText etWages;
    ImageView ivSave;
    ImageView ivRemoveUser;

    /**
     * Starts the screen with no extras, so team_user_id and showType stay 0, the date falls back
     * to the current month and the title is empty.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, CustomActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        team_user_id = intent.getIntExtra("team_user_id", 0);
        showType = intent.getIntExtra("showType", 0);
        mDate = intent.getStringExtra("date");
        title = intent.getStringExtra("title");
        mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the 1-based month used by the calendar
        // view and by the mDate string. March reads as 2 and becomes 3.
        mMonth = mCalendar.get(Calendar.MONTH) + 1;
        mDay = mCalendar.get(Calendar.DATE);
        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        Topbar topbar = findViewById(R.id.topbar);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // The right top-bar icon opens the full record list for the same member, passing
                // only team_user_id.
                startActivity(new Intent(CustomActivity.this, RecordAllListActivity.class).putExtra("team_user_id", team_user_id));
            }
        });
        topbar.setTitleText(StringUtils.nullStrToEmpty(title));
        topbar.setRightImageView(R.drawable.icon_rw_log);

        llNumbers = findViewById(R.id.llNumbers);
        llUserInfo = findViewById(R.id.llUserInfo);
        // The user section shows only for showType 1; setPageData binds it only in that case.
        llUserInfo.setVisibility(showType == 0 ? View.GONE : View.VISIBLE);
        mTextYearMonth = findViewById(R.id.tv_year_month);
        mRelativeTool = findViewById(R.id.rl_tool);

        tvWorkNumber = findViewById(R.id.tvWorkNumber);
        tvGQMoney = findViewById(R.id.tvGQMoney);
        tvJZMoney = findViewById(R.id.tvJZMoney);
        tvSyMoney = findViewById(R.id.tvSyMoney);

        mTextCurrentDay = findViewById(R.id.tv_current_day);
        mCalendarView = findViewById(R.id.calendarView);
        // The range ends at today, so the view cannot scroll into later months.
        mCalendarView.setRange(2010, 1, 1, mYear, mMonth, mDay);
        if (StringUtils.isEmpty(mDate)) {
            // Without a "date" extra the current month is used, written as year, "-", month with
            // no zero padding.
            mDate = mYear + "-" + mMonth;
        }
        // With fewer than two parts the screen shows an error toast and returns before loading
        // data or wiring any listener or arrow. Integer.parseInt below throws on a part that is
        // not a number.
        String[] dateStr = mDate.split("-");
        if (dateStr.length < 2) {
            showToast(false, "日期错误");
            return;
        }
        int dateY = Integer.parseInt(StringUtils.nullStrToEmpty(dateStr[0]));
        int dateM = Integer.parseInt(StringUtils.nullStrToEmpty(dateStr[1]));
        // Jumps to day 1 of the requested month without animation.
        mCalendarView.scrollToCalendar(dateY, dateM, 1, false);
        mTextYearMonth.setText(dateY + "年" + dateM + "月");
        // The next arrow is hidden when the requested month is today's month, where the range
        // ends; any earlier month shows it.
        ivRight.setVisibility(dateY == mYear && dateM == mMonth ? View.GONE : View.VISIBLE);
        // Loads the first month directly; every later load comes from onMonthChange.
        getPageList(0);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnWeekChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnViewChangeListener(this);
        // throttleFirst lets the first tap through and drops further taps for one second, so
        // repeated tapping moves at most one month per second. The data reload for the new month
        // runs from onMonthChange.
        RxView.clicks(ivLeft).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mCalendarView.scrollToPre(true);
            }
        });
        RxView.clicks(ivRight).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mCalendarView.scrollToNext(true);
            }
        });
    }

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {

    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_custom;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 日历状态改变
     **/
    @Override
    public void onViewChange(boolean isMonthView) {
        // Switching between month and week layout is only logged.
        Log.d("------", "是否 = " + isMonthView);
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Selecting a day only writes log lines; no data is loaded per day.
        Log.d("xxxxxxxxxxx", " 日期选择事件 = " + isClick);

        Log.e("onDateSelected", "  -- " + calendar.getYear() +
                "  --  " + calendar.getMonth() +
                "  -- " + calendar.getDay() +
                "  --  " + isClick + "  --   " + calendar.getScheme());
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onYearChange(int year) {
    }
    TextView mTextYearMonth;
    TextView mTextCurrentDay;
    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    private int mMonth;
    private int mDay;
    CalendarLayout mCalendarLayout;
    LinearLayout llNumbers;

    @Override
    public void onMonthChange(int year, int month) {
        // Comparing with today's year and month hides the next arrow exactly when the current
        // month is visible. This runs for swipes and arrow taps alike.
        ivRight.setVisibility(year == mYear && month == mMonth ? View.GONE : View.VISIBLE);
        mTextYearMonth.setText(String.valueOf(year) + "年" + month + "月");
        // mDate must be set before getPageList, which sends it as the "date" field.
        mDate = year + "-" + month;
        getPageList(0);
        canClickDay = false;
    }

    /**
     * Year-month string of the month being shown, shared by initView, onMonthChange and
     * getPageList.
     */
    String mDate = "";

    /**
     * 获取当月记录数据
     */
    public void getPageList(int page) {
        // Without a connection nothing is sent. Otherwise a progress dialog is shown and then
        // dismissed in onFinish.
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "");
            Map<String, Object> map = new HashMap<>();
            map.put("date", mDate);
            map.put("tu_id", team_user_id);
            // The request runs on the io scheduler and its result arrives on the main thread.
            // bindToLifecycle ties the subscription to this activity's lifecycle, so it is
            // disposed when that lifecycle ends.
            MyRetrofit.get(CustomActivity.this, MyRetrofit.GANK_URL)
                    .create(RecordWorkApi.class)
                    .tuRecordData(NetUtils.getRequestBody(map))
                    .compose(CustomActivity.this
                            .bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<TeamUserIndexModel>() {
                        @Override
                        public void onSucceed(ResultModel<TeamUserIndexModel> model) {
                            // Stops a closing screen from updating its views.
                            if (isFinishing()) {
                                return;
                            }
                            // A code of 1 means success in every request of this class; any other
                            // code shows the server's message.
                            if (model.getCode() == 1) {
                                teamUserIndexModel = model.getData();
                                setPageData();
                            } else {
                                showToast(false, model.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(false, message);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Shows the stored response in the four summary texts and on the calendar. A null response
     * leaves the views unchanged.
     */
    private void setPageData() {
        if (teamUserIndexModel == null) {
            return;
        }
        tvWorkNumber.setText(teamUserIndexModel.getAllWorkNumber());
        tvGQMoney.setText(teamUserIndexModel.getAllWillMoney());
        tvJZMoney.setText(teamUserIndexModel.getGetMoney());
        tvSyMoney.setText(teamUserIndexModel.getSurplusMoney());
        setCalendarData(teamUserIndexModel.getCalendarList());
        if (showType == 1) {
            setUserInfoData();
        }
    }

    /**
     * Binds the user section once. After the first run tvUserName is non-null, so later month
     * reloads return here at once and neither refresh the name, phone and wage nor add second
     * click subscriptions. getUserInfo() must not be null on that first run.
     */
    private void setUserInfoData() {
        if (tvUserName != null) {
            return;
        }
        tvUserName = findViewById(R.id.tvUserName);
        tvUserPhone = findViewById(R.id.tvUserPhone);
        etWages = findViewById(R.id.etWages);
        ivSave = findViewById(R.id.ivSave);
        ivRemoveUser = findViewById(R.id.ivRemoveUser);
        tvUserName.setText(teamUserIndexModel.getUserInfo().getTeam_user_name());
        tvUserPhone.setText(teamUserIndexModel.getUserInfo().getTeam_user_phone());
        // Any wage that parses to zero, such as "0" or "0.00", leaves the field empty; other
        // values are shown as received. parseDouble throws on a wage that is not numeric.
        if(Double.parseDouble(teamUserIndexModel.getUserInfo().getWages())==0.0){
            etWages.setText("");
        }else{
            etWages.setText(teamUserIndexModel.getUserInfo().getWages());
        }
        // Save and remove each ask for confirmation first. Cancelling does nothing.
        RxView.clicks(ivSave).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showConfirmDialog("温馨提示", "确定保存？", new MyPopupDialog.ConfirmClickListener() {
                    @Override
                    public void onClickOk() {
                        updateUser();
                    }

                    @Override
                    public void onClickNo() {

                    }
                });

            }
        });
        RxView.clicks(ivRemoveUser).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                showConfirmDialog("温馨提示", "确定删除？", new MyPopupDialog.ConfirmClickListener() {
                    @Override
                    public void onClickOk() {
                        delUser();
                    }

                    @Override
                    public void onClickNo() {

                    }
                });
            }
        });
    }

    /**
     * 删除
     */
    public void delUser() {
        // A zero id means the screen has no member to act on, so the method stops before any
        // request.
        if (team_user_id == 0) {
            showToast(false, "数据错误");
            return;
        }
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "加载中...");
            Map<String, Object> map = new HashMap<>();
            map.put("team_user_id", team_user_id);
            MyRetrofit.get(CustomActivity.this, MyRetrofit.GANK_URL)
                    .create(UserApi.class)
                    .delUser(NetUtils.getRequestBody(map))
                    .compose(CustomActivity.this
                            .bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel model) {
                            if (isFinishing()) {
                                return;
                            }
                            if (model.getCode() == 1) {
                                showToast(true, model.getMessage());
                                // After removal, if ActivityManager still holds a MainActivity
                                // with a workbench fragment, that fragment reloads its member list
                                // from page 0. This screen then closes.
                                MainActivity mainActivity=(MainActivity) ActivityManager.getInstance().getActivity(MainActivity.class);
                                if(mainActivity!=null && mainActivity.getWorkbenchFragment()!=null){
                                    mainActivity.getWorkbenchFragment().getUserList(0);
                                }
                                finish();
                            } else {
                                showToast(false, model.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(false, message);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * 修改 修改工资
     */
    public void updateUser() {
        if (team_user_id == 0) {
            showToast(false, "数据错误");
            return;
        }
        // The wage is sent as trimmed text. Text of only spaces becomes empty and is rejected; it
        // is not otherwise checked here.
        String wages = etWages.getText().toString().trim();
        if (StringUtils.isEmpty(StringUtils.nullStrToEmpty(wages))) {
            showToast(false, "工资不能为空");
            return;
        }
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "加载中...");
            Map<String, Object> map = new HashMap<>();
            map.put("team_user_id", team_user_id);
            map.put("wages", wages);
            MyRetrofit.get(CustomActivity.this, MyRetrofit.GANK_URL)
                    .create(UserApi.class)
                    .updateUser(NetUtils.getRequestBody(map))
                    .compose(CustomActivity.this
                            .bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel model) {
                            if (isFinishing()) {
                                return;
                            }
                            if (model.getCode() == 1) {
                                showToast(true, model.getMessage());
                                // RESULT_OK tells a caller that started this screen for a result
                                // that the wage was saved, just before the screen closes.
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                showToast(false, model.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            showToast(false, message);
                        }

                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * Rebuilds the day marks for the loaded month. A null list leaves the existing marks in place.
     */
    private void setCalendarData(List<RecordModel> calendarList) {
        if (calendarList == null) {
            return;
        }
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        for (RecordModel model : calendarList) {
            // 没有工时的日期不做标记
            if (StringUtils.isEmpty(model.getRw_man_hour()) || model.getRw_man_hour().equals("0")) {
                continue;
            }
            // The key is the day's toString form, so two records for the same day leave one mark,
            // from the later record. Only an empty hours value or the exact string "0" is skipped
            // above.
            map.put(getSchemeCalendar(model).toString(), getSchemeCalendar(model));
        }
        // Clearing first removes marks from the month shown before.
        mCalendarView.clearSchemeDate();
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Builds one day's mark: white scheme color, plus a scheme of type 1 whose label is the hours
     * followed by "个工". For example, hours "1.5" gives the label "1.5个工".
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(RecordModel model) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(model.getYear());
        calendar.setMonth(model.getMonth());
        calendar.setDay(model.getDay());
        calendar.setSchemeColor(Color.WHITE);//如果单独标记颜色、则会使标记的颜色生效
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme(1, 0xff49dc6b,
                model.getRw_man_hour() + "个工"));
        return calendar;
    }

    /**
     * Only passes results on to the base class; nothing here depends on them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
