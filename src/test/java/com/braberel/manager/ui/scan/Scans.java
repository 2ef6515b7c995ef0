package com.braberel.manager.ui.scan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import org.robolectric.RuntimeEnvironment;

/** Opening the scanner with the camera allowed and showing it a code, shared by the scan tests. */
public final class Scans {
    private Scans() {
    }

    /** Logs in and lets the login screen's start of home go by: the screen to tap tiles on. */
    public static Activity login() {
        Activity a = com.braberel.manager.tools.SignIn.login("zhangwei", "abc12345");
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
        AppRun.settle(300);
        shadowOf(a).getNextStartedActivity();
        return a;
    }

    /** Follows {@code from} to the scanner, with the camera permission granted. */
    public static ScanActivity open(Activity from) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = AppRun.follow(from, ScanActivity.class);
        assertTrue(AppRun.waitFor(() -> scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container) != null, 10000));
        return scan;
    }

    /** Shows the scanner's preview a picture of the QR code {@code text}. */
    public static void show(ScanActivity scan, String text) {
        Fragment f = scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        assertNotNull(f);
        ((CaptureFragment) f).decodeBitmap(CodeUtils.createImage(text, 300, 300, null));
        AppRun.settle(200);
    }
}
