/*
 * Stand-in for the image picker library's settings (com.imnjh.imagepicker.PickerConfig), given once
 * to SImagePicker.init.
 */
package com.imnjh.imagepicker;

import android.content.Context;

public class PickerConfig {

    private final Context mAppContext;

    private final ImageLoader mImageLoader;

    private final int mToolbarColor;

    private PickerConfig(Builder builder) {
        mAppContext = builder.mAppContext;
        mImageLoader = builder.mImageLoader;
        mToolbarColor = builder.mToolbarColor;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * Background colour of the picker's top bar.
     */
    public int getToolbarColor() {
        return mToolbarColor;
    }

    public static class Builder {

        private Context mAppContext;

        private ImageLoader mImageLoader;

        private int mToolbarColor = 0xff333333;

        public Builder setAppContext(Context context) {
            mAppContext = context;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            mImageLoader = imageLoader;
            return this;
        }

        public Builder setToolbaseColor(int color) {
            mToolbarColor = color;
            return this;
        }

        public PickerConfig build() {
            return new PickerConfig(this);
        }
    }
}
