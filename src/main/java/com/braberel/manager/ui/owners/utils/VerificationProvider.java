/*
 * Static settings for the ownership verification list: the endpoint path, the query keys, the
 * intent extra keys that carry an applicant's details between screens, the request codes and the
 * adapter. goToDetail decides from the row status whether the detail screen opens.
 */
package com.braberel.manager.ui.owners.utils;

import androidx.fragment.app.Fragment;

import com.braberel.manager.ui.owners.bean.OwnersListItemBean;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.ui.owners.view.management.verification.VerificationAdapter;
import com.braberel.manager.ui.owners.view.management.verification.VerificationDetailActivity;
import com.braberel.manager.uitls.Constant;

/**
 * 房屋认证供应
 */

public class VerificationProvider {
    public static final String API_PARAM_GROUP = "blockName";
    /**
     * VerificationRefusePresenter uses this same key when it sends the refused status.
     */
    public static final String API_PARAM_STATUS = "isExamine";

    public static final String EXTRA_ID = "assetId";
    public static final String EXTRA_APPLICANT_ID = "applicant_id";
    public static final String EXTRA_NAME = "applicant_name";
    public static final String EXTRA_PHONE = "applicant_phone";
    public static final String EXTRA_IDENTITY = "applicant_identity";
    public static final String EXTRA_ADDRESS = "applicant_address";
    public static final String EXTRA_ROOM_ID = "applicant_room_id";

    //activity返回码
    public static final int REQUEST_CODE_DETAIL = 1;
    /**
     * The values 1, 2 and 3 differ, so the detail, refuse and correct results can be told apart by
     * their code.
     */
    public static final int REQUEST_CODE_REFUSE = 2;
    public static final int REQUEST_CODE_CORRECT = 3;

    public static String provideListApiUrl() {
        return "owner/getOwnerExamineList";
    }

    public static OwnersListAdapter provideAdapter() {
        return new VerificationAdapter();
    }

    /**
     * A row opens only when its status equals TO_VERIFY or FAILED. For any other value, including
     * null, the tap is ignored, because equals is called on the constant.
     */
    public static void goToDetail(Fragment fragment, int position, OwnersListItemBean bean) {
        String status = bean.getStatus();
        if (Constant.OwnersVerificationStatus.TO_VERIFY.value.equals(status)
                || Constant.OwnersVerificationStatus.FAILED.value.equals(status)) {
            VerificationDetailActivity.startForResult(fragment, bean.getId(), REQUEST_CODE_DETAIL);
        }
    }
}
