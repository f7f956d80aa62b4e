/*
 * Stand-in for com.yanzhenjie.album.api.choice.ImageChoice (Album 2.x; the served build needs the old
 * support library). What Album.image(context) returns.
 */
package com.yanzhenjie.album.api;

import android.content.Context;

public class ImageChoice {

    private final Context context;

    public ImageChoice(Context context) {
        this.context = context;
    }

    public ImageMultipleWrapper multipleChoice() {
        return new ImageMultipleWrapper(context);
    }
}
