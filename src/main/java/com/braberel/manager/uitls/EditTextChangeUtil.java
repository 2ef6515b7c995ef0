/*
 * Installs input rules on EditText fields: a length cap with a toast, grouping with spaces, a
 * character whitelist and a price format. The filter methods call setFilters, which replaces the
 * field's whole filter array, so applying two of them to one field keeps only the last. The
 * spacing method adds a TextWatcher and so can be combined with a filter.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

public class EditTextChangeUtil {

    /** At most maxLength characters; typing past it shows a toast. */
    public static void setLimitLength(final Context context, EditText editText, final int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the input fits and a shortened replacement when
                // it does not, so a non-null result means something was cut and the toast is
                // shown.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) CustomToast.makeToast(context, "最多输入" + maxLength + "个字");
                return result;
            }
        }});
    }

    /** Shows the text in groups of groupSize characters split by spaces, at most maxLength characters (spaces not counted). */
    public static void setEditTextSpace(final EditText editText, final int groupSize, final int maxLength) {
        editText.addTextChangedListener(new TextWatcher() {
            // setText below fires afterTextChanged again. While this flag is true that nested call
            // returns at once, which stops an endless loop.
            private boolean self;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (self) return;
                // Spaces are stripped first, so grouping is rebuilt from the bare characters
                // whatever was typed or pasted.
                String raw = s.toString().replace(" ", "");
                if (raw.length() > maxLength) raw = raw.substring(0, maxLength);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < raw.length(); i++) {
                    // For example, with groupSize 4, "123456789" becomes "1234 5678 9".
                    if (i > 0 && i % groupSize == 0) sb.append(' ');
                    sb.append(raw.charAt(i));
                }
                // The text is rewritten only when the grouping differs, which also ends the cycle
                // once the text is formatted.
                if (!sb.toString().equals(s.toString())) {
                    self = true;
                    editText.setText(sb);
                    // The cursor goes to the end after each rewrite, including after an edit in
                    // the middle.
                    editText.setSelection(sb.length());
                    self = false;
                }
            }
        });
    }

    /** Only letters, digits and Chinese characters can be typed. */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        final Pattern allowed = Pattern.compile("[a-zA-Z0-9\\u4e00-\\u9fa5]*");
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // null keeps the input as typed. "" drops the whole inserted chunk, so a paste
                // with one disallowed character is rejected entirely.
                return allowed.matcher(source.subSequence(start, end)).matches() ? null : "";
            }
        }});
    }

    /** Numbers with at most `decimals` digits after the point and `integerDigits` before it. */
    public static void setPricePoint(EditText editText, final int decimals, final int integerDigits) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rebuilds the text as it would read after the edit, so the whole value is
                // checked, not just the new characters.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                // Emptying the field is always allowed.
                if (result.isEmpty()) return null;
                // With decimals 2 and integerDigits 5 the pattern is \d{0,5}(\.\d{0,2})?, so
                // "12345.6" and a lone "." pass and "123.456" is refused. With decimals 0, no
                // point can be typed.
                String regex = "\\d{0," + integerDigits + "}" + (decimals > 0 ? "(\\.\\d{0," + decimals + "})?" : "");
                return result.matches(regex) ? null : "";
            }
        }});
    }
}
