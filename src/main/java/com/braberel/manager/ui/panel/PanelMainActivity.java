package com.braberel.manager.ui.panel;

import android.content.Context;

import com.braberel.manager.ui.panel.newui.PanelMainNewActivity;

/**
 * The meter-reading entry that task page 50016 names: the same to-read / read screen as
 * PanelMainNewActivity, which it opens.
 */
public class PanelMainActivity extends PanelMainNewActivity {

    public static void start(Context context, String status) {
        PanelMainNewActivity.start(context, status);
    }
}
