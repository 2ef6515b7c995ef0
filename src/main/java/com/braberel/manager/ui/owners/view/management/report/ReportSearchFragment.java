/*
 * Search variant of the report list. It reuses the list API URL, adapter and detail navigation
 * from ReportProvider, as ReportFragment does. It also gives the base search fragment the phone
 * parameter name and the hint texts for the phone, organization and username fields. A detail
 * screen that returns OK triggers a refresh.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.app.Activity;
import android.content.Intent;

import com.braberel.manager.R;
import com.braberel.manager.ui.owners.utils.ReportProvider;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.ui.owners.view.ReportOwnersSearchFragment;

public class ReportSearchFragment extends ReportOwnersSearchFragment {


    @Override
    public String getApiUrl() {
        return ReportProvider.provideListApiUrl();
    }

    @Override
    protected String getPhoneParamName() {
        // Request parameter key under which the typed phone number is sent.
        return "mobileNum";
    }

    @Override
    protected String getPhoneSearchHint() {
        return getString(R.string.owners_report_phone_search_hint);
    }

    @Override
    protected String getSearchOrgName() {
        // Unlike the other hints, this one is returned as a literal string rather than a string
        // resource.
        return "请输入被举报组织名称";
    }

    @Override
    protected String getUsernameSearchHint() {
        return getString(R.string.owners_report_username_search_hint);
    }

    @Override
    protected OwnersListAdapter getAdapter() {
        return ReportProvider.provideAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        ReportProvider.goToDetail(this, position, adapter.getItem(position));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the detail request with RESULT_OK triggers a refresh, which matches the behaviour
        // of ReportFragment.
        if (requestCode == ReportProvider.REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK){
            refresh();
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
    }
}
