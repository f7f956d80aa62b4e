/*
 * Shows one category's articles as a paged list. onCreateView reads the category from the
 * arguments, builds a FindListAdapter over articleModelList, requests page 0 and installs the
 * refresh and load-more listeners. Each reply with code 1 appends its rows and notifies the
 * adapter; refresh starts a new empty list at page 0, while load-more moves to the next page. page
 * and articleModelList are shared by the listeners and the reply callbacks, which all run on the
 * main thread. Tapping a row opens ArticleWebViewActivity for that article.
 */
package com.zensaren.yitisaas.ui.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hacknife.carouselbanner.Banner;
import com.hacknife.carouselbanner.CarouselBanner;
import com.hacknife.carouselbanner.interfaces.OnCarouselItemChangeListener;
import com.hacknife.carouselbanner.interfaces.OnCarouselItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zensaren.yitisaas.Common.ImageFactory;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.ArticleModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Article list for one category, with pull to refresh and load more. The list adapter is created
 * with the view, before the first response.
 */
public class FindViewPagerFragment extends Fragment {

      private int[] imgs;
      private AdapterViewFlipper flipper;
     private RecyclerView rv;
     private MainActivity mainActivity;
     /**
      * 0 means no category: onCreateView then skips all setup and returns the empty layout.
      */
     private int cat_id = 0;
     private int page = 0;
     /**
      * Rows requested per page; this class never changes it.
      */
     private int pageSize = 10;
    /**
     * Shared by reference with the adapter. Refresh and a rebuilt view replace this list instead
     * of clearing it, so the adapter must then be pointed at, or built on, the new list.
     */
    private List<ArticleModel> articleModelList = new ArrayList<>();
    private FindListAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Leaves cat_id at 0. A page the system rebuilds through this constructor gets back the
     * arguments the other constructor set, and onCreateView reads its category from them.
     */
    public FindViewPagerFragment(){

    }

    /**
     * Example: FindViewPagerFragment(7) sets cat_id to 7 and the arguments to cat_id=7, which
     * onCreateView reads back.
     */
    @SuppressLint("ValidFragment")
    public FindViewPagerFragment(int cat_id){
        this.cat_id = cat_id;
        Bundle args = new Bundle();
        args.putInt("cat_id", cat_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_vpitem,container,false);
        // The arguments win over the field; a missing key reads as 0, which skips the branch
        // below.
        if (getArguments() != null) cat_id = getArguments().getInt("cat_id");
        if(cat_id != 0){
            mainActivity = (MainActivity) getActivity();
            rv =  view.findViewById(R.id.article_rv);
            refreshLayout = view.findViewById(R.id.refreshLayout);
            LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(getContext());
            rv.setLayoutManager(linearLayoutManager);
            // A view built again, after the pager dropped it, starts again from page 0.
            articleModelList = new ArrayList<>();
            page = 0;
            // setAdapter must run before getListData, whose callback notifies the adapter;
            // initRefresh needs the refreshLayout found above.
            setAdapter();
            getListData();
            this.initRefresh();
        }
        return view;
    }

    private void setAdapter(){
        // Built on the current articleModelList with the adapter_find_list row layout; taps open
        // the article viewer.
        adapter = new FindListAdapter(getContext(),articleModelList,R.layout.adapter_find_list);
        adapter.setOnClickArticle(new FindListAdapter.onClickArticle() {
            @Override
            public void onClickItem(ArticleModel article) {
                openWebView(article);
            }
        });
        rv.setAdapter(adapter);

    }

