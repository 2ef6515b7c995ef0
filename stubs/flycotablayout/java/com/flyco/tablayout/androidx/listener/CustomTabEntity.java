// Stand-in for FlycoTabLayout, androidx port (com.flyco.tablayout.androidx.listener): the title and icons of one tab.
package com.flyco.tablayout.androidx.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
