/*
 * Searches owner verification records through the shared owner search screen, supplying the
 * endpoint, adapter, hints and an isExamine filter set to the ALL status value. Opening a row
 * remembers its position. The detail screen's result later updates that row in place and then
 * reloads the list.
 */
package com.braberel.manager.ui.owners.view.management.verification;

import android.content.Intent;

import com.braberel.manager.R;
import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.utils.VerificationProvider;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.ui.owners.view.OwnersSearchFragment;
import com.braberel.manager.uitls.Constant;

import java.util.Map;

/**
 * 住户认证界面
 */

public class VerificationSearchFragment extends OwnersSearchFragment {

    /**
     * Row last opened in detail. It stays -1 until a row is tapped, which guards the updates in
     * onActivityResult.
     */
    private int inDetailPosition = -1;

    @Override
    public String getApiUrl() {
        return VerificationProvider.provideListApiUrl();
    }

    @Override
    protected String getPhoneParamName() {
        return "mobileNum";
    }

    @Override
    protected String getPhoneSearchHint() {
        return getString(R.string.owners_verification_phone_search_hint);
    }

    @Override
    protected String getUsernameSearchHint() {
        return getString(R.string.owners_verification_username_search_hint);
    }

    @Override
    protected OwnersListAdapter getAdapter() {
        return VerificationProvider.provideAdapter();
    }

    @Override
    protected void onListItemClick(int position) {
        inDetailPosition = position;
        // The position is saved first because the detail result arrives later without any
        // position.
        VerificationProvider.goToDetail(this, position, adapter.getItem(position));
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = super.getExtraParams();
        // Added to the parent's parameters, so those stay in the request.
        params.put("isExamine", Constant.OwnersVerificationStatus.ALL.value);
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VerificationProvider.REQUEST_CODE_DETAIL) {
            // Code 1 sets status "1" and code 2 sets the FAILED value. The row redraws at once,
            // then getRefreshData reloads from the server. Other codes change nothing.
            if (resultCode == 1) {
                if (inDetailPosition != -1) {
                    adapter.getItem(inDetailPosition).setStatus("1");
                    adapter.notifyDataSetChanged();
                }
                getRefreshData();
            } else if (resultCode == 2) {
                if (inDetailPosition != -1) {
                    OwnersListItemBean item = adapter.getItem(inDetailPosition);
                    item.setStatus(Constant.OwnersVerificationStatus.FAILED.value);
                    adapter.notifyDataSetChanged();
                }
                getRefreshData();
            }
        }
    }
}
