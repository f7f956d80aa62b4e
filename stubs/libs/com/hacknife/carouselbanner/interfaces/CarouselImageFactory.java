/*
 * Stand-in for the carouselbanner image-loading interface (hacknife CarouselBanner, served by no registry).
 * Loads one banner url into an ImageView; the app's Common.ImageFactory implements it and is
 * handed to Banner.init.
 */
package com.hacknife.carouselbanner.interfaces;

import android.widget.ImageView;

public interface CarouselImageFactory {

    void onLoadFactory(String url, ImageView view);
}
