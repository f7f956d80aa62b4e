/*
 * Shows one article in a full-screen WebView: the title extra goes into the top bar, the url extra
 * is loaded with JavaScript on, and the bar's left button closes the screen.
 */
package com.zensaren.yitisaas.ui.find;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensaren.yitisaas.Common.Topbar;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.BaseActivity;

public class ArticleWebViewActivity extends BaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_article_webview;
    }

    @Override
    protected void initView() {
        Topbar topbar = findViewById(R.id.top_bar);
        topbar.setTopbarClickListner(new Topbar.topbarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        Bundle bundle =  getIntent().getExtras();
        int article_id = bundle.getInt("id",0);
        String article_link = bundle.getString("url","");
        // Bundle defaults apply here: a missing title shows the fixed fallback text, and a missing
        // url loads an empty string.
        String article_title = bundle.getString("title","资讯文章");
        topbar.setTitleText(article_title);
        WebView webView = findViewById(R.id.a_webview);
        webView.getSettings().setJavaScriptEnabled(true);//开启JS
        // A plain WebViewClient keeps links opened inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(article_link);

    }
}
