/*
 * Static settings for the report list: its endpoint path, intent extra key, request codes and
 * adapter. Unlike the real-name and verification providers, its goToDetail opens the detail screen
 * for every row, with no status check.
 */
package com.braberel.manager.ui.owners.utils;

import androidx.fragment.app.Fragment;

import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.ui.owners.view.management.report.ReportAdapter;
import com.braberel.manager.ui.owners.view.management.report.ReportDetailActivity;

/**
 * 举报供应
 */

public class ReportProvider {

    public static final String EXTRA_ID = "complaintAddressId";

    //activity返回码
    public static final int REQUEST_CODE_DETAIL = 1;
    public static final int REQUEST_CODE_OPERATION = 2;

    public static String provideListApiUrl() {
        return "orgComplaint/pageList";
    }

    public static OwnersListAdapter provideAdapter() {
        return new ReportAdapter();
    }

    /**
     * The item id is passed on, and the result returns under REQUEST_CODE_DETAIL.
     */
    public static void goToDetail(Fragment fragment, int position, OwnersListItemBean bean) {
        ReportDetailActivity.startForResult(fragment, bean.getId(), REQUEST_CODE_DETAIL);
    }
}
