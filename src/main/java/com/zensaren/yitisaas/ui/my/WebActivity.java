/*
 * Shows a text page in a WebView with its own title bar and a back icon that closes the screen.
 * The int extra "type" picks the title. setTvGonggao turns escaped HTML entities back into markup
 * and loads the result as an HTML string.
 */
package com.zensaren.yitisaas.ui.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.BaseActivity;

public class WebActivity extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_web;
    }

    /**
     * 0 selects the service-terms title and any other value selects the privacy-policy title. A
     * missing extra gives 0.
     */
    private int type=0;



    WebView webView;
    TextView tvTitle;
    ImageView ivBack;
    @Override
    protected void initView() {
        tvTitle=findViewById(R.id.tvTitle);
        ivBack=findViewById(R.id.ivBack);
        webView=findViewById(R.id.webView);

        tvTitle.setText("隐私权政策");
        type=getIntent().getIntExtra("type",0);
        if(tvTitle!=null){
            if(type==0){
                tvTitle.setText("服务条款");
            }else {
                tvTitle.setText("隐私权政策");
            }
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getNoticeData();
    }
    public void setTvGonggao(String content) {
        // A null argument is treated as empty, so an empty page is loaded.
        if(content==null){
            content="";
        }
        // Order matters: "&amp;" goes last, so "&amp;lt;" becomes "&lt;" and not "<". For
        // example, "&lt;p&gt;" becomes "<p>".
        content = content.replaceAll("&quot;", "\"");
        content = content.replaceAll("&lt;", "<");
        content = content.replaceAll("&gt;", ">");
        content = content.replaceAll("&nbsp;", " ");
        content = content.replaceAll("&amp;", "&");

        // The string is loaded as HTML with no base URL, so relative links in it have nothing to
        // resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
    public void getNoticeData(){
    }
}
