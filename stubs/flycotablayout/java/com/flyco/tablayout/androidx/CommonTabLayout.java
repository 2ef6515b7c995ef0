// Stand-in for FlycoTabLayout, androidx port (com.flyco.tablayout.androidx): fixed tabs made from CustomTabEntity items, with no ViewPager.
package com.flyco.tablayout.androidx;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.androidx.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends BaseTabLayout {
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty list just leaves no tabs; the library throws an IllegalStateException for null or
     * empty data.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities;
        List<String> titles = new ArrayList<>();
        for (CustomTabEntity e : tabEntities) titles.add(e.getTabTitle());
        setTitles(titles);
    }

    @Override
    protected void updateTabStyles() {
        super.updateTabStyles();
        for (int i = 0; i < titleViews.size() && i < tabEntities.size(); i++) {
            int icon = i == currentTab ? tabEntities.get(i).getTabSelectedIcon() : tabEntities.get(i).getTabUnselectedIcon();
            titleViews.get(i).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
