// Stand-in for the customised SmartTabLayout (com.ogaclejapan.smarttablayout fork): fixed-width tabs bound to a ViewPager, each a TextView with the id tab_title.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Builds one fixed-width TextView tab for each adapter page and draws a 2dp bar under the selected
 * tab that slides with the pager's scroll offset. Titles come from SmartTabAdapter.getTitle, or
 * from getPageTitle for any other adapter. Selecting a page centres its tab and notifies
 * OnItemSelected. Unlike the library, which reads its stl_ styling attributes, this stub ignores
 * any styling given in XML.
 */
public class SmartTabLayout extends HorizontalScrollView {
    public interface OnItemSelected {
        void onSelected(int position);
    }

    private final LinearLayout strip;
    private final Paint indicator = new Paint();
    private ViewPager viewPager;
    private OnItemSelected onItemSelected;
    private int selected;
    private float offset;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View tab = getChildAt(selected);
                if (tab == null) return;
                float left = tab.getLeft() + offset * tab.getWidth();
                float h = 2 * getResources().getDisplayMetrics().density;
                canvas.drawRect(left, getHeight() - h, left + tab.getWidth(), getHeight(), indicator);
            }
        };
        strip.setWillNotDraw(false);
        indicator.setColor(Color.parseColor("#002e79"));
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setSelectedIndicatorColors(int color) {
        indicator.setColor(color);
        strip.invalidate();
    }

    public void setViewPager(ViewPager viewPager, int tabWidth) {
        this.viewPager = viewPager;
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int titleId = getResources().getIdentifier("tab_title", "id", getContext().getPackageName());
        for (int i = 0; i < (adapter == null ? 0 : adapter.getCount()); i++) {
            Object title = adapter instanceof SmartTabAdapter ? ((SmartTabAdapter<?>) adapter).getTitle(i) : adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            if (titleId != 0) tab.setId(titleId);
            tab.setGravity(Gravity.CENTER);
            tab.setText(title == null ? "" : title.toString());
            tab.setTextColor(Color.parseColor("#666666"));
            tab.setTextSize(14);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            strip.addView(tab, new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selected = position;
                offset = positionOffset;
                strip.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
                offset = 0;
                strip.invalidate();
                View tab = getTabAt(position);
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                if (onItemSelected != null) onItemSelected.onSelected(position);
            }
        });
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, (int) (96 * getResources().getDisplayMetrics().density));
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public View getTabAt(int position) {
        return strip.getChildAt(position);
    }
}
