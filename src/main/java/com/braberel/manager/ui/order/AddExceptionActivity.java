/*
 * Lets the user edit a single exception note and hands it back to the caller without any network
 * call. The text in the "exception" extra fills the field, and confirm logs an analytics event and
 * returns the trimmed text under the same key with RESULT_OK.
 */
package com.braberel.manager.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.uitls.EditTextUtils;
import com.umeng.analytics.MobclickAgent;

public class AddExceptionActivity extends BaseTitleLoadViewActivity {
    @BindView(R.id.edit_text)
    EditText editText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_exception;
    }

    @Override
    protected void setContent() {
        String exception = getIntent().getStringExtra("exception");
        editText.setText(exception);
        // The guard keeps a missing extra (null) from reaching length(); otherwise the cursor goes
        // to the end of the prefilled text.
        if (!TextUtils.isEmpty(exception)) {
            editText.setSelection(exception.length());
        }
        EditTextUtils.limit(editText, 300, "内容最多输入300字");
    }

    @OnClick(R.id.button_confirm)
    public void confirm() {
        MobclickAgent.onEvent(this, "ServiceOrder_Exception");
        Intent intent = new Intent();
        // Even an empty trimmed string is returned with RESULT_OK, leaving it to the caller what
        // to do with it.
        intent.putExtra("exception", editText.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected String getTitleString() {
        return "异常反馈";
    }
}
