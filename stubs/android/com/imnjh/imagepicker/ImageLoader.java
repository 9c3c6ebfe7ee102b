/*
 * Stand-in for the image picker library's loader hook (com.imnjh.imagepicker.ImageLoader): the app
 * supplies it through PickerConfig, and the picker draws its thumbnails with it.
 */
package com.imnjh.imagepicker;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Shows the image at uri in imageView, scaled to about width x height pixels.
     */
    void bindImage(ImageView imageView, Uri uri, int width, int height);
}
