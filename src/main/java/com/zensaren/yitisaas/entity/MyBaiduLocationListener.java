/*
 * Baidu location SDK listener whose onReceiveLocation body is empty, so each received BDLocation
 * is dropped.
 */
package com.zensaren.yitisaas.entity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public class MyBaiduLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
    }
}
