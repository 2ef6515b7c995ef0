/*
 * Shows a filterable list of owner reports and keeps it in step with the filter dialog and the
 * detail screen. The status from newInstance, or the to-verify status by default, and an optional
 * group become query parameters for the list API. The API URL, the adapter and detail navigation
 * all come from ReportProvider. setupFilterDialog builds a status section and a group section from
 * shared preferences, and confirm reads both choices back and refreshes. The list also refreshes
 * when the detail screen returns OK, and each total is forwarded to an attached Listener.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.owners.utils.ReportProvider;
import com.braberel.manager.ui.owners.view.OwnersFilterListFragment;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFragment extends OwnersFilterListFragment {

    /**
     * Bundle key for the initial status; it has the same text as API_PARAM_STATUS but is used only
     * for fragment arguments.
     */
    private static final String EXTRA_STATUS = "approveStatus";
    private static final String API_PARAM_STATUS = "approveStatus";
    private static final String FILTER_SECTION_STATUS = "状态";

    private static final String API_PARAM_GROUP = "blockName";
    private static final String FILTER_SECTION_GROUP = "组团";


    /**
     * Set in onAttach only when the host context implements Listener; otherwise it stays null and
     * setTotal drops the count.
     */
    private Listener listener;

    public static ReportFragment newInstance(String status) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments built without newInstance have no arguments, so the status keeps whatever
        // value the base class gave it.
        if (getArguments() != null) {
            status = getArguments().getString(EXTRA_STATUS);
        }
        // A missing status falls back to TO_VERIFY, but an empty string passed to newInstance is
        // kept, and getExtraParams then sends no status parameter.
        if (status == null){
            status = Constant.OwnersReportStatus.TO_VERIFY.value;
        }
    }

    @Override
    protected OwnersListAdapter getAdapter() {
        return ReportProvider.provideAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        // The same position both identifies the row and fetches its item, so the two always refer
        // to the same report.
        ReportProvider.goToDetail(this, position, adapter.getItem(position));
    }

    @Override
    public String getApiUrl() {
        return ReportProvider.provideListApiUrl();
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        // Null or empty values are left out entirely, so the API receives no status or group
        // filter rather than an empty one.
        if (!TextUtils.isEmpty(status)) {
            params.put(API_PARAM_STATUS, status);
        }
        if (!TextUtils.isEmpty(group)) {
            params.put(API_PARAM_GROUP, group);
        }
        return params;
    }

    @Override
    protected void setupFilterDialog() {
        // Stays -1 when the current status matches none of the enum values, and that -1 is passed
        // to addSection as the preselection.
        int defaultStatusSelection = -1;
        List<MenuTypeBean> statusList = new ArrayList<>();
        Constant.OwnersReportStatus[] ownersReportStatuses = Constant.OwnersReportStatus.values();
        for (int i = 0; i < ownersReportStatuses.length; i++) {
            Constant.OwnersReportStatus ownersReportStatus = ownersReportStatuses[i];
            String statusValue = ownersReportStatus.value;
            statusList.add(new MenuTypeBean(ownersReportStatus.name, statusValue));
            // Compares by calling equals on the enum value, so a null status never throws. For
            // example, if status equals the third enum value, index 2 is preselected.
            if (statusValue.equals(status)) {
                defaultStatusSelection = i;
            }
        }
        filterDialog.addSection(FILTER_SECTION_STATUS, statusList, defaultStatusSelection);

        List<MenuTypeBean> groupList = new ArrayList<>();
        // This local variable shadows the group field; here it holds the JSON list from
        // preferences, and the field itself is not changed.
        String group = LMManagerSharePref.getMenuGroup(mContext);
        // The group section exists only when preferences hold a non-empty JSON list, so confirm
        // may find no group option.
        if (!TextUtils.isEmpty(group)) {
            groupList.addAll(JSONHelper.fromJsonList(group, MenuTypeBean.class));
            filterDialog.addSection(FILTER_SECTION_GROUP, groupList);
        }
    }

    @Override
    public void confirm() {
        String newFilterStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        // A null status choice keeps the previous status.
        if (newFilterStatus != null) {
            status = newFilterStatus;
        }

        // The group is overwritten unconditionally, so a null choice clears the group filter
        // before the refresh.
        group = filterDialog.getOptionFor(FILTER_SECTION_GROUP);
        refresh();
    }

    @Override
    public void setTotal(int total) {
        if (listener != null) {
            listener.onReportTotalGet(total);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only for the detail request code with RESULT_OK, so a cancelled detail screen
        // leaves the list untouched.
        if (requestCode == ReportProvider.REQUEST_CODE_DETAIL && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    public interface Listener {
        void onReportTotalGet(int total);
    }
}
