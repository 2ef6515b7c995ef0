// Stand-in for FlycoTabLayout, androidx port (com.flyco.tablayout.androidx): a scrollable tab strip bound to a ViewPager.
package com.flyco.tablayout.androidx;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SlidingTabLayout extends BaseTabLayout {
    private ViewPager viewPager;
    private List<String> titles;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentTab = position;
            scrollOffset = positionOffset;
            strip.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            SlidingTabLayout.super.setCurrentTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, (String[]) null);
    }

    /**
     * A null adapter, empty titles or a title count unlike the page count are accepted here; the
     * library throws an IllegalStateException for each.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        this.titles = titles == null ? null : new ArrayList<>(Arrays.asList(titles));
        vp.removeOnPageChangeListener(pageListener);
        vp.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        vp.setAdapter(new InnerPagerAdapter(fa, fragments, titles));
        setViewPager(vp, titles);
    }

    public void notifyDataSetChanged() {
        List<String> shown = new ArrayList<>();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = titles != null ? titles.size() : adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence t = titles != null ? titles.get(i) : adapter.getPageTitle(i);
            shown.add(t == null ? "" : t.toString());
        }
        currentTab = viewPager == null ? 0 : viewPager.getCurrentItem();
        setTitles(shown);
    }

    @Override
    protected void onTabClick(int position) {
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
            if (listener != null) listener.onTabSelect(position);
        } else {
            super.onTabClick(position);
        }
    }

    @Override
    public void setCurrentTab(int currentTab) {
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
        else super.setCurrentTab(currentTab);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        if (viewPager != null) viewPager.setCurrentItem(currentTab, smoothScroll);
        else super.setCurrentTab(currentTab);
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentActivity fa, List<Fragment> fragments, String[] titles) {
            super(fa.getSupportFragmentManager());
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
