/*
 * Stand-in for com.hacknife.carouselbanner.interfaces.OnCarouselItemClickListener (CarouselBanner, served by no registry).
 */
package com.hacknife.carouselbanner.interfaces;

public interface OnCarouselItemClickListener {

    void onItemClick(int position, String url);
}
