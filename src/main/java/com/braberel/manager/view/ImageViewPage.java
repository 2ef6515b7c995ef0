/*
 * Horizontally scrolling strip that loads each entry of a list into an 80 dp square,
 * center-cropped image with Glide, in list order. Each setImgUrls call replaces all earlier
 * images.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** 横向排列显示一组图片（本地路径或网络地址） */
public class ImageViewPage extends HorizontalScrollView {
    /**
     * The scroll view's only child, holding one image view per entry.
     */
    private final LinearLayout container;

    public ImageViewPage(Context context) {
        this(context, null);
    }

    public ImageViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setImgUrls(ArrayList<String> urls) {
        container.removeAllViews();
        // After clearing, a null or empty list leaves the strip empty.
        if (urls == null) return;
        int size = dp(80);
        int margin = dp(8);
        for (Object url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Every image, the last one included, gets an 8 dp gap on its right.
            lp.rightMargin = margin;
            container.addView(imageView, lp);
            Glide.with(getContext()).load(String.valueOf(url)).into(imageView);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels through the display metrics and truncates: 80 dp at density 1.5
        // gives 120 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
