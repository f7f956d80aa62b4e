/*
 * Shows one of two fixed web documents in a WebView, chosen by the "type" intent extra, with a
 * back icon that closes the screen. getNoticeData is a second path to the same content: it asks
 * the server for app info, picks the service-terms or privacy text by the same type value, and
 * setTvGonggao decodes HTML entities in that text and renders it inline. Both paths share the type
 * field, so it must be read in initView before getNoticeData's response arrives.
 */
package com.zensaren.yitisaas.ui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.AppInfo;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.BaseActivity;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WebActivity extends BaseActivity {
    
    ImageView ivBack;
    TextView tvTitle;
    WebView webView;
    /**
     * Set from the intent in initView; 0 selects the service terms and every other value selects
     * the privacy policy, both for the URL loaded there and for the field taken from the server
     * response.
     */
    private int type = 0;
    
    @Override
    protected int getContentViewResId() {
        return R.layout.activity_web;
    }
    
    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        webView = findViewById(R.id.webView);
        // This placeholder title is replaced by the branch below, which sets the title to match
        // the document being loaded.
        tvTitle.setText("隐私权政策");
        type = getIntent().getIntExtra("type", 0); // 0用户协议，1 隐私政策
        if (tvTitle != null) {
            // Only 0 counts as the terms page, so an extra of 2 or -1 also opens the privacy
            // policy.
            if (type == 0) {
                tvTitle.setText("服务条款");
                webView.loadUrl("http://docs.app.example/homefile/useragreement.html");
            } else {
                tvTitle.setText("隐私权政策");
                webView.loadUrl("http://docs.app.example/homefile/PrivacyStatement_tuandui.html");
            }
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
    }
    
    /**
     * 获取数据
     */
    public void getNoticeData() {
        // When the connectivity check fails, nothing is requested and no progress dialog is shown.
        if (NetUtils.isConnectedMes(this)) {
            showProgressDialog(false, "加载中...");
            // The request is sent with an empty parameter map.
            HashMap<String, Object> parmas = new HashMap<>();
            UserApi service = MyRetrofit.get(WebActivity.this, "http://api.app.example/").create(UserApi.class);
            // bindToLifecycle ties the subscription to this activity, the call runs on the IO
            // scheduler, and results come back on the main thread so the callbacks can touch views
            // directly.
            service.get_app_info(NetUtils.getRequestBody(parmas))
                    .compose(this.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<AppInfo>() {
                        
                        @Override
                        public void onSucceed(ResultModel<AppInfo> resultModel) {
                            // A response that lands while the activity is closing is ignored
                            // rather than loaded into the WebView.
                            if (!isFinishing()) {
                                // Only status 1 counts as success; any other status shows the
                                // server's message as a toast.
                                if (resultModel.getStatus() == 1) {
                                    AppInfo app_info = resultModel.getObject();
                                    if (app_info != null) {
                                        if (type == 0)
                                            setTvGonggao(app_info.getUserservice());
                                        else
                                            setTvGonggao(app_info.getAprivacystatement());
                                    }
                                } else {
                                    showToast(false, resultModel.getMsg());
                                }
                                
                            }
                        }
                        
                        @Override
                        public void onFailure(String msg) {
                            showToast(false, msg);
                        }
                        
                        @Override
                        public void onFinish() {
                            // Closes the progress dialog opened before the request.
                            dismissProgressDialog();
                        }
                    });
        }
    }
    
    /**
     * Null input becomes an empty page. Example: "&lt;p&gt;a&amp;nbsp;b&lt;/p&gt;" becomes
     * "<p>a&amp;nbsp;b</p>" after the lt/gt steps, and then "<p>a&nbsp;b</p>" after the final
     * step, which the WebView renders as "a b" inside a paragraph.
     */
    public void setTvGonggao(String html) {
        if (html == null)
            html = "";
        // Whole entities are decoded, "&amp;" last, so "&lt;b&gt;" becomes "<b>" and "&amp;lt;"
        // becomes "&lt;"; a bare "&" and words ending in "lt;" stay as they are.
        html = html.replaceAll("&quot;", "\"");
        html = html.replaceAll("&lt;", "<");
        html = html.replaceAll("&gt;", ">");
        html = html.replaceAll("&nbsp;", " ");
        html = html.replaceAll("&amp;", "&");
        // Replaces whatever URL initView loaded with the decoded string, rendered as UTF-8 HTML
        // with no base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
    
}
