/*
 * Offers small static helpers for the UI: the current time as text, the app's version name, a
 * cache folder path, and money-input limits on an EditText. The two price setters share one
 * TextWatcher that rewrites the text after each edit until it fits the rules.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AndroidUtils {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        // A new SimpleDateFormat per call, since one instance is not safe to share between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Returns an empty string, never null, both when versionName is missing and when the
            // lookup fails.
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** The app's cache folder (external when mounted) with the sub-folder, created if missing. */
    public static String getDiskCacheDir(Context context, String uniqueName) {
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalCacheDir() != null
                ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, uniqueName);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Money input: at most two decimals. */
    public static void setPricePoint(final EditText editText) {
        limit(editText, -1);
    }

    /** Money input: at most two decimals and below one million. */
    public static void setPricePointMax(final EditText editText) {
        limit(editText, 6);
    }

    private static void limit(final EditText editText, final int maxIntegerDigits) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The steps run in order on one pass. For example, '.5' becomes '0.5', and
                // '1234567.891' with a limit of 6 is cut to '1234567.89' and then to '123456.89'.
                // One leading zero goes per pass, so '007' becomes '07', then '7' on the
                // re-entered pass.
                String text = s.toString();
                String fixed = text;
                if (fixed.startsWith(".")) fixed = "0" + fixed;
                int dot = fixed.indexOf('.');
                if (dot >= 0 && fixed.length() - dot - 1 > 2) fixed = fixed.substring(0, dot + 3);
                String integer = dot >= 0 ? fixed.substring(0, dot) : fixed;
                if (maxIntegerDigits > 0 && integer.length() > maxIntegerDigits) {
                    fixed = integer.substring(0, maxIntegerDigits) + (dot >= 0 ? fixed.substring(dot) : "");
                }
                if (integer.length() > 1 && integer.startsWith("0")) fixed = fixed.substring(1);
                // setText re-enters this watcher, and this equality check stops that loop once the
                // text no longer changes. The cursor is then put at the end.
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                }
            }
        });
    }
}
