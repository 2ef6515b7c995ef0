/*
 * A vertical, centred container holding one grey 14sp label that starts with a default no-data
 * text; setText replaces only that text.
 */
package com.wi.share.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空数据提示视图
 */
public class EmptyView extends LinearLayout {
    private final TextView textView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        // The attributes in attrs reach only the LinearLayout, because the label is created from
        // the context alone.
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText("暂无数据");
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Changes only the label text; its colour, size and placement stay as the constructor set
     * them.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
