/*
 * Image view that takes its size from a requested pixel width and optional height instead of from
 * its drawable.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** 按给定宽高（像素）测量的图片；只给宽度时高度等于宽度 */
public class ScaleImageView extends AppCompatImageView {
    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWidth(int width) {
        this.imageWidth = width;
        requestLayout();
    }

    public void setImageHeight(int height) {
        this.imageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width set, normal ImageView measuring applies and imageHeight is ignored.
        if (imageWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = resolveSize(imageWidth, widthMeasureSpec);
        // The height keeps the requested aspect. Requesting 400x300 while the parent allows 200
        // gives 200x150. Without a height the view is square.
        int height = imageHeight > 0 ? imageHeight * width / imageWidth : width;
        setMeasuredDimension(width, height);
    }
}
