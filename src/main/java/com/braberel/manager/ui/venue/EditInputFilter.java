package com.braberel.manager.ui.venue;

import android.text.InputFilter;
import android.text.Spanned;

/** Money input: digits with at most two decimals, no leading second point. */
public class EditInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.isEmpty() || result.matches("\\d+(\\.\\d{0,2})?") ? null : "";
    }
}
