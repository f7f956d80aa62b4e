/*
 * Shows a two-page message screen: a ViewPager of MainListFragment pages under a TabLayout whose
 * tabs use a custom view holding a title and two hidden badge views. initView wires the top bar
 * and a mark-read button, then initViewPagerAdapter builds the pages and tabs and fills three
 * index-aligned lists of tab views. The tab listener and setTabNumbers later look up those views
 * by tab position. setMsgRead posts a read request and, on success, asks every MainListFragment
 * the fragment manager holds to reload.
 */
package com.zensaren.yitisaas.ui.message;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zensaren.yitisaas.Common.CommonViewPagerAdapter;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.RecordWorkApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.message.fragment.MainListFragment;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    View vStatus;
    private List<Fragment> fragments = new ArrayList<>();
    private List<MainListFragment> mainListFragments = new ArrayList<>();
    private List<TextView> tvTabTitleList = new ArrayList<>();
    private List<TextView> tvTabRedList = new ArrayList<>();
    private List<ImageView> ivRedList = new ArrayList<>();
    /**
     * Its size sets how many pages and tabs are built, and index i of each tab-view list belongs
     * to tab i.
     */
    private List<String> tabTitleList = new ArrayList<>(Arrays.asList("待处理", "已处理"));


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_message_viewpager;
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

        tabLayout = findViewById(R.id.topTabLayout);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.ivRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMsgRead("");
            }
        });
        initViewPagerAdapter();
    }


    public void initViewPagerAdapter() {

        // The lists are replaced rather than cleared, so position i of each list stays tied to tab
        // i even if this runs again.
        fragments = new ArrayList<>();
        tvTabTitleList = new ArrayList<>();
        tvTabRedList = new ArrayList<>();
        ivRedList = new ArrayList<>();
        mainListFragments = new ArrayList<>();
        for (int i = 0; i < tabTitleList.size(); i++) {
            // Tab 0 passes 2 and tab 1 passes 1 as the third argument, and the last argument is
            // the page index.
            MainListFragment fragment = new MainListFragment(this, 1, i == 0 ? 2 : 1, i);
            mainListFragments.add(fragment);
            // The fragment is still strongly held by mainListFragments, so get() returns it here.
            WeakReference<Fragment> fragmentWeakReference = new WeakReference<>(fragment);
            fragments.add(fragmentWeakReference.get());
        }

        // setupWithViewPager then creates one tab per adapter page, and the loop below restyles
        // each of them.
        viewPager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitleList));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        tabLayout.setTabIndicatorFullWidth(false);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The tag holds the tab index, which both tab listener callbacks use to find this
            // tab's title view.
            tab.setTag(i);
            tab.setCustomView(R.layout.message_tablayout_redpoint);
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
            tvTitle.setText(tabTitleList.get(i));
            // Every title starts grey, and both badges start GONE until setTabNumbers reveals
            // them.
            tvTitle.setTextColor(0xffe3e3e3);
            TextView tvRed = tab.getCustomView().findViewById(R.id.iv_tab_red);
            tvRed.setVisibility(View.GONE);
            ImageView ivRed = tab.getCustomView().findViewById(R.id.ivRed);
            ivRed.setVisibility(View.GONE);
            // The selection listener is added only after this loop, so the first tab, already
            // selected at setup, gets its white bold look here by hand.
            if (i == 0) {
                tvTitle.setTextColor(Color.WHITE);
                tvTitle.getPaint().setFakeBoldText(true);
            }

            tvTabTitleList.add(tvTitle);
            tvTabRedList.add(tvRed);
            ivRedList.add(ivRed);
        }
        initTabSelectedListener();


    }

    public void initTabSelectedListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both checks guard the cast and the lookup, and position is the index stored as
                // the tag.
                if (tab.getTag() != null && tab.getCustomView() != null) {
                    int position = (int) tab.getTag();
                    tvTabTitleList.get(position).setTextColor(Color.WHITE);
                    tvTabTitleList.get(position).getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    // Restores the grey, non-bold look that unselected tabs get at setup.
                    tvTabTitleList.get((Integer) tab.getTag()).setTextColor(0xffe3e3e3);
                    tvTabTitleList.get((Integer) tab.getTag()).getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * position must be a tab index (0 or 1 here) or the list lookup throws. A number of 0 hides
     * both badge views with INVISIBLE, so they keep their space, and any other number shows them;
     * for example, setTabNumbers(1, 5) shows "5" on the second tab.
     */
    public void setTabNumbers(int position, int number) {
        TextView textView = tvTabRedList.get(position);
        ImageView ivR = ivRedList.get(position);
        textView.setText(number + "");
        if (number == 0) {
            textView.setVisibility(View.INVISIBLE);
            ivR.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            ivR.setVisibility(View.VISIBLE);

        }
    }

    private void setMsgRead(String ids) {
        // Without a connection nothing is sent and no dialog is shown.
        if (!NetUtils.isConnectedMes(this)) {
            return;
        }
        // The dialog is closed in onFinish, whatever the outcome.
        showProgressDialog(false, "加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        map.put("catID", 1);
        MyRetrofit.get(this).create(RecordWorkApi.class)
                .setMsgRead(NetUtils.getRequestBody(map))
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())//在子线程执行网络请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程对结果进行处理
                .subscribe(new MyConsumer() {
                    @Override
                    public void onSucceed(ResultModel resultModel) {
                        // Only code 1 counts as success, and any other code shows the server
                        // message instead.
                        if (resultModel.getCode() == 1) {
                            // The pages shown: the system may have rebuilt them in place of
                            // mainListFragments.
                            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof MainListFragment) ((MainListFragment) fragment).refreshList();
                            }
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
}
