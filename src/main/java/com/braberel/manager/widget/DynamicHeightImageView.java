/*
 * An ImageView whose height follows its measured width times a ratio, read from the heightRatio
 * XML attribute or set in code. While the ratio is 0 or less it measures like a plain ImageView.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.braberel.manager.R;

/**
 * 等比例缩放ImageView，根据设定的宽高比例，由宽度计算高度
 * <p/>
 * 用法：
 * 1. 在xml中设置高度与宽度的比例属性
 * 2. 在代码中调用{@link #setHeightRatio(double)}
 */
public class DynamicHeightImageView extends ImageView {

    private double mHeightRatio;

    public DynamicHeightImageView(Context context) {
        this(context, null);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DynamicHeightImageView, defStyle, 0);
        // Without the heightRatio attribute the ratio stays 0.
        if (a.hasValue(R.styleable.DynamicHeightImageView_heightRatio)) {
            // The attribute is read as a float and stored as a double.
            mHeightRatio = a.getFloat(R.styleable.DynamicHeightImageView_heightRatio, 0);
        }
        a.recycle();
    }

    public void setHeightRatio(double ratio) {
        // Setting the same ratio again skips the layout pass.
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return mHeightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeightRatio > 0.0) {
            // Height is derived from the measured width and the ratio.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Width 300 with ratio 0.75 gives height 225; the fraction is cut off by the cast. The
            // width is the spec size whatever the spec mode.
            int height = (int) (width * mHeightRatio);
            setMeasuredDimension(width, height);
        } else {
            // No ratio set: default measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
