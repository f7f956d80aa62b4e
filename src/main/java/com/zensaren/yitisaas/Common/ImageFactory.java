package com.zensaren.yitisaas.Common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hacknife.carouselbanner.interfaces.CarouselImageFactory;

/**
 * Image loader handed to the carousel banner (Banner.init): loads each banner url into its
 * ImageView with Glide.
 */
public class ImageFactory implements CarouselImageFactory {

    @Override
    public void onLoadFactory(String url, ImageView view) {
        Glide.with(view.getContext()).load(url).into(view);
    }
}
