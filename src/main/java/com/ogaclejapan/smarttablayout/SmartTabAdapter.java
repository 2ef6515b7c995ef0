/*
 * Feeds a FragmentPagerAdapter from a caller-supplied list of fragments, with subclasses supplying
 * tab titles. The list and a Context are attached through chained setters.
 */
package com.ogaclejapan.smarttablayout;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public abstract class SmartTabAdapter<T extends List<Fragment>> extends FragmentPagerAdapter {

    T t;
    Context context;

    public SmartTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public T getT() {
        return t;
    }

    /**
     * Call this before the pager asks for its count or items, because getCount and getItem
     * dereference t directly.
     */
    public SmartTabAdapter<T> setT(T t) {
        this.t=t;
        return  this;
    }

    @Override
    public int getCount() {
        return t.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie in 0..size-1 of the list.
        return t.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * Return the title of the item at {@code position}.
     */
    public abstract Object getTitle(int position) ;

    public Context getContext() {
        return context;
    }

    public SmartTabAdapter<T> setContext(Context context) {
        this.context=context;
        return  this;
    }
}
