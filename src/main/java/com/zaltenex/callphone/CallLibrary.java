/*
 * A static user id is the only state: init sets it and calls onSuccess, or, for a null or empty
 * id, clears it and calls onFail with code 1001; isInitSDKSuccess reports whether it is set.
 * goCallDial only opens the system dialer, with the number prefilled when given, and does not
 * check that init succeeded.
 */
package com.zaltenex.callphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltenex.callphone.interfacc.OnInitSDKListener;

/**
 * Steward calling: init binds the library to the signed-in user; calls are handed to the dialer.
 */
public class CallLibrary {
    private static final int ERROR_NO_USER = 1001;
    private static String userId;

    public static void init(Context context, String userId, OnInitSDKListener listener) {
        if (TextUtils.isEmpty(userId)) {
            CallLibrary.userId = null;
            listener.onFail("userId is empty", ERROR_NO_USER);
        } else {
            CallLibrary.userId = userId;
            listener.onSuccess();
        }
    }

    public static boolean isInitSDKSuccess() {
        return userId != null;
    }

    public static void goCallDial(Context context) {
        goCallDial(context, null);
    }

    public static void goCallDial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phoneNumber == null ? "" : phoneNumber)));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
