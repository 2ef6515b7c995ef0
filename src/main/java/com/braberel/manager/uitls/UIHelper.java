/*
 * Starts activities from a Context or a Fragment, optionally for a result or without a transition,
 * and finishes them. Context-based starts go through jump(Context, Intent), which adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because the platform refuses a plain
 * start from such a context. Fragment-based starts leave the handling of results to the fragment.
 */
package com.braberel.manager.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/** Opens and closes screens. */
public class UIHelper {

    public static void jump(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jump(Context context, Class<?> activity) {
        jump(context, new Intent(context, activity));
    }

    /** With animate false the screen opens without a transition. */
    public static void jump(Context context, Class<?> activity, boolean animate) {
        jump(context, new Intent(context, activity));
        // overridePendingTransition must come straight after the start to replace its animation,
        // and (0, 0) means none; non-activity contexts keep the default.
        if (!animate && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void jump(Fragment fragment, Intent intent) {
        fragment.startActivity(intent);
    }

    public static void jump(Fragment fragment, Class<?> activity) {
        // requireContext throws when the fragment is not attached.
        fragment.startActivity(new Intent(fragment.requireContext(), activity));
    }

    public static void jumpForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-activity context cannot receive a result, so it falls back to a plain start
            // and no result comes back.
            jump(context, intent);
        }
    }

    public static void jumpForResult(Context context, Intent intent, int requestCode, boolean animate) {
        jumpForResult(context, intent, requestCode);
        if (!animate && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void jumpForResult(Context context, Class<?> activity, int requestCode) {
        jumpForResult(context, new Intent(context, activity), requestCode);
    }

    public static void jumpForResult(Fragment fragment, Intent intent, int requestCode) {
        // The result goes to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void jumpForResult(Fragment fragment, Class<?> activity, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), activity), requestCode);
    }

    public static void finish(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            activity.finish();
        }
    }
}
