/*
 * Stand-in for com.hacknife.carouselbanner.interfaces.OnCarouselItemChangeListener (CarouselBanner, served by no registry).
 */
package com.hacknife.carouselbanner.interfaces;

public interface OnCarouselItemChangeListener {

    void onItemChange(int position);
}
