/*
 * Stand-in for com.yanzhenjie.album.Album (Album 2.x; the served build needs the old support library).
 * Album.image(context).multipleChoice()...start() lets the user pick images with the system
 * picker and hands them to onResult as AlbumFiles; backing out calls onCancel.
 */
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.ImageChoice;

public class Album {

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }
}
