package com.braberel.manager.ui.livingpayment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.braberel.manager.tools.AppRun;

/** Reading the living-payment screens in its tests. */
final class Screens {
    private Screens() {
    }

    static String texts(Activity a) {
        return AppRun.texts(a.getWindow().getDecorView()).toString();
    }

    /** The view under {@code root} that shows exactly {@code text}. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The row of {@code list} whose texts hold {@code key}. */
    static View row(ViewGroup list, String key) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).toString().contains(key)) return list.getChildAt(i);
        }
        throw new AssertionError(key + " not in " + AppRun.texts(list));
    }
}
