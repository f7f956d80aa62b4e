/*
 * Shows a paged list of messages for one category and status inside MessageActivity, and keeps
 * that activity's badge for tab tabIndex in step with the server's count. onCreate builds the
 * adapter and starts the first load. onCreateView attaches the adapter and wires pull-to-refresh
 * and load-more. All three load kinds go through getPageList, which posts status, page and msg_id
 * and then replaces rows, appends rows or ends the pull, depending on getType. Clicking an unread
 * row lowers selfTabNum, marks the row read on screen and on the server, then opens an approval
 * screen chosen by role_type; deleting removes a row once the server agrees. Every request uses
 * the hosting activity's progress dialog, toasts and lifecycle binding.
 */
package com.zensaren.yitisaas.ui.message.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.ClickListener.onClickViewListener;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.BillLogBean;
import com.zensaren.yitisaas.entity.BillLogMode;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.BaseFragment;
import com.zensaren.yitisaas.ui.message.ListViewAdapter;
import com.zensaren.yitisaas.ui.message.MessageActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.JGShenHeActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TUShenHeActivity;
import com.zensaren.yitisaas.util.L;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Holds only the rows of the last response; the adapter holds the rows on screen, which after
     * a load-more are more than these.
     */
    private List<BillLogMode> list;
    private ListViewAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Index of the last page asked for by load-more; it is raised before the request and lowered
     * again by endFailedPull when nothing comes back.
     */
    private int page = 0;
    private int pageSize = 99;
    private MessageActivity messageActivity;
    /**
     * selfTabNum mirrors the badge on this fragment's tab: it is set from each response's count
     * and lowered by one when an unread row is read or deleted.
     */
    private int status, msg_id, tabIndex,selfTabNum;
    /**
     * The current user's role, read once in onCreate; 2 and 3 pick the screen a clicked row opens,
     * and other values open nothing.
     */
    int role_type;

    /**
     * For the system, which rebuilds the fragment with the arguments the other constructor set.
     */
    public MainListFragment() {
    }

    /**
     * Kept for the fragment's life, also in the arguments. msg_id is sent as the category with
     * every request, and tabIndex picks which activity tab receives count updates.
     */
    public MainListFragment(MessageActivity messageActivity,int msg_id, int status,int tabIndex) {
        this.messageActivity = messageActivity;
        this.status = status;
        this.msg_id = msg_id;
        this.tabIndex=tabIndex;
        Bundle args = new Bundle();
        args.putInt("msg_id", msg_id);
        args.putInt("status", status);
        args.putInt("tabIndex", tabIndex);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fragment rebuilt by the system comes through the no-argument constructor, so the host
        // is taken from the context here; the cast requires the host to be a MessageActivity.
        messageActivity = (MessageActivity) context;
        Log.i("tag1","----------onAttach----------");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are read from the arguments rather than the fields, so they are still there when
        // the system rebuilds the fragment.
        msg_id = getArguments().getInt("msg_id");
        status = getArguments().getInt("status");
        tabIndex = getArguments().getInt("tabIndex");

        role_type=MyApplication.getInstant().getSaasCureentUser().getRole_type();
        // list is still unassigned here; rows reach the adapter later through setDataList and
        // appendData as responses come in.
        adapter = new ListViewAdapter<>(getContext(), list, R.layout.adapter_message_list);
        adapter.setmOnClickListener(new onClickViewListener() {
            @Override
            public void onClickView(View view, BillLogMode billLogMode) {
                // The badge and the read flag change at once, before the server replies. For
                // example, a badge of 5 shows 4 on the click, and setMsgRead only shows that same
                // value again on success.
                if (billLogMode.getIs_read() == 0) {//未读状态
                    messageActivity.setTabNumbers(tabIndex,--selfTabNum);
                    billLogMode.setIs_read(1);
                    adapter.notifyDataSetChanged();
                    setMsgRead(billLogMode.getId() + "");
                }
                if (role_type == 2) {
                    startActivity(new Intent(getActivity(), JGShenHeActivity.class).putExtra("rw_id", billLogMode.getRecord_id()));
                }else if(role_type == 3){
                    startActivity(new Intent(getActivity(), TUShenHeActivity.class).putExtra("rw_id", billLogMode.getRecord_id()).putExtra("type",billLogMode.getType()));
                }
            }

            @Override
            public void onClickDel(View view, BillLogMode billLogMode) {
                delMsg(billLogMode);
            }
        });
        // The first load runs before onCreateView, while refreshLayout is still unset; getType 0
        // never touches it, neither in the success switch nor in endFailedPull.
        getPageList(0);
        L.d("----------onCreate----------");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_main_list, container, false);
        recyclerView = view.findViewById(R.id.rv_message_main_fragment);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initRefresh();
        Log.i("tag3","----------onCreateView----------");
        return view;
    }

    /**
     * getType is 0 for the first load, 1 for pull-to-refresh and 2 for load-more. The method
     * returns without a request when there is no connection (ending the pull) or no activity.
     */
    private void getPageList(int getType) {
        if (!NetUtils.isConnectedMes(getActivity())) {
            endFailedPull(getType);
            return;
        }
        if(messageActivity==null)return;
        messageActivity.showProgressDialog(false, "加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        // A refresh (1) asks for page 0; page goes back to 0 only once it has come, so a failed
        // pull keeps counting from the rows still shown.
        params.put("page", getType == 1 ? 0 : page);
        params.put("msg_id", msg_id);
        // The subscription is bound to the activity's lifecycle, not the fragment's, so it ends
        // with the activity.
        MyRetrofit.get(messageActivity).create(RecordWorkApi.class).get_log_list(NetUtils.getRequestBody(params))
                .compose(messageActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //先将上面执行线程切换（subscribeOn）到子线程 然后进回调（subscribe方法的几个小回调）都显示到主线程
                .subscribe(new MyConsumer<BillLogBean>() {
                    @Override
                    public void onSucceed(ResultModel<BillLogBean> model) {
                        if (model.getCode()==1) {
                            BillLogBean data = model.getData();
                            list = data.getList();
                            // Every successful load, load-more included, replaces the badge with
                            // the server's count, which corrects any local decrements.
                            selfTabNum = data.getCount();
                            messageActivity.setTabNumbers(tabIndex,selfTabNum);
                            // Case 0 (default) replaces the rows, and a refresh keeps the old rows
                            // when the list is null. An empty load-more page ends paging: for
                            // example, page 3 returns nothing, page stays 3 and the footer shows
                            // that there is no more data.
                            switch (getType) {
                                default:
                                    adapter.setDataList(list);
                                    break;
                                case 1:
                                    if (list != null) {
                                        adapter.setDataList(list);
                                    }
                                    page = 0;
                                    refreshLayout.finishRefresh(true);
                                    break;
                                case 2:
                                    if (list == null || list.size() == 0) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        adapter.appendData(list);
                                        refreshLayout.finishLoadMore(true);
                                    }
                                    break;
                            }
                        } else {
                            messageActivity.showToast(false, model.getMsg());
                            endFailedPull(getType);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        messageActivity.showToast(false, msg);
                        endFailedPull(getType);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog opened at the start of getPageList.
                        messageActivity.dismissProgressDialog();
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
            // For example, if page 2 was asked for and failed, page goes back to 1 and the next
            // load-more asks for 2.
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Sends the row id as ids, with msg_id as catID. The click has already changed the local
     * state, so a failure only shows a toast and the row stays read on screen.
     */
    private void setMsgRead(String id) {
        if (!NetUtils.isConnectedMes(getActivity())) {
            return;
        }
        if(messageActivity==null)return;

        Map<String, Object> params = new HashMap<>();
        params.put("ids", id);
        params.put("catID", msg_id);
        MyRetrofit.get(messageActivity).create(RecordWorkApi.class).setMsgRead(NetUtils.getRequestBody(params))
                .compose(messageActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //先将上面执行线程切换（subscribeOn）到子线程 然后进回调（subscribe方法的几个小回调）都显示到主线程
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel model) {
                        if (model.getCode()==1) {
                            // the count was already lowered when the item was clicked
                            messageActivity.setTabNumbers(tabIndex,selfTabNum);
                            adapter.notifyDataSetChanged();
                        } else {
                            messageActivity.showToast(false, model.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        messageActivity.showToast(false, msg);
                    }

                    @Override
                    public void onFinish() {
                        messageActivity.dismissProgressDialog();
                    }
                });
    }

    /**
     * Removes a row only after the server confirms. The badge drops only for unread rows; a row
     * clicked earlier was already marked read on screen, so deleting it does not lower the count
     * twice.
     */
    private void delMsg(BillLogMode billLogMode) {
        if (!NetUtils.isConnectedMes(getActivity())) {
            return;
        }
        if(messageActivity==null)return;

        messageActivity.showProgressDialog(false, "加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("ids", billLogMode.getId() + "");
        params.put("catID", msg_id);
        MyRetrofit.get(messageActivity).create(RecordWorkApi.class).delMsg(NetUtils.getRequestBody(params))
                .compose(messageActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //先将上面执行线程切换（subscribeOn）到子线程 然后进回调（subscribe方法的几个小回调）都显示到主线程
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel model) {
                        if (model.getCode()==1) {
                            if (billLogMode.getIs_read() == 0) {
                                messageActivity.setTabNumbers(tabIndex,--selfTabNum);
                            }
                            // The adapter's dataList is changed directly and then the whole list
                            // is redrawn.
                            adapter.dataList.remove(billLogMode);
                            adapter.notifyDataSetChanged();
                        } else {
                            messageActivity.showToast(false, model.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        messageActivity.showToast(false, msg);
                    }

                    @Override
                    public void onFinish() {
                        messageActivity.dismissProgressDialog();
                    }
                });
    }


    /**
     * Reloads page 0. Paging and the badge are reset by the response, which supplies the real
     * count; a failed reload leaves both as they were.
     */
    public void refreshList() {
        getPageList(1);
    }

    /**
     * Called from onCreateView, so each newly inflated refreshLayout gets its listeners when the
     * view is rebuilt.
     */
    public void initRefresh() {//下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request; endFailedPull undoes this when the load fails
                // or is rejected.
                ++page;
                getPageList(2);//加载刷新
            }
        });
    }

    /**
     * From here on, each lifecycle callback only logs its stage after calling super.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("tag4","----------onActivityCreated----------");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("tag5","----------onStart----------");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("tag6","----------onResume----------");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("tag7","----------onPause----------");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("tag8","----------onStop----------");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("tag9","----------onDestroyView----------");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("tag10","----------onDestroy----------");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("tag11","----------onDetach----------");
    }
}
