/*
 * Checks the three password fields in order and stops with a toast at the first failure. It then
 * sends the old and new passwords as MD5 digests through MineService. The screen closes only when
 * the request succeeds. On an error the server's message is shown and the fields keep what was
 * typed.
 */
package com.braberel.manager.ui.settings;

import android.text.TextUtils;
import android.widget.EditText;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.core.extension.RxKt;
import com.braberel.manager.ui.mine.api.MineService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.SecureUtils;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

/** Changes the signed-in user's password: the old one, the new one twice. */
public class ChangePswActivity extends BaseTitleLoadViewActivity {
    private EditText oldPswView;
    private EditText newPswView;
    private EditText confirmPswView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected String getTitleString() {
        return "修改密码";
    }

    @Override
    protected void setContent() {
        oldPswView = findViewById(R.id.et_old_psw);
        newPswView = findViewById(R.id.et_new_psw);
        confirmPswView = findViewById(R.id.et_confirm_psw);
        findViewById(R.id.btn_change_psw_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String oldPsw = oldPswView.getText().toString();
        String newPsw = newPswView.getText().toString();
        if (TextUtils.isEmpty(oldPsw)) {
            CustomToast.makeToast(mContext, "请输入原密码");
            return;
        }
        // Length counts characters: "12345" (5) is rejected and "123456" passes.
        if (newPsw.length() < 6) {
            CustomToast.makeToast(mContext, "新密码不能少于6位");
            return;
        }
        // The confirmation must equal the new password exactly, so one trailing space makes them
        // differ.
        if (!newPsw.equals(confirmPswView.getText().toString())) {
            CustomToast.makeToast(mContext, "两次输入的新密码不一致");
            return;
        }
        MineService service = RetrofitManager.createService(MineService.class);
        // Locally the old password is only checked for being non-empty; whether it is correct
        // comes back in the request's answer. The subscription is added to the base class's
        // compositeDisposable.
        compositeDisposable.add(RxKt.baseTransOf(service.changePassword(SecureUtils.getMD5(oldPsw), SecureUtils.getMD5(newPsw)))
                .subscribe(resp -> {
                    CustomToast.makeToast(mContext, "修改成功");
                    finish();
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        CustomToast.showError(mContext, resp.getMsg());
                    }
                }));
    }
}
