/*
 * Searches real-name records by phone or username through the shared owners search base, always
 * asking for every status. It reuses RealnameProvider's list URL, adapter and detail navigation,
 * so rows look and open like those in the filtered list. After a detail screen returns, the opened
 * row's status is patched locally and a refresh is requested.
 */
package com.braberel.manager.ui.owners.view.realname;

import android.content.Intent;

import com.braberel.manager.R;
import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.utils.RealnameProvider;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.ui.owners.view.OwnersSearchFragment;
import com.braberel.manager.uitls.Constant;

import java.util.Map;

public class RealnameSearchFragment extends OwnersSearchFragment{
    /**
     * Row opened last; -1 until a row is tapped, and in that case the result handler skips the
     * local patch.
     */
    private int inDetailPosition = -1;
    @Override
    public String getApiUrl() {
        return RealnameProvider.provideListApiUrl();
    }

    /**
     * Request parameter name that the base search uses for the phone query.
     */
    @Override
    protected String getPhoneParamName() {
        return "phone";
    }

    @Override
    protected String getPhoneSearchHint() {
        return getString(R.string.realname_phone_search_hint);
    }

    @Override
    protected String getUsernameSearchHint() {
        return getString(R.string.realname_username_search_hint);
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

    /**
     * Adds to the base parameters and replaces any status key already there, so the search is
     * never limited to one verification status.
     */
    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> params = super.getExtraParams();
        params.put("status", Constant.RealnameAuthStatus.ALL.value);
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 sets the row status to "1" and code 2 to the failed value, each then refreshing;
        // other result codes are ignored.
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
