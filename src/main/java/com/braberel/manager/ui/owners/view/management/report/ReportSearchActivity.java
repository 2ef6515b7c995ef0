/*
 * Activity that only inflates the owners report search layout; it holds no state or logic of its
 * own.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.os.Bundle;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;

public class ReportSearchActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owners_report_search_activity);
    }
}
