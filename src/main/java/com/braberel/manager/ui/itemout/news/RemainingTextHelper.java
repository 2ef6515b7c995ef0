/*
 * Attaches itself to the EditText as a TextWatcher in the constructor. setMaxLength caps the
 * length. Once a MaxLengthWatcher is set, it gets the current count at once and again after every
 * edit.
 */
package com.braberel.manager.ui.itemout.news;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入长度，并在每次输入后报告当前字数
 */
public class RemainingTextHelper implements TextWatcher {
    private final EditText editText;
    private MaxLengthWatcher maxLengthWatcher;

    public interface MaxLengthWatcher {
        void onTextCount(int count);
    }

    public RemainingTextHelper(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
    }

    public void setMaxLength(int maxLength) {
        // setFilters replaces the whole filter array, dropping any filters set before.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setMaxLengthWatcher(MaxLengthWatcher maxLengthWatcher) {
        this.maxLengthWatcher = maxLengthWatcher;
        // Reporting now lets a counter show the right value before any typing.
        maxLengthWatcher.onTextCount(editText.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before a watcher is set are not reported.
        if (maxLengthWatcher != null) {
            maxLengthWatcher.onTextCount(s.length());
        }
    }
}
