/*
 * Loads an image URL into an ImageView with Glide, center-cropped, showing one drawable while
 * loading and on failure. A null view is ignored.
 */
package com.braberel.manager.uitls;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;

public class DisplayManager {

    public static void loadImg(ImageView imageView, String url, int defaultIcon) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).centerCrop().placeholder(defaultIcon).error(defaultIcon).into(imageView);

    }

    public static void loadImg(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Uses loading_icon as both the placeholder and the error image.
        Glide.with(imageView.getContext()).load(url).centerCrop().placeholder(R.drawable.loading_icon).error(R.drawable.loading_icon).into(imageView);
    }

}
