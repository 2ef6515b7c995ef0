/*
 * Hosts the offline pickup order list screen by supplying its layout and title; setContent adds
 * nothing beyond what the layout holds.
 */
package com.braberel.manager.ui.pickup;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;

public class PickupMainActivity extends BaseTitleLoadViewActivity {


    @Override
    protected int getLayoutResId() {
        return R.layout.pickup_main_activity;
    }

    @Override
    protected void setContent() {

    }

    @Override
    protected String getTitleString() {
        return getString(R.string.offline_pickup_order_list_title);
    }
}
