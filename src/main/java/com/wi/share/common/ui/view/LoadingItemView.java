/*
 * Builds a horizontal footer row in code: a 20dp progress circle followed by a grey 13sp label,
 * centred with 12dp padding on every side. setLoading switches between the spinner with a loading
 * text and a no-more text with the spinner removed from layout. The constructor starts the row in
 * the loading state.
 */
package com.wi.share.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载条目：加载中显示进度圈，否则显示“没有更多了”
 */
public class LoadingItemView extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingItemView(Context context) {
        this(context, null);
    }

    public LoadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 12dp to pixels for the screen density and truncates to int; at density 2.0 this
        // gives 24px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(0xFF999999);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap between spinner and text is half the padding in pixels, for example 24 / 2 =
        // 12px.
        lp.leftMargin = pad / 2;
        addView(textView, lp);
        setLoading(true);
    }

    public void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the text centres on its own when nothing is loading.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(loading ? "加载中..." : "没有更多了");
    }
}
