package com.braberel.manager.uitls;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

public class FilterUtils {
    /** Type 1: names (Chinese characters, letters, "·"); type 2: numbers like parcel codes (letters and digits). */
    public static void setFilter(EditText editText, int type) {
        final Pattern allowed = Pattern.compile(type == 1 ? "[a-zA-Z\\u4e00-\\u9fa5·•]*" : "[a-zA-Z0-9]*");
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return allowed.matcher(source.subSequence(start, end)).matches() ? null : "";
            }
        }});
    }

    /** A mainland resident ID number: 15 digits, or 17 digits and a check digit (0-9 or X) that matches. */
    public static boolean checkIdCard(CharSequence id) {
        if (id == null) return false;
        String s = id.toString().trim().toUpperCase();
        if (s.matches("\\d{15}")) return true;
        if (!s.matches("\\d{17}[0-9X]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * weights[i];
        return checks.charAt(sum % 11) == s.charAt(17);
    }

    /** Other certificates: letters, digits, brackets and Chinese characters. */
    public static boolean checkIdCardCaNumEg(String id) {
        return id != null && id.trim().matches("[a-zA-Z0-9()（）\\u4e00-\\u9fa5]{2,30}");
    }

    /** Passports: letters and digits. */
    public static boolean checkIdCardNumEg(String id) {
        return id != null && id.trim().matches("[a-zA-Z0-9]{5,20}");
    }
}
