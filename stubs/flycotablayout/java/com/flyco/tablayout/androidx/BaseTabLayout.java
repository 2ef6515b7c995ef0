// Stand-in for FlycoTabLayout, androidx port (com.flyco.tablayout.androidx): the tab strip shared by the three tab layouts (titles, selection colours, indicator, red dots).
package com.flyco.tablayout.androidx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.androidx.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabLayout extends HorizontalScrollView {
    protected final LinearLayout strip;
    protected final List<TextView> titleViews = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint underlinePaint = new Paint();
    protected OnTabSelectListener listener;
    protected int currentTab;
    protected float scrollOffset;
    protected int textSelectColor = Color.parseColor("#4186FF"), textUnselectColor = Color.parseColor("#8D8E9A");
    protected float tabPadding, indicatorHeight, underlineHeight;
    protected final float density;

    /**
     * Layout XML attributes are passed on but never read, so tl_ styling from a layout has no
     * effect; the library reads them, and here only the setters change styles.
     */
    public BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        tabPadding = 12 * density;
        indicatorHeight = 2 * density;
        underlineHeight = 0;
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        indicatorPaint.setColor(textSelectColor);
        underlinePaint.setColor(Color.parseColor("#EEEEEE"));
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                drawStrip(canvas);
                super.dispatchDraw(canvas);
            }

            private void drawStrip(Canvas canvas) {
                if (underlineHeight > 0) canvas.drawRect(0, getHeight() - underlineHeight, getWidth(), getHeight(), underlinePaint);
                View tab = getChildAt(currentTab);
                if (tab == null || indicatorHeight <= 0) return;
                float left = tab.getLeft(), right = tab.getRight();
                View next = getChildAt(currentTab + 1);
                if (next != null && scrollOffset > 0) {
                    left += scrollOffset * (next.getLeft() - tab.getLeft());
                    right += scrollOffset * (next.getRight() - tab.getRight());
                }
                drawIndicator(canvas, left, right, getHeight(), indicatorPaint);
            }
        };
        strip.setWillNotDraw(false);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    protected void drawIndicator(Canvas canvas, float left, float right, int height, Paint paint) {
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    protected void setTitles(List<String> titles) {
        strip.removeAllViews();
        titleViews.clear();
        dots.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setSingleLine();
            tv.setText(titles.get(i));
            tv.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            tab.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            View dot = new View(getContext());
            GradientDrawable red = new GradientDrawable();
            red.setShape(GradientDrawable.OVAL);
            red.setColor(Color.parseColor("#FF3B30"));
            dot.setBackground(red);
            dot.setVisibility(GONE);
            FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams((int) (6 * density), (int) (6 * density), Gravity.TOP | Gravity.END);
            dlp.topMargin = (int) (8 * density);
            dlp.rightMargin = (int) (4 * density);
            tab.addView(dot, dlp);
            tab.setOnClickListener(v -> onTabClick(position));
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            titleViews.add(tv);
            dots.add(dot);
        }
        if (currentTab >= titles.size()) currentTab = Math.max(0, titles.size() - 1);
        updateTabStyles();
    }

    protected void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) listener.onTabReselect(position);
        } else {
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        }
    }

    protected void updateTabStyles() {
        for (int i = 0; i < titleViews.size(); i++)
            titleViews.get(i).setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        strip.invalidate();
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= getTabCount()) return;
        this.currentTab = currentTab;
        scrollOffset = 0;
        updateTabStyles();
        View tab = strip.getChildAt(currentTab);
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return titleViews.size();
    }

    public TextView getTitleView(int tab) {
        return titleViews.get(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a bare red dot; the library also offers showMsg with a count, which this stub lacks.
     */
    public void showDot(int position) {
        if (position >= 0 && position < dots.size()) dots.get(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < dots.size()) dots.get(position).setVisibility(GONE);
    }

    public void setTabPadding(float tabPadding) {
        this.tabPadding = tabPadding * density;
        for (TextView tv : titleViews) tv.setPadding((int) this.tabPadding, 0, (int) this.tabPadding, 0);
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        strip.invalidate();
    }

    public void setIndicatorHeight(float dp) {
        indicatorHeight = dp * density;
        strip.invalidate();
    }

    public void setUnderlineHeight(float dp) {
        underlineHeight = dp * density;
        strip.invalidate();
    }

    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        strip.invalidate();
    }
}
