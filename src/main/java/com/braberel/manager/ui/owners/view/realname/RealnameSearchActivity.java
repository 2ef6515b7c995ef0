/*
 * Shows a screen whose whole content comes from the realname_search_activity layout, adding no
 * behaviour beyond the base activity.
 */
package com.braberel.manager.ui.owners.view.realname;

import android.os.Bundle;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;

public class RealnameSearchActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.realname_search_activity);
    }
}
