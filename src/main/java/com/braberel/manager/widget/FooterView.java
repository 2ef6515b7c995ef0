/*
 * A centred horizontal row for the foot of a list, holding a spinner and a small grey tip. Its
 * three methods switch between loading, loaded and failed states.
 */
package com.braberel.manager.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.uitls.Utils;

public class FooterView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView tipView;

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FooterView(Context context) {
        super(context);
        init(context);
    }

    @SuppressWarnings("deprecation")
    private void init(Context c) {
        // AbsListView.LayoutParams let the row be added to a list view; its width is the
        // displayWidth held by the application class.
        setLayoutParams(new AbsListView.LayoutParams(LMmanagerApplicaotion.displayWidth,
                LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setPadding(0, Utils.dpToPx(c, 15), 0, Utils.dpToPx(c, 15));
        // 设置底部加载进度与提示
        progressBar = new ProgressBar(c);
        // 80 by 80 is in raw pixels, not dp.
        LayoutParams progressBarParams = new LinearLayout.LayoutParams(80, 80);
        progressBarParams.setMargins(0, 0, Utils.dpToPx(c, 15), 0);
        progressBar.setLayoutParams(progressBarParams);
        Drawable drawable = c.getResources().getDrawable(R.drawable.rotate_progress);
        progressBar.setIndeterminateDrawable(drawable);
        addView(progressBar);

        tipView = new TextView(c);
        tipView.setTextColor(Color.parseColor("#999999"));
        tipView.setTextSize(12);
        addView(tipView);
    }

    /**
     * Only loading makes the spinner visible, so after loadComplete or loadFaile it stays hidden
     * until loading is called again.
     */
    public void loading() {
        progressBar.setVisibility(View.VISIBLE);
        tipView.setText("正在加载");
    }

    public void loadComplete() {
        progressBar.setVisibility(View.GONE);
        tipView.setText("已加载完");
    }

    public void loadFaile() {
        progressBar.setVisibility(View.GONE);
        tipView.setText("加载失败");
    }


}
