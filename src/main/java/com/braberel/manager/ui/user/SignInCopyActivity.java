/*
 * A sign-in screen with two modes, account and password or phone and verification code, plus an
 * add-account mode chosen by the "AddAccount" intent extra. initView binds views and fills the
 * fields from saved preferences, initListener attaches watchers, and a single onClick handles
 * every tap. loginType decides which panel is visible, which fields checkNull validates and which
 * mode string login sends. A successful response is held in signInfoBean; onLoginSuccess then
 * stores the token and profile, opens HomeActivity in a cleared task and fetches region
 * permissions. sendVerCode requests a code and, when the server answers true, starts a 60-second
 * countdown that locks the send button until it ends or the screen is destroyed.
 */
package com.braberel.manager.ui.user;

import com.braberel.manager.retrofit.ApiHost;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPStaticUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.braberel.manager.BuildConfig;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.LeaderCommunityManager;
import com.braberel.manager.model.bean.SignInfoBean;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.ui.account.AccountHistoryBean;
import com.braberel.manager.ui.account.AccountHistoryManager;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.findpsd.FindPasswordCopyActivity;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.SecureUtils;
import com.braberel.manager.uitls.ToastUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.wi.share.common.util.CollectionVerify;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.PermissionDto;
import com.wi.share.xiang.yuan.manager.PermissionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * All clicks come back to this activity's onClick, because initListener passes this as the
 * listener for every clickable view.
 */
public class SignInCopyActivity extends BaseActivity {

    /**
     * Intent extra key set to true by relogin; nothing else in this class reads it.
     */
    private static final String EXTRA_RELOGIN = "relogin";

    private ImageView iv_back;
    private ImageView iv_mobile;

    private TextView tv_title;
    private TextView tv_find_password;
    private EditText et_username;
    private EditText et_password;

    private ImageView iv_delete_username;
    private ImageView iv_delete_password;
    private LinearLayout layout_checked;
    private ImageView iv_checked;

    private TextView tv_userText;
    private TextView tv_login;

    /**
     * The two values loginType can hold; LOGIN_VERIFY is set only by the iv_mobile tap, and both
     * iv_back and onBackPressed reset it to LOGIN_PASSWORD.
     */
    public final static int LOGIN_PASSWORD = 0;
    public final static int LOGIN_VERIFY = 1;

    /**
     * Starts in password mode, matching initView, which shows the password panel and hides the
     * verification panel.
     */
    private int loginType = LOGIN_PASSWORD;

    /**
     * Whether the agreement box is ticked, toggled by layout_checked; checkNull rejects every
     * login while it is false.
     */
    private boolean isChecked = false;

    private LinearLayout layout_back;
    private LinearLayout layout_delete_username;
    private LinearLayout layout_delete_password;

    private LinearLayout layout_delete_phone;
    private LinearLayout layout_delete_code;
    private ImageView iv_delete_phone;
    private ImageView iv_delete_code;

    private TextView tv_send_code;

    private EditText et_phone;
    private EditText et_verify_code;

    /**
     * Created once in initView and shared by sendVerCode and login, so neither may run before
     * initView.
     */
    private MainService mainService;

    private LinearLayout layout_login_by_password;
    private LinearLayout layout_login_by_verify;
    private LinearLayout layout_tips;
    private TextView tv_tips;
    private LinearLayout layout_privacy;

    private AccountHistoryManager mAccountHistoryManager;
    /**
     * Read from the "AddAccount" extra in initView; when true, iv_back finishes the screen and
     * login records the account in AccountHistoryManager before and after the request.
     */
    boolean isAddAccount = false;

    /**
     * Filled only by a successful login response; onLoginSuccess and saveSignInfo both return
     * early while it is null.
     */
    private SignInfoBean signInfoBean;

