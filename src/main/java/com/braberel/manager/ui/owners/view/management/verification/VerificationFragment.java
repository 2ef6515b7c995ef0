/*
 * Lists resident verification requests filtered by status and group, on top of
 * OwnersFilterListFragment, with the URL, adapter and detail navigation taken from
 * VerificationProvider. status starts from the fragment arguments and falls back to the to-verify
 * value. The filter dialog is built around the current status, and confirm writes the chosen
 * options back to status and group before reloading, which getExtraParams then turns into query
 * parameters. Totals go to the host when it implements Listener, and a non-cancelled result from
 * the detail screen triggers a reload.
 */
package com.braberel.manager.ui.owners.view.management.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.owners.utils.VerificationProvider;
import com.braberel.manager.ui.owners.view.OwnersFilterListFragment;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 住户验证列表
 */
public class VerificationFragment extends OwnersFilterListFragment {
    private static final String EXTRA_STATUS = "isExamine";
    /**
     * Section titles double as the keys confirm reads back with getOptionFor, so addSection and
     * confirm must use the same constants.
     */
    private static final String FILTER_SECTION_STATUS = "状态";
    private static final String FILTER_SECTION_GROUP = "组团";
    private Listener listener;

    public static VerificationFragment newInstance(String status) {
        VerificationFragment fragment = new VerificationFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments may lack the status, in which case getString gives null and the next check
            // supplies the default.
            status = getArguments().getString(EXTRA_STATUS);
        }
        if (status == null) {
            status = Constant.OwnersVerificationStatus.TO_VERIFY.value;
        }
    }

    @Override
    protected OwnersListAdapter getAdapter() {
        return VerificationProvider.provideAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        VerificationProvider.goToDetail(this, position, adapter.getItem(position));
    }

    @Override
    public String getApiUrl() {
        return VerificationProvider.provideListApiUrl();
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = new HashMap<>();
        // Null or empty values are left out, so an unset status or group sends no parameter at
        // all.
        if (!TextUtils.isEmpty(status)) {
            params.put(VerificationProvider.API_PARAM_STATUS, status);
        }
        if (!TextUtils.isEmpty(group)) {
            params.put(VerificationProvider.API_PARAM_GROUP, group);
        }
        return params;
    }

    @Override
    protected void setupFilterDialog() {
        // Stays -1 when status matches no enum value; otherwise it is the matching index, e.g.
        // status equal to the third value's code gives 2.
        int defaultStatusSelection = -1;
        List<MenuTypeBean> statusList = new ArrayList<>();
        Constant.OwnersVerificationStatus[] values = Constant.OwnersVerificationStatus.values();
        for (int i = 0; i < values.length; i++) {
            statusList.add(new MenuTypeBean(values[i].name, values[i].value));
            if (values[i].value.equals(status)) {
                defaultStatusSelection = i;
            }
        }
        filterDialog.addSection(FILTER_SECTION_STATUS, statusList, defaultStatusSelection);
        // This local shadows the group field and holds the cached group menu as JSON text, not the
        // selected group; with nothing cached, no group section is added.
        String group = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(group)) {
            List<MenuTypeBean> groupList = new ArrayList<>(JSONHelper.fromJsonList(group, MenuTypeBean.class));
            filterDialog.addSection(FILTER_SECTION_GROUP, groupList);
        }
    }

    @Override
    public void confirm() {
        String newFilterStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        // A null status option keeps the previous status, while group is overwritten even with
        // null, which drops the group parameter.
        if (newFilterStatus != null) {
            status = newFilterStatus;
        }
        group = filterDialog.getOptionFor(FILTER_SECTION_GROUP);
        refresh();
    }

    @Override
    public void setTotal(int total) {
        // Totals are dropped when the host context does not implement Listener.
        if (listener != null) {
            listener.onVerificationTotalGet(total);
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
        // Any result except RESULT_CANCELED (0) reloads; the detail screen returns 1 or 2, so both
        // a pass and a refusal refresh the list.
        if (requestCode == VerificationProvider.REQUEST_CODE_DETAIL && resultCode != Activity.RESULT_CANCELED) {
            refresh();
        }
    }

    public interface Listener {
        void onVerificationTotalGet(int total);
    }
}
