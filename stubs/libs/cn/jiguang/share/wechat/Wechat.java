/*
 * Stand-in for cn.jiguang.share.wechat.Wechat (JShare WeChat plugin, served by no registry).
 * Only the platform name the app shares to.
 */
package cn.jiguang.share.wechat;

public class Wechat {

    public static final String Name = "Wechat";
}
