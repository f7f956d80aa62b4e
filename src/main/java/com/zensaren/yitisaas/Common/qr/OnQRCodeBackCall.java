/*
 * Receives a scan's result text on success, or a message on failure.
 */
package com.zensaren.yitisaas.Common.qr;

/**
 * 二维码扫描结果回调
 */
public interface OnQRCodeBackCall {
    void success(String result);

    void error(String msg);
}
