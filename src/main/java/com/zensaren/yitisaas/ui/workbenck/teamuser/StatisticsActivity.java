/*
 * Shows one team user's statistics as a scrolling list. initView reads the team_user_id extra,
 * sets up the top bar and the list, loads the data and then attaches pull-to-refresh. getPageList
 * posts tu_id, page and a size of 20 to the statistics endpoint, running the call on an IO thread
 * and delivering the result on the main thread. On code 1 it passes the returned list to
 * setAdapter. setAdapter builds a new adapter on each call, so every load replaces the whole list,
 * and tapping a row opens CustomActivity for that row's user and date.
 */
package com.zensaren.yitisaas.ui.workbenck.teamuser;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.WaitCheckListDataModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.adapter.WaitCheckGroupAdapter;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.ui.workbenck.admin.custom.CustomActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout sticky_layout;
    private LinearLayout llEmpty;

    private MyPopupDialog myPopupDialog;
    private CommonAdapter commonAdapter;
    private WaitCheckListDataModel waitCheckListDataModel;
    private WaitCheckGroupAdapter waitCheckGroupAdapter;
    private String occurrence_date;
    private TimePickerView datePickerView;
    private Boolean isFirst = true;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_team_user_statistics;
    }

    /**
     * Stays 0 when the launching intent carries no team_user_id extra, and is sent as tu_id in
     * every request.
     */
    int team_user_id = 0;

    @Override
    protected void initView() {
        team_user_id = getIntent().getIntExtra("team_user_id", 0);
        waitCheckListDataModel = new WaitCheckListDataModel();
        llEmpty = findViewById(R.id.llEmpty);
        // The empty view starts hidden and nothing in this class shows it, so an empty result
        // appears as a blank list.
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
        Calendar.getInstance();
        // Turns on sticky headers for the surrounding StickyHeaderLayout, while
        // LinearLayoutManager makes the list itself a plain vertical one.
        sticky_layout.setSticky(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The first load starts before initRefresh attaches the listener, so it does not pass
        // through onRefresh.
        getPageList(0);
        initRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 reloads the list, whatever resultCode and data hold.
        if (requestCode == 1) {
            getPageList(1);
        }
    }

    /**
     * Page index sent in each request, alongside the fixed size of 20.
     */
    int page = 0;

    /**
     * Without a connection nothing is sent, no progress dialog is shown and a started refresh is
     * ended.
     */
    private void getPageList(int refreshType) {
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "");
            Map<String, Object> params = new HashMap<>();
            params.put("tu_id", team_user_id);
            params.put("page", page);
            params.put("size", 20);
            // The call is subscribed on the IO scheduler and observed on the main thread, so the
            // callbacks below can touch views directly.
            MyRetrofit.get(this)
                    .create(RecordWorkApi.class)
                    .statisticsList(NetUtils.getRequestBody(params))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<RecordModel>() {
                        @Override
                        public void onSucceed(ResultModel<RecordModel> recordModelResultModel) {
                            // Only code 1 counts as success; any other code shows the server
                            // message as a toast and leaves the current list in place.
                            if (recordModelResultModel.getCode() == 1) {
                                setAdapter(recordModelResultModel.getList());
                            } else {
                                showToast(false, recordModelResultModel.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            showToast(false, error);

                        }

                        // onFinish runs after both success and failure, so the dialog shown above
                        // is always dismissed and the refresh always ended.
                        @Override
                        public void onFinish() {
                            dismissProgressDialog();
                            refreshLayout.finishRefresh();
                        }
                    });
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Sets a new CommonAdapter over the given list, binding each RecordModel's time, man hours and
     * three money fields into one adapter_team_user_statistics row; the list is handed to the
     * adapter as received.
     */
    private void setAdapter(List<RecordModel> list) {
        commonAdapter = new CommonAdapter<RecordModel>(StatisticsActivity.this, R.layout.adapter_team_user_statistics, list) {
            @Override
            public void convert(ViewHolder holder, RecordModel teamUser) {
                // Every row shows tvDate and hides llTop.
                holder.setVisible(R.id.tvDate, true);
                holder.setVisible(R.id.llTop, false);
                holder.setText(R.id.tvDate, teamUser.getRw_time());
                holder.setText(R.id.tvWorkNumber, teamUser.getRw_man_hour());
                holder.setText(R.id.tvGQMonry, teamUser.getRw_money());
                holder.setText(R.id.tvJZMoney, teamUser.getJz_money());
                holder.setText(R.id.tvSYMoney, teamUser.getSy_money());
                // The click opens CustomActivity with showType 0, using the row's own team_user_id
                // and its rw_time as the date rather than the id this screen was opened with.
                holder.setOnClickListener(R.id.llSuper, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(StatisticsActivity.this, CustomActivity.class)
                                .putExtra("team_user_id", teamUser.getTeam_user_id())
                                .putExtra("date", teamUser.getRw_time())
                                .putExtra("showType", 0)
                                .putExtra("title", "收支详情"));
                    }
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
        // Marks the refresh as successful; onFinish then ends it once more after the success
        // callback.
        refreshLayout.finishRefresh(true);
    }

    //初始化刷新
    public void initRefresh() {
        // Pulling down reloads through getPageList with refreshType 1, and because load-more is
        // disabled below, the list is never extended by paging.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPageList(1);
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }
}
