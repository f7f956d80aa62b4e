/*
 * Shows the pending-review tab: a list of users' recorded work hours, loaded from the server for a
 * chosen month range, where each row can be expanded, inspected in a WaitCheckDialog, or approved
 * through a MyPopupDialog confirmation. getUserList fetches a page and rebuilds the adapter on
 * every success. The two dialogs send their button clicks back to this fragment's onClick. A
 * confirmation stores the chosen result in willType, and doSetWorkStatus sends it, then reloads
 * the list. The fields page, willType and isBeginDate carry state between the picker, the dialogs
 * and the requests.
 */
package com.zensaren.yitisaas.ui.workbenck.admin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding3.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecUserModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseFragment;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.ui.dialog.WaitCheckDialog;
import com.zensaren.yitisaas.ui.message.ListViewAdapter;
import com.zensaren.yitisaas.util.NetUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observable;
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

/***
 * <p>Description: 待审核Tab</p>
 */
public class CheckWaitFragment extends BaseFragment implements View.OnClickListener {

    private ImageView ivAddUser;
    private RecyclerView recyclerView;
    MainActivity baseActivity;
    private ListViewAdapter adapter;
    private List<RecUserModel> userModelList;
    CommonAdapter commonAdapter;
    private RefreshLayout refreshLayout;
    private LinearLayout llEmpty;

    private LinearLayout llDate;
    private TextView tvBeginDate;
    private TextView tvEndDate;

    private TimePickerView datePickerView;

