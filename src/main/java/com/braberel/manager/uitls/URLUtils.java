/*
 * Finds one query parameter by scanning the text after the first '?'.
 */
package com.braberel.manager.uitls;

import android.net.Uri;

public class URLUtils {
    /** The value of a query parameter of the URL, or null. */
    public static String getValueInUrlByKey(String url, String key) {
        if (url == null) return null;
        int q = url.indexOf('?');
        if (q < 0) return null;
        // Splits on & and #, so "?a=1&b=x%20y" gives "x y" for b; a key without '=' gives "", and
        // the first match wins.
        for (String pair : url.substring(q + 1).split("[&#]")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (k.equals(key)) return eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
        }
        return null;
    }
}
