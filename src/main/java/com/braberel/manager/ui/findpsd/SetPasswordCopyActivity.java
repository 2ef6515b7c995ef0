/*
 * Runs the second step of password recovery. It takes the phone number and verification code from
 * the "phone" and "verCode" extras and checks the new password locally. It then sends the phone,
 * the SecureUtils.getMD5 value of the password and the code to setNewPassword. On a true response
 * it sets result 99 and finishes, which also makes FindPasswordCopyActivity finish, so the user
 * leaves both screens together.
 */
package com.braberel.manager.ui.findpsd;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.gyf.immersionbar.ImmersionBar;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.SecureUtils;
import com.braberel.manager.uitls.ToastUtils;
import com.braberel.manager.uitls.Utils;

import retrofit2.Call;

public class SetPasswordCopyActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_password;
    private LinearLayout layout_delete_password;
    private ImageView iv_delete_password;
    private TextView tv_next;
    private MainService mainService;
    private String code;
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password_new);
        initView();
        initImmersion();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        et_password = findViewById(R.id.et_password);
        layout_delete_password = findViewById(R.id.layout_delete_password);
        iv_delete_password = findViewById(R.id.iv_delete_password);
        tv_next = findViewById(R.id.tv_next);
        mainService = RetrofitManager.createService(MainService.class);
        tv_title.setText("设置新密码");
        // The extras are read once here and passed unchanged to setNewPassword. Neither value is
        // checked on this screen.
        phoneNum = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("verCode");
    }

    private void initImmersion() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .init();
    }

    private void initListener() {
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if(CommonUtils.isEmpty(str)){
                    iv_delete_password.setVisibility(View.GONE);
                }else{
                    iv_delete_password.setVisibility(View.VISIBLE);
                }
            }
        });

        // The activity handles all four registered clicks in onClick, which picks the action by
        // view id.
        iv_back.setOnClickListener(this);
        layout_delete_password.setOnClickListener(this);
        iv_delete_password.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // The container and the icon both clear the password field.
            case R.id.layout_delete_password://复用
            case R.id.iv_delete_password:
                et_password.setText("");
                break;
            case R.id.tv_next:
                // Quick repeat taps are ignored so the password is not submitted twice.
                if (Utils.isFastDoubleClick()){
                    return;
                }
                String password = et_password.getText().toString();
                // A password is accepted only at 8 to 12 characters that also pass
                // Utils.isMatchPassword. The length checks run first, so a 7-character entry fails
                // without reaching isMatchPassword and gets the same toast as an empty field.
                if(!CommonUtils.isEmpty(password) && password.length() >=8 && password.length() <= 12 && Utils.isMatchPassword(password)) {
                    next(password);
                } else {
                    ToastUtils.showTextToast(mContext, "请输入8-12位英文、字符、数字组合密码");
                }
                break;
        }
    }

    private void next(String password) {
        Dialog dialog = DialogManager.showDialogNew(mContext, R.string.waiting);
        // The server receives the getMD5 value of the password, not the typed text, along with the
        // phone and code from the first step.
        AdvancedRetrofitHelper.enqueue(mContext, mainService.setNewPassword(phoneNum, SecureUtils.getMD5(password), code), new SimpleRetrofitCallback<SimpleResp<Boolean>>(){
            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> resp) {
                // With null data nothing happens beyond the dialog dismissal in onEnd, and the
                // user stays here to try again.
                if (resp.getData() == null) {
                    return;
                }
                boolean success = resp.getData().booleanValue();
                if (success) {
                    ToastUtils.showTextWithImageToast(mContext, R.mipmap.icon_hook, "已保存");
                    // FindPasswordCopyActivity checks for result 99 and closes itself in response.
                    setResult(99);
                    finish();
                }
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String msg) {
                ToastUtils.showTextToast(mContext, msg);
            }

            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }
}
