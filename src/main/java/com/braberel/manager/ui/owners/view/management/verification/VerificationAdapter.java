/*
 * Maps verification status codes to the label and colour shown in each row of the owners list.
 */
package com.braberel.manager.ui.owners.view.management.verification;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.uitls.Constant;

public class VerificationAdapter extends OwnersListAdapter {

    @Override
    protected String getStatusText(String status) {
        // Scans the enum in declaration order and returns the name of the first matching value; a
        // null or unknown status yields null text.
        for (Constant.OwnersVerificationStatus ownersVerificationStatus: Constant.OwnersVerificationStatus.values()){
            if (ownersVerificationStatus.value.equals(status)) {
                return ownersVerificationStatus.name;
            }
        }
        return null;
    }

    @Override
    protected int getStatusColor(String status) {
        // Only TO_VERIFY is shown in green; every other status, including null or unknown ones, is
        // grey.
        if (Constant.OwnersVerificationStatus.TO_VERIFY.value.equals(status)) {
            return ContextCompat.getColor(mContext, R.color.app_green);
        }
        return ContextCompat.getColor(mContext, R.color.text_gray);
    }
}
