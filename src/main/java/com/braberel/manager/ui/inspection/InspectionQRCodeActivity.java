/*
 * Scans a QR code, and when it decodes as an inspection code, returns that code to the caller as
 * the "qrcode" extra with RESULT_OK; any other code type is handled as a failed scan.
 */
package com.braberel.manager.ui.inspection;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.braberel.manager.ui.common.ScanQRCodeForResultActivity;
import com.braberel.manager.uitls.QRCodeUtils;
import com.braberel.manager.uitls.UIHelper;

public class InspectionQRCodeActivity extends ScanQRCodeForResultActivity {
    public static void startForResult(Fragment fragment, int requestCode) {
        UIHelper.jumpForResult(fragment, InspectionQRCodeActivity.class, requestCode);
    }

    @Override
    protected void onScanSuccess(Bitmap mBitmap, Result msg) {
        String result = msg.getText();
        QRCodeUtils.QRCode qrCode = QRCodeUtils.decrypt(result);
        if (qrCode.getCodeType() == QRCodeUtils.CodeType.INSPECTION) {
            // The result reuses the launching intent, so any extras it already carried come back
            // along with the code.
            Intent intent = getIntent();
            intent.putExtra("qrcode", qrCode.getCode());
            setResult(RESULT_OK, intent);
            UIHelper.finish(this);
        } else {
            onScanFailure();
        }
    }
}
