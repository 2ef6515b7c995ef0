/*
 * Caps how many characters an EditText accepts, using an InputFilter.LengthFilter that replaces
 * any filters already set. The second variant also shows a throttled toast whenever the filter
 * trims or rejects input.
 */
package com.braberel.manager.uitls;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class EditTextUtils {
    /**
     * 限制最大输入字符数,无提示语
     */
    public static void limit(EditText editText, int words) {
        if (editText == null) {
            return;
        }
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(words)});
    }

    /**
     * 限制最大输入字符数,增加禁止输入或超过最大字数提示语
     */
    public static void limit(final EditText editText, int words, final String toast) {
        if (editText == null) {
            return;
        }
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(words) {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // LengthFilter returns null when the input is accepted unchanged, and a
                        // shortened or empty sequence when it would exceed the limit. Only that
                        // case triggers the toast.
                        CharSequence intercept = super.filter(source, start, end, dest, dstart, dend);
                        if (intercept != null) {
                            CustomToast.makeToast(editText.getContext(), toast);
                        }
                        return intercept;
                    }
                }
        });
    }
}
