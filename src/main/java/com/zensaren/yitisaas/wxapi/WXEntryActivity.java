/*
 * Empty subclass of the JiGuang share library's WeChat handler activity; it inherits all that
 * activity's behavior unchanged.
 */
package com.zensaren.yitisaas.wxapi;

import cn.jiguang.share.wechat.WeChatHandleActivity;

public class WXEntryActivity extends WeChatHandleActivity {
}
