/*
 * Subclasses the JPush common service unchanged, adding no behaviour of its own.
 */
package com.zensaren.yitisaas.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
