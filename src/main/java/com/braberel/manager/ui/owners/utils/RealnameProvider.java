/*
 * Static settings for the real-name authentication list: the endpoint path, the query and intent
 * extra keys, the request code and the adapter. It also holds the rule for which rows open a
 * detail screen.
 */
package com.braberel.manager.ui.owners.utils;

import androidx.fragment.app.Fragment;

import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.ui.owners.view.realname.RealnameAdapter;
import com.braberel.manager.ui.owners.view.realname.RealnameDetailActivity;
import com.braberel.manager.uitls.Constant;

/**
 * 实名认证供应
 */

public class RealnameProvider {

    public static final String API_PARAM_GROUP = "blockName";
    public static final String API_PARAM_STATUS = "status";

    public static final String EXTRA_ID = "realnameApproveId";

    //activity返回码
    public static final int REQUEST_CODE_DETAIL = 1;

    public static String provideListApiUrl() {
        return "owner/getOwnerRealnameApproveList";
    }

    public static OwnersListAdapter provideAdapter() {
        return new RealnameAdapter();
    }

    /**
     * Only rows whose status is TO_VERIFY or FAILED open the detail screen. Any other status,
     * including null, does nothing, since equals is called on the constant. The result returns
     * under REQUEST_CODE_DETAIL.
     */
    public static void goToDetail(Fragment fragment, int position, OwnersListItemBean bean) {
        String status = bean.getStatus();
        if (Constant.RealnameAuthStatus.TO_VERIFY.value.equals(status)
                || Constant.RealnameAuthStatus.FAILED.value.equals(status)) {
            RealnameDetailActivity.startForResult(fragment, bean.getId(), REQUEST_CODE_DETAIL);
        }
    }
}
