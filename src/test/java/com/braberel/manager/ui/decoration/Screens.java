package com.braberel.manager.ui.decoration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.tools.AppRun;
import com.braberel.standin.StandInServer;
import com.google.gson.JsonObject;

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

    /** The server's row of decoration {@code id}. */
    static JsonObject decoration(String id) {
        return StandInServer.get().store().find("deco_decorations", "id", id);
    }

    static Intent photo(String name) {
        return AppRun.pickedPhoto(LMmanagerApplicaotion.context.getCacheDir(), name + ".jpg");
    }
}
