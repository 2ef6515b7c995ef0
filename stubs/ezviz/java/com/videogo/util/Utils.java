// Stand-in for the EZVIZ SDK's utility class (com.videogo.util.Utils): the dp conversion the app uses.
package com.videogo.util;

import android.content.Context;

public class Utils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
