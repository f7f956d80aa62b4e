/*
 * Stand-in for cn.jiguang.share.android.api.ShareParams (JShare SDK, served by no registry).
 * Takes what the app sets on a share; the stand-in shares nothing, so it keeps none of it.
 */
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {

    public void setShareType(int shareType) {
    }

    public void setTitle(String title) {
    }

    public void setUrl(String url) {
    }

    public void setImageData(Bitmap imageData) {
    }
}
