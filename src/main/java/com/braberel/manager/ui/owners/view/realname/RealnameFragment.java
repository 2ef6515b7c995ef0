/*
 * Lists owners' real-name verification records filtered by a status and a group, built on the
 * shared owners filter-list base. The status comes from the fragment arguments, falls back to the
 * to-verify value, and sets the filter dialog's default selection. Confirming the dialog updates
 * status and group and then refreshes. getExtraParams turns the current status and group into
 * request parameters for the list API URL that RealnameProvider supplies. Tapping a row records
 * its position and opens the detail screen, and the detail result patches that row's status before
 * a refresh.
 */
package com.braberel.manager.ui.owners.view.realname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.utils.RealnameProvider;
import com.braberel.manager.ui.owners.view.OwnersFilterListFragment;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealnameFragment extends OwnersFilterListFragment{
    private final static String EXTRA_STATUS = "status";
    private final static String FILTER_SECTION_STATUS = "状态";
    private final static String FILTER_SECTION_GROUP = "组团";


    /**
     * Position of the row whose detail screen was opened last; -1 means none, and the result
     * handler then skips the local row update.
     */
    private int inDetailPosition = -1;

    public RealnameFragment() {
    }

    /**
     * Stores status in the arguments so that onCreate can read it back; a fragment made with the
     * no-argument constructor falls back to the to-verify default instead.
     */
    public static RealnameFragment newInstance(String status) {
        RealnameFragment fragment = new RealnameFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString(EXTRA_STATUS);
        }
        // Covers both missing arguments and a null status argument, so status is non-null from
        // here on; confirm never sets it back to null.
        if (status == null) {
            status = Constant.RealnameAuthStatus.TO_VERIFY.value;
        }
    }

    @Override
    public void confirm() {
        String newFilterStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        // If no status option is chosen, the previous status is kept, but group is overwritten
        // even when the option is null, which drops the group filter.
        if (newFilterStatus != null) {
            status = newFilterStatus;
        }
        group = filterDialog.getOptionFor(FILTER_SECTION_GROUP);
        refresh();
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        // Null or empty values are left out of the request, so with a status set and group null,
        // only the status parameter is sent.
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (!TextUtils.isEmpty(group)) {
            params.put("blockName", group);
        }
        return params;
    }

    @Override
    protected OwnersListAdapter getAdapter() {
        return RealnameProvider.provideAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        inDetailPosition = position;
        RealnameProvider.goToDetail(this, position, adapter.getItem(position));
    }

    @Override
    public String getApiUrl() {
        return RealnameProvider.provideListApiUrl();
    }

    @Override
    protected void setupFilterDialog() {
        // Stays -1 when the current status matches no filter option; for example, with three
        // options and status equal to the second option's value, it becomes 1.
        int defaultStatusSelection = -1;
        List<MenuTypeBean> statusList = new ArrayList<>();
        List<Constant.RealnameAuthStatus> realnameAuthStatusList = Constant.RealnameAuthStatus.filterList();
        for (int i = 0; i < realnameAuthStatusList.size(); i++) {
            Constant.RealnameAuthStatus realnameAuthStatus = realnameAuthStatusList.get(i);
            String statusValue = realnameAuthStatus.value;
            statusList.add(new MenuTypeBean(realnameAuthStatus.name, statusValue));
            if(statusValue.equals(status)){
                defaultStatusSelection = i;
            }
        }
        filterDialog.addSection(FILTER_SECTION_STATUS, statusList, defaultStatusSelection);
        List<MenuTypeBean> groupList = new ArrayList<>();
        // This local variable shadows the group field and holds the saved group-menu JSON; the
        // group section is added only when that JSON is non-empty.
        String group = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(group)) {
            groupList.addAll(JSONHelper.fromJsonList(group, MenuTypeBean.class));
            filterDialog.addSection(FILTER_SECTION_GROUP, groupList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 marks the opened row with status "1" and code 2 with the failed value,
        // each followed by a refresh; any other code changes nothing.
        if (requestCode == RealnameProvider.REQUEST_CODE_DETAIL) {
            if (resultCode == 1) {
                if (inDetailPosition != -1) {
                    OwnersListItemBean itemBean = adapter.getItem(inDetailPosition);
                    itemBean.setStatus("1");
                    adapter.notifyDataSetChanged();
                }
                //不直接去掉，而是请求刷新列表
                refresh();
            } else if (resultCode == 2) {
                if (inDetailPosition != -1) {
                    OwnersListItemBean itemBean = adapter.getItem(inDetailPosition);
                    itemBean.setStatus(Constant.RealnameAuthStatus.FAILED.value);
                    adapter.notifyDataSetChanged();
                }
                refresh();
            }
        }
    }
}
