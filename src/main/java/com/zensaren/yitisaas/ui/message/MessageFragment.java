/*
 * Shows a message list on a MainActivity page: onCreateView inflates the view, hides the top bar's
 * left image and attaches the list adapter, and each onResume fetches the list again. A successful
 * response updates two red-dot indicators on the host activity and hands the items to setAdapter.
 * The fragment casts its activity to MainActivity and relies on it for lifecycle binding, toasts
 * and the progress dialog.
 */
package com.zensaren.yitisaas.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.MessageBean;
import com.zensaren.yitisaas.entity.MessageModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.adapter.MessageModelAdapter;
import com.zensaren.yitisaas.util.ImageUtil;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MessageFragment extends SimpleImmersionFragment {

    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    View vStatus;
    private ArrayList<Fragment> mFragments;
    private MainActivity mainActivity;
    ImageUtil imageUtil = new ImageUtil();
    private List<Fragment> fragments = new ArrayList<>();
    private List<TextView> tvTabTitleList = new ArrayList<>();
    private List<TextView> tvTabRedList = new ArrayList<>();
    private List<String> tabTitleList = new ArrayList<>(Arrays.asList("待办", "消息"));
    MessageModelAdapter messageModelAdapter;
    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if any other activity hosts this fragment, and every network
        // callback below uses this reference.
        mainActivity = (MainActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_message, container, false);

        Topbar topbar = view.findViewById(R.id.topbar);
        topbar.setLeftImageViewVisibility(View.GONE);
        vStatus = view.findViewById(R.id.vStatus);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // On the first creation the adapter is still null, and setAdapter attaches one when the
        // first list arrives.
        recyclerView.setAdapter(messageModelAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume keeps the list and the red dots current after returning from
        // another screen.
        getListData();
    }


    public void getListData() {
        // Offline, the request is skipped and the list and red dots stay as they were.
        if (!NetUtils.isConnectedMes(getContext())) {
            return;
        }
        // The request body is built from an empty map.
        HashMap<String, Object> map = new HashMap<>();
        MyRetrofit.get(getContext(), MyRetrofit.GANK_URL).create(UserApi.class)
                .getMsgList(NetUtils.getRequestBody(map))
                .compose(mainActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())//在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程对结果进行处理
                .subscribe(new MyConsumer<MessageBean>() {
                    @Override
                    public void onSucceed(ResultModel<MessageBean> resultModel) {
                        // A response that arrives while the activity is finishing is dropped.
                        if (!mainActivity.isFinishing()) {
                            if (resultModel.getCode() == 1) {
                                MessageBean messageBean = resultModel.getData();
                                List<MessageModel> messageModels = messageBean.getList();
                                // Dot 0 of the bottom bar shows while any message is unread; for
                                // example, a total of 3 shows it and 0 hides it.
                                mainActivity
                                        .setBottomRedPrintVisibility(0, messageBean.getTotal_not_read_num() > 0);
                                // The wait-check dot shows only when wait_check_num is above zero.
                                mainActivity
                                        .setAdminWaitCheckRed(messageBean.getWait_check_num() > 0);
                                setAdapter(messageModels);
                            } else {
                                mainActivity.showToast(false, resultModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        mainActivity.showToast(false, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        // This fragment never opens the progress dialog itself, so this closes one
                        // the activity may have open.
                        mainActivity.dismissProgressDialog();
                    }
                });
    }

    /**
     * The adapter is created on the first result. Later results only swap its data; a view built
     * again (the pager drops it while a far page shows) gets the same adapter in onCreateView.
     */
    private void setAdapter(List<MessageModel> messageModels) {
        if (messageModelAdapter != null) {
            messageModelAdapter.setData(messageModels);
        } else {
            messageModelAdapter = new MessageModelAdapter(getContext(), messageModels);
            recyclerView.setAdapter(messageModelAdapter);
        }
    }


    @Override
    public void initImmersionBar() {
        // Keeps the status bar colour untransformed, leaves keyboard handling off and uses light
        // status-bar text.
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .statusBarDarkFont(false)
                .init();
    }
}
