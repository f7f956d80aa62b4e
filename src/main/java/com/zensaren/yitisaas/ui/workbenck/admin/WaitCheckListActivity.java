/*
 * Lists work records awaiting review, grouped by day under sticky headers, and lets the user
 * approve or reject the selected ones in bulk. initView sets up the top bar, the month picker,
 * pull-to-refresh and the two bulk buttons, and onResume calls getPageList(0), so the list reloads
 * each time the screen comes to the foreground. getPageList posts the chosen month, plus user_id
 * for role type 2, and setAdapter either creates the grouped adapter or swaps its data. The bulk
 * buttons go through showConfirmDialog, which collects the selected record ids, and
 * doSetCheckStatus posts them and reloads on success.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.entity.WaitCheckListDataModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.adapter.WaitCheckGroupAdapter;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WaitCheckListActivity extends BaseActivity {

    @BindView(R.id.ivRejectAll)
    ImageView ivRejectAll;
    @BindView(R.id.ivAdoptAll)
    ImageView ivAdoptAll;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sticky_layout)
    StickyHeaderLayout sticky_layout;
    private Boolean isFirst = true;

    private WaitCheckListDataModel waitCheckListDataModel;

    private WaitCheckGroupAdapter waitCheckGroupAdapter;
    /**
     * Looked up by id in initView rather than bound, and shown or hidden by setEmptyView.
     */
    private LinearLayout llEmpty;
    /**
     * Created on the first confirmation and reused afterwards; its listener reads checkStatus and
     * ids when the button is clicked.
     */
    private MyPopupDialog myPopupDialog;
    /**
     * Year and month joined by a dash; null until a month is picked, and sent as the time
     * parameter as it stands.
     */
    private String occurrence_date;
    private TimePickerView datePickerView;
    /**
     * Read from the intent extra with default 0, and sent only when the current user's role type
     * is 2.
     */
    int user_id = 0;
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_wait_check;
    }

    @Override
    protected void initView() {
        user_id = getIntent().getIntExtra("user_id", 0);
        waitCheckListDataModel = new WaitCheckListDataModel();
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
                // datePickerView is built by initDatePicker later in initView, so this relies on
                // the click coming after initView has finished.
                datePickerView.show();
            }
        });
        topbar.setTitleText("审核");
        Calendar.getInstance();
        sticky_layout.setSticky(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initRefresh();
        initDatePicker();
        // Reject-all passes status 2 and adopt-all passes status 1; both keep only the first click
        // within one second.
        RxView.clicks(ivRejectAll).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showConfirmDialog(2);
            }
        });
        RxView.clicks(ivAdoptAll).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showConfirmDialog(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the list reloads with the
        // progress dialog, for example after the review screen closes.
        getPageList(0);
    }

    /**
     * Comma-joined rw_id values of the selected records, rebuilt on each showConfirmDialog call
     * and read later by the dialog's listener.
     */
    String ids;
    // status of the pending confirmation, read when the reused dialog is confirmed
    int checkStatus;

    public void showConfirmDialog(int status) {
        // Cleared first so ids from an earlier call do not carry over, even when the method
        // returns early below.
        ids = "";
        // A missing adapter and an adapter with no day groups both end with the same no-data
        // toast.
        if (waitCheckGroupAdapter == null) {
            showToast(false, "暂无数据");
            return;
        }
        if (waitCheckGroupAdapter.mGroups.size() == 0) {
            showToast(false, "暂无数据");
            return;
        }
        int selectedCount = 0;

        for (int i = 0; i < waitCheckGroupAdapter.mGroups.size(); i++) {
            WaitCheckDayModel waitCheckDayModel = waitCheckGroupAdapter.mGroups.get(i);
            // Each child's selected value is added to selectedCount and, when it equals 1, its
            // rw_id is appended; for example, selected records 5 and 9 give ids "5,9" and a count
            // of 2.
            for (int j = 0; j < waitCheckDayModel.getList().size(); j++) {
                selectedCount += waitCheckDayModel.getList().get(j).getSelected();
                if(waitCheckDayModel.getList().get(j).getSelected() == 1){
                    if (StringUtils.isEmpty(ids)) {
                        ids = waitCheckDayModel.getList().get(j).getRw_id()+"";
                    } else {
                        ids = ids + "," + waitCheckDayModel.getList().get(j).getRw_id();
                    }
                }

            }
        }
        // With nothing selected the method stops here and asks the user to select first.
        if(selectedCount <= 0 || StringUtils.isEmpty(ids)){
            showToast(false, "请先选择");
            return;
        }
        // Kept in a field because the listener is created only once and would otherwise keep the
        // status from the first call.
        checkStatus = status;
        if (myPopupDialog == null) {
            myPopupDialog = new MyPopupDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only tvBottom3 sends the request; a click on any other view in the dialog
                    // just closes it.
                    if (v.getId() == R.id.tvBottom3) {
                        doSetCheckStatus(checkStatus, ids);
                    }
                    if (myPopupDialog != null)
                        myPopupDialog.dismiss();
                }
            });
        }
        myPopupDialog.show();
        // The message names the action, agree for status 1 and reject otherwise, together with the
        // count found above.
        myPopupDialog.setTvContentText("是否确认" + (status == 1 ? "同意" : "驳回") + "选中的" + selectedCount + "条记录？");
    }

    private void initDatePicker() {
        datePickerView = new TimePickerBuilder(WaitCheckListActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // Calendar months start at 0, hence the +1; the month is not zero-padded, so a
                // single-digit month stays one digit in the string.
                int month = calendar.get(Calendar.MONTH) + 1;
                occurrence_date = year + "-" + month;
                // Picking a month reloads the list with the progress dialog.
                getPageList(0);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).build();//年月
        datePickerView.setDate(Calendar.getInstance());//设置默认时间
        datePickerView.setTitleText("选择日期");
    }

    private void getPageList(int getType) {
        if (!NetUtils.isConnectedMes(this)) {
            refreshLayout.finishRefresh();
            return;
        }
        // Type 0 shows the progress dialog; pull-to-refresh passes 1 and relies on the refresh
        // header instead.
        if (getType == 0)
            showProgressDialog(false, "");
        Map<String, Object> params = new HashMap<>();
        params.put("time", occurrence_date);
        // Role type 2 narrows the query to the user_id from the intent; other roles send only the
        // month.
        if (MyApplication.getInstant().getSaasCureentUser().getRole_type() == 2) {
            params.put("user_id", user_id);
        }
        MyRetrofit.get(this)
                .create(UserApi.class)
                .getWaitCheckList(NetUtils.getRequestBody(params))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<WaitCheckDayModel>() {
                    @Override
                    public void onSucceed(ResultModel<WaitCheckDayModel> resultModel) {
                        // Code 1 hands the day groups to setAdapter; any other code shows the
                        // server's message and keeps the current list.
                        if (resultModel.getCode() == 1) {
                            setAdapter(getType, resultModel.getList());
                        } else {
                            showToast(false, resultModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(false, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Clears the dialog and stops the refresh header when the request ends.
                        dismissProgressDialog();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private WaitCheckListDataModel setViewStatus(WaitCheckListDataModel waitCheckListDataModel, boolean isFirst) {
        if (waitCheckListDataModel != null && waitCheckListDataModel.getList() != null && waitCheckListDataModel.getList().size() > 0) {
            List<WaitCheckDayModel> list = waitCheckListDataModel.getList();
            for (WaitCheckDayModel group : list) {
                group.setExpand(isFirst);
            }
            return waitCheckListDataModel;
        }
        return new WaitCheckListDataModel();
    }

    private void setAdapter(int getType, List<WaitCheckDayModel> list) {
        // A null list becomes an empty one, so the adapter and setEmptyView see zero groups
        // instead of null.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Later loads keep the existing adapter and its child-click listener and only swap the
        // data.
        if (waitCheckGroupAdapter != null) {
            waitCheckGroupAdapter.setData(list);
            waitCheckGroupAdapter.notifyDataChanged();
            setEmptyView();
            return;
        }

        waitCheckGroupAdapter = new WaitCheckGroupAdapter(this, list);
        //子项点击事件
        waitCheckGroupAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                // Returns when the groups or the tapped day's children are empty, so the lookup
                // below is not made into an empty list.
                if  (waitCheckGroupAdapter.mGroups == null || waitCheckGroupAdapter.mGroups.size() == 0 || waitCheckGroupAdapter.mGroups.get(groupPosition).getList() == null || waitCheckGroupAdapter.mGroups.get(groupPosition).getList().size() == 0){
                    return;
                }
                // Opens the review screen with the tapped record as the info extra; it is not
                // started for a result, so the reload on return comes from onResume.
                startActivity(new Intent(WaitCheckListActivity.this, JGShenHeActivity.class).putExtra("info", waitCheckGroupAdapter.mGroups.get(groupPosition).getList().get(childPosition)));
            }
        });
        recyclerView.setAdapter(waitCheckGroupAdapter);
        // Stops the refresh header on first creation as well as in onFinish.
        refreshLayout.finishRefresh(true);
        setEmptyView();
    }

    private void setEmptyView() {
        // With no groups the bulk buttons are hidden together with the list; any group at all
        // shows them even if no record is selected, which showConfirmDialog then rejects.
        if (waitCheckGroupAdapter.mGroups == null || waitCheckGroupAdapter.mGroups.size() <= 0) {
            llEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ivRejectAll.setVisibility(View.GONE);
            ivAdoptAll.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ivRejectAll.setVisibility(View.VISIBLE);
            ivAdoptAll.setVisibility(View.VISIBLE);
        }
    }

    private void doSetCheckStatus(int status, String ids) {
        if (!NetUtils.isConnectedMes(this)) {
            // Without a connection the method returns before the dialog, so nothing is sent and
            // nothing reloads.
            return;
        }

        showProgressDialog(false, "");
        Map<String, Object> params = new HashMap<>();
        // ids is the comma-joined string from showConfirmDialog, and status is 1 to approve or 2
        // to reject.
        params.put("ids", ids);
        params.put("status", status);
        MyRetrofit.get(this)
                .create(RecordWorkApi.class)
                .setRWStatus(NetUtils.getRequestBody(params))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel resultModel) {
                        if (resultModel.getCode() == 1) {
                            showToast(true, resultModel.getMsg());
                            // A successful change reloads the list with the dialog so it shows the
                            // records as the server now returns them.
                            getPageList(0);
                        } else {
                            showToast(false, resultModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(false, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh uses type 1, so no progress dialog appears over the refresh
                // header.
                getPageList(1);
            }
        });

        // Load-more is disabled, so data is fetched only by pulling down and by the calls in this
        // class.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads with the dialog; resultCode and data are not read.
        if(requestCode == 1){
            getPageList(0);
        }
    }
}
