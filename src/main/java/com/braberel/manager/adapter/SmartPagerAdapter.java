/*
 * Serves a given list of fragments as ViewPager pages, with titles taken by position from a
 * parallel list. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to the resumed
 * state. As a state pager adapter, it may destroy off-screen pages and keep their saved state.
 */
package com.braberel.manager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/** Fragment 分页适配器，页标题取自 titles */
public class SmartPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public SmartPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title list yields null rather than an exception; with three fragments
        // and two titles, the third page has no title.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
