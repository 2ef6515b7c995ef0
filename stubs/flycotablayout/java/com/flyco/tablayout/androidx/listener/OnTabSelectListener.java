// Stand-in for FlycoTabLayout, androidx port (com.flyco.tablayout.androidx.listener): told when the user taps a tab.
package com.flyco.tablayout.androidx.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
