/*
 * Runs the first step of password recovery: the user enters a phone number, asks for a
 * verification code, then submits the code to be checked. When the code request succeeds, a
 * 60-second countdown disables the send button and shows the remaining seconds on it. When the
 * check succeeds, SetPasswordCopyActivity opens with the phone and code as extras, and this screen
 * waits for its result. If that screen returns result code 99, this one finishes too. Text
 * watchers and focus listeners keep the clear icons and the send-button color in step with the
 * fields.
 */
package com.braberel.manager.ui.findpsd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.braberel.manager.BuildConfig;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ToastUtils;
import com.braberel.manager.uitls.Utils;

import retrofit2.Call;

public class FindPasswordCopyActivity extends BaseActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_phone;
    private LinearLayout layout_delete_phone;
    private ImageView iv_delete_phone;
    private TextView tv_send_code;
    private EditText et_verify_code;
    private LinearLayout layout_delete_code;
    private ImageView iv_delete_code;
    private TextView tv_next;
    /**
     * At most one timer is live at a time. countDownTimer replaces it, and cancelCountTimer stops
     * it and leaves the field null.
     */
    protected CountDownTimer countDownTimer;
    private MainService mainService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_new);
        initView();
        initImmersion();
        initListener();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        et_phone = findViewById(R.id.et_phone);
        layout_delete_phone = findViewById(R.id.layout_delete_phone);
        iv_delete_phone = findViewById(R.id.iv_delete_phone);
        tv_send_code = findViewById(R.id.tv_send_code);
        et_verify_code = findViewById(R.id.et_verify_code);
        layout_delete_code = findViewById(R.id.layout_delete_code);
        iv_delete_code = findViewById(R.id.iv_delete_code);
        tv_next = findViewById(R.id.tv_next);
        // A single service instance serves both the code request and the code check.
        mainService = RetrofitManager.createService(MainService.class);
        tv_title.setText("找回密码");
    }

    private void initImmersion() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .init();
    }

    private void initListener() {
        et_phone.addTextChangedListener(new TextWatcher() {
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
                    iv_delete_phone.setVisibility(View.GONE);
                }else{
                    iv_delete_phone.setVisibility(View.VISIBLE);
                }
                // The color tracks the phone length: 11 characters gives #4285F4, anything else
                // gives #BAD4FF. It only changes while the button shows its idle label. During a
                // countdown the label holds the seconds, so the check fails and the gray set by
                // onTick stays.
                if(str.length() == 11){
                    if(CommonUtils.equals("获取验证码",tv_send_code.getText().toString())){
                        tv_send_code.setTextColor(Color.parseColor("#4285F4"));
                    }
                }else{
                    if(CommonUtils.equals("获取验证码",tv_send_code.getText().toString())){
                        tv_send_code.setTextColor(Color.parseColor("#BAD4FF"));
                    }
                }
            }
        });

        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The clear icon shows only when the field has focus and holds text. Losing focus
                // hides it even if text remains.
                if(b){
                    if(!CommonUtils.isEmpty(et_phone.getText().toString())){
                        iv_delete_phone.setVisibility(View.VISIBLE);
                    }else{
                        iv_delete_phone.setVisibility(View.GONE);
                    }
                }else{
                    iv_delete_phone.setVisibility(View.GONE);
                }
            }
        });

        et_verify_code.addTextChangedListener(new TextWatcher() {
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
                    iv_delete_code.setVisibility(View.GONE);
                }else{
                    iv_delete_code.setVisibility(View.VISIBLE);
                }
            }
        });

        et_verify_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    if(!CommonUtils.isEmpty(et_verify_code.getText().toString())){
                        iv_delete_code.setVisibility(View.VISIBLE);
                    }else{
                        iv_delete_code.setVisibility(View.GONE);
                    }
                }else{
                    iv_delete_code.setVisibility(View.GONE);
                }
            }
        });

        iv_back.setOnClickListener(this);
        layout_delete_phone.setOnClickListener(this);
        iv_delete_phone.setOnClickListener(this);
        layout_delete_code.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        tv_next.setOnClickListener(this);
    }

    /**
     * The activity is the click listener for the seven views registered in initListener, and the
     * view id picks the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // The container and the icon both clear the same field.
            case R.id.layout_delete_phone://复用
            case R.id.iv_delete_phone:
                et_phone.setText("");
                break;
            case R.id.layout_delete_code://复用
            case R.id.iv_delete_code:
                et_verify_code.setText("");
                break;
            case R.id.tv_send_code:
                // Quick repeat taps are ignored, so one tap sends one request.
                if (Utils.isFastDoubleClick()){
                    return;
                }
                String phoneStr = et_phone.getText().toString();
                // Release builds validate with isMatchPhone. Debug builds accept any 11-character
                // input.
                if (!BuildConfig.DEBUG) {
                    if (!CommonUtils.isMatchPhone(phoneStr)) {
                        ToastUtils.showTextToast(mContext, "请输入正确的手机号");
                        return;
                    }
                } else {
                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtils.showTextToast(mContext, "请输入正确的手机号");
                        return;
                    }
                }
                sendVerCode(phoneStr);
                break;
            case R.id.tv_next:
                if (Utils.isFastDoubleClick()){
                    return;
                }
                // checkNull shows its own toast when it fails, so nothing more is needed here.
                if (checkNull()) {
                    verCode(et_phone.getText().toString(), et_verify_code.getText().toString());
                }
                break;
        }
    }

    /**
     * Returns true only when the phone is non-empty, outside debug builds also passes
     * isMatchPhone, and the code is exactly 6 characters. For example, "12345" fails with the same
     * toast as an empty code.
     */
    private boolean checkNull() {
        if (CommonUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showTextToast(mContext, "请输入手机号");
            return false;
        } else if (!BuildConfig.DEBUG && !CommonUtils.isMatchPhone(et_phone.getText().toString())) {
            ToastUtils.showTextToast(mContext, "请输入正确的手机号");
            return false;
        }
        String code = et_verify_code.getText().toString();
        if (CommonUtils.isEmpty(code)) {
            ToastUtils.showTextToast(mContext, "请输入验证码");
            return false;
        } else if (code.length() != 6) {
            ToastUtils.showTextToast(mContext, "请输入验证码");
            return false;
        }
        return true;
    }

    private void sendVerCode(String phoneNum) {
        Dialog dialog = DialogManager.showDialogNew(mContext, R.string.waiting);
        // If the data is true, the countdown starts. If it is false, only the dialog is dismissed.
        // On error, the server's message is shown.
        AdvancedRetrofitHelper.enqueue(mContext, mainService.getCode(phoneNum, "1"), new SimpleRetrofitCallback<SimpleResp<Boolean>>(){
            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> resp) {
                boolean success = resp.getData().booleanValue();
                if (success) {
                    countDownTimer(60);
                }
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String msg) {
                ToastUtils.showTextToast(mContext, msg);
            }

            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                // The dialog is dismissed here rather than in each branch, so success and error
                // share one dismissal.
                DialogManager.dismiss(dialog);
            }
        });
    }

    private void verCode(final String userPhone, final String code) {
        Dialog dialog = DialogManager.showDialogNew(mContext, R.string.waiting);
        // Only a true result moves on to the next screen. A false result leaves the user here with
        // the dialog dismissed.
        AdvancedRetrofitHelper.enqueue(mContext, mainService.verifyCode(userPhone, code), new SimpleRetrofitCallback<SimpleResp<Boolean>>(){
            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> resp) {
                boolean success = resp.getData().booleanValue();
                if (success) {
                    next(userPhone, code);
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

    /**
     * SetPasswordCopyActivity reads the "phone" and "verCode" extras. The request code 0 is never
     * checked; onActivityResult looks only at the result code.
     */
    private void next(String userPhone, String code) {
        Intent intent = new Intent();
        intent.putExtra("phone", userPhone);
        intent.putExtra("verCode", code);
        intent.setClass(this, SetPasswordCopyActivity.class);
        closeKeyboard();
        this.startActivityForResult(intent, 0);
    }

    /**
     * Any earlier timer is cancelled first so two timers never write the label. totalTime is in
     * seconds: 60 becomes 60000 ms with a tick every 1000 ms.
     */
    protected void countDownTimer(int totalTime) {
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new CountDownTimer(totalTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send_code.setTextColor(Color.parseColor("#B0B1B8"));
                // Integer division truncates, so 59400 ms left shows as 59s.
                tv_send_code.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // The field is cleared first so a later cancelCountTimer or a new countdown does
                // not act on the finished timer.
                cancelCountTimer();
                tv_send_code.setEnabled(true);
                tv_send_code.setText("获取验证码");
                // The label was just reset to its idle text, so the same length-based color rule
                // as the phone watcher applies.
                String phone = et_phone.getText().toString();
                if(phone.length() == 11){
                    if(CommonUtils.equals("获取验证码",tv_send_code.getText().toString())){
                        tv_send_code.setTextColor(Color.parseColor("#4285F4"));
                    }
                }else{
                    if(CommonUtils.equals("获取验证码",tv_send_code.getText().toString())){
                        tv_send_code.setTextColor(Color.parseColor("#BAD4FF"));
                    }
                }
            }
        };
        // A disabled button takes no taps during the countdown. It is enabled again only in
        // onFinish.
        tv_send_code.setEnabled(false);
        countDownTimer.start();
    }

    protected void cancelCountTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the result SetPasswordCopyActivity sets after the password is saved. Any other
        // result, such as backing out, keeps this screen open so the user can retry.
        if(resultCode == 99){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating views after the activity is destroyed.
        cancelCountTimer();
    }
}
