/*
 * Searches team members by phone number or name and lists the matches. A tap on the search text,
 * throttled to one per second, or a pull-to-refresh resets page to 0 and calls getUserList.
 * getUserList posts the trimmed query to UserApi.teamUsers and, on a success code, hands the
 * result to setAdapter. Tapping a row opens CustomActivity for that member. ButterKnife fills
 * tv_search and et_search, and initView finds the other views with findViewById.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.TeamUser;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.custom.CustomActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SearchFriendActivity extends BaseActivity {

    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    EditText et_search;

    List<TeamUser> teamUserList;
    CommonAdapter teamUserAdapter;
    RecyclerView recyclerView;
    RelativeLayout rlEmpty;
    RefreshLayout refreshLayout;
    /**
     * Page sent with each request; every caller sets it to 0 first and load-more is disabled, so
     * it never advances.
     */
    private int page = 0;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_search_friend;
    }

    @Override
    protected void initView() {

        Topbar topbar = findViewById(R.id.topbar);
        topbar.setTitleText("搜索成员");
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        et_search.setHint("手机号或姓名");
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        rlEmpty = findViewById(R.id.rlEmpty);
        teamUserList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-to-refresh is enabled, because one request already asks for up to 999999 rows.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        initRefresh();

        RxView.clicks(tv_search)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object
                                               event) throws Exception {
                        clickTVSearch();
                    }
                });

    }

    public void clickTVSearch(){
        page = 0;
        getUserList(page);
    }

    public void getUserList(final int page) {
        // An empty or blank query ends any running refresh or load animation and sends no request.
        final String searchKey = et_search.getText().toString().trim();
        if (StringUtils.isEmpty(searchKey)) {
            refreshLayout.finishLoadMore(true);
            refreshLayout.finishRefresh(true);
            return;
        }
        if (NetUtils.isConnectedMes(this) == true) {
            showProgressDialog(false, "加载中...");
            Map<String, Object> map = new HashMap<>();
            map.put("role_id", 0);
            map.put("search", searchKey);
            // The field page is sent, not the parameter; both callers set the field to 0 before
            // calling, so the two agree.
            map.put("page", this.page);
            map.put("pageSize", 999999);
            MyRetrofit.get(this, MyRetrofit.GANK_URL)
                    .create(UserApi.class)
                    .teamUsers(NetUtils.getRequestBody(map))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel model) {
                            // Skips updating the list if the activity is already closing when the
                            // response arrives.
                            if (!isFinishing()) {
                                // Code 1 means success; any other code shows the server's message
                                // and leaves the current list in place.
                                if (model.getCode() == 1) {
                                    setAdapter(model.getList());
                                } else {
                                    showToast(false, model.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            showToast(false, msg);
                        }

                        @Override
                        public void onFinish() {
                            // Closes the progress dialog and stops the refresh and load animations
                            // once the request completes.
                            dismissProgressDialog();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                    });
        } else {
            // Without a connection no request is sent, and only the refresh animation is stopped.
            refreshLayout.finishRefresh();
        }
    }


    private void setAdapter(List<TeamUser> list) {
        // A new adapter is built for each result list and replaces the previous one on the
        // RecyclerView.
        teamUserAdapter = new CommonAdapter<TeamUser>(this, R.layout.adapter_team_user_item, list) {
            @Override
            public void convert(ViewHolder holder, final TeamUser teamUser) {
                holder.setText(R.id.tvUserName, teamUser.getTeam_user_name());
                holder.setText(R.id.tvUserPhone, teamUser.getTeam_user_phone());
                RxView.clicks(holder.getConvertView())
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object
                                                       event) throws Exception {
                                // Opens the member's record view with request code 886, an empty
                                // date, showType 1 and the member's name as title.
                                startActivityForResult(new Intent(SearchFriendActivity.this, CustomActivity.class)
                                        .putExtra("team_user_id", teamUser.getTeam_user_id())
                                        .putExtra("date", "")
                                        .putExtra("showType", 1)
                                        .putExtra("title", teamUser.getTeam_user_name()), 886);
                            }
                        });
            }
        };

        recyclerView.setAdapter(teamUserAdapter);
        teamUserAdapter.notifyDataSetChanged();
        // The empty placeholder shows only when the result list has no rows.
        if (teamUserAdapter.getItemCount() > 0) {
            rlEmpty.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reruns the search with the text currently in the box.
                page = 0;
                getUserList(page);
            }
        });
    }
}
