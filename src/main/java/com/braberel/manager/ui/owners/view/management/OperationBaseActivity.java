/*
 * Base screen for entering text of up to 150 characters and confirming it; subclasses implement
 * confirm, which the confirm button triggers. The activity watches its own edit text. After each
 * change it refreshes a character counter and enables the confirm button only while the text is
 * non-empty.
 */
package com.braberel.manager.ui.owners.view.management;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.uitls.EditTextUtils;

public abstract class OperationBaseActivity extends BaseTitleLoadViewActivity implements TextWatcher {
    @BindView(R.id.edit_text)
    protected EditText editText;
    @BindView(R.id.input_num)
    TextView inputNumView;
    @BindView(R.id.button_confirm)
    TextView confirmButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.owners_operation_base_activity;
    }

    @Override
    protected void setContent() {
        // The input is capped at 150 characters through the helper before the watcher is attached.
        EditTextUtils.limit(editText, 150);
        editText.addTextChangedListener(this);

        // The counter starts at 0 to match the empty field; afterTextChanged updates it once the
        // user types.
        inputNumView.setText(getString(R.string.owners_verification_refuse_edit_input_num, 0));
    }


    /**
     * The click binding targets the abstract method, so each subclass's implementation runs on
     * tap.
     */
    @OnClick(R.id.button_confirm)
    public abstract void confirm();

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Counts the whole field rather than the changed span. For example, typing "abc" shows 3 and
     * enables confirm, and deleting everything shows 0 and disables it.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        int count = editText.getText().toString().length();
        inputNumView.setText(getString(R.string.owners_verification_refuse_edit_input_num, count));
        confirmButton.setEnabled(count != 0);
    }
}
