/*
 * Wraps Glide for three kinds of load: a drawable resource, a circle-cropped avatar with a
 * placeholder chosen by sex, and, as the image picker's ImageLoader, a picked Uri resized to the
 * requested box and center-cropped. A single shared instance is handed out through getInstance, so
 * the picker and other callers use the same loader.
 */
package com.lanvavik.fog.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.imnjh.imagepicker.ImageLoader;
import com.lanvavik.fog.R;

/**
 * Glide 图片加载，也是图片选择器的加载器
 */
public class GlideImageLoader implements ImageLoader {

    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 加载资源图片
     */
    public void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 加载圆形头像; while loading or on failure it shows the picture for the sex, 1 male and any
     * other value female.
     *
     * @param url 网络地址或本地路径
     * @param sex 性别
     */
    public void loadCircle(Context context, String url, int sex, ImageView imageView) {
        // The same picture serves as both placeholder and error image, so an unloadable url still
        // leaves a sex-matched avatar; any sex other than 1, e.g. 0 or 2, gets the female picture.
        int placeholder = sex == 1 ? R.mipmap.equipment_pic_male : R.mipmap.equipment_pic_female;
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    @Override
    public void bindImage(ImageView imageView, Uri uri, int width, int height) {
        // The method receives no Context, so the view's own one is used; override makes Glide
        // decode at width x height, and centerCrop then fills that box.
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
