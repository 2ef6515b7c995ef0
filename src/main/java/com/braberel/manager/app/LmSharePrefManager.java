/*
 * Wraps private SharedPreferences files. put and get read and write strings in any named file
 * through the application context held in LMmanagerApplicaotion. The privacy-policy methods keep a
 * consent flag and a time string in one fixed file. Writes use apply, so they take effect in
 * memory at once and reach disk in the background.
 */
package com.braberel.manager.app;

import android.content.Context;
import android.content.SharedPreferences;

/** Small named SharedPreferences files (key/value strings) and the privacy-policy consent. */
public class LmSharePrefManager {
    private static final String PRIVACY_POLICY = "privacy_policy";
    private static final String KEY_AGREE = "agree";
    private static final String KEY_TIME = "time";

    private static SharedPreferences sp(Context context, String name) {
        // The application context is used even when an activity is passed, so the preferences
        // never keep an activity alive.
        return context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(String name, String key, String value) {
        sp(LMmanagerApplicaotion.context, name).edit().putString(key, value).apply();
    }

    public static String get(String name, String key) {
        // A key never written returns an empty string, not null.
        return sp(LMmanagerApplicaotion.context, name).getString(key, "");
    }

    public static void agreePrivacyPolicy(Context context) {
        // Consent is stored as the string "1", and nothing here resets it.
        sp(context, PRIVACY_POLICY).edit().putString(KEY_AGREE, "1").apply();
    }

    /** "1" once the user has accepted the privacy policy, else "0". */
    public static String hasAgreePrivacyPolicy(Context context) {
        return sp(context, PRIVACY_POLICY).getString(KEY_AGREE, "0");
    }

    public static String getPrivacyPolicyTime(Context context) {
        return sp(context, PRIVACY_POLICY).getString(KEY_TIME, "");
    }

    public static void setPrivacyPolicyTime(Context context, String time) {
        sp(context, PRIVACY_POLICY).edit().putString(KEY_TIME, time).apply();
    }
}
