package com.braberel.manager.ui.facility;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;
import com.braberel.manager.ui.common.ScanQRCodeForResultActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import org.robolectric.RuntimeEnvironment;

/** What the facility tests share: finding rows on screen, scanning, taking photos. */
final class Facility {
    private Facility() {
    }

    /** The first shown list under {@code root}. */
    static RecyclerView list(View root) {
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = list(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The row of the first shown list whose texts hold {@code key}, or null. */
    static View row(Activity a, String key) {
        return row(a.getWindow().getDecorView(), key);
    }

    /** The row of the first shown list under {@code root} whose texts hold {@code key}, or null. */
    static View row(View root, String key) {
        RecyclerView rv = list(root);
        if (rv == null) return null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRun.texts(rv.getChildAt(i)).toString().contains(key)) return rv.getChildAt(i);
        }
        return null;
    }

    /** Waits for the row holding {@code key}; on a timeout fails with what the screen and the last toast show. */
    static View waitRow(Activity a, String key) {
        return waitRow(a.getWindow().getDecorView(), key);
    }

    /** Waits for the row holding {@code key} in the first shown list under {@code root}. */
    static View waitRow(View root, String key) {
        if (!AppRun.waitFor(() -> row(root, key) != null, 10000)) {
            org.junit.Assert.fail("no row " + key + " on " + AppRun.texts(root)
                    + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return row(root, key);
    }

    /** Waits until the screen shows {@code text}; on a timeout fails with what it shows. */
    static void waitText(Activity a, String text) {
        if (!AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).toString().contains(text), 10000)) {
            org.junit.Assert.fail("no " + text + " on " + AppRun.texts(a.getWindow().getDecorView())
                    + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** The first view of type {@code type} under {@code root}, or null. */
    static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Follows {@code from} to its scanner, shows it the QR code {@code text} and hands the scan back to {@code from}. */
    static <T extends ScanQRCodeForResultActivity> void scan(Activity from, Class<T> scanner, String text) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        T scan = AppRun.follow(from, scanner);
        assertTrue(AppRun.waitFor(() -> scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container) != null, 10000));
        ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container))
                .decodeBitmap(CodeUtils.createImage(text, 300, 300, null));
        AppRun.back(from, scan.getIntent(), scan);
    }
}
