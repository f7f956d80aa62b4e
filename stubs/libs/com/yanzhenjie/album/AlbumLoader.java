/*
 * Stand-in for com.yanzhenjie.album.AlbumLoader (Album 2.x; the served build needs the old support library).
 * How the album shows thumbnails; the app's util.MediaLoader implements it with Glide.
 */
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {

    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
