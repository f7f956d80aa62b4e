/*
 * Loads images into views: one static helper decodes and scales a local file, and another writes a
 * Bitmap out as JPEG. The instance setters put a remote image into an ImageView through Glide.
 * Most of them pick a path by whether the url contains "http": full network urls get a resize
 * query appended, and other strings are joined to MyRetrofit.GANK_URL. The two setImageViewUrl
 * overloads instead join relative paths to MyRetrofit.QINIU_URL and fall back to a drawable
 * resource. Every setter catches exceptions, so a failure leaves the view as it was.
 */
package com.zensaren.yitisaas.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * 从本地路径读取图片并缩放
     */
    public static Bitmap getBitmapFromUrl(String imgPath, Context context) {
        Bitmap bitmap = null;
        try {
            // decodeFile returns null for a missing or undecodable file; in that case scaling is
            // skipped and null is returned.
            bitmap = BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            // Scales to exactly 200x200 pixels whatever the source's aspect ratio, so non-square
            // images are stretched.
            bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        }
        return bitmap;
    }


    //根据url 设置 imageview中的图片
    public void setImageOnImageViewWithUrl(Context context, ImageView imageView, String url) {
        try {
            // Empty urls also enter this branch, but they fail isNetworkUrl, so nothing is loaded
            // and the view keeps its current image.
            if (StringUtils.isEmpty(url) || url.indexOf("http") >= 0) {
                Log.d("image", "梭梭树");
                if (URLUtil.isNetworkUrl(url)) {
                    int width = 300;
                    // %d takes the width, for example
                    // "...a.jpg?imageMogr2/auto-orient/thumbnail/300x/blur/1x0/quality/75|imageslim",
                    // and the image fades in over 300 ms.
                    String fullUrl = url + String.format("?imageMogr2/auto-orient/thumbnail/%dx/blur/1x0/quality/75|imageslim", width);
                    Glide.with(context)
                            .load(fullUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .into(imageView);
                }
            } else {
                // A url without "http" is treated as a relative path: "img/a.png" becomes
                // MyRetrofit.GANK_URL + "img/a.png", loaded with no query and no fade.
                String fullUrl = MyRetrofit.GANK_URL + url;
                Glide.with(context)
                        .load(fullUrl)
                        .into(imageView);

            }
        } catch (Exception e){
            // The exception is only logged, so the view keeps its current content.
            Log.d("image",e.getMessage());
            e.getMessage();
        }
    }

    //根据url 设置 imageview中的图片

    public void setUserListImageView(Context context, ImageView imageView, String url) {
        try {
            int width = 300;
            // The query is appended before the network check, so a relative path, or a null url
            // that becomes "null?imageMogr2...", fails isNetworkUrl and loads nothing. There is no
            // base-url branch here.
            String fullUrl = url + String.format("?imageMogr2/auto-orient/thumbnail/%dx/blur/1x0/quality/75|imageslim", width);
            if (URLUtil.isNetworkUrl(fullUrl))
                Glide.with(context)
                        .load(fullUrl)
                        .into(imageView);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    //根据url 设置 imageview中的图片
    public void setGoodsInfoImageView(Context context, ImageView imageView, String url) {
        try {
            // Same branching as setImageOnImageViewWithUrl with width 300, without the log calls.
            if (StringUtils.isEmpty(url) || url.indexOf("http") >= 0) {
                if (URLUtil.isNetworkUrl(url)) {
                    int width = 300;
                    String fullUrl = url + String.format("?imageMogr2/auto-orient/thumbnail/%dx/blur/1x0/quality/75|imageslim", width);
                    Glide.with(context)
                            .load(fullUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .into(imageView);
                }
            } else {
                String fullUrl = MyRetrofit.GANK_URL + url;
                Glide.with(context)
                        .load(fullUrl)
                        .into(imageView);

            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    //根据url 设置 imageview中的图片
    public void setGoodsListImageView(Context context, ImageView imageView, String url) {
        try {
            if (StringUtils.isEmpty(url) || url.indexOf("http") >= 0) {
                if (URLUtil.isNetworkUrl(url)) {
                    int width = 300;
                    String fullUrl = url + String.format("?imageMogr2/auto-orient/thumbnail/%dx/blur/1x0/quality/75|imageslim", width);
                    Glide.with(context)
                            .load(fullUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .into(imageView);
                }
            } else {
                String fullUrl = MyRetrofit.GANK_URL + url;
                Glide.with(context)
                        .load(fullUrl)
                        .into(imageView);

            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    //根据url 设置 imageview中的图片
    public void setGoodsListImageView2(Context context, ImageView imageView, String url) {
        try {
            if (StringUtils.isEmpty(url) || url.indexOf("http") >= 0) {
                if (URLUtil.isNetworkUrl(url)) {
                    // Same flow as setGoodsListImageView, but the query asks for width 900.
                    int width = 900;
                    String fullUrl = url + String.format("?imageMogr2/auto-orient/thumbnail/%dx/blur/1x0/quality/75|imageslim", width);
                    Glide.with(context)
                            .load(fullUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .into(imageView);
                }
            } else {
                String fullUrl = MyRetrofit.GANK_URL + url;
                Glide.with(context)
                        .load(fullUrl)
                        .into(imageView);

            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    // 商品详情大图
    public void setGoodsInfoBigImageView(Context context, ImageView imageView, String url) {
        try {
            if (StringUtils.isEmpty(url) || url.indexOf("http") >= 0) {
                if (URLUtil.isNetworkUrl(url)) {
                    // Width 1000; otherwise the same as setGoodsListImageView.
                    int width = 1000;
                    String fullUrl = url + String.format("?imageMogr2/auto-orient/thumbnail/%dx/blur/1x0/quality/75|imageslim", width);
                    Glide.with(context)
                            .load(fullUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .into(imageView);
                }
            } else {
                String fullUrl = MyRetrofit.GANK_URL + url;
                Glide.with(context)
                        .load(fullUrl)
                        .into(imageView);

            }
        } catch (Exception e){
            e.getMessage();
        }
    }


    //根据url 设置 imageview中的图片
    public void setStoreHeadImageView(Context context, ImageView imageView, String url) {
        try {
            if (StringUtils.isEmpty(url) || url.indexOf("http") >= 0) {
                if (URLUtil.isNetworkUrl(url)) {
                    int w = 1000;
                    int h = 400;
                    // A different query fixes both sides, for example
                    // "?imageView2/1/w/1000/h/400/format/jpg/q/75|imageslim".
                    String fullUrl = url + String.format("?imageView2/1/w/%d/h/%d/format/jpg/q/75|imageslim", w, h);
                    Glide.with(context)
                            .load(fullUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .into(imageView);
                }
            } else {
                // Unlike the other setters, the relative-path branch here also fades in.
                String fullUrl = MyRetrofit.GANK_URL + url;
                Glide.with(context)
                        .load(fullUrl)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(imageView);
            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    //根据url 设置 imageview中的图片
    public void setImageViewUrl(Context context, ImageView imageView, String url) {
        try {
            // Network urls load unchanged, with no size query. A null url fails this check, then
            // throws on indexOf, and the catch swallows the exception.
            if (URLUtil.isNetworkUrl(url)) {//是否是有效的网络图片
                Glide.with(context)
                        .load(url)
                        .into(imageView);
            } else if (url.indexOf("http") < 0) {//是否是七牛的
                // Relative paths are joined to MyRetrofit.QINIU_URL, not GANK_URL; if the result
                // is still not a network url, the launcher icon is shown.
                String fullUrl = MyRetrofit.QINIU_URL + url;
                if (URLUtil.isNetworkUrl(fullUrl)) {
                    Glide.with(context).load(fullUrl).into(imageView);
                } else {
                    imageView.setImageResource(R.mipmap.ic_launcher);
                }
            } else if (URLUtil.isNetworkUrl(url)) {//是否 网站图片
                Glide.with(context).load(url).into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.ic_launcher);
            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    //根据url 设置 imageview中的图片
    public void setImageViewUrl(Context context, ImageView imageView, String url, int resourceId) {
        try {
            // An empty or null url shows the caller's resourceId at once, so this overload never
            // reaches indexOf with null.
            if (StringUtils.isEmpty(url)) {
                imageView.setImageResource(resourceId);
            } else if (url.indexOf("http") < 0) {
                String fullUrl = MyRetrofit.QINIU_URL + url;
                if (URLUtil.isNetworkUrl(fullUrl)) {
                    Glide.with(context)
                            .load(fullUrl)
                            .into(imageView);
                } else {
                    imageView.setImageResource(resourceId);
                }
            } else if (URLUtil.isNetworkUrl(url)) {
                Glide.with(context)
                        .load(url)
                        .into(imageView);
            } else {
                // A url that contains "http" but is not a valid network url, such as "httpfoo",
                // gets the placeholder.
                imageView.setImageResource(resourceId);
            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    public static boolean saveBitmapToImage(String path, Bitmap bitmap) {
        BufferedOutputStream filecon = null;
        try {
            // FileOutputStream creates the file at path or overwrites an existing one.
            filecon = new BufferedOutputStream(new FileOutputStream(path));
            // Encodes as JPEG at quality 100; returns true only when compress reports success, and
            // false when it fails or the file cannot be opened or written.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, filecon)) {
                filecon.flush();
                filecon.close();
                return true;
            }
            filecon.flush();
            filecon.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
