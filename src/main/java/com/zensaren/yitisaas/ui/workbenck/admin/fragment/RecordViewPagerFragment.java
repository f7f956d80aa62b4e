/*
 * Shows a paged, grouped list of records fetched from the server for one status, optionally
 * filtered to one date and a team user. onCreateView builds the views and starts the first load.
 * setDate and setAll change the filter and reload from page 0. The refresh layout's pull-down
 * reloads and its pull-up asks for the next page. getPageList posts the filter, and its result
 * goes either to setAdapter, which replaces or extends the grouped adapter and the shared group
 * list, or to loadFailed, which ends the running indicator. onLoadMore, loadFailed and setAdapter
 * share the page counter, which they keep at the last page loaded.
 */
package com.zensaren.yitisaas.ui.workbenck.admin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.RecordModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.WaitCheckDayModel;
import com.zensaren.yitisaas.entity.WaitCheckListDataModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.adapter.WaitCheckGroupAdapter;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.ui.workbenck.admin.JGShenHeActivity;
import com.zensaren.yitisaas.ui.workbenck.admin.TUShenHeActivity;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordViewPagerFragment extends Fragment {


    RefreshLayout refreshLayout;

    RecyclerView recyclerView;

    StickyHeaderLayout sticky_layout;

    LinearLayout llEmpty;


    private MyPopupDialog myPopupDialog;
    private BaseActivity baseActivity;
    private WaitCheckGroupAdapter waitCheckGroupAdapter;

    private TimePickerView datePickerView;

    int user_id = 0;

    /**
     * Created in onCreateView; the date getters read today's values from it, so they need the view
     * to have been created.
     */
    Calendar calendar;
    /**
     * Read again on every successful load; it picks the screen a child click opens: 2 and 3 each
     * open a review screen, and any other value does nothing.
     */
    int role_type;
    /**
     * While true, no date is sent; only setDate makes it false.
     */
    private boolean all = true;
    /**
     * -1 means unset. mMonth is zero-based like Calendar.MONTH, so one is added when it is sent.
     */
    private int mYear = -1, mMonth = -1, mDay = -1;//查询的日期

    /**
     * Sent as the "status" filter and exposed through getStatus.
     */
    private int status = 0;

    /**
     * Sent as "tu_id"; 0 unless the three-argument constructor set it.
     */
    private int team_user_id = 0;

    /**
     * page is the index of the last page requested or loaded; every request asks for pageSize
     * rows.
     */
    private int page = 0, pageSize = 10;
    /**
     * After each successful load this is the adapter's own group list, so child clicks read the
     * same groups the list shows.
     */
    List<WaitCheckDayModel> allCheckedDayModelList = new ArrayList<>();

    private String occurrence_date;

    private Boolean isFirst = true;

    /**
     * 0 builds the adapter with its boolean constructor; any other value is passed to the adapter
     * as its layout.
     */
    private int layoutId;

    public RecordViewPagerFragment() {
    }

    /**
     * These constructors set fields directly, not through arguments. When the system re-creates
     * the fragment it calls the no-argument constructor, so status, layoutId and team_user_id go
     * back to 0.
     */
    @SuppressLint("ValidFragment")
    public RecordViewPagerFragment(int status) {
        this.status = status;
    }

    @SuppressLint("ValidFragment")
    public RecordViewPagerFragment(int status, int layoutId) {
        this.status = status;
        this.layoutId = layoutId;
    }

    @SuppressLint("ValidFragment")
    public RecordViewPagerFragment(int status, int layoutId, int team_user_id) {
        this.status = status;
        this.layoutId = layoutId;
        this.team_user_id = team_user_id;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be a BaseActivity; it provides the progress dialog, the toasts, the
        // lifecycle binding and the Retrofit client.
        baseActivity = (BaseActivity) getActivity();
        calendar = Calendar.getInstance();
        View view = inflater.inflate(R.layout.fragment_record_viewpage, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        llEmpty = view.findViewById(R.id.llEmpty);
        sticky_layout = view.findViewById(R.id.sticky_layout);
        recyclerView = view.findViewById(R.id.recyclerView);

        llEmpty.setVisibility(View.GONE);
        // Group headers scroll with the list instead of pinning at the top.
        sticky_layout.setSticky(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The reply comes back asynchronously on the main thread, so the refresh listeners are
        // already set by then.
        getPageList(0);
        initRefresh();
        return view;
    }

    /**
     * month is zero-based: month 2 with day 7 is later sent as year-3-7.
     */
    public void setDate(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        all = false;
        page = 0;
        getPageList(0);
    }

    /**
     * The stored date is kept, so the getters still return the last date chosen.
     */
    public void setAll() {
        all = true;
        page = 0;
        getPageList(0);
    }

    public void getPageList(int getType) {
        // When offline, this returns before the progress dialog and before any request, so the
        // list stays as it was; a started refresh or load-more is ended.
        if (!NetUtils.isConnectedMes(getContext())) {
            loadFailed(getType);
            return;
        }
        baseActivity.showProgressDialog(false, "");
        Map<String, Object> map = new HashMap<>();
        // All three parts must be set. No zero padding is added: month index 0 and day 5 give
        // year-1-5.
        if (!all && mYear != -1 && mMonth != -1 && mDay != -1) {
            map.put("date", mYear + "-" + (mMonth + 1) + "-" + mDay);
        }
        map.put("tu_id", team_user_id);
        // A reload (0) asks for page 0; page itself goes back to 0 only once it has come, so a failed
        // pull keeps counting from the rows still shown.
        map.put("page", getType == 0 ? 0 : page);
        map.put("size", pageSize);
        map.put("status", status);
        // Bound to the activity's lifecycle; the request runs on the io scheduler and its results
        // arrive on the main thread, where they touch views.
        MyRetrofit.get(baseActivity).create(RecordWorkApi.class)
                .recordList(NetUtils.getRequestBody(map))
                .compose(baseActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<WaitCheckDayModel>() {
                    @Override
                    public void onSucceed(ResultModel<WaitCheckDayModel> result) {
                        // Only code 1 counts as success; any other code shows the server message
                        // and is handled as a failed load.
                        if (result.getCode() == 1) {
                            setAdapter(getType, result.getList());
                        } else {
                            baseActivity.showToast(false, result.getMsg());
                            loadFailed(getType);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        baseActivity.showToast(false, msg);
                        loadFailed(getType);
                    }

                    @Override
                    public void onFinish() {
                        baseActivity.dismissProgressDialog();
                    }
                });
    }

    /**
     * Ends the refresh or load-more indicator of a load that brought no list. A failed load-more
     * gives its page back, so the next one asks for the same page.
     */
    private void loadFailed(int getType) {
        if (getType == 0) {
            refreshLayout.finishRefresh(false);
        } else {
            // For example, if the load for page 2 fails, page goes back to 1, so the next pull
            // asks for page 2 again. A reload leaves page untouched.
            page--;
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Sets the expand flag on every day group. A null model, or one with no list or an empty list,
     * gives a new empty model instead.
     */
    private WaitCheckListDataModel setViewStatus(WaitCheckListDataModel model, boolean status) {
        if (model == null || model.getList() == null || model.getList().size() <= 0)
            return new WaitCheckListDataModel();

        for (WaitCheckDayModel dayModel : model.getList()) {
            dayModel.setExpand(status);
        }
        return model;
    }

    private void setAdapter(int getType, List<WaitCheckDayModel> list) {

        role_type = MyApplication.getInstant().getSaasCureentUser().getRole_type();

        // A null list returns here, before the indicator is finished, the page is reset or the
        // empty view is updated.
        if (list == null) return;

        // getType 0 (first load, date change, all, refresh) replaces the list and adapter, as does
        // any page while no adapter exists yet. Any other value appends to the existing adapter.
        if (allCheckedDayModelList == null || waitCheckGroupAdapter == null || getType == 0) {
            allCheckedDayModelList = new ArrayList<>();
            allCheckedDayModelList.addAll(list);
            if (layoutId == 0) {
                waitCheckGroupAdapter = new WaitCheckGroupAdapter(baseActivity, allCheckedDayModelList, false);
            } else {
                waitCheckGroupAdapter = new WaitCheckGroupAdapter(baseActivity, allCheckedDayModelList, layoutId);
            }

            //分组头部点击
            waitCheckGroupAdapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                }
            });

            //子项点击
            waitCheckGroupAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // A click is ignored while there are no groups, or when the clicked group has
                    // no records.
                    if (allCheckedDayModelList == null || allCheckedDayModelList.size() == 0 || allCheckedDayModelList.get(groupPosition).getList() == null || allCheckedDayModelList.get(groupPosition).getList().size() == 0)
                        return;
                    RecordModel recordModel = allCheckedDayModelList.get(groupPosition).getList().get(childPosition);
                    // Role 2 gets the whole record as an extra; role 3 gets only its rw_id and
                    // type.
                    if (role_type == 2) {
                        startActivity(new Intent(getActivity(), JGShenHeActivity.class)
                                .putExtra("info", recordModel)
                        );
                    } else if (role_type == 3) {
                        startActivity(new Intent(getActivity(), TUShenHeActivity.class)
                                .putExtra("rw_id", recordModel.getRw_id())
                                .putExtra("type", recordModel.getType())
                        );
                    }
                }
            });

            recyclerView.setAdapter(waitCheckGroupAdapter);

        } else {
            // Appends the page's groups to the adapter's own list.
            waitCheckGroupAdapter.addData(list);
        }

        // Points the field at the adapter's groups, so that after an append the click lookup sees
        // the new rows.
        allCheckedDayModelList = waitCheckGroupAdapter.mGroups;
        if (getType == 0) {
            // page returns to 0 only once a reload has arrived, which matches the page 0 it asked
            // for.
            page = 0;
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }
        // The empty view follows the total number of groups shown, not the size of the last page.
        if (allCheckedDayModelList != null && allCheckedDayModelList.size() > 0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three getters fill an unset part with today's value from calendar and store it, so later
     * calls return that same value.
     */
    public int getmYear() {
        if (mYear == -1)
            mYear = calendar.get(Calendar.YEAR);
        return mYear;
    }

    public int getmMonth() {
        if (mMonth == -1)
            mMonth = calendar.get(Calendar.MONTH);
        return mMonth;
    }

    public int getmDay() {
        if (mDay == -1)
            mDay = calendar.get(Calendar.DAY_OF_MONTH);
        return mDay;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Pull-down reloads page 0 with the current filter; pull-up loads the next page.
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getPageList(0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request; with nothing loaded yet, page 0 is asked.
                page = waitCheckGroupAdapter == null ? 0 : page + 1;
                getPageList(1);
            }
        });

    }
}
