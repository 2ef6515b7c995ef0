/*
 * Collects a feedback text plus an email address and/or a phone number, checks them, and posts
 * them to a feedback endpoint. onCreate calls init, which injects the annotated views, sets up the
 * toolbar and the clear icons, and wires the commit button to uploadOpinions. uploadOpinions
 * validates the input in a fixed order and shows a progress dialog while the request runs. On
 * success it shows a toast and closes the screen after a short delay.
 */
package com.braberel.manager.ui.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.retrofit.service.MainService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

@ContentView(R.layout.layout_feedback)
public class FeedBackActivity extends BaseActivity {

	/**
	 * These fields are filled by ViewUtils.inject from their annotation ids and stay null until
	 * init runs.
	 */
	@ViewInject(R.id.opinion_content)
	EditText opinion_content;
	@ViewInject(R.id.clear_opinion)
	ImageView clear_opinion;
	@ViewInject(R.id.commit_opinion)
	Button commit_opinion;
	@ViewInject(R.id.email_content)
	EditText email_content;
	@ViewInject(R.id.email_line)
	View email_line;
	@ViewInject(R.id.clear_email)
	ImageView clear_email;
	@ViewInject(R.id.phone_content)
	EditText phone_content;
	@ViewInject(R.id.phone_line)
	View phone_line;
	@ViewInject(R.id.clear_phone)
	ImageView clear_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		mContext = this;
		// Injection has to come before any use of the annotated fields below.
		ViewUtils.inject(this);
		Toolbar toolbar = Toolbar.create(this);
		toolbar.back();
		toolbar.setTitle("意见反馈");
		// Each input is paired with its clear icon. Email and phone are also passed their
		// underline view.
		Utils.editAction(opinion_content, clear_opinion);
        Utils.editAction(email_content, clear_email, email_line);
        Utils.editAction(phone_content, clear_phone, phone_line);
        commit_opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadOpinions();
            }
        });
	}

	/**
	 * Checks run in order and the first failure shows a toast and returns: empty opinion, then
	 * both contacts empty, then email format, then phone format. Example: opinion "x", email ""
	 * and phone "123" that Utils.isPhoneNum rejects ends with the phone-format toast.
	 */
	private void uploadOpinions() {
        String opinion = opinion_content.getText().toString();
        String email = email_content.getText().toString();
        String phone = phone_content.getText().toString();
        if (TextUtils.isEmpty(opinion)) {
            CustomToast.makeToast(mContext, "意见不能为空");
            return;
        }
        // At least one contact is required, and each non-empty one must pass its own check. Email
        // is checked first, so when both are invalid only the email message appears.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            CustomToast.makeToast(mContext, "邮箱或手机号不能为空");
            return;
        } else if (!TextUtils.isEmpty(email) && !Utils.isEmail(email)) {
            CustomToast.makeToast(mContext, "邮箱格式不正确");
            return;
        } else if (!TextUtils.isEmpty(phone) && !Utils.isPhoneNum(phone)) {
            CustomToast.makeToast(mContext, "手机号码格式不正确");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", opinion);
        params.put("type", "2");
        // Empty contacts are left out of the request instead of being sent as empty strings.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        // The onEnd callback below dismisses this dialog.
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍后");
        advanceEnqueue(RetrofitManager.createService(MainService.class).feedbackSuggest(params), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {

            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                try {
                    CustomToast.makeToast(mContext, "谢谢您的反馈");
                    // The screen is finished 300 ms later through the shared handler, not right
                    // away.
                    HandHelper.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIHelper.finish(FeedBackActivity.this);
                        }
                    }, 300);
                } catch (Exception e) {
                    // Covers an exception thrown while showing the toast or posting the delayed
                    // finish.
                    CustomToast.serverError(mContext);
                }
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errCode, String errMsg) {
                CustomToast.makeNetErrorToast(mContext, errMsg);
            }
        });
    }

	/**
	 * The back key finishes through UIHelper. False is returned for every key, back included, so
	 * the event is never reported as handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			UIHelper.finish(this);
		}
		return false;
	}
}