    /**
     * Zero-based page index sent to the server; the refresh listeners, the date picker and
     * getUserList itself reset it to 0 or advance it.
     */
    private int page = 0;
    /**
     * Page size sent with every list request, so up to 99 records come back per call.
     */
    private int pageSize = 99;
    private WaitCheckDialog waitCheckDialog;
    private MyPopupDialog myPopupDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_wait_list, container, false);


        // The cast assumes the host is MainActivity; its toast, progress dialog and lifecycle
        // binding are used throughout.
        baseActivity = (MainActivity) getActivity();
        ivAddUser = view.findViewById(R.id.ivAddUser);
        llEmpty = view.findViewById(R.id.llEmpty);
        llDate = view.findViewById(R.id.llDate);
        tvBeginDate = view.findViewById(R.id.tvBeginDate);
        tvEndDate = view.findViewById(R.id.tvEndDate);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both switched off, so the listeners set up in
        // initRefresh stay registered but the layout's gestures do not trigger them.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //初始化刷新
        initRefresh();
        // This first request reads whatever text the date views hold from the layout;
        // initDatePicker, run next, writes the current month into both views and requests the list
        // again with type 8.
        getUserList(0);
        initDatePicker();
        setViewClickEvent();
        ivAddUser.setOnClickListener(this);
        return view;
    }

    /**
     * Runs after each successful fetch and builds a fresh adapter over the new list, so a response
     * replaces the rows rather than adding to them. A null list becomes an empty one, so the
     * adapter always has a list to bind.
     */
    private void setUserListAdapter() {
        if (userModelList == null) userModelList = new ArrayList<>();
        commonAdapter = new CommonAdapter<RecUserModel>(getContext(), R.layout.adapter_team_user, userModelList) {
            @Override
            public void convert(ViewHolder holder, final RecUserModel teamUser) {
                // Records the row's current position in the model each time it is bound.
                teamUser.setmIndex(holder.getLayoutPosition());
                holder.setText(R.id.tvUserName, teamUser.getU_name());
                // The same man-hour value fills two views, one of them prefixed with a plus sign.
                holder.setText(R.id.tvWaitNum, "+" + teamUser.getRw_man_hour());
                holder.setText(R.id.tvDuration, teamUser.getRw_man_hour());
                holder.setText(R.id.tvWages, "工资标准" + teamUser.getWages() + "元/天");
                holder.setText(R.id.tvJieZhi, teamUser.getRw_money());
                final LinearLayout llTop = holder.getView(R.id.llTop);
                final LinearLayout llBottom = holder.getView(R.id.llBottom);
                final View vLeftLine = holder.getView(R.id.vLeftLine);
                final ImageView ivJianTou = holder.getView(R.id.ivJianTou);


                final ImageView ivJiYiBI = holder.getView(R.id.ivJiYiBI);
                final ImageView ivCall = holder.getView(R.id.ivCall);
                ivJiYiBI.setImageDrawable(getResources().getDrawable(R.drawable.new_chakan));
                ivCall.setImageDrawable(getResources().getDrawable(R.drawable.new_tongoyi));
                holder.setText(R.id.tvJiYiBI, "查看");
                holder.setText(R.id.tvCall, "同意");
                holder.setText(R.id.tvDaiDesc, "待对账（个工）");
                holder.setText(R.id.tvJieZhiDesc, "工钱（元）");


                // Each record carries its own colour for the left marker line.
                vLeftLine.setBackgroundColor(teamUser.getmColor());

                // Expansion is stored on the model, not the view, so a recycled row is restored to
                // the right open or closed state when it is bound again.
                if (teamUser.getIsOpen() == 1) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);
                }

                llTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggling flips the bottom panel, rotates the arrow by 180 degrees, and
                        // writes the new state back to isOpen so that later rebinds keep it.
                        if (llBottom.getVisibility() == View.VISIBLE) {
                            llBottom.setVisibility(View.GONE);
                            ivJianTou.animate().rotation(0);
                            teamUser.setIsOpen(0);
                        } else {
                            llBottom.setVisibility(View.VISIBLE);
                            ivJianTou.animate().rotation(-180);
                            teamUser.setIsOpen(1);
                        }
                    }
                });
                ivJiYiBI.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInfoDialog(teamUser);
                    }
                });
                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's approve button goes straight to the confirmation with type 1,
                        // skipping the details dialog.
                        showConfirmDialog(teamUser, 1);
                    }
                });
            }
        };
        recyclerView.setAdapter(commonAdapter);
        // Must come after the adapter is assigned, because setEmptyOrDataPage reads
        // commonAdapter's item count.
        setEmptyOrDataPage();
    }

    /**
     * 根据列表是否有数据显示或隐藏空页面
     */
    public void setEmptyOrDataPage() {
        // Before the first successful fetch, commonAdapter is still null, so calling this earlier
        // would throw.
        if (commonAdapter.getItemCount() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 0, while load-more advances page before the
                // request. Types 1 and 2 leave page as it is, so the request uses the value set
                // here.
                page = 0;
                getUserList(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getUserList(2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both dialogs are given this fragment as their click listener, so these ids belong to
        // buttons inside WaitCheckDialog and MyPopupDialog.
        switch (v.getId()) {

            case R.id.ivClose:
                if (waitCheckDialog != null) waitCheckDialog.dismiss();
                break;
            //同意
            case R.id.tvBottomOk:
                // Approve and reject both read the user currently held by the details dialog and
                // open the confirmation with type 1 or 2.
                if (waitCheckDialog != null) showConfirmDialog(waitCheckDialog.getRecUserModel(), 1);
                break;
            //不同意
            case R.id.tvBottomNo:
                if (waitCheckDialog != null) showConfirmDialog(waitCheckDialog.getRecUserModel(), 2);
                break;
            case R.id.tvBottom3:
                if (myPopupDialog != null) {
                    // The user comes from the object that showConfirmDialog stored on the popup.
                    // The status actually sent is willType, not the literal argument.
                    doSetWorkStatus((RecUserModel) myPopupDialog.getObj(), 1);
                }
                break;
            case R.id.tvBottom1:
                if (myPopupDialog != null) myPopupDialog.dismiss();
                break;
        }
    }


    //待提交的审核结果：1 同意，2 不同意
    int willType = 1;

    public void showConfirmDialog(RecUserModel recUserModel, int type) {
        // A null model or a user id of 0 is refused with a toast before any dialog opens.
        if (recUserModel == null || recUserModel.getU_id() == 0) {
            baseActivity.showToast(false, "用户数据错误");
            return;
        }
        // The popup is created once, with this fragment as its listener, and then reused for every
        // confirmation.
        if (myPopupDialog == null) {
            myPopupDialog = new MyPopupDialog(getActivity(), this);
        }
        myPopupDialog.show();
        // Stored so that the later confirm click (tvBottom3) knows which result to submit. For
        // example, a reject from the details dialog sets willType to 2.
        willType = type;
        String str = "";
        if (type == 1) {
            str = "确定同意 ";
        } else {
            str = "确定不同意 ";
        }
        myPopupDialog.setTvContentText(str + recUserModel.getU_name() + " 的记工？");

        //将当前用户存入弹窗，确认时取出
        myPopupDialog.setObj(recUserModel);
    }

    public void showInfoDialog(RecUserModel teamUser) {
        if (teamUser == null || teamUser.getU_id() == 0) {
            baseActivity.showToast(false, "用户数据错误");
            return;
        }
        // The details dialog is also created lazily once. Each call swaps in the tapped user
        // before showing it.
        if (waitCheckDialog == null) {
            waitCheckDialog = new WaitCheckDialog(getActivity());
            waitCheckDialog.setmClickListener(this);
        }


        waitCheckDialog.setRecUserModel(teamUser);

        waitCheckDialog.show();
    }

    /**
     * 从服务器获取列表
     *
     * @param type 0 重置页码，1 下拉刷新，2 上拉加载，8 重置页码并显示加载框，334 页码加一
     */
    public void getUserList(int type) {
        // With no connection nothing is sent and the refresh layout is told to finish.
        if (NetUtils.isConnectedMes(getActivity())) {
            // Type 8 resets the page and shows the loading dialog, type 0 only resets it, and type
            // 334 advances it. Types 1 and 2 change nothing here because their callers have
            // already set the page.
            if (type == 8) {
                page = 0;
                baseActivity.showProgressDialog(false, "加载中...");
            } else if (type == 0) {
                page = 0;
            } else if (type == 334) {
                page++;
            }

            Map<String, Object> params = new HashMap<>();//请求参数
            String beginDate = tvBeginDate.getText().toString().trim();
            String endDate = tvEndDate.getText().toString().trim();

            params.put("status", 0);
            // The begin and end texts are joined with 至 into a single range string. The status
            // value 0 asks for the records that are waiting for review.
            params.put("time", beginDate + "至" + endDate);
            params.put("page", page);
            params.put("pageSize", pageSize);

            UserApi apiServer = MyRetrofit.get(getActivity(), MyRetrofit.GANK_URL).create(UserApi.class);
            Observable<com.jakewharton.retrofit2.adapter.rxjava2.Result<ResultModel<RecUserModel>>> observable = apiServer.getReconciliation(NetUtils.getRequestBody(params));
            // Binding to the activity lifecycle ends the request if the activity is destroyed. The
            // network call runs on an IO thread, and the results come back on the main thread.
            observable.compose(baseActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<RecUserModel>() {
                        @Override
                        public void onSucceed(ResultModel<RecUserModel> data) {
                            // Results that arrive once the fragment has left its activity, or while
                            // the activity is finishing, are dropped without touching the views.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // A code of 1 means success. Any other code shows the server's
                                // message, and the current list is kept.
                                if (data.getCode() == 1) {
                                    userModelList = data.getList();
                                    setUserListAdapter();
                                } else {
                                    baseActivity.showToast(false, data.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            baseActivity.showToast(false, errorMessage);
                        }

                        @Override
                        public void onFinish() {
                            // Runs after success or failure. It guarantees the list is non-null,
                            // closes the loading dialog, and stops both refresh indicators so they
                            // do not spin forever.
                            userModelList = userModelList == null ? new ArrayList<RecUserModel>() : userModelList;
                            baseActivity.dismissProgressDialog();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();

                        }
                    });
        } else {
            // Offline, both indicators are still finished so that a started refresh or load-more
            // gesture does not hang.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 设置用户状态
     */
    private void doSetWorkStatus(RecUserModel teamUser, int work_status) {
        // When there is no connection, nothing is sent and no progress dialog appears.
        if (NetUtils.isConnectedMes(getActivity())) {

            baseActivity.showProgressDialog(false, "加载中...");

            Map<String, Object> params = new HashMap<>();
            // The record is identified by its rw_id, not its user id. The status comes from
            // willType: 1 approves and 2 rejects.
            params.put("ids", teamUser.getRw_id());
            params.put("status", willType);
            MyRetrofit.get(getActivity()).create(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(params))
                    .compose(baseActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel result) {
                            // On success, both dialogs are closed and the list is reloaded from
                            // page 0, so the handled record drops out of the pending list.
                            if (result.getCode() == 1) {
                                baseActivity.showToast(true, result.getMsg());
                                if (myPopupDialog != null) myPopupDialog.dismiss();
                                if (waitCheckDialog != null) waitCheckDialog.dismiss();
                                getUserList(0);
                            } else {
                                baseActivity.showToast(false, result.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            baseActivity.showToast(false, msg);
                        }

                        @Override
                        public void onFinish() {
                            baseActivity.dismissProgressDialog();
                        }
                    });
        }
    }

    /**
     * 给View添加点击事件，防抖动
     */
    private void setViewClickEvent() {
        // throttleFirst passes the first click and ignores further clicks for one second, so the
        // picker is not opened twice by a quick double tap.
        RxView.clicks(tvBeginDate).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (datePickerView != null) {
                            // Tells the shared picker's callback which date view to fill. The
                            // end-date handler below sets it to false.
                            isBeginDate = true;
                            datePickerView.setTitleText("选择开始日期");
                            datePickerView.show();
                        }
                    }
                });
        RxView.clicks(tvEndDate).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (datePickerView != null) {
                            isBeginDate = false;
                            datePickerView.setTitleText("选择结束日期");
                            datePickerView.show();
                        }
                    }
                });
    }

    /**
     * Set by whichever date view was tapped last and read in onTimeSelect. One picker instance
     * serves both the begin and end dates.
     */
    boolean isBeginDate = true;

    /**
     * 选择日期dialog
     */
    private void initDatePicker() {
        // 时间选择器
        datePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {


            // Every pick writes the year and month into the chosen view, then reloads from page 0
            // with the loading dialog. Calendar.MONTH returns 2 for March, so the +1 shows 3.
            @Override
            public void onTimeSelect(Date date, View v) {
                //需要获取对应的日期
                Calendar tempCal = Calendar.getInstance();
                tempCal.setTime(date);
                int year = tempCal.get(Calendar.YEAR);
                int month = tempCal.get(Calendar.MONTH) + 1;//月份从0开始计数，
                if (isBeginDate) {
                    tvBeginDate.setText(year + "年" + month + "月");
                } else {
                    tvEndDate.setText(year + "年" + month + "月");
                }
                //从第一页重新加载
                page = 0;
                getUserList(8);
            }

        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .build();
        // The picker opens on today, and both views start at the current month, so the default
        // range covers just this month.
        datePickerView.setDate(Calendar.getInstance());
        datePickerView.setTitleText("选择日期");

        Calendar tempCal = Calendar.getInstance();
        int year = tempCal.get(Calendar.YEAR);
        int month = tempCal.get(Calendar.MONTH) + 1;//月份从0开始计数，
        tvBeginDate.setText(year + "年" + month + "月");
        tvEndDate.setText(year + "年" + month + "月");

        //这里调用刷新网络的方法
        getUserList(8);

    }


}
