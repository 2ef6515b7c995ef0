/*
 * ImageView that is always square. It measures normally, then copies the measured width into the
 * height.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 正方形图片：高度等于（按权重平分得到的）宽度 */
public class AverageImageView extends ImageView {

    public AverageImageView(Context context) {
        super(context);
    }

    public AverageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AverageImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored, so a 300px-wide cell measures 300x300 even if the parent
        // offered less height.
        setMeasuredDimension(width, width);
    }
}
