/*
 * Shows an about screen: a description text and five rows, filled from the about data kept on
 * MyApplication and shown through MyAdapter. initView sets the title bar, builds the rows with
 * getListData and sends row clicks to clickEvent, which acts on each row by its id.
 */
package com.zensaren.yitisaas.ui.my;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.AboutUsModel;
import com.zensaren.yitisaas.entity.MyAdapterModel;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.ui.my.listener.onClickListenerMyList;
import com.zensaren.yitisaas.util.AppUtils;
import com.zensaren.yitisaas.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutListActivity extends BaseActivity {

    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    private MyAdapter adapter;
    private List<MyAdapterModel> dataList = new ArrayList<>();
    /**
     * getListData replaces this with the application's shared instance before any row reads it.
     */
    private AboutUsModel aboutUsModel = new AboutUsModel();

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_about_list;
    }


    @Override
    protected void initView() {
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
        topbar.setTitleText("关于我们");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //加载数据
        dataList = getListData();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        adapter = new MyAdapter(this, inflater, dataList);
        adapter.setMyOnClickListener(new onClickListenerMyList() {
            @Override
            public void onClickMyListItem(MyAdapterModel data) {
                clickEvent(data);
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * Reads views by id, so the layout must already be set; it also fills tvDescribe along the
     * way. The row ids drive clickEvent, and id 999 makes MyAdapter let the user select and copy
     * the WeChat value.
     */
    private List<MyAdapterModel> getListData() {
        List<MyAdapterModel> list = new ArrayList<>();
        aboutUsModel = MyApplication.getInstant().aboutUsModel;
        TextView textView = findViewById(R.id.tvDescribe);
        textView.setText(aboutUsModel.getDescribe());

        list.add(new MyAdapterModel(1, "版本号", AppUtils.getVersionName(this), true));

        list.add(new MyAdapterModel(999, "客服微信", aboutUsModel.getServerWechat(), false));

        list.add(new MyAdapterModel(3, "服务条款", "", false));

        list.add(new MyAdapterModel(4, "隐私政策", "", false));

        list.add(new MyAdapterModel(5, "联系我们", aboutUsModel.getContactUs(), false));

        return list;
    }


    /**
     * Only ids 3, 4 and 5 react to a click; the version and WeChat rows do nothing. ACTION_DIAL
     * opens the dialer with the number filled in and places no call itself.
     */
    public void clickEvent(MyAdapterModel data) {
        if (data != null) {
            switch (data.getmId()) {
                case 3:
                    myStartWebIntent(0);
                    break;
                case 4:
                    myStartWebIntent(1);
                    break;
                case 5:
                    // When the contact value is empty, the user gets a toast instead of a dialer
                    // opened with a bare "tel:".
                    if (StringUtils.isEmpty(data.getInfo())) {
                        showToast(false, "未设置电话");
                    } else {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri telUri = Uri.parse("tel:" + data.getInfo());
                        intent.setData(telUri);
                        startActivity(intent);
                    }
                    break;

            }

        }
    }


}
