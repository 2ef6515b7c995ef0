/*
 * Null-tolerant text helpers: defaults for missing text, and parsers that return a fallback
 * instead of throwing.
 */
package com.braberel.manager.uitls;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /** The text, or "" for null. */
    public static String newString(String s) {
        return s == null ? "" : s;
    }

    public static String newString(CharSequence s) {
        return s == null ? "" : s.toString();
    }

    /** The text, or "--" when empty. */
    public static String newString2(String s) {
        return TextUtils.isEmpty(s) ? "--" : s;
    }

    /** The text, or "暂无" when empty. */
    public static String newString3(String s) {
        return TextUtils.isEmpty(s) ? "暂无" : s;
    }

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    public static int toInt(String s, int defaultValue) {
        if (s == null) return defaultValue;
        try {
            // Trimmed first, so " 42 " gives 42; decimal text fails here and moves on to the
            // double parse.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                // The cast truncates toward zero, so "12.7" gives 12 and "-3.9" gives -3; values
                // beyond int range clamp to the int limits.
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                // Text that is no number at all, such as "abc", gives the default.
                return defaultValue;
            }
        }
    }

    /**
     * Empty or non-numeric text gives 0.
     */
    public static float toFloat(CharSequence s) {
        if (s == null) return 0f;
        try {
            return Float.parseFloat(s.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * The cast selects the CharSequence overload; without it the call would resolve to this method
     * and recurse.
     */
    public static float toFloat(String s) {
        return toFloat((CharSequence) s);
    }

    public static double toDouble(String s) {
        if (s == null) return 0d;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * Joins the items with the separator ("、" when null); a positive max keeps only that many
     * items and marks the cut with "...".
     */
    public static String getSubStrByList(List<String> list, String separator, int max) {
        if (list == null || list.isEmpty()) return "";
        String sep = separator == null ? "、" : separator;
        // Example: ["a", "b", "c"] with a null separator and max 2 gives "a、b..."; max 0 or less,
        // or max 5, keeps all three with no "...".
        int count = max > 0 ? Math.min(max, list.size()) : list.size();
        String joined = TextUtils.join(sep, list.subList(0, count));
        return count < list.size() ? joined + "..." : joined;
    }
}
