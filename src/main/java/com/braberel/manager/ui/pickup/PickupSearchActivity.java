/*
 * Shows the pickup_search_activity layout as its content and adds nothing else to BaseActivity.
 */
package com.braberel.manager.ui.pickup;

import android.os.Bundle;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;

public class PickupSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickup_search_activity);
    }
}
