/*
 * Screen for correcting a reported address. The user taps the address field and picks a location
 * in SelectAddressActivity, and the picked room is kept for the report-operation flow. This class
 * feeds that flow the CORRECTED status and the chosen room id. The room id and the displayed
 * address are read back from shared preferences after the picker returns, and confirm refuses to
 * go on until a room has been picked.
 */
package com.braberel.manager.ui.owners.view.management.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.UIHelper;

/**
 * 重新输入修正地址
 */
public class ReportCorrectAddressActivity extends ReportOperationBaseActivity {
    /**
     * Intent key under which startForResult passes the reported item's id.
     */
    private static final String EXTRA_PARAM_PREFIX = "complaintAddressId";
    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 1;

    @BindView(R.id.address)
    TextView addressView;

    /**
     * Stays null until the picker returns RESULT_OK; confirm checks it before submitting.
     */
    private String roomId;

    @Override
    protected int getLayoutResId() {
        return R.layout.owners_report_correct_address_activity;
    }

    @Override
    public String getStatus() {
        return Constant.OwnersReportStatus.CORRECTED.value;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.correct_the_reported_address);
    }

    @OnClick(R.id.address)
    public void chooseAddress() {
        UIHelper.jumpForResult(mContext, SelectAddressActivity.class, REQUEST_CODE_CHOOSE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_ADDRESS && resultCode == RESULT_OK) {
            // The result intent is not read; the building and room ids stored in shared
            // preferences are combined into the house id instead.
            roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext));
            addressView.setText(LMManagerSharePref.getAddress(mContext));
        }
    }

    public static void startForResult(Context context, String id, int requestCode) {
        Intent intent = new Intent(context, ReportCorrectAddressActivity.class);
        intent.putExtra(EXTRA_PARAM_PREFIX, id);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    public void confirm() {
        // An empty room id means no address has been picked yet, so a toast is shown in place of
        // submission.
        if (TextUtils.isEmpty(roomId)) {
            CustomToast.makeToast(this, R.string.plz_choose_user_address);
            return;
        }
        super.confirm();
    }
}
