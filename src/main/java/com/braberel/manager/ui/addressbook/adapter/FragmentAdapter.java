/*
 * Serves pages from a fixed list of fragments, by position. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed, and the others stay
 * started. The list is kept as given, so changes to it need notifyDataSetChanged.
 */
package com.braberel.manager.ui.addressbook.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The address book tabs' pages. */
public class FragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
