/*
 * Helpers the settings tests share: tapping a screen's title-bar action and letting it settle, and
 * finding a WebView anywhere inside a view tree.
 */
package com.braberel.manager.ui.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.braberel.manager.R;
import com.braberel.manager.tools.AppRun;

/** Small view look-ups the settings tests share. */
final class MineMisc {
    private MineMisc() {
    }

    /** Taps the title bar's right text ("我的反馈", "全选", "全部上传"). */
    static void tapRight(Activity a) {
        a.findViewById(R.id.tool_right_txt).performClick();
        AppRun.settle(200);
    }

    static WebView webView(View v) {
        // Depth-first search: returns the first WebView met in child order, or null when the tree
        // holds none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
