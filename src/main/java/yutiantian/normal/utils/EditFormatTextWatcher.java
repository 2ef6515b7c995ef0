/*
 * Keeps an EditText's content grouped while the user types, e.g. ID numbers as 6-4-4-4 with spaces
 * between groups. The constructor caps the length, spaces included, and registers the watcher.
 * Each change reaches afterTextChanged, which rebuilds the whole text from its non-space
 * characters and puts the cursor back by counting those characters before it. beforeTextChanged
 * records a deletion of a single space so format removes the character before it as well. The
 * formatting flag stops the watcher reacting to its own replace.
 */
package yutiantian.normal.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时按分组自动插入空格（身份证号：6-4-4-4），并限制总长度（含空格）
 */
public class EditFormatTextWatcher implements TextWatcher {

    public enum SpaceType {
        defaultType(new int[0]),
        IDCardNumberType(new int[]{6, 4, 4, 4});

        final int[] groups;

        SpaceType(int[] groups) {
            this.groups = groups;
        }
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.defaultType;
    private boolean formatting;
    private int removedSpaceAt = -1;

    public EditFormatTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public EditFormatTextWatcher setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        format(editText.getText());
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A lone deleted space would simply be reinserted by format, so its index is kept and
        // format deletes the preceding character instead.
        removedSpaceAt = (!formatting && count == 1 && after == 0 && s.charAt(start) == ' ') ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        format(s);
    }

    private void format(Editable s) {
        int removed = removedSpaceAt;
        removedSpaceAt = -1;
        if (formatting || spaceType.groups.length == 0) return;
        String text = s.toString();
        int cursor = editText.getSelectionEnd();
        if (removed > 0 && removed <= text.length()) {
            // E.g. "110101 1990" with the space at index 6 deleted gives text "1101011990" and
            // removed=6, so this yields "110101990" with the cursor at 5, which formats to "110101
            // 990".
            text = text.substring(0, removed - 1) + text.substring(removed);
            cursor = removed - 1;
        }
        int digitsBefore = 0;
        for (int i = 0; i < Math.min(cursor, text.length()); i++) {
            if (text.charAt(i) != ' ') digitsBefore++;
        }
        String raw = text.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (int g = 0; g < spaceType.groups.length && index < raw.length(); g++) {
            int end = Math.min(raw.length(), index + spaceType.groups[g]);
            if (sb.length() > 0) sb.append(' ');
            sb.append(raw, index, end);
            index = end;
        }
        // Characters beyond the last group are appended with no separator.
        if (index < raw.length()) sb.append(raw.substring(index));
        String formatted = sb.toString();
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            int pos = 0;
            // Walks forward to the slot just after the digitsBefore-th non-space character, so the
            // cursor stays in place among the digits however the spaces shift.
            for (int n = 0; pos < formatted.length() && n < digitsBefore; pos++) {
                if (formatted.charAt(pos) != ' ') n++;
            }
            editText.setSelection(Math.min(pos, editText.length()));
        }
    }
}
