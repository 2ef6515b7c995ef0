/*
 * Report operation screen that sets a report to the removed status. startForResult passes the
 * report address id under the extra key the base class reads back. getStatus supplies the REMOVED
 * value through the ReportOperationView contract.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.content.Context;
import android.content.Intent;

import com.braberel.manager.R;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.UIHelper;

public class ReportRemoveTheReportedActivity extends ReportOperationBaseActivity {

    public static void startForResult(Context context, String id, int requestCode) {
        Intent intent = new Intent(context, ReportRemoveTheReportedActivity.class);
        // This key must match the one read in getReportAddressId of the base class, or the
        // operation gets a null id.
        intent.putExtra("complaintAddressId", id);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    public String getStatus() {
        return Constant.OwnersReportStatus.REMOVED.value;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.remove_the_reported);
    }
}
