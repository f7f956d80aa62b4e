/*
 * Shows the elevators of one project in a pull-to-refresh list and hands the tapped elevator back
 * to the activity that started it. initView reads the project id, makes the top bar's left button
 * finish the screen, builds ElevatorListAdapter, installs the refresh listener and then makes the
 * first request. getPageList posts the user's token, the project id and an empty keyword to
 * ElevatorApi, and each successful response replaces the adapter's whole list. A tap returns the
 * chosen ElevatorModel under the "elevator" extra with RESULT_OK.
 */
package com.zensaren.yitisaas.ui.workbenck.record;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.DataResponse;
import com.zensaren.yitisaas.entity.ElevatorModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.ElevatorApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.SearchBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备列表
 */
public class ElevatorListActivity extends BaseActivity {

    /**
     * Created together with the activity, using it as context; it is attached to recyclerView in
     * initView.
     */
    private LinearLayoutManager manager = new LinearLayoutManager(this);
    private ElevatorListAdapter adapter;

    private int page = 0;
    private int pageSize = 2;
    /**
     * Project id from the launch Intent's "pro_id" extra, 0 when the extra is absent; it is sent
     * as projectId in every list request.
     */
    private int pro_id = 0;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.elevator_RLView)
    RecyclerView recyclerView;

    /**
     * Only the adapter's starting list: setDataList swaps the adapter's reference, so once data
     * has loaded this list no longer holds what is on screen.
     */
    protected List<ElevatorModel> pageListData = new ArrayList<>();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_elevator_list_rw;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        pro_id = intent.getIntExtra("pro_id", 0);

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
        SearchBar userSearchBar = findViewById(R.id.userSearchBar);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        adapter = new ElevatorListAdapter(this, inflater, pageListData);
        adapter.setEOnClickListener(new ElevatorListAdapter.ElevatorOnClickListener() {
            @Override
            public void onClickItemView(View view) {
                // The adapter tags each row with its bind position, so the tag indexes
                // adapter.list, the list currently shown.
                int position = (int) view.getTag(); //拿到被点击的View的位置
                ElevatorModel elevatorModel = adapter.list.get(position);//拿到值
                goBackToRecordWorkAddPage(elevatorModel);
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The refresh listener is installed before the first load; getType 0 takes the default
        // branch in getPageList.
        initRefresh();
        getPageList(0);
    }

    /**
     * The result reuses the Intent that started this activity, so the caller gets its own extras
     * back plus "elevator"; putExtra only accepts ElevatorModel because it is Serializable or
     * Parcelable.
     */
    private void goBackToRecordWorkAddPage(ElevatorModel elevatorModel) {
        Intent data = getIntent();
        data.putExtra("elevator", elevatorModel);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * getType 1 comes from pull-to-refresh and has to end the refresh animation; any other value
     * is an initial load or a reload. With no network it ends the refresh and returns before
     * showing the progress dialog.
     */
    private void getPageList(int getType) {
        if (!NetUtils.isConnectedMes(this)) {
            refreshLayout.finishRefresh(false);
            return;
        }
        showProgressDialog(false, "");
        Map<String, Object> bodyParam = new HashMap<>();
        // The token comes from the user currently held by MyApplication.
        bodyParam.put("token", MyApplication.getInstant().getSaasCureentUser().getToken());
        bodyParam.put("projectId", pro_id);
        // An empty keyWord is sent, so the request is not narrowed by a search term.
        bodyParam.put("keyWord", "");
        ElevatorApi elevatorApi = MyRetrofit.get(this).create(ElevatorApi.class);
        Observable<com.jakewharton.retrofit2.adapter.rxjava2.Result<ResultModel<DataResponse<ElevatorModel>>>> callObservable = elevatorApi.getElevatorList(NetUtils.getRequestBody(bodyParam));
        // bindToLifecycle ties the subscription to this activity; the request runs on the io
        // scheduler and the callbacks on the main thread, where the adapter and refresh layout are
        // touched.
        callObservable.compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<DataResponse<ElevatorModel>>() {
                    @Override
                    public void onSucceed(ResultModel<DataResponse<ElevatorModel>> resultModel) {
                        // Code 1 counts as success; any other code shows the server's message as a
                        // toast and leaves the list unchanged.
                        if (resultModel.getCode() == 1) {
                            List<ElevatorModel> dataList = resultModel.getData().getList();
                            switch (getType) {
                                // Initial load and reload pass the list through even when null;
                                // the adapter's getItemCount then reports 0 rows.
                                default: // get the init page data
                                    adapter.setDataList(dataList);
                                    break;
                                // On pull-to-refresh a null list keeps the rows already shown, and
                                // the animation still ends as successful.
                                case 1:
                                    if (dataList != null) {
                                        adapter.setDataList(dataList);
                                    }
                                    refreshLayout.finishRefresh(true);
                                    break;
                            }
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
                        // Hides the progress dialog opened before the request and ends the refresh
                        // animation, whichever getType started it.
                        dismissProgressDialog();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPageList(1);
            }
        });
        // Only pull-down refresh is enabled, so every response replaces the whole list.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that carries data reloads the list with getType 0; requestCode and resultCode
        // are not checked.
        if (data == null) {
            return;
        }
        getPageList(0);
    }
}
