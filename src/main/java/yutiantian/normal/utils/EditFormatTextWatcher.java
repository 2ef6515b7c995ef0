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
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        format(s);
    }

    private void format(Editable s) {
        if (formatting || spaceType.groups.length == 0) return;
        String raw = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (int g = 0; g < spaceType.groups.length && index < raw.length(); g++) {
            int end = Math.min(raw.length(), index + spaceType.groups[g]);
            if (sb.length() > 0) sb.append(' ');
            sb.append(raw, index, end);
            index = end;
        }
        if (index < raw.length()) sb.append(raw.substring(index));
        String formatted = sb.toString();
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            editText.setSelection(Math.min(formatted.length(), editText.length()));
        }
    }
}
