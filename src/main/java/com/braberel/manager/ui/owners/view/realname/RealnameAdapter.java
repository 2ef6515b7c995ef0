/*
 * Adapts the shared owners list to real-name statuses. Each status code maps to the name of the
 * matching RealnameAuthStatus. Only TO_VERIFY rows are coloured green, and every other status,
 * including unknown ones, is gray.
 */
package com.braberel.manager.ui.owners.view.realname;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.ui.owners.view.OwnersListAdapter;
import com.braberel.manager.uitls.Constant;

public class RealnameAdapter extends OwnersListAdapter {

    @Override
    protected String getStatusText(String status) {
        for (Constant.RealnameAuthStatus s : Constant.RealnameAuthStatus.values()) {
            if (s.value.equals(status)) {
                return s.name;
            }
        }
        // When nothing matches, including for a null status, the text is null.
        return null;
    }

    @Override
    protected int getStatusColor(String status) {
        if (Constant.RealnameAuthStatus.TO_VERIFY.value.equals(status)) {
            return ContextCompat.getColor(mContext, R.color.app_green);
        } else {
            return ContextCompat.getColor(mContext, R.color.text_gray);
        }
    }
}
