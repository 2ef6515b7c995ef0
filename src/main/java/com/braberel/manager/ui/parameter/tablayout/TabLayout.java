/*
 * Extends the material TabLayout with its own indicator drawable, whose width and corner radius
 * can change at runtime, and a 3dp indicator height. setupWithViewPager keeps the pager so a tab
 * selection can move it, smoothly or not, as needSwitchAnimation says. The width and corner
 * setters only change the drawable's fields and invalidate, and draw reads them on the next frame.
 */
package com.braberel.manager.ui.parameter.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 页签栏：在 material TabLayout 上加了固定宽度、圆角的选中指示条，以及切换页时是否平滑滚动。
 * 子视图结构沿用 material：第 0 个子视图是页签条（LinearLayout），每个页签的第 1 个子视图是标题 TextView。
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    /**
     * A single drawable instance handed to the base class; the width and corner setters change it
     * in place and invalidate to redraw.
     */
    private final IndicatorDrawable indicator = new IndicatorDrawable();
    /**
     * Defaults to true, so tab taps scroll the pager smoothly until this is set otherwise.
     */
    private boolean needSwitchAnimation = true;
    /**
     * Null until setupWithViewPager runs, and until then the selection listener has no pager to
     * move.
     */
    private ViewPager pager;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before any tab exists, so the base class draws this drawable for the selected tab
        // from the start.
        setSelectedTabIndicator(indicator);
        setSelectedTabIndicatorHeight(ScreenUtils.dp2px(context, 3));
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Skipped when the pager is already on that page, which is the case when the
                // pager's own swipe caused the selection.
                if (pager != null && pager.getCurrentItem() != tab.getPosition()) {
                    pager.setCurrentItem(tab.getPosition(), needSwitchAnimation);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        this.needSwitchAnimation = needSwitchAnimation;
    }

    /** 选中指示条的宽度（像素），0 表示铺满页签 */
    public void setSelectedTabIndicatorWidth(int width) {
        // Any value not above 0 fills the tab, and values wider than the tab are clamped in draw.
        indicator.width = width;
        invalidate();
    }

    /** 选中指示条的圆角（像素） */
    public void setTabIndicatorCorner(int corner) {
        indicator.corner = corner;
        invalidate();
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // Stored before super, because super may select the pager's current tab and the selection
        // listener reads pager.
        pager = viewPager;
        super.setupWithViewPager(viewPager);
    }

    private static class IndicatorDrawable extends Drawable {
        /**
         * Anti-aliased so the rounded corners are drawn smoothly.
         */
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width;
        int corner;

        IndicatorDrawable() {
            // Default paint color, kept until setTint replaces it.
            paint.setColor(0xFF2D8CF0);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The bounds come from the base class as the selected tab's indicator area, and the
            // bar is centred inside them.
            Rect b = getBounds();
            // Bounds 200px wide with width 60 give w = 60 and left = centerX − 30; a width of 300
            // is clamped to 200, and a width of 0 fills all 200.
            float w = width > 0 ? Math.min(width, b.width()) : b.width();
            float left = b.centerX() - w / 2f;
            // corner is used as both the x and y radius, so 0 draws a square-cornered bar.
            canvas.drawRoundRect(new RectF(left, b.top, left + w, b.bottom), corner, corner, paint);
        }

        @Override
        public void setTint(int tintColor) {
            // paint.setColor also sets alpha, so a tint applied after setAlpha replaces the alpha
            // set earlier.
            paint.setColor(tintColor);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because only the rounded bar is painted and the rest of the bounds is
            // left untouched.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