    /**
     * Opens this screen through UIHelper.jump with the relogin extra set to true.
     */
    public static void relogin(Context context) {
        Intent intent = new Intent(context, SignInCopyActivity.class);
        intent.putExtra(EXTRA_RELOGIN, true);
        UIHelper.jump(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener, because the listeners are attached to views that
        // initView looks up; otherwise every field would still be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_new);
        initView();
        initImmersion();
        initListener();
    }

    private void initView() {
        // The service this creates serves both sendVerCode and login.
        mainService = RetrofitManager.createService(MainService.class);

        tv_title = findViewById(R.id.tv_title);

        layout_back = findViewById(R.id.layout_back);
        iv_back = findViewById(R.id.iv_back);
        // Hidden by default; add-account mode and the switch to code login show it again.
        iv_back.setVisibility(View.GONE);

        layout_login_by_password = findViewById(R.id.layout_login_by_password);
        et_username = findViewById(R.id.et_username);
        layout_delete_username = findViewById(R.id.layout_delete_username);//扩大点击区域
        iv_delete_username = findViewById(R.id.iv_delete_username);
        et_password = findViewById(R.id.et_password);
        layout_delete_password = findViewById(R.id.layout_delete_password);//扩大点击区域
        iv_delete_password = findViewById(R.id.iv_delete_password);
        tv_find_password = findViewById(R.id.tv_find_password);

        layout_login_by_verify = findViewById(R.id.layout_login_by_verify);
        et_phone = findViewById(R.id.et_phone);
        layout_delete_code = findViewById(R.id.layout_delete_code);
        layout_delete_phone = findViewById(R.id.layout_delete_phone);
        iv_delete_phone = findViewById(R.id.iv_delete_phone);
        tv_send_code = findViewById(R.id.tv_send_code);
        et_verify_code = findViewById(R.id.et_verify_code);
        iv_delete_code = findViewById(R.id.iv_delete_code);
        layout_tips = findViewById(R.id.layout_tips);
        tv_tips = findViewById(R.id.tv_tips);

        layout_privacy = findViewById(R.id.layout_privacy);

        layout_checked = findViewById(R.id.layout_checked);
        iv_checked = findViewById(R.id.iv_checked);

        tv_userText = findViewById(R.id.tv_userText);
        tv_login = findViewById(R.id.tv_login);

        iv_mobile = findViewById(R.id.iv_mobile);

        //添加账号
        isAddAccount = getIntent().getBooleanExtra("AddAccount", false);
        tv_title.setText("账号密码登录");
        // Add-account mode overrides the default title and hides the switch to code login and the
        // find-password link, so only the password panel is reachable from here.
        if (isAddAccount) {
            tv_title.setText("添加账号");
            iv_mobile.setVisibility(View.GONE);
            tv_find_password.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
            tv_login.setText("添加账号");
        }

        // Whatever mode the screen is opened in, it always starts on the password panel,
        // consistent with loginType's initial value.
        layout_login_by_password.setVisibility(View.VISIBLE);
        layout_login_by_verify.setVisibility(View.GONE);

        String termsText = "我已阅读并同意《用户协议》和《隐私政策》";

        SpannableString spannableString = new SpannableString(termsText);
        String taocanText = "《用户协议》";
        String hetongText = "《隐私政策》";
        // Both bracketed titles must stay inside termsText; indexOf returns -1 for a missing one,
        // and setSpan does not accept a negative start.
        int termsStartIndex = termsText.indexOf(taocanText);
        int privacyStartIndex = termsText.indexOf(hetongText);

        //可点击的span
        ClickableSpan termsSpan = new ClickableSpan() {
            // Opens the user agreement page in CommonWebViewActivity, adding the shared request
            // parameters and fixed level and type values to the query string.
            @Override
            public void onClick(View widget) {
                //用户协议
                String url = ApiHost.url("h5/community/hybridH5/#/protocol");
                // The timestamp is counted in whole seconds, not milliseconds, before being passed
                // to Utils.getCommonParams.
                String timestamp = Long.toString(System.currentTimeMillis() / 1000);
                Map<String, String> paramp = Utils.getCommonParams(timestamp);
                StringBuilder param = new StringBuilder();
                // Uses "?" for a URL with no query yet and "&" for one that already has a query,
                // so the common parameters extend it correctly.
                if (!url.contains("?")) {
                    param.append("?");
                } else {
                    param.append("&");
                }
                // Each parameter is written as key=value followed by "&", so the fixed level and
                // type pairs can be added straight after; for example a map holding only t=100
                // gives "?t=100&level=2&type=5".
                for (final String key : paramp.keySet()) {
                    param.append(key);
                    param.append("=");
                    param.append(paramp.get(key));
                    param.append("&");
                }
                param.append("level=2");
                param.append("&type=5");
                Intent intent = new Intent(SignInCopyActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", url + param);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_txt_blue));
                ds.setUnderlineText(false);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing onto text inserted at either edge;
        // it covers exactly the agreement title.
        spannableString.setSpan(termsSpan, termsStartIndex, termsStartIndex + taocanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Opens the fixed privacy policy URL in the same web view screen, styled like the
        // agreement link.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //隐私政策
                Intent intent = new Intent(SignInCopyActivity.this, CommonWebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", Constant.PRIVACY_URL);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_txt_blue));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacySpan, privacyStartIndex, privacyStartIndex + hetongText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan taps only reach onClick once the TextView has a LinkMovementMethod;
        // without it both links would be plain text.
        tv_userText.setMovementMethod(LinkMovementMethod.getInstance());
        tv_userText.setHighlightColor(Color.parseColor("#00FFFFFF"));
        tv_userText.setText(spannableString);

        // Pre-fills the last login name and moves focus to the password. After a code login this
        // name is the phone number, because login stores the username it was given in either mode.
        String username = LMManagerSharePref.getLoginUsername();
        if (!CommonUtils.isEmpty(username)) {
            et_username.setText(username);
            et_username.setSelection(username.length());
            et_password.requestFocus();
        }

        // initListener has not run yet, so the phone watcher cannot react to this setText; the
        // send-code color and the delete icon are set by hand here to match what the watcher would
        // show.
        String phone = LMManagerSharePref.getLoginPhoneNum();
        if (TextUtils.isEmpty(phone) == false) {
            et_phone.setText(phone);
            et_phone.setSelection(phone.length());
            et_phone.requestFocus();
            tv_send_code.setTextColor(Color.parseColor("#4285F4"));
            iv_delete_phone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays the content out full screen with dark status-bar text, using R.id.top_view to reserve
     * the status bar's height.
     */
    private void initImmersion() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .init();
    }

    private void initListener() {
        // Each of the four input fields gets the same pair of listeners: a text watcher shows the
        // delete icon only while the field has text, and a focus listener shows it only while the
        // field has focus and text, so at most the focused field shows one.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (CommonUtils.isEmpty(content)) {
                    iv_delete_username.setVisibility(View.GONE);
                } else {
                    iv_delete_username.setVisibility(View.VISIBLE);
                }
            }
        });

        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String username = et_username.getText().toString();
                    // 此处为得到焦点时的处理内容
                    if (!CommonUtils.isEmpty(username)) {
                        iv_delete_username.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete_username.setVisibility(View.GONE);
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    iv_delete_username.setVisibility(View.GONE);
                }
            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                if (CommonUtils.isEmpty(password)) {
                    iv_delete_password.setVisibility(View.GONE);
                } else {
                    iv_delete_password.setVisibility(View.VISIBLE);
                }
            }
        });

        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String password = et_password.getText().toString();
                    // 此处为得到焦点时的处理内容
                    if (!CommonUtils.isEmpty(password)) {
                        iv_delete_password.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete_password.setVisibility(View.GONE);
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    iv_delete_password.setVisibility(View.GONE);
                }
            }
        });

        // Besides the delete icon, this watcher recolors the send-code label by length, 11
        // characters getting one color and any other length another. It does so only while the
        // label still reads its idle text, so it never overrides the countdown color.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                if (CommonUtils.isEmpty(phone)) {
                    iv_delete_phone.setVisibility(View.GONE);
                } else {
                    iv_delete_phone.setVisibility(View.VISIBLE);
                }

                if (phone.length() == 11) {
                    if (CommonUtils.equals("获取验证码", tv_send_code.getText().toString())) {
                        tv_send_code.setTextColor(Color.parseColor("#4285F4"));
                    }
                } else {
                    if (CommonUtils.equals("获取验证码", tv_send_code.getText().toString())) {
                        tv_send_code.setTextColor(Color.parseColor("#BAD4FF"));
                    }
                }
            }
        });

        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String phone = et_phone.getText().toString();
                    // 此处为得到焦点时的处理内容
                    if (!CommonUtils.isEmpty(phone)) {
                        iv_delete_phone.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete_phone.setVisibility(View.GONE);
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    iv_delete_phone.setVisibility(View.GONE);
                }
            }
        });

        et_verify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String verify_code = s.toString();
                if (CommonUtils.isEmpty(verify_code)) {
                    iv_delete_code.setVisibility(View.GONE);
                } else {
                    iv_delete_code.setVisibility(View.VISIBLE);
                }
            }
        });

        et_verify_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String verify_code = et_verify_code.getText().toString();
                    // 此处为得到焦点时的处理内容
                    if (!CommonUtils.isEmpty(verify_code)) {
                        iv_delete_code.setVisibility(View.VISIBLE);
                    } else {
                        iv_delete_code.setVisibility(View.GONE);
                    }
                } else {
                    // 此处为失去焦点时的处理内容
                    iv_delete_code.setVisibility(View.GONE);
                }
            }
        });

        // The delete targets are wired twice, to the larger layout and to the icon inside it, so a
        // tap on either clears the same field.
        tv_find_password.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        iv_mobile.setOnClickListener(this);

        layout_delete_username.setOnClickListener(this);
        iv_delete_username.setOnClickListener(this);
        layout_delete_password.setOnClickListener(this);
        iv_delete_password.setOnClickListener(this);
        layout_checked.setOnClickListener(this);
        tv_login.setOnClickListener(this);

        tv_send_code.setOnClickListener(this);
        layout_delete_phone.setOnClickListener(this);
        iv_delete_phone.setOnClickListener(this);

        layout_delete_code.setOnClickListener(this);
        iv_delete_code.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching to code login sets loginType, which checkNull and the tv_login branch both
            // read; iv_back becomes the way to return.
            case R.id.iv_mobile:
                layout_login_by_password.setVisibility(View.GONE);
                layout_login_by_verify.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);
                iv_mobile.setVisibility(View.GONE);
                tv_title.setText("验证码登录");
                loginType = LOGIN_VERIFY;
                break;
            case R.id.iv_back:
                // In add-account mode the back icon closes the screen instead of switching panels,
                // since that mode has no verification panel to leave.
                if (isAddAccount) {
                    finish();
                    return;
                }
                layout_login_by_password.setVisibility(View.VISIBLE);
                layout_login_by_verify.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                iv_mobile.setVisibility(View.VISIBLE);
                tv_title.setText("账号密码登录");
                loginType = LOGIN_PASSWORD;
                break;
            case R.id.tv_find_password:
                UIHelper.jump(SignInCopyActivity.this, FindPasswordCopyActivity.class);
                break;
            case R.id.layout_delete_username:
            case R.id.iv_delete_username:
                et_username.setText("");
                break;
            case R.id.layout_delete_password:
            case R.id.iv_delete_password:
                et_password.setText("");
                break;
            case R.id.layout_delete_phone:
            case R.id.iv_delete_phone:
                et_phone.setText("");
                break;
            case R.id.layout_delete_code:
            case R.id.iv_delete_code:
                et_verify_code.setText("");
                break;
            // The icon shows the new state before the flag is flipped below. Ticking the box also
            // hides the tip that checkNull showed, while unticking leaves the tip hidden.
            case R.id.layout_checked:
                if (isChecked) {
                    iv_checked.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    iv_checked.setImageResource(R.mipmap.icon_choose);
                    layout_tips.setVisibility(View.GONE);
                }

                isChecked = !isChecked;
                break;
            case R.id.tv_send_code:
                // Returns early when Utils.isFastDoubleClick reports true, so repeated taps do not
                // send several requests.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // Debug builds only check that the number has 11 characters, while release builds
                // also require CommonUtils.isMatchPhone to accept it. The same split appears in
                // checkNull.
                String phoneStr = et_phone.getText().toString();
                //校验
                if (BuildConfig.DEBUG) {//开发环境
                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtils.showTextToast(mContext, "请输入正确的手机号");
                    } else {
                        sendVerCode(phoneStr);
                    }
                } else {
                    if (CommonUtils.isMatchPhone(phoneStr) == false) {
                        ToastUtils.showTextToast(mContext, "请输入正确的手机号");
                    } else {
                        sendVerCode(phoneStr);
                    }
                }
                break;
            // Only after checkNull passes does the request go out. In password mode the MD5 of the
            // typed password is sent rather than the password itself; in code mode the phone
            // number is the username and the code is the password.
            case R.id.tv_login:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (checkNull()) {
                    if (loginType == LOGIN_PASSWORD) {
                        String usernameStr = et_username.getText().toString();
                        String pwdStr = et_password.getText().toString();
                        login(usernameStr, SecureUtils.getMD5(pwdStr), "password");
                    } else {
                        String usernameStr = et_phone.getText().toString();
                        String pwdStr = et_verify_code.getText().toString();
                        login(usernameStr, pwdStr, "verification");
                    }
                }
                break;
        }
    }

    /**
     * 登录前检验
     *
     * @return TRUE 校验通过   FALSE  未通过
     */
    private boolean checkNull() {

        // Checks run in a fixed order and stop at the first failure: name, password presence,
        // password length, then the agreement box. A field error is therefore reported before the
        // agreement tip.
        if (loginType == LOGIN_PASSWORD) {
            String name = et_username.getText().toString();
            if (CommonUtils.isEmpty(name)) {
                ToastUtils.showTextToast(mContext, "请输入用户名");
                return false;
            }

            String pwd = et_password.getText().toString();
            if (CommonUtils.isEmpty(pwd)) {
                ToastUtils.showTextToast(mContext, "请输入密码");
                return false;
            }

            // Password length must be 6 to 12 characters inclusive, so "abc12" (5) and a
            // 13-character entry both fail here.
            if ((pwd.length() < 6 || pwd.length() > 12)) {
                ToastUtils.showTextToast(mContext, "请输入6-12位密码");
                return false;
            }

            // When the box is unticked, the tip shows with wording that matches the current mode
            // and the privacy row shakes to draw attention.
            if (isChecked == false) {
                layout_tips.setVisibility(View.VISIBLE);
                if (isAddAccount) {
                    tv_tips.setText("请先勾选同意后再进行添加账号");
                } else {
                    tv_tips.setText("请先勾选同意后再进行登录");
                }

                animShake(layout_privacy);
                return false;
            }

            return true;
        } else {
            // Code mode requires a non-empty phone that passes the same debug or release check as
            // the send-code tap, and a code of exactly 6 characters.
            String phoneStr = et_phone.getText().toString();
            if (CommonUtils.isEmpty(phoneStr)) {
                ToastUtils.showTextToast(mContext, "请输入手机号");
                return false;
            } else {
                //校验
                if (BuildConfig.DEBUG) {//开发环境
                    if (et_phone.getText().toString().length() != 11) {
                        ToastUtils.showTextToast(mContext, "请输入正确的手机号");
                        return false;
                    }
                } else {
                    if (CommonUtils.isMatchPhone(et_phone.getText().toString()) == false) {
                        ToastUtils.showTextToast(mContext, "请输入正确的手机号");
                        return false;
                    }
                }
            }

            String verifyCodeStr = et_verify_code.getText().toString();
            if (CommonUtils.isEmpty(verifyCodeStr)) {
                ToastUtils.showTextToast(mContext, "请输入验证码");
                return false;
            } else {
                // A code that is present but not 6 characters long gets the same prompt as an
                // empty one.
                if (verifyCodeStr.length() != 6) {
                    ToastUtils.showTextToast(mContext, "请输入验证码");
                    return false;
                }
            }

            // In this branch the tip is shown without setting its text, so tv_tips keeps whatever
            // text it already holds.
            if (isChecked == false) {
                layout_tips.setVisibility(View.VISIBLE);
                animShake(layout_privacy);
                return false;
            }

            return true;
        }
    }

    /**
     * Shows a waiting dialog, asks the server to send a code to phoneStr, and starts the countdown
     * only when the response data is true; a false answer just closes the dialog.
     */
    void sendVerCode(String phoneStr) {
        // 发送验证码，成功后开始倒计时
        Dialog waitingDialog = DialogManager.showDialogNew(mContext,
                R.string.waiting);
        // onEnd dismisses the dialog on both the success and the error path, so it is never left
        // showing.
        AdvancedRetrofitHelper.enqueue(mContext,
                mainService.getCode(phoneStr, "7"),
                new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<Boolean>> call,
                                          SimpleResp<Boolean> resp) {
                        // A 60-second countdown disables tv_send_code until it finishes, which
                        // blocks another request in that time.
                        if (resp.getData()) {
                            countDownTimer(60);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<Boolean>> call,
                                        String errorCode, String msg) {
                        ToastUtils.showTextToast(mContext, msg);
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<Boolean>> call) {
                        DialogManager.dismiss(waitingDialog);
                    }
                });
    }

    /**
     * 登录
     *
     * @param username 用户名或手机号
     * @param password 密码的MD5或验证码
     * @param mode     login mode : password or verification
     */
    void login(final String username, final String password, final String mode) {
        // In add-account mode the account is saved before the asynchronous request, and the avatar
        // is added once the request succeeds. If saveAccount returns false, login stops after a
        // toast and no request is sent.
        if (isAddAccount) {
            //因为接口请求也是异步的，所以提前保存一遍，请求成功后修改头像
            mAccountHistoryManager = AccountHistoryManager.getInstance();
            boolean isAdd = mAccountHistoryManager.saveAccount(new AccountHistoryBean(username, password));
            if (!isAdd) {
                CustomToast.showLongText(mContext, "不能添加当前登录账号!");
                return;
            }
        }

        // Sends three form fields. The password field holds either the MD5 hash or the
        // verification code, depending on mode.
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("mode", mode);
        Dialog waitingDialog = DialogManager.showDialogNew(mContext, R.string.logining);
        AdvancedRetrofitHelper.enqueue(mContext, mainService.login(params), new SimpleRetrofitCallback<SimpleResp<SignInfoBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<SignInfoBean>> call, SimpleResp<SignInfoBean> resp) {
                // An empty data object ends handling silently: nothing is stored and the screen
                // stays open.
                if (resp.getData() == null) return;
                // Mode and username are stored for every successful login; password mode also
                // stores the hashed password, and code mode stores the phone number that initView
                // later pre-fills.
                LMManagerSharePref.putLoginMode(mode);
                LMManagerSharePref.putLoginUserName(username);
                if (mode.equals("password")) {
                    LMManagerSharePref.putLoginPassword(password);
                } else {
                    LMManagerSharePref.putLoginPhoneNum(username);
                }

                // The response is kept in a field so that onLoginSuccess and saveSignInfo, which
                // take no arguments, can read it.
                signInfoBean = resp.getData();
                if (signInfoBean == null) {
                    return;
                }
                // Completes the entry saved before the request, this time with the user image URL
                // the server returned.
                if (isAddAccount) {
                    mAccountHistoryManager.saveAccountFinal(new AccountHistoryBean(username, password, signInfoBean.getUserImgUrl()));
                }
                onLoginSuccess();
            }

            @Override
            public void onError(Call<SimpleResp<SignInfoBean>> call, String errorCode, String msg) {
                ToastUtils.showTextToast(mContext, msg);
            }

            @Override
            public void onEnd(Call<SimpleResp<SignInfoBean>> call) {
                DialogManager.dismiss(waitingDialog);
            }
        });
    }

    /**
     * Nothing after this point runs without a non-empty token: no preferences are written, no
     * navigation happens and the screen stays open.
     */
    private void onLoginSuccess() {
        if (signInfoBean == null) return;
        String token = signInfoBean.getToken();
        if (!TextUtils.isEmpty(token)) {
            LMManagerSharePref.putToken(token);
            Server.I.setToken(token);
            Server.I.setUserType(signInfoBean.getUserType());
            //登录成功移除上次打开添加房屋时保存的添加房屋和已保存住户信息
            LMManagerSharePref.clearBuildRoomCache();
            // Only user types 100 and 102 have their org id stored as the web region id.
            if (signInfoBean.getUserType() == 100 || signInfoBean.getUserType() == 102) {
                LMManagerSharePref.putWebRegionid(mContext, signInfoBean.getOrgId());
            }

            // saveSignInfo ends by opening HomeActivity and finishing this screen.
            // regionPermission is called afterwards, so its result goes into shared preferences
            // rather than into this screen's views.
            saveSignInfo();
            regionPermission();
        }
    }


    /**
     * 保存登录信息并跳转首页
     */
    private void saveSignInfo() {
        // Copies the profile fields of signInfoBean into LMManagerSharePref, then navigates to the
        // home screen.
        if (signInfoBean == null) return;
        Utils.clearJPushLinkResult();
        LMManagerSharePref.putAlisa(signInfoBean.getAlias());
        LMManagerSharePref.putUserType(String.valueOf(signInfoBean.getUserType()));
        LMManagerSharePref.putUserName(signInfoBean.getUserName());
        LMManagerSharePref.putUserId(signInfoBean.getUserId());
        LMManagerSharePref.putUserPhone(signInfoBean.getUserPhone());

        LMManagerSharePref.putDefCommunityId(signInfoBean.getDefCommunityId());
        LMManagerSharePref.putOrgId(signInfoBean.getOrgId());
        LMManagerSharePref.putOrgName(signInfoBean.getOrgName());
        LMManagerSharePref.putUserImgUrl(signInfoBean.getUserImgUrl());//用户头像
        // Resumes JPush only if it had been stopped, leaving a running push service untouched.
        if (JPushInterface.isPushStopped(mContext)) {
            JPushInterface.resumePush(mContext);//重启推送服务
        }

        // When the stored old user id differs from the id that just signed in, local databases and
        // the saved leader community id are cleared.
        if (!LMManagerSharePref.getOldUserId().equals(signInfoBean.getUserId())) {
            Utils.clearDbs();
            LeaderCommunityManager.INSTANCE.removeCommunityId();
        }
        LMManagerSharePref.putUserIsSystemAdded(signInfoBean.getIsSystemAdded());
        goMainPage();
    }

    /**
     * 跳转到首页
     */
    private void goMainPage() {
        // NEW_TASK combined with CLEAR_TASK drops every activity below HomeActivity, so back from
        // home does not return to sign-in; finish() also closes this screen.
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 获取当前区域下平台权限
     */
    public void regionPermission() {
        PermissionManager permissionManager = new PermissionManager();
        // The result is a single preference, "PermissionDtoUrl", set to a URL or to the empty
        // string.
        permissionManager.regionPermission().subscribe(new BaseObserver<List<PermissionDto>>() {
                    @Override
                    public void onNext(List<PermissionDto> data) {
                        super.onNext(data);
                        // The loop stops at the first entry with perType 1 and skipType 2 and
                        // stores its URL; each earlier entry writes the empty string. For entries
                        // (1,1) then (1,2,url x) the stored value goes "" then x, and with no
                        // match it ends as "".
                        if (CollectionVerify.isEffective(data)) {
                            for (PermissionDto perm : data) {
                                if (perm.getPerType() == 1 && perm.getSkipType() == 2) {
                                    String url = perm.getUrl();
                                    SPStaticUtils.put("PermissionDtoUrl", url);
                                    break;
                                } else SPStaticUtils.put("PermissionDtoUrl", "");
                            }
                        } else {
                            // An empty or invalid list and a request error both leave the
                            // preference as the empty string.
                            SPStaticUtils.put("PermissionDtoUrl", "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        SPStaticUtils.put("PermissionDtoUrl", "");
                    }
                }
        );
    }


    /**
     * The one active countdown, kept in a field so a new start, onFinish and onDestroy can cancel
     * it.
     */
    protected CountDownTimer countDownTimer;

    /**
     * 开始验证码倒计时
     *
     * @param totalTime 倒计时秒数
     */
    protected void countDownTimer(int totalTime) {
        // A running timer is cancelled before a new one is created, so two timers never write the
        // label at the same time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Seconds are cast to long before being multiplied into milliseconds; 60 gives 60000 ms
        // with a tick every 1000 ms.
        countDownTimer = new CountDownTimer((long) totalTime * 1000,
                1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_send_code.setTextColor(Color.parseColor("#B0B1B8"));
                // Integer division truncates the remaining time, so 59400 ms shows as 59s.
                tv_send_code.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Clears the field so a later countDownTimer call finds no timer to cancel.
                cancelCountTimer();
                // Re-enables the send button and restores its idle text, then colors it by the
                // current phone length in the same way as the phone watcher.
                tv_send_code.setEnabled(true);
                tv_send_code.setText("获取验证码");
                String phone = et_phone.getText().toString();

                if (phone.length() == 11) {
                    if (CommonUtils.equals("获取验证码", tv_send_code.getText().toString())) {
                        tv_send_code.setTextColor(Color.parseColor("#4285F4"));
                    }
                } else {
                    if (CommonUtils.equals("获取验证码", tv_send_code.getText().toString())) {
                        tv_send_code.setTextColor(Color.parseColor("#BAD4FF"));
                    }
                }
            }
        };
        // Disabling the view stops it from receiving clicks, so no new code request can be made
        // until onFinish re-enables it.
        tv_send_code.setEnabled(false);
        countDownTimer.start();
    }

    protected void cancelCountTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Slides the view horizontally between -20 and +20 pixels for 100 ms per pass. A repeat count
     * of 2 with REVERSE gives three passes (right, left, right), 300 ms in all.
     */
    private void animShake(View view) {
        TranslateAnimation mAnimation_d = new TranslateAnimation(-20, 20, 0, 0);
        mAnimation_d.setDuration(100);
        mAnimation_d.setRepeatCount(2);
        mAnimation_d.setRepeatMode(Animation.REVERSE);
        view.startAnimation(mAnimation_d);
    }

    @Override
    public void onBackPressed() {
        // In code mode the back key returns to the password panel the same way iv_back does, and
        // only password mode lets the system handle back.
        if (loginType == LOGIN_VERIFY) {
            layout_login_by_password.setVisibility(View.VISIBLE);
            layout_login_by_verify.setVisibility(View.GONE);
            iv_back.setVisibility(View.GONE);
            iv_mobile.setVisibility(View.VISIBLE);
            tv_title.setText("账号密码登录");
            loginType = LOGIN_PASSWORD;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that onTick and onFinish cannot update tv_send_code after the
        // activity is destroyed.
        cancelCountTimer();
    }

}
