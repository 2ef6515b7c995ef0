/*
 * A QR scanner started for a result that carries a list position through the scan. A decoded text
 * is first cut at the "∝" separator. It is then accepted only when it is 6 characters long, or 9
 * characters long and starting with "4". Accepted text returns to the caller as the "qrcode" extra
 * along with the position. Any other text goes to the base class's failure handling.
 */
package com.braberel.manager.ui.patrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.braberel.manager.ui.common.ScanQRCodeForResultActivity;
import com.braberel.manager.uitls.UIHelper;

public class PatrolQRCodeActivity extends ScanQRCodeForResultActivity {

    private static final String EXTRA_POSITION = "position";

    public static void startForResult(Context context, int position, int requestCode) {
        Intent starter = createStarter(context, position);
        UIHelper.jumpForResult(context, starter, requestCode);
    }

    public static void startForResult(Fragment fragment, int position, int requestCode) {
        Intent starter = createStarter(fragment.getContext(), position);
        UIHelper.jumpForResult(fragment, starter, requestCode);
    }

    /**
     * The position comes back unchanged in the result, or as -1 if it is absent.
     */
    private static Intent createStarter(Context context, int position) {
        Intent starter = new Intent(context, PatrolQRCodeActivity.class);
        starter.putExtra(EXTRA_POSITION, position);
        return starter;
    }

    @Override
    protected void onScanSuccess(Bitmap mBitmap, Result msg) {
        String result = msg.getText();
        // Keeps the part before the first "∝" when that part is non-empty: "AB∝C" becomes "AB",
        // but "∝C" stays whole. A text that is only the separator splits into an empty array,
        // which the length check covers.
        if (result.contains("∝")) {
            String[] fakeMsg = result.split("∝");
            if (fakeMsg.length > 0) {
                if (!TextUtils.isEmpty(fakeMsg[0])) {
                    result = fakeMsg[0];
                }
            }
        }
        // For example, "412345678" and "ABC123" are accepted, while "512345678" and "41234" are
        // not.
        if ((result.startsWith("4") && result.length() == 9) || result.length() == 6) {
            // Reuses the launching intent as the result, so its original extras go back along with
            // the code.
            Intent intent = getIntent();
            intent.putExtra("qrcode", result);
            intent.putExtra(EXTRA_POSITION, getIntent().getIntExtra(EXTRA_POSITION, -1));
            this.setResult(RESULT_OK, intent);
            UIHelper.finish(this);
        } else {
            onScanFailure();
        }
    }
}
