/*
 * Shows a year-and-month filtered, grouped list of work records, with pull-to-refresh. initView
 * wires the views, triggers the first load and builds the picker. A picker confirmation, a
 * pull-down refresh or a result with request code 1 calls getPageList again. getPageList posts the
 * picked year and month, plus fixed status and type filters, to RecordWorkApi.recordList. A
 * response with code 1 goes to setPageAdapter, which rebuilds the grouped adapter over
 * allCheckedDayModelList, toggles the empty view and opens CustomActivity for a tapped record.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.adapter.WaitCheckGroupAdapter;
import com.zensaren.yitisaas.ui.workbenck.admin.custom.CustomActivity;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class StatisticsListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TextView tvYear, tvMonth;
    private LinearLayout llYear, llMonth, llEmpty;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_statistics_list;
    }
    /**
     * Read once in initView; its current year becomes the newest entry of the year list.
     */
    Calendar mCalendar;
    int user_id = 0;
    @Override
    protected void initView() {
        mCalendar = Calendar.getInstance();
        // Falls back to 0 when the launching intent carries no user_id extra.
        user_id = getIntent().getIntExtra("user_id", 0);

        tvYear = findViewById(R.id.tvYear);
        tvMonth = findViewById(R.id.tvMonth);
        llYear = findViewById(R.id.llYear);
        llMonth = findViewById(R.id.llMonth);
        llEmpty = findViewById(R.id.llEmpty);
        llEmpty.setVisibility(View.GONE);

        Topbar topbar = findViewById(R.id.topbar);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        topbar.setTitleText("统计");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This first load runs before initDatePickerData fills tvYear and tvMonth, so it sends
        // whatever text the layout gives those two views.
        getPageList(0);//获取页面列表
        initRefresh();

        initDatePickerData();
        // throttleFirst lets the first tap through and ignores taps for the next second, so a
        // quick double tap opens the picker once; the month row below opens the same two-wheel
        // picker.
        RxView.clicks(llYear)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        datePickerView.show();
                    }
                });
        RxView.clicks(llMonth)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        datePickerView.show();
                    }
                });

    }
    /**
     * Built in initDatePicker, which initView calls before the click subscriptions can fire.
     */
    private OptionsPickerView datePickerView;
    private List<String> yearList;
    private List<String> monthList;
    private void initDatePickerData() {
        //时间选择器初始化
        yearList = new ArrayList<>();
        yearList.add("全部");

        int currYear = mCalendar.get(Calendar.YEAR);
        // Years run newest first from the current year down to 2000 inclusive, after the 全部 entry
        // at index 0, so index 1 is always the current year.
        for (int i = currYear; i >= 2000; i--) {
            yearList.add(i+"年");
        }
        // Index 0 is 全部 and index i holds month i, so a month's wheel index equals its number.
        monthList = new ArrayList<>();
        monthList.add("全部");
        for (int i = 1; i <= 12; i++) {
            monthList.add(i+"月");
        }
        // Both labels start on 全部, since index 0 of each list is that entry.
        tvYear.setText(yearList.get(0));
        tvMonth.setText(monthList.get(0));
        initDatePicker();
    }
    private void initDatePicker() {
        datePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvYear.setText(yearList.get(options1));
                // Picking 全部 as the year forces the month label to 全部 and resets the month wheel
                // to index 0, discarding the month the user chose, so the picker reopens in a
                // matching state.
                if(yearList.get(options1).equals("全部")){
                    tvMonth.setText("全部");
                    datePickerView.setSelectOptions(options1, 0);
                }else{
                    tvMonth.setText(monthList.get(option2));
                }
                // Every confirmation reloads with getType 0, which replaces the list rather than
                // appending to it.
                getPageList(0);
            }
        }).setDecorView((RelativeLayout) findViewById(R.id.activity_rootview))
                //标题文字
                .setTitleText("选择日期")
                .setTitleSize(20)
                .setTitleColor(getResources().getColor(R.color.pickerview_title_text_color))
                //确定取消按钮文字颜色
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.pickerview_cancel_text_color))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.pickerview_submit_text_color))
                .setContentTextSize(20)
                .setTextColorCenter(getResources().getColor(R.color.pickerview_center_text_color))
                //设置选择器上下两边数据间距
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.pickerview_divider_color))
                //默认选择项
                .setSelectOptions(0)
                .build();
        datePickerView.setNPicker(yearList, monthList, null);

    }
    WaitCheckGroupAdapter waitCheckGroupAdapter;
    /**
     * Groups shown by the adapter; setPageAdapter replaces it when getType is 0 and appends to it
     * otherwise.
     */
    ArrayList<WaitCheckDayModel> allCheckedDayModelList = new ArrayList<>();

    public void getPageList(final int getType) {
        // When offline, this ends a pull-to-refresh and returns before any dialog or request.
        if (!NetUtils.isConnectedMes(this)) {
            refreshLayout.finishRefresh();
            return;
        }
        // The dialog is closed again in onFinish.
        showProgressDialog(false, "");
        Map params = new HashMap();
        String year = tvYear.getText().toString().trim();
        String month = tvMonth.getText().toString().trim();
        // Strips the unit suffixes and joins year and month with a dash, e.g. year label "N年" and
        // month label "M月" give "N-M", while 全部 for both gives "全部-全部".
        params.put("date", year.replace("年","")+"-"+month.replace("月", ""));
        // status and type are always sent as 1 from this screen.
        params.put("status", 1);
        params.put("type", 1);

        MyRetrofit.get(this)
                .create(RecordWorkApi.class)
                .recordList(NetUtils.getRequestBody(params))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<WaitCheckDayModel>() {
                    @Override
                    public void onSucceed(ResultModel<WaitCheckDayModel> result) {
                        // Only code 1 counts as success; any other code shows the server message
                        // and leaves the current list on screen.
                        if (result.getCode() == 1) {
                            setPageAdapter(getType, result.getList());
                        } else {
                            showToast(false, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(false, message);
                    }

                    @Override
                    public void onFinish() {
                        // Clears both the blocking dialog and the pull-to-refresh spinner.
                        dismissProgressDialog();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 设置页面适配器
     *
     * @param list
     */
    private void setPageAdapter(int getType, List<WaitCheckDayModel> list) {
        // A null payload is treated as an empty list, so the empty view is shown instead of
        // failing in addAll.
        if (list == null) list = new ArrayList<>();
        if (allCheckedDayModelList == null || getType == 0) {
            allCheckedDayModelList = new ArrayList<>();
        }
        allCheckedDayModelList.addAll(list);
        // A fresh adapter and fresh listeners are created on every load instead of notifying the
        // existing adapter.
        waitCheckGroupAdapter = new WaitCheckGroupAdapter(this, allCheckedDayModelList, R.layout.adapter_team_user_statistics);
        waitCheckGroupAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {

            }
        });
        waitCheckGroupAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Returns early when there are no groups, or when the tapped group has no records.
                if (allCheckedDayModelList == null || allCheckedDayModelList.size() == 0)
                    return;
                if (allCheckedDayModelList.get(groupPosition).getList() == null || allCheckedDayModelList.get(groupPosition).getList().size() == 0)
                    return;
                // groupPosition indexes allCheckedDayModelList and childPosition indexes that
                // group's record list.
                RecordModel recordModel = allCheckedDayModelList.get(groupPosition).getList().get(childPosition);
                // The detail screen gets the record's team user and work date, showType 0, and a
                // title made of the user name followed by 记工详情.
                Intent intent = new Intent(StatisticsListActivity.this, CustomActivity.class)
                        .putExtra("team_user_id", recordModel.getTeam_user_id())
                        .putExtra("date", recordModel.getRw_time())
                        .putExtra("showType", 0)
                        .putExtra("title", recordModel.getTeam_user_name() + "记工详情")
                        ;
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(waitCheckGroupAdapter);
        refreshLayout.finishRefresh(true);
        // The empty view is shown only when no groups are loaded at all.
        if (allCheckedDayModelList != null && allCheckedDayModelList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 初始化 刷新
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPageList(0);
            }
        });
        // Load-more is switched off, so the only gesture is pull-down refresh, which always
        // reloads from scratch.
        refreshLayout.setEnableLoadMore(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1 reloads the list from scratch, whatever the result code.
        if (requestCode == 1) {
            getPageList(0);//获取页面列表
        }
    }
}
