/*
 * One page of the team-user pager, listing records of the single status given by showType.
 * initView turns off both gestures, sets up a vertical list and loads the first page. getPageList
 * posts the status, the current user's id, the page and a page size of 20 to the GANK_URL host,
 * and on code 1 rebuilds the list through setUserListAdapter. The host activity must be a
 * MainActivity, because dialogs, toasts, lifecycle binding and the workbench refresh all go
 * through it. isScrollTop lets CalendarLinearLayout tell whether the list is at its top.
 */
package com.zensaren.yitisaas.ui.workbenck.teamuser.pager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecUserModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.TeamUser;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.teamuser.AddWorkActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only constructor takes showType and there is no no-argument one, so lint's ValidFragment
 * check is suppressed.
 */
@SuppressLint("ValidFragment")
public class TeamUserPagerFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Cast from getActivity in initView and used for dialogs, toasts, lifecycle binding and
     * reaching the workbench fragment.
     */
    MainActivity baseActivity;
    /**
     * Page index sent with each request, reset or advanced by refreshType in getPageList and by
     * the listeners in initRefresh.
     */
    int page = 0;
    /**
     * Sent as status. A value of 1 also selects the adapter_team_user_desc rows and ends the
     * workbench refresh, while any other value uses the status-coloured wait rows.
     */
    int showType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_user_one;
    }

    @Override
    protected void initData() {

    }

    @SuppressLint("ValidFragment")
    public TeamUserPagerFragment(int showType) {
        this.showType = showType;
    }

    @Override
    protected void initView() {
        baseActivity = (MainActivity) getActivity();
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        // Both gestures are off here, so the listeners set in initRefresh fire only if something
        // turns the gestures back on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        mRecyclerView = mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        List<TeamUser> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(new TeamUser(R.color.red, 0));
        }
        // refreshType 0 resets page to 0 without showing a progress dialog.
        getPageList(0);
    }

    /**
     * Holds the last successful list, which each code-1 response replaces rather than extends.
     */
    List<RecUserModel> myUserModelList = new ArrayList<>();

    @SuppressLint("CheckResult")
    public void getPageList(int refreshType) {
        if (NetUtils.isConnectedMes(getActivity())) {
            // refreshType sets the paging step: 8 resets to page 0 and shows a dialog, 0 resets
            // silently, 334 advances one page, and any other value, such as the 1 and 2 from
            // initRefresh, leaves page as the caller set it; for example, after page 0, a call
            // with 334 sends page 1.
            if (refreshType == 8) {
                page = 0;
                baseActivity.showProgressDialog(false, "加载中...");
            } else if (refreshType == 0) {
                page = 0;
            } else if (refreshType == 334) {
                page += 1;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("status", showType);
            // The current user comes from the application singleton and must be non-null here, or
            // reading its id throws.
            params.put("user_id", MyApplication.getInstant().getSaasCureentUser().getU_id());
            params.put("page", page);
            params.put("pageSize", 20);
            MyRetrofit.get(getActivity(), MyRetrofit.GANK_URL)
                    .create(UserApi.class)
                    .getRWorkList(NetUtils.getRequestBody(params))
                    .compose(baseActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<RecUserModel>() {
                        @Override
                        public void onSucceed(ResultModel<RecUserModel> recUserModelResultModel) {
                            // Once the fragment has left its activity or that is finishing, results
                            // are dropped without touching views.
                            if (getActivity() != null && !getActivity().isFinishing()) {  //页面关闭后不再更新
                                // Any code other than 1 shows the server message as a toast and
                                // keeps the current list.
                                if (recUserModelResultModel.getCode() == 1) {
                                    // Even a page reached with 334 replaces the shown list instead
                                    // of appending to it.
                                    myUserModelList = recUserModelResultModel.getList();
                                    setUserListAdapter(myUserModelList);
                                } else {
                                    baseActivity.showToast(false, recUserModelResultModel.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            baseActivity.showToast(false, error);
                        }

                        @Override
                        public void onFinish() {
                            // Runs after success or failure, so the dialog shown for refreshType 8
                            // is dismissed and both animations end.
                            baseActivity.dismissProgressDialog();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Only the showType 1 page also ends the workbench fragment's refresh
                            // and load-more, on both the network path and the offline path.
                            if (showType == 1) baseActivity.getWorkbenchFragment().finishRefreshAndLoadMore();
                        }
                    });
        } else {
            // Offline, nothing is sent and no dialog appears, but the animations are still ended.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if (showType == 1) baseActivity.getWorkbenchFragment().finishRefreshAndLoadMore();
        }
    }

    /**
     * Builds a new CommonAdapter on each call and sets it on the list. A null or empty list is
     * replaced by a single empty RecUserModel shown with adapter_team_user_empty, so the user sees
     * one empty-state row instead of nothing.
     */
    private void setUserListAdapter(List<RecUserModel> list) {
        int layoutType = R.layout.adapter_team_user_wait;
        if (showType == 1) {
            layoutType = R.layout.adapter_team_user_desc;
        }

        List<RecUserModel> dataList = list;
        if (list != null && list.size() != 0) {
            dataList = list;
        } else {
            dataList = new ArrayList<>();
            dataList.add(new RecUserModel());
            layoutType = R.layout.adapter_team_user_empty;
        }

        // Copied into an effectively final local so that the anonymous adapter can read it.
        int finalLayoutType = layoutType;
        CommonAdapter adapter = new CommonAdapter<RecUserModel>(getContext(), layoutType, dataList) {
            @Override
            public void convert(ViewHolder holder, RecUserModel teamUser) {
                // The placeholder model carries no data, so binding stops here.
                if (finalLayoutType == R.layout.adapter_team_user_empty) {
                    return;
                }
                // showType 1 rows show only man hours and money, and their llRoot click does
                // nothing.
                if (showType == 1) {
                    holder.setText(R.id.tvWorkNumber, teamUser.getRw_man_hour());
                    holder.setText(R.id.tvAllMoney, teamUser.getRw_money());
                    holder.getView(R.id.llRoot).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    String statusStr = "";
                    int color = 0;
                    // Statuses 0, 1 and 2 each get their own text and ARGB colour; any other
                    // status leaves empty text and colour 0, which is fully transparent.
                    switch (teamUser.getStatus()) {
                        case 0:
                            statusStr = "待审核";
                            color = 0xff999999;
                            break;
                        case 1:
                            statusStr = "已同意";
                            color = 0xff317ee7;
                            break;
                        case 2:
                            statusStr = "已拒绝";
                            color = Color.RED;
                            break;
                    }
                    holder.setText(R.id.tvWorkNumber, teamUser.getRw_man_hour());
                    holder.setText(R.id.tvAllMoney, teamUser.getRw_money());
                    holder.setText(R.id.tvDate, teamUser.getRw_time());
                    TextView tvStatus = holder.getView(R.id.tvStatus);
                    tvStatus.setText(statusStr);
                    tvStatus.setTextColor(color);
                    holder.setOnClickListener(R.id.llRoot, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The record's type is parsed from a string, so a null or non-numeric
                            // type throws NumberFormatException on tap.
                            getActivity().startActivity(new Intent(getContext(), AddWorkActivity.class)
                                    .putExtra("rw_id", teamUser.getRw_id()).putExtra("type", Integer.parseInt(teamUser.getType())));

                        }
                    });
                    holder.setOnClickListener(R.id.ivCall, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + teamUser.getPhone()));
                            startActivity(intent);
                        }
                    });
                }

            }
        };
        mRecyclerView.setAdapter(adapter);

    }

    //初始化刷新
    public void initRefresh() {
        // Pull-down resets page to 0 and load-more advances it by one before calling getPageList
        // with 1 or 2, two values for which getPageList leaves page as it is.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getPageList(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                getPageList(2);
            }
        });
    }

    /**
     * True only once the list exists and its vertical scroll offset is 0, and CalendarLinearLayout
     * passes this answer on to CalendarLayout.
     */
    boolean isScrollTop() {
        return mRecyclerView != null && mRecyclerView.computeVerticalScrollOffset() == 0;
    }
}
