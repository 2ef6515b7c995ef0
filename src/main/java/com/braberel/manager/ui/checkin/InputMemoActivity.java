/*
 * Memo editor that returns its text to the calling activity. It pre-fills the field from the
 * "data" extra and, when the toolbar's confirm text is tapped, returns the trimmed-input text
 * under the same "data" key with RESULT_OK. Empty input is refused with a toast. Every exit goes
 * through finish, which hides the keyboard, and leaves with the slide-down animation.
 */
package com.braberel.manager.ui.checkin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;

@ContentView(R.layout.layout_edit_memo)
public class InputMemoActivity extends BaseActivity {
    @ViewInject(R.id.input_memo)
    private EditText input_memo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setData();
    }

    private void setData() {
        // Must run before input_memo is touched below; otherwise the field is still null.
        ViewUtils.inject(this);
        mContext = this;
        Toolbar toolbar = Toolbar.create(this);
        // The toolbar's back action uses the same exit animation as finishWithAnim.
        toolbar.back(R.anim.from_down_out, 0);
        toolbar.isShowLeft(true);
        toolbar.setTitle("填写备注");
        toolbar.setRight("确认");
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            input_memo.setText(data);
            // Puts the cursor after the pre-filled text so typing continues at the end.
            input_memo.setSelection(data.length());
        }
        toolbar.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is refused, so a cancelled screen sets no result and the
                // caller receives RESULT_CANCELED.
                if (TextUtils.isEmpty(Utils.getText(input_memo))) {
                    CustomToast.makeToast(mContext, "请输入备注信息");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("data", Utils.getText(input_memo));
                // The caller reads the memo from the same "data" key it used to pre-fill this
                // screen.
                setResult(Activity.RESULT_OK, intent);
                finishWithAnim();
            }
        });
    }

    @Override
    public void finish() {
        // Closing the keyboard here covers every exit path, because both confirm and back end in
        // finish.
        closeKeyboard();
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back triggers finishWithAnim so the exit animation applies; the event is then still
        // passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnim();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishWithAnim() {
        finish();
        overridePendingTransition(R.anim.from_down_out, 0);
    }
}
