package com.zensaren.yitisaas.entity;

/**
 * 公众号信息 (index/about). showJPushNotice 1 asks for push consent again at start;
 * showSystemNotice 1 shows the notification-permission prompt again.
 */
public class AboutUsModel {

    private String describe;
    private String serverWechat;
    private String contactUs;
    private int showJPushNotice;
    private int showSystemNotice;


    public String getDescribe() {
        return describe;
    }

    public String getServerWechat() {
        return serverWechat;
    }

    public String getContactUs() {
        return contactUs;
    }

    public int getShowJPushNotice() {
        return showJPushNotice;
    }

    public int getShowSystemNotice() {
        return showSystemNotice;
    }
}
