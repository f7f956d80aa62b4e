/*
 * Stand-in for com.hacknife.carouselbanner.CarouselBanner (CarouselBanner, served by no registry).
 * Shows one of the given image urls at a time, loaded through Banner.init's factory, and moves
 * to the next every 3 s while shown; each change calls the change listener and a tap calls the
 * click listener with the position and url.
 */
package com.hacknife.carouselbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hacknife.carouselbanner.interfaces.CarouselImageFactory;
import com.hacknife.carouselbanner.interfaces.OnCarouselItemChangeListener;
import com.hacknife.carouselbanner.interfaces.OnCarouselItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CarouselBanner extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ImageView imageView;
    private final List<String> urls = new ArrayList<>();
    private int position;
    private OnCarouselItemChangeListener changeListener;
    private OnCarouselItemClickListener clickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((position + 1) % urls.size());
            schedule();
        }
    };

    public CarouselBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null && !urls.isEmpty()) {
                    clickListener.onItemClick(position, urls.get(position));
                }
            }
        });
    }

    public void setOnCarouselItemChangeListener(OnCarouselItemChangeListener listener) {
        changeListener = listener;
    }

    public void setOnCarouselItemClickListener(OnCarouselItemClickListener listener) {
        clickListener = listener;
    }

    public void initBanner(List<String> list) {
        urls.clear();
        urls.addAll(list);
        if (!urls.isEmpty()) {
            show(0);
        }
        schedule();
    }

    private void show(int index) {
        position = index;
        CarouselImageFactory factory = Banner.getImageFactory();
        if (factory != null) {
            factory.onLoadFactory(urls.get(index), imageView);
        }
        if (changeListener != null) {
            changeListener.onItemChange(index);
        }
    }

    /** Runs the rotation only while the banner is on screen and has more than one picture. */
    private void schedule() {
        removeCallbacks(next);
        if (urls.size() > 1 && isShown() && isAttachedToWindow()) {
            postDelayed(next, INTERVAL);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (imageView != null) {
            schedule();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
