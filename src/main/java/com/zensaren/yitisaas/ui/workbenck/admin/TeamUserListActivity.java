/*
 * Shows the team's members in a list that reloads from the server on open, on pull-to-refresh and
 * on return from a member's screen. initView wires the views, the refresh listener and the click
 * handlers, then calls getList(8). getList posts the query, and on success setAdapter builds a new
 * adapter over the returned members and switches the empty view. Tapping a row opens
 * CustomActivity with request code 886, and onActivityResult reloads only for that code. The
 * top-bar icons finish the screen, open QRCodeActivity, call showJoinTypeDialog or open
 * SearchFriendActivity.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.TeamUser;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.custom.CustomActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.SearchBar;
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

public class TeamUserListActivity extends BaseActivity {
    ImageView ivBack;
    ImageView ivQRCode;
    ImageView ivAddUser;
    SearchBar userSearchBar;
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;

    RelativeLayout rlEmpty;
    MainActivity mainActivity;
    List<TeamUser> teamUserList;
    CommonAdapter teamUserAdapter;
    /**
     * Sent as the page parameter of every request; getList types 8 and 0 reset it to 0 before
     * sending.
     */
    int page = 0;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_team_user_list;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivQRCode = findViewById(R.id.ivQRCode);
        ivAddUser = findViewById(R.id.ivAddUser);
        userSearchBar = findViewById(R.id.userSearchBar);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        rlEmpty = findViewById(R.id.rlEmpty);

        teamUserList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off, so data is fetched only by pull-to-refresh and by the explicit
        // getList calls.
        refreshLayout.setEnableLoadMore(false);
        initRefresh();
        initClickEvent();
        // The first load is the only caller passing type 8, so it is the only one that shows the
        // progress dialog.
        getList(8);
    }

    /**
     * Type 8 resets page and shows the progress dialog. Type 0 resets page with no dialog; it is
     * used by pull-to-refresh and on return from a member screen. Any other value keeps the
     * current page. Without a connection no request is sent and a pull-to-refresh ends.
     */
    public void getList(int type) {
        // Ends the refresh animation so a pull-to-refresh without a connection does not keep
        // spinning; no dialog has been shown yet at this point, so none needs dismissing.
        if (!NetUtils.isConnectedMes(this)) {
            refreshLayout.finishRefresh();
            return;
        }
        if (type == 8) {
            page = 0;
            showProgressDialog(false, "加载中...");
        } else if (type == 0) {
            page = 0;
        }
        // role_id 0 and an empty search are fixed, so every call asks for the same filter and only
        // page can differ.
        Map<String, Object> param = new HashMap<>();
        param.put("role_id", 0);
        param.put("search", "");
        param.put("page", page);
        param.put("pageSize", 999999);
        // The map is turned into a request body by NetUtils.getRequestBody and posted against the
        // GANK_URL base.
        MyRetrofit.get(this, MyRetrofit.GANK_URL).create(UserApi.class).teamUsers(NetUtils.getRequestBody(param))
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel resultModel) {
                        // UI updates are skipped once the screen is finishing, since setAdapter
                        // touches the RecyclerView and the empty view.
                        if (!TeamUserListActivity.this.isFinishing()) {
                            // Code 1 is the only success value; any other code shows the server's
                            // message and leaves the current list on screen.
                            if (resultModel.getCode() == 1) {
                                List<TeamUser> list = resultModel.getList();
                                setAdapter(list);
                            } else {
                                showToast(false, resultModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        showToast(false, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Clears the dialog shown by type 8 and stops both refresh indicators when
                        // the request ends.
                        dismissProgressDialog();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    private void setAdapter(List<TeamUser> list) {
        // A fresh adapter replaces the previous one on every successful load, so the rows come
        // only from the latest response.
        teamUserAdapter = new CommonAdapter<TeamUser>(this, R.layout.adapter_team_user_item, list) {
            @Override
            public void convert(ViewHolder holder, TeamUser teamUser) {
                holder.setText(R.id.tvUserName, teamUser.getTeam_user_name());
                holder.setText(R.id.tvUserPhone, teamUser.getTeam_user_phone());
                // Each bound row gets its own throttled click stream; within one second only the
                // first tap opens the member screen.
                RxView.clicks(holder.getConvertView())
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Request code 886 must match the check in onActivityResult so the
                                // list reloads when this screen returns; date is passed empty and
                                // showType as 1.
                                startActivityForResult(new Intent(TeamUserListActivity.this, CustomActivity.class)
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
        // Zero members shows rlEmpty over the list; one or more hides it.
        if (teamUserAdapter.getItemCount() > 0) {
            rlEmpty.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 886 reloads, whatever the result code; a return from the search screen, started
        // with code 6, leaves the list as it is.
        if (requestCode == 886){
            getList(0);
        }
    }

    private void initClickEvent() {
        // Each icon keeps only the first click within one second, so a double tap does not open
        // two screens or dialogs.
        RxView.clicks(ivBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });
        RxView.clicks(ivQRCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(TeamUserListActivity.this, QRCodeActivity.class));
                    }
                });
        RxView.clicks(ivAddUser)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showJoinTypeDialog();
                    }
                });
        RxView.clicks(userSearchBar)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivityForResult(new Intent(TeamUserListActivity.this, SearchFriendActivity.class), 6);
                    }
                });
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Type 0 resets page but skips the progress dialog, since the refresh header
                // already shows progress.
                getList(0);
            }
        });
    }
}
