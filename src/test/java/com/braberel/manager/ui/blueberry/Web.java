package com.braberel.manager.ui.blueberry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Method;

/** The web views of the H5 screens: Robolectric draws no page, so the tests read the address loaded and call the bridge as a page does. */
public final class Web {
    private Web() {
    }

    /** The platform web view under {@code v} (an X5 view hands on to one when it has no core of its own). */
    public static android.webkit.WebView platform(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof com.tencent.smtt.sdk.WebView) return platform(((com.tencent.smtt.sdk.WebView) v).getView());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = platform(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The address last loaded by the first web view of the screen. */
    public static String url(Activity a) {
        return url(a.getWindow().getDecorView());
    }

    public static String url(View root) {
        android.webkit.WebView w = platform(root);
        return w == null ? null : shadowOf(w).getLastLoadedUrl();
    }

    /** The page last written into the first web view under {@code root}, or null. */
    public static String html(View root) {
        android.webkit.WebView w = platform(root);
        return w == null || shadowOf(w).getLastLoadDataWithBaseURL() == null ? null : shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    /** What a page does with window.WebViewJavascriptBridge.callHandler(name, data): the bridge's native entry. */
    public static void call(Activity a, String handler, String data) throws Exception {
        call(a.getWindow().getDecorView(), handler, data);
    }

    public static void call(View root, String handler, String data) throws Exception {
        Object bridge = shadowOf(platform(root)).getJavascriptInterface("UamaJSBridge");
        Method m = bridge.getClass().getDeclaredMethod("callNative", String.class, String.class, String.class);
        m.setAccessible(true);
        m.invoke(bridge, handler, data, "page_cb");
    }

}
