/*
 * Static helpers that start an activity by class and copy a non-null bundle into the intent
 * extras. The second helper starts it for a result, which comes back to the calling activity with
 * requestCode.
 */
package com.wi.share.common.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityNavigationUtils {

    public static void readyGo(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void readyGoForResult(Activity activity, Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }
}
