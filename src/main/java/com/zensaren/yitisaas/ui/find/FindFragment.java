/*
 * Builds the discovery screen. onCreateView inflates the layout, hides the top bar's left image
 * and keeps the host MainActivity; getListData then fetches the article categories. A reply with
 * code 1 stores the categories, and setAdapter fills a ViewPager with one FindViewPagerFragment
 * per category, each tab named after its category. getListData and setAdapter use the views and
 * activity that onCreateView sets, so they only work after it has run. The status bar is styled
 * through vStatus, which is also set in onCreateView.
 */
package com.zensaren.yitisaas.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.zensaren.yitisaas.Common.CommonViewPagerAdapter;
import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ArticleCatModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends SimpleImmersionFragment{

    ViewPager viewPager;
    TabLayout tabLayout;
    private FindViewModel findViewModel;
    private MainActivity mainActivity;
    private List<ArticleCatModel> articleCatModelList;
    View vStatus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find,container,false);
        vStatus =  view.findViewById(R.id.vStatus);
        // The host must be a MainActivity; the request below uses it for lifecycle binding, toasts
        // and the progress dialog.
        mainActivity = (MainActivity) getActivity();
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);

        Topbar topbar = view.findViewById(R.id.topbar);
        topbar.setLeftImageViewVisibility(View.INVISIBLE);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
            }
        });
        return view;
    }

    /**
     * Page i is built with category i's ac_id and tab i shows its ac_name, so pages and titles
     * stay in the same order; for example, categories [A, B] give two pages with tabs A and B.
     */
    private void setAdapter() {
        List fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        WeakReference<FindViewPagerFragment> fragment;
        for (int i = 0; i < articleCatModelList.size();i++){
            fragment = new WeakReference<>(new FindViewPagerFragment(articleCatModelList.get(i).getAc_id()));
            fragmentList.add(fragment.get());
            titles.add(articleCatModelList.get(i).getAc_name());
        }
        // Pages go through the manager that hosts this fragment, not through its child manager.
        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getFragmentManager(), fragmentList, titles);
        viewPager.setAdapter(adapter);
        // Links the tabs to the pager, so selecting one switches the other.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Does nothing when NetUtils reports no connection. Otherwise it posts an empty body, runs the
     * call on the io scheduler and handles the result on the main thread, bound to MainActivity's
     * lifecycle.
     */
    public void getListData(){
        if (NetUtils.isConnectedMes(getContext())) {
            Map<String, Object> map = new HashMap<>();
            MyRetrofit.get(getContext(), MyRetrofit.GANK_URL).create(UserApi.class)
                    .getArticleCatList(NetUtils.getRequestBody(map))
                    .compose(mainActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<ArticleCatModel>(){
                        @Override
                        public void onSucceed(ResultModel<ArticleCatModel> resultModel) {
                            // A reply that arrives while the activity is finishing is dropped.
                            if(!mainActivity.isFinishing()){
                                // Any code other than 1 shows the server message and leaves the
                                // pager as it was.
                                if(resultModel.getCode() == 1){
                                    articleCatModelList = resultModel.getList();
                                    setAdapter();
                                }else{
                                    mainActivity.showToast(false,resultModel.getMessage());
                                }
                            }

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            mainActivity.showToast(false,errorMessage);
                        }
                        @Override
                        public void onFinish() {
                            mainActivity.dismissProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void initImmersionBar() {
        // ImmersionBar is given vStatus from onCreateView as its status bar view, with light icons
        // and keyboard handling off.
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .statusBarView(vStatus)
                .statusBarDarkFont(false)  // 状态栏图标浅色
                .init();
    }
}
