/*
 * Pages come directly from the given list, held by reference, and titles come from an optional
 * array supplied later.
 */
package com.braberel.manager.ui.parameter.tablayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一组固定的 Fragment 页，标题由 setPageTitle 按位置给出
 */
public class ListFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private String[] pageTitles;

    public ListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, off-screen pages stop at STARTED and only
        // the visible page reaches onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public void setPageTitle(String[] pageTitles) {
        this.pageTitles = pageTitles;
        // notifyDataSetChanged makes the pager, and any tab strip bound to it, read getPageTitle
        // again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list shows no pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give null instead of throwing; three fragments with two titles leave the
        // third tab untitled.
        return pageTitles != null && position < pageTitles.length ? pageTitles[position] : null;
    }
}
