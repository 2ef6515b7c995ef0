/*
 * Pickup detail screen opened from a list with an order id, whose button launches a QR scanner
 * instead of writing off directly. A scan result is checked in two steps: it must decode to an
 * order-pickup code, and the raw string must equal this order's qrcode, before writeOff runs.
 * After a successful write-off the screen refreshes in place rather than closing.
 */
package com.braberel.manager.ui.pickup;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.braberel.manager.R;
import com.braberel.manager.ui.common.ScanQRCodeForResultActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.QRCodeUtils;
import com.braberel.manager.uitls.UIHelper;

public class FromListPickupDetailActivity extends PickupDetailActivity {

    /**
     * Identifies the scanner result in onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    public static void startForResult(Fragment fragment, String id, int requestCode){
        Intent intent = new Intent(fragment.getContext(), FromListPickupDetailActivity.class);
        intent.putExtra("id", id);
        // The id extra is read by PickupDetailActivity to load the order; the caller's requestCode
        // returns to the fragment.
        UIHelper.jumpForResult(fragment, intent, requestCode);
    }


    @Override
    public String getButtonText() {
        return getString(R.string.scan_to_write_off);
    }

    @Override
    public void onButtonClick() {
        ScanQRCodeForResultActivity.startForResult(this, REQUEST_CODE_SCAN);
    }

    @Override
    protected void doAfterWriteOffSuccess() {
        refresh();
    }

    @Override
    protected String getWriteOffSuccessMessage() {
        return getString(R.string.scan_succeed_qrcode_written_off);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called first so the base activity can still handle its own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan is ignored without any message.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            String result = ScanQRCodeForResultActivity.getScanResult(data);
            QRCodeUtils.QRCode qrCode = QRCodeUtils.decrypt(result);
            QRCodeUtils.CodeType codeType = qrCode.getCodeType();
            if (codeType != QRCodeUtils.CodeType.ORDER_PICKUP) {
                CustomToast.makeToast(this, R.string.wrong_qrcode);
            } else {
                // Compares the raw scanned text, not the decoded code, with the inherited qrcode
                // of the loaded order.
                if (!result.equals(qrcode)) {
                    CustomToast.makeToast(this, R.string.scan_failed_not_qrcode_of_this_order);
                } else {
                    writeOff();
                }
            }
        }
    }
}
