/*
 * Stand-in for com.hacknife.carouselbanner.Banner (CarouselBanner, served by no registry).
 * Holds the image factory every CarouselBanner loads its pictures with.
 */
package com.hacknife.carouselbanner;

import com.hacknife.carouselbanner.interfaces.CarouselImageFactory;

public class Banner {

    private static CarouselImageFactory imageFactory;

    public static void init(CarouselImageFactory factory) {
        imageFactory = factory;
    }

    static CarouselImageFactory getImageFactory() {
        return imageFactory;
    }
}
