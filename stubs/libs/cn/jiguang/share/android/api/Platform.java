/*
 * Stand-in for cn.jiguang.share.android.api.Platform (JShare SDK, served by no registry).
 * The platform a share went to, as passed to PlatActionListener.
 */
package cn.jiguang.share.android.api;

public class Platform {
}
