/*
 * Shows a face-to-face invitation screen for the current user's team. It has a top bar whose left
 * button closes the activity, a label with the team code, and a QR code image. Both values are
 * read from the current user held by MyApplication when initView runs. The layout is the one
 * returned by getContentViewResId.
 */
package com.zensaren.yitisaas.ui.workbenck.admin;

import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.ImageUtil;
import com.zensaren.yitisaas.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class QRCodeActivity extends BaseActivity {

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
        topbar.setTitleText("面对面邀请");
        TextView tvTeamCode = findViewById(R.id.tvTeamCode);
        // The label is fixed prefix text joined with getT_number(); nothing here refreshes it
        // afterwards.
        tvTeamCode.setText("团队口令："+MyApplication.getInstant().getSaasCureentUser().getT_number());
        String qrCodeImg = MyApplication.getInstant().getSaasCureentUser().getTeam_img();
        ImageView ivQRCode = findViewById(R.id.ivQRCode);
        ImageUtil imageUtil = new ImageUtil();
        // ImageUtil fills ivQRCode from the URL held in qrCodeImg.
        imageUtil.setImageViewUrl(this,ivQRCode,qrCodeImg);
    }

    public void getPageData(){
        if(NetUtils.isConnectedMes(this)) {
            showProgressDialog(false,"加载中...");
            Map<String, Object> map = new HashMap<>();

        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_join_mdm;
    }
}
