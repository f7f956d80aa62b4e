/*
 * Stand-in for cn.jiguang.share.wechat.WeChatHandleActivity (JShare WeChat plugin, served by no registry).
 * The activity WeChat calls back after a share; with no WeChat there is nothing to handle, so it closes.
 */
package cn.jiguang.share.wechat;

import android.app.Activity;
import android.os.Bundle;

public class WeChatHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
