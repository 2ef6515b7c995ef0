package com.braberel.manager.ui.decoration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.tools.AppRun;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** What the decoration tests share: finding a worded button, answering the dialog on top, a photo on disk. */
final class Screens {
    private Screens() {
    }

    static View button(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = button(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Clicks {@code v} and lets the click guards and the posted work run. */
    static void click(View v) {
        v.performClick();
        AppRun.settle(200);
    }

    /** Waits for a dialog showing {@code text} as a button and taps it. */
    static void answer(String text) {
        assertTrue("no dialog with " + text, AppRun.waitFor(() -> AppRun.showingDialog() != null
                && button(AppRun.showingDialog().getWindow().getDecorView(), text) != null, 10000));
        Dialog d = AppRun.showingDialog();
        View b = button(d.getWindow().getDecorView(), text);
        assertNotNull(b);
        b.performClick();
        AppRun.settle(200);
    }

    static ArrayList<String> photo(String name) throws Exception {
        File f = new File(LMmanagerApplicaotion.context.getCacheDir(), name + ".jpg");
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> photos = new ArrayList<>();
        photos.add(f.getAbsolutePath());
        return photos;
    }
}
