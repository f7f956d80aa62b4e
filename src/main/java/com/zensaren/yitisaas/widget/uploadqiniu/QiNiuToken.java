/*
 * Token holder with no setter; the field is package-private.
 */
package com.zensaren.yitisaas.widget.uploadqiniu;

/**
 * 七牛上传凭证
 */
public class QiNiuToken {
    String token;

    public String getToken() {
        return token;
    }
}
