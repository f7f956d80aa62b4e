/*
 * Shows a per-member reconciliation list for a chosen month range and lets the admin add a team
 * member through a dialog. onCreateView binds the views, then initDatePicker fills both month
 * labels with the current month and loads the list. Every load goes through getUserList, which
 * joins the two labels into one "time" value, posts it with the paging fields, and rebuilds the
 * adapter from the reply. Picking a month in either label reloads the list. A save in the add
 * dialog is handled in this fragment's onClick, which calls addTeamUser; on success the dialog is
 * cleared and the list reloads. The fields page and isBeginDate, and the text of the two date
 * labels, are shared across these calls, so the views must be bound before any load runs.
 */
package com.zensaren.yitisaas.ui.workbenck.admin.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseFragment;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.message.ListViewAdapter;
import com.zensaren.yitisaas.ui.workbenck.admin.AdminAddUserDialog;
import com.zensaren.yitisaas.ui.workbenck.admin.custom.CustomActivity;
import com.zensaren.yitisaas.util.AnimationUtils;
import com.zensaren.yitisaas.util.NetUtils;
import com.zensaren.yitisaas.util.StringUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 对账
 */
public class CheckOverFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ImageView ivAddUser;
    private LinearLayout llEmpty, llDate;
    /**
     * Zero-based page index sent with each list request; mode 0 and mode 8 reset it, and mode 334
     * and load-more increment it.
     */
    private int page = 0;
    private TimePickerView datePickerView;
    /**
     * Page size sent with every list request; with refresh and load-more both disabled, one
     * request of this size makes up the whole list.
     */
    private int pageSize = 99;
    private ListViewAdapter adapter;
    private TextView tvBeginDate, tvEndDate;
    /**
     * Host activity used for toasts, the progress dialog, lifecycle binding and the workbench
     * fragment; the cast throws ClassCastException if this fragment is hosted by any other
     * activity type.
     */
    MainActivity baseActivity;
    /**
     * Created lazily on the first add click and reused afterwards, so typed text stays in it
     * between openings until a save clears it.
     */
    private AdminAddUserDialog adminAddUserDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_check_over_list, container, false);
        baseActivity = (MainActivity) getActivity();
        llDate = view.findViewById(R.id.llDate);
        tvBeginDate = view.findViewById(R.id.tvBeginDate);
        tvEndDate = view.findViewById(R.id.tvEndDate);
        ivAddUser = view.findViewById(R.id.ivAddUser);
        llEmpty = view.findViewById(R.id.llEmpty);

        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are both turned off here; initRefresh would attach their
        // listeners, but only the date picker and the add flow trigger loads in this code.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reads tvBeginDate and tvEndDate, which are already bound at this point.
        getUserList(0);
        ivAddUser.setOnClickListener(this);
        // Must follow the view lookups, because it writes the date labels and starts a mode 8 load
        // that shows the progress dialog.
        initDatePicker();
        setViewClickEvent();
        return view;
    }

    /**
     * Replaces the adapter on every load instead of updating the old one, so rows from earlier
     * replies are dropped. A null list becomes an empty adapter.
     */
    private void setUserListAdapter(List<RecUserModel> teamUsers) {

        if (teamUsers == null)
            teamUsers = new ArrayList<>();

        // Each member gets a random colour for the left stripe of its row, stored on the model so
        // the colour stays the same when the row is recycled.
        for (RecUserModel recUserModel : teamUsers) {
            recUserModel.setmColor(Color.parseColor(getRandColor()));
        }

        List<RecUserModel> finalTeamUsers = teamUsers;
        CommonAdapter commonAdapter = new CommonAdapter<RecUserModel>(getContext(), R.layout.adapter_team_user, finalTeamUsers) {
            @Override
            public void convert(ViewHolder holder, final RecUserModel teamUser) {
                holder.setText(R.id.tvUserName, teamUser.getU_name());
                // Money is shown with a leading plus sign, for example a value of 120 appears as
                // "+120".
                holder.setText(R.id.tvWaitNum, "+"+teamUser.getMoney());
                holder.setText(R.id.tvDuration, teamUser.getDuration());
                // Builds the wage line from the wages value, reading as "wage standard … yuan per
                // day".
                holder.setText(R.id.tvWages, "工资标准" + teamUser.getWages() + "元/天");
                holder.setText(R.id.tvJieZhi, teamUser.getMount());
                LinearLayout llTop = holder.getView(R.id.llTop);
                LinearLayout llBottom = holder.getView(R.id.llBottom);
                View vLeftLine = holder.getView(R.id.vLeftLine);
                ImageView ivJianTou = holder.getView(R.id.ivJianTou);
                ImageView ivJiYiBI = holder.getView(R.id.ivJiYiBI);
                ImageView ivCall = holder.getView(R.id.ivCall);
                if (vLeftLine != null) {
                    vLeftLine.setBackgroundColor(teamUser.getmColor());
                }

                // Expanded state is read from the model and not from the view, so a recycled row
                // shows the state of its current member.
                if (teamUser.getIsOpen() == 1) {
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    llBottom.setVisibility(View.GONE);

                }
                llTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current visibility decides the direction: open rows collapse with
                        // the arrow back at 0 degrees, and closed rows expand with the arrow
                        // turned to -180. Either way isOpen is updated so rebinding keeps the
                        // choice, and the animation runs over 500 ms.
                        if (llBottom.getVisibility() == View.VISIBLE) {
                            ivJianTou.animate().rotation(0);
                            teamUser.setIsOpen(0);
                            AnimationUtils.showAndHiddenAnimation(llBottom, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                        } else {
                            ivJianTou.animate().rotation(-180);
                            teamUser.setIsOpen(1);
                            AnimationUtils.showAndHiddenAnimation(llBottom, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        }
                    }
                });

                ivJiYiBI.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started on the host activity, so the reply with request code 1 goes to
                        // the activity's onActivityResult and not to this fragment.
                        getActivity().startActivityForResult(new Intent(getActivity(), CustomActivity.class).putExtra("team_user_id", teamUser.getTeam_user_id()), 1);

                    }
                });
                ivCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + teamUser.getPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                // Only the last row shows the llEmptyBottom spacer. Rows are rebound as they
                // scroll, so both branches are needed to hide it again on reused holders.
                if (holder.getLayoutPosition() == finalTeamUsers.size() - 1) {
                    holder.setVisible(R.id.llEmptyBottom, true);
                } else {
                    holder.setVisible(R.id.llEmptyBottom, false);
                }
            }
        };

        recyclerView.setAdapter(commonAdapter);

    }

    /**
     * 获取十六进制的颜色代码.例如  "#6E36B4"
     *
     * @return String
     */
    public static String getRandColor() {
        // Makes a "#RRGGBB" string from three random bytes. Each value in 0–255 is written in
        // upper-case hex and padded to two digits, for example 10, 200 and 5 give "#0AC805".
        Random random = new Random();
        String r, g, b;
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return "#" + r + g + b;
    }

    /**
     * Refresh resets to page 0 through mode 0. Load-more increments page first and then calls mode
     * 1, which leaves page unchanged, so the request carries the new page.
     */
    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                getUserList(0);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getUserList(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Shared click handler for the add icon in this fragment and for the save button of the
        // add dialog, which receives this fragment when it is built.
        switch (v.getId()) {
            case R.id.ivAddUser:
                Log.d("sssssss-","添加用户");
                showEditDialog();
                break;
            case R.id.iv_save:
                if (adminAddUserDialog != null) {

                    // Validation stops at the first empty field, checked in order name, mobile,
                    // wages, and shows a toast; nothing is sent until all three are filled.
                    String name = adminAddUserDialog.text_name.getText().toString().trim();
                    String mobile = adminAddUserDialog.text_mobile.getText().toString().trim();
                    String wages = adminAddUserDialog.text_info.getText().toString().trim();

                    if (StringUtils.isEmpty(name)) {
                        baseActivity.showToast(false, "姓名不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(mobile)) {
                        baseActivity.showToast(false, "手机号码不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(wages)) {
                        baseActivity.showToast(false, "工资标准不能为空");
                        return;
                    }
                    // The values are copied into Strings before the request, so clearing the
                    // fields right after does not affect what is posted.
                    addTeamUser(name, mobile, wages);
                    adminAddUserDialog.text_name.setText("");
                    adminAddUserDialog.text_mobile.setText("");
                    adminAddUserDialog.text_info.setText("");
                }
                Log.d("sssssss-","保存");
                break;
        }
    }


    /**
     * Creates the dialog only once and passes this fragment in as well, then shows the cached
     * instance.
     */
    public void showEditDialog() {
        if (adminAddUserDialog == null) {
            adminAddUserDialog = new AdminAddUserDialog(getActivity(),this);
        }
        adminAddUserDialog.show();
    }

    /**
     * Does nothing when NetUtils reports no connection; otherwise the progress dialog is shown and
     * onFinish dismisses it.
     */
    private void addTeamUser(String u_name, String mobile, String wages) {
        if (NetUtils.isConnectedMes(getActivity())) {
            baseActivity.showProgressDialog(false, "加载中...");
            Map<String, Object> params = new HashMap<>();
            params.put("u_name", u_name);
            params.put("wages", wages);
            params.put("mobile", mobile);
            // verify and regist_type are sent as fixed values with the name, wages and mobile.
            params.put("verify", -1);
            params.put("regist_type", 1);
            // bindToLifecycle ties the request to the host activity, the call runs on the io
            // scheduler, and the reply is handled on the main thread where views may be changed.
            MyRetrofit.get(getActivity(), MyRetrofit.GANK_URL).create(UserApi.class).addTeamUser(NetUtils.getRequestBody(params)).compose(baseActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer() {
                        @Override
                        public void onSucceed(ResultModel model) {
                            // A reply that arrives after the fragment has left its activity, or
                            // while the activity is finishing, is ignored.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // Code 1 means success: toast the message, hide and clear the
                                // dialog, then reload with mode 0 so the new member appears. The
                                // reload sits inside the dialog null check.
                                if (model.getCode() == 1) {
                                    baseActivity.showToast(true, model.getMessage());
                                    if (adminAddUserDialog != null) {
                                        adminAddUserDialog.hide();

                                        adminAddUserDialog.text_name.setText("");
                                        adminAddUserDialog.text_mobile.setText("");
                                        adminAddUserDialog.text_info.setText("");
                                        getUserList(0);

                                    }
                                } else {
                                    baseActivity.showToast(false, model.getMessage());
                                }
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
     * mode 8 resets the page and shows a blocking progress dialog (used by the date picker), 0
     * resets the page quietly, 334 moves to the next page, and any other value, such as 1 from
     * load-more, keeps the current page.
     */
    public void getUserList(final int mode) {

        if (NetUtils.isConnectedMes(getActivity())) {
            if (mode == 8) {
                page = 0;
                baseActivity.showProgressDialog(false, "加载中...");
            } else if (mode == 0) {
                page = 0;
            } else if (mode == 334) {
                page++;
            }
            Map<String,Object> params = new HashMap<>();
            // Sent as begin label, the separator 至, then end label, each in the form year年month月.
            // Months are not zero-padded, so March appears as "3月".
            params.put("time",tvBeginDate.getText().toString().trim()+"至"+tvEndDate.getText().toString().trim());
            params.put("status", 1);
            params.put("page", page);
            params.put("pageSize", pageSize);
            MyRetrofit.get(getActivity(), MyRetrofit.GANK_URL).create(UserApi.class).getReconciliation(NetUtils.getRequestBody(params)).compose(baseActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<RecUserModel>() {
                        @Override
                        public void onSucceed(ResultModel<RecUserModel> model) {
                            // The result is dropped if the fragment has left its activity or the
                            // activity is finishing, so no views are touched during teardown.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (model.getCode() == 1) {

                                    // An empty list shows the llEmpty placeholder, and the adapter
                                    // is still replaced so older rows go away.
                                    List<RecUserModel> list = model.getList();

                                    if (list.size() > 0) {
                                        llEmpty.setVisibility(View.GONE);
                                    } else {
                                        llEmpty.setVisibility(View.VISIBLE);
                                    }

                                    setUserListAdapter(list);
                                } else {
                                    baseActivity.showToast(false, model.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            baseActivity.showToast(false, msg);
                        }

                        // Runs after success or failure. It dismisses the progress dialog even for
                        // modes that never showed it, and stops the spinners here and in the
                        // workbench fragment.
                        @Override
                        public void onFinish() {
                            baseActivity.dismissProgressDialog();
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            baseActivity.getWorkbenchFragment().finishRefreshAndLoadMore();
                        }
                    });
        } else {
            // With no connection no request is made, but the spinners are still stopped so they do
            // not keep turning.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            baseActivity.getWorkbenchFragment().finishRefreshAndLoadMore();
        }
    }

    /**
     * Tells the shared picker's callback which label to write. It is set by whichever label was
     * clicked last, just before the picker opens.
     */
    boolean isBeginDate = true;

    private void setViewClickEvent() {

        // throttleFirst drops repeat taps within one second, so a double tap does not reopen the
        // picker. Both labels share one picker and differ only in its title and in isBeginDate.
        RxView.clicks(tvBeginDate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (datePickerView != null) {
                    isBeginDate = true;
                    datePickerView.setTitleText("选择开始日期");
                    datePickerView.show();
                }
            }
        });
        RxView.clicks(tvEndDate).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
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
     * Builds a single year-and-month picker. Each selection writes the chosen label and reloads
     * with mode 8, so every change of range triggers a request.
     */
    private void initDatePicker() {
        datePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar tempCal = Calendar.getInstance();
                tempCal.setTime(date);
                int year = tempCal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so one is added to show January as 1.
                int month = tempCal.get(Calendar.MONTH) + 1;
                if (isBeginDate) {
                    tvBeginDate.setText(year + "年" + month + "月");
                } else {
                    tvEndDate.setText(year + "年" + month + "月");
                }
                getUserList(8);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).build();
        // Opens the picker on the current date until the user picks another.
        datePickerView.setDate(Calendar.getInstance());// 如果不设置的话，默认是系统时间
        datePickerView.setTitleText("选择日期");
        Calendar tempCal = Calendar.getInstance();
        int year = tempCal.get(Calendar.YEAR);
        int month = tempCal.get(Calendar.MONTH) + 1;
        // Both labels start at the current month, so the first request covers a single month, such
        // as the same year and month on each side of 至.
        tvBeginDate.setText(year + "年" + month + "月");
        tvEndDate.setText(year + "年" + month + "月");
        getUserList(8);
    }
}
