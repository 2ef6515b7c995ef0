package com.braberel.manager.ui.facility;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.braberel.manager.tools.AppRun;

/** What the facility tests share: finding rows on screen. */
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
        RecyclerView rv = list(a.getWindow().getDecorView());
        if (rv == null) return null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppRun.texts(rv.getChildAt(i)).toString().contains(key)) return rv.getChildAt(i);
        }
        return null;
    }

    /** Waits for the row holding {@code key}; on a timeout fails with what the screen and the last toast show. */
    static View waitRow(Activity a, String key) {
        if (!AppRun.waitFor(() -> row(a, key) != null, 10000)) {
            org.junit.Assert.fail("no row " + key + " on " + AppRun.texts(a.getWindow().getDecorView())
                    + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        return row(a, key);
    }
}
