/*
 * Shows a paged log list with pull-to-refresh and load-more, plus dialogs for approving or
 * rejecting a user's work record. initView builds the list, then initRefresh wires the two
 * gestures to getPageList, which shares the page counter with the load-more listener and
 * endFailedPull. Tapping an unread row marks it read both locally and on the server. The two
 * dialogs route their buttons back to onClick; showConfirmDialog records the chosen verdict in
 * willType, and doSetWorkStatus sends that verdict once the confirm button is pressed.
 */
package com.zensaren.yitisaas.ui.message;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.ClickListener.onClickViewListener;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.BillLogBean;
import com.zensaren.yitisaas.entity.BillLogMode;
import com.zensaren.yitisaas.entity.RecUserModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.ui.dialog.WaitCheckDialog;
import com.zensaren.yitisaas.util.ImageUtil;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private List<BillLogMode> list;
    ListViewAdapter adapter;
    ImageUtil imageUtil = new ImageUtil();
    private MyPopupDialog myPopupDialog;
    private WaitCheckDialog waitCheckDialog;
    /**
     * Index of the last page asked for by a first load or load-more. The load-more listener raises
     * it before asking, and a failed load-more lowers it again.
     */
    int page = 0;
    /**
     * Verdict set by showConfirmDialog, 1 to agree and 2 to disagree, which doSetWorkStatus sends
     * as the status.
     */
    int willType = 0;
    int userType = -1;


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        ((Topbar) findViewById(R.id.topbar)).setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // Read from the app's current user when the screen is built.
        userType = MyApplication.getInstant().getSaasCureentUser().getRole_type();
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // list is still null here, and rows arrive later from getPageList through setDataList or
        // appendData.
        adapter = new ListViewAdapter<BillLogMode>(this, list, R.layout.adapter_message_list);
        adapter.setmOnClickListener(new onClickViewListener() {
            @Override
            public void onClickView(View view, BillLogMode data) {
                // Only unread rows act, so tapping a row already read sends nothing. The row is
                // flagged and redrawn at once, without waiting for the server.
                if (data.getIs_read() == 0) {
                    data.setIs_read(1);
                    setLogRead(data.getId());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClickDel(View view, BillLogMode data) {

            }
        });
        recyclerView.setAdapter(adapter);
        initRefresh();
        // The first load uses type 0: it replaces the rows with page 0 and touches neither gesture
        // indicator.
        getPageList(0);
    }

    /**
     * getType: 0 for the first load, 1 for pull-to-refresh, 2 for load-more. The page number is
     * taken from the field when this is called; a refresh asks for page 0 and sets the field back
     * to 0 once that page has come.
     */
    private void getPageList(int getType) {
        if (!NetUtils.isConnectedMes(this)) {
            endFailedPull(getType);
            return;
        }
        showProgressDialog(false, "加载中...");
        Map<String, Object> map = new HashMap<>();
        // For example, after two load-mores page is 2. A refresh still asks for page 0 and sets
        // page to 0 only on success, so a failed refresh leaves it at 2.
        map.put("page", getType == 1 ? 0 : page);
        MyRetrofit.get(this)
                .create(RecordWorkApi.class)
                .get_log_list(NetUtils.getRequestBody(map))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())//在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程对结果进行处理
                .subscribe(new MyConsumer<BillLogBean>() {
                    @Override
                    public void onSucceed(ResultModel<BillLogBean> resultModel) {
                        if (resultModel.getCode() == 1) {
                            BillLogBean billLogBean = resultModel.getData();
                            // The field keeps only the latest page's items, not the full list
                            // shown.
                            list = billLogBean.getList();
                            switch (getType) {
                                case 1://刷新
                                    if (list != null) {
                                        adapter.setDataList(list);
                                    }
                                    page = 0;
                                    refreshLayout.finishRefresh(true);
                                    break;
                                case 2:
                                    // An empty or missing page ends load-more in the no-more-data
                                    // state, and page keeps its raised value.
                                    if (list == null || list.size() == 0) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        adapter.appendData(list);
                                        refreshLayout.finishLoadMore(true);
                                    }
                                    break;
                                default:
                                    // The first load replaces the rows with whatever came back.
                                    adapter.setDataList(list);
                                    break;
                            }
                        } else {
                            showToast(false, resultModel.getMsg());
                            endFailedPull(getType);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showToast(false, errorMsg);
                        endFailedPull(getType);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Ends a pull-to-refresh (1) or load-more (2) that brought no page; a load-more gives back the
     * page it counted on, so the next one asks for it again.
     */
    private void endFailedPull(int getType) {
        if (getType == 1) {
            refreshLayout.finishRefresh(false);
        } else if (getType == 2) {
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }


    @Override
    public void onClick(View v) {
        // Both dialogs are given this activity as their click listener, so all of their button ids
        // arrive here.
        switch (v.getId()) {
            case R.id.ivClose:
                if (waitCheckDialog != null) {
                    waitCheckDialog.dismiss();
                }
                break;
            case R.id.tvBottom1:
                if (myPopupDialog != null) {
                    myPopupDialog.dismiss();
                }
                break;
            case R.id.tvBottom3:
                if (myPopupDialog != null) {
                    // The status sent is willType from the last showConfirmDialog, not the 1
                    // passed here.
                    doSetWorkStatus((RecUserModel) myPopupDialog.getObj(), 1);
                }
                break;
            case R.id.tvBottomNo:
                if (waitCheckDialog != null) {
                    // Reject goes through a confirm dialog with type 2 and approve, below, with
                    // type 1. Nothing is sent until that dialog's confirm button is pressed.
                    showConfirmDialog(waitCheckDialog.getRecUserModel(), 2);
                }
                break;
            case R.id.tvBottomOk:
                if (waitCheckDialog != null) {
                    showConfirmDialog(waitCheckDialog.getRecUserModel(), 1);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 审核通过/不通过的弹窗
     *
     * @param recUserModel
     */
    public void showInfoDialog(RecUserModel recUserModel) {
        // A missing model or a user id of 0 shows an error toast and opens nothing.
        if (recUserModel == null || recUserModel.getU_id() == 0) {
            showToast(false, "用户数据错误");
            return;
        }
        // One dialog is created lazily and reused, keeping this activity as its listener.
        if (waitCheckDialog == null) {
            waitCheckDialog = new WaitCheckDialog(this);
            waitCheckDialog.setmClickListener(this);

        }
        waitCheckDialog.show();
        // The model is set after show(), replacing any model from an earlier use.
        waitCheckDialog.setRecUserModel(recUserModel);
    }

    /**
     * 显示确认审核弹窗
     *
     * @param recUserModel
     * @param type
     */
    public void showConfirmDialog(RecUserModel recUserModel, int type) {
        if (recUserModel == null || recUserModel.getU_id() == 0) {
            showToast(false, "用户数据错误");
            return;
        }
        if (myPopupDialog == null) {
            myPopupDialog = new MyPopupDialog(this, this);

        }
        myPopupDialog.show();
        // Saved for doSetWorkStatus, which reads this field rather than a parameter.
        willType = type;
        String worktypeName = "";
        if (type == 1) {
            worktypeName = "确定同意 ";
        } else {
            worktypeName = "确定不同意 ";
        }
        myPopupDialog.setTvContentText(worktypeName + recUserModel.getU_name() + " 的记工？");
        // Stored so that the dialog's confirm button can hand the same model to doSetWorkStatus.
        myPopupDialog.setObj(recUserModel);
    }

    /**
     * 审核用户记工
     */
    private void doSetWorkStatus(RecUserModel recUserModel, int type) {
        if (!NetUtils.isConnectedMes(this)) {
            return;
        }
        showProgressDialog(false, "加载中...");
        Map<String, Object> map = new HashMap<>();
        // The record is identified by the model's rw_id.
        map.put("ids", recUserModel.getRw_id());
        map.put("status", willType);
        MyRetrofit.get(this).create(RecordWorkApi.class).setRWStatus(NetUtils.getRequestBody(map))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel resultModel) {
                        // On success both dialogs close; on any other code they stay open and the
                        // message is shown.
                        if (resultModel.getCode() == 1) {
                            showToast(true, resultModel.getMsg());
                            myPopupDialog.dismiss();
                            waitCheckDialog.dismiss();
                        } else {
                            showToast(false, resultModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showToast(false, errorMsg);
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
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新时为第一页
                getPageList(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so getPageList sends the next page, and endFailedPull
                // lowers it if that page does not arrive.
                page++;
                getPageList(2);
            }
        });

    }

    /**
     * Marks one log entry read, with no progress dialog and no success feedback, only a toast on
     * error.
     */
    private void setLogRead(int id) {
        if (!NetUtils.isConnectedMes(this)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ids", id);
        MyRetrofit.get(this).create(RecordWorkApi.class).setMsgRead(NetUtils.getRequestBody(map))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel resultModel) {
                        if (resultModel.getCode() != 1) {
                            showToast(false, resultModel.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showToast(false, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void updateWorkPage() {
    }
}