    /**
     * Runs Banner.init with ImageFactory, then looks up a carousel in the given view. If there is
     * none it returns; otherwise it hides the carousel, sets listeners that do nothing and gives
     * it four fixed image addresses.
     */
    public void setBanner(View view) {
        Banner.init(new ImageFactory());
        CarouselBanner carouselBanner = view.findViewById(R.id.banner);
        if (carouselBanner == null) return;
        carouselBanner.setVisibility(View.GONE);
        carouselBanner.setOnCarouselItemChangeListener(new OnCarouselItemChangeListener() {
            @Override
            public void onItemChange(int position) {
            }
        });
        carouselBanner.setOnCarouselItemClickListener(new OnCarouselItemClickListener() {
            @Override
            public void onItemClick(int position, String imgUrl) {
            }
        });
        carouselBanner.initBanner(Arrays.asList(
                "http://photocdn.sohu.com/20120309/Img337227767.jpg",
                "http://img.ewebweb.com/uploads/20190403/15/1554275984-CghfBeMolO.jpg",
                "http://01.minipic.eastday.com/20170313/20170313142908_1029d358cb4e589718898121210a1154_2.jpeg",
                "http://www.bizhidaquan.com/d/file/qiche/qita/2015-01-10/67d6f938bb816664b6d57247193999e0.jpg"
        ));
    }

    /**
     * The id, url and title keys match what ArticleWebViewActivity reads; a null title there falls
     * back to its default text.
     */
    public void openWebView(ArticleModel article) {
        Intent it = new Intent();
        it.putExtra("id",article.getArticle_id());
        it.putExtra("url",article.getArticle_link());
        it.putExtra("title",article.getArticle_title());

        it.setClass(getContext(),ArticleWebViewActivity.class);
        startActivity(it);
    }

    /**
     * With no connection the page is stepped back at once and no callback runs. Example: page is
     * 2, load-more makes it 3, the call fails, and onFailure sets it back to 2. After a failed
     * refresh page is -1, so the next load-more asks for page 0.
     */
    public void getListData(){
        if (NetUtils.isConnectedMes(getContext())) {
            Map<String, Object> map = new HashMap<>();
            // Paging starts at page 0 with 10 items per page. page is changed by the refresh and
            // load-more listeners; a load that brings no page gives its page back, so the next
            // load-more asks for it again.
            map.put("cat_id",cat_id);
            map.put("page",page);
            map.put("pageSize",pageSize);

            MyRetrofit.get(getContext(), MyRetrofit.GANK_URL).create(UserApi.class)
                    .getArticleList(NetUtils.getRequestBody(map))
                    .compose(mainActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<ArticleModel>(){
                        @Override
                        public void onSucceed(ResultModel<ArticleModel> resultModel) {
                            // A reply that arrives while the activity finishes is dropped, and
                            // page keeps its value.
                            if(!mainActivity.isFinishing()){
                                if(resultModel.getCode() == 1){
                                    // The page is added below the rows so far; a refresh has
                                    // emptied them first.
                                    if (resultModel.getList() != null) articleModelList.addAll(resultModel.getList());
                                    // onSucceed reads the field when the reply lands, so after a
                                    // refresh it appends to the new list the adapter was pointed
                                    // at.
                                    adapter.notifyDataSetChanged();
                                }else{
                                    mainActivity.showToast(false,resultModel.getMessage());
                                    page--;
                                }
                            }

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            mainActivity.showToast(false,errorMessage);
                            page--;
                        }
                        @Override
                        public void onFinish() {
                            // Closes the host's progress dialog after success or failure; when
                            // offline no request is made, so this is not reached.
                            mainActivity.dismissProgressDialog();
                        }
                    });
        } else {
            page--;
        }
    }

    public void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the spinner after a fixed two-second delay, not when
                // the reply comes.
                refreshLayout.finishRefresh(2000);
                articleModelList = new ArrayList<>();
                page = 0;
                getListData();
                // The request is asynchronous, so this runs before the response arrives. Until
                // onSucceed fills it, the rows show the new empty list.
                adapter.dataList = articleModelList;
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Load-more keeps the current list, so the new page is appended to the rows
                // already shown.
                page += 1;
                getListData();
                // On load-more this reassigns the list the adapter already holds; onSucceed
                // notifies again when the rows arrive.
                adapter.dataList = articleModelList;
                adapter.notifyDataSetChanged();
            }
        });
        //设置 Header 为贝塞尔雷达 Header
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));
        //设置 Footer 为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));
    }

}
