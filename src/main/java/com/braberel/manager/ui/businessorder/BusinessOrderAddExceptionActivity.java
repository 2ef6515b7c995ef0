/*
 * Edits a note describing an exception and hands it back to the caller. startForResult passes any
 * existing text, and setContent prefills the field, places the cursor at its end and caps it at
 * 300 characters. confirm returns the trimmed text with RESULT_OK, and the caller reads it with
 * getResultExtraException.
 */
package com.braberel.manager.ui.businessorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.UIHelper;

/**
 * 新增异常情况说明页
 */
public class BusinessOrderAddExceptionActivity extends BaseTitleLoadViewActivity {


    private static final String EXTRA_EXCEPTION = "exception";
    /**
     * The result uses the same key string as the incoming extra, but it is a separate constant.
     */
    private static final String RESULT_EXTRA_EXCEPTION = "exception";
    
    @BindView(R.id.edit_text)
    EditText editText;

    /**
     * @param context     调用方上下文
     * @param exception   原本已有的异常情况说明
     * @param requestCode 请求码
     */
    public static void startForResult(Context context, String exception, int requestCode) {
        Intent intent = new Intent(context, BusinessOrderAddExceptionActivity.class);
        intent.putExtra(EXTRA_EXCEPTION, exception);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_exception;
    }

    @Override
    protected String getTitleString() {
        return "新增异常情况说明";
    }

    @Override
    protected void setContent() {
        editText.setHint(R.string.business_order_add_exception_hint);
        String exception = getIntent().getStringExtra(EXTRA_EXCEPTION);
        editText.setText(exception);
        // The cursor moves to the end only when there is prefilled text; a null or empty extra
        // leaves the field blank.
        if (!TextUtils.isEmpty(exception)) {
            editText.setSelection(exception.length());
        }
        EditTextUtils.limit(editText, 300, "内容最多输入300字");
    }

    @OnClick(R.id.button_confirm)
    public void confirm() {
        Intent data = new Intent();
        // The text is trimmed and returned even when empty, so confirming a blank field still
        // gives RESULT_OK.
        data.putExtra(RESULT_EXTRA_EXCEPTION, editText.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Returns null when there is no result intent, for example when the screen was closed without
     * confirming.
     */
    public static String getResultExtraException(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringExtra(RESULT_EXTRA_EXCEPTION);
    }
}
