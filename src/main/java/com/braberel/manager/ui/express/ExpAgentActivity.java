/*
 * Screen for recording that someone other than the recipient collected a parcel. It checks the
 * collector's name and mobile number, then sends them with the parcel's id through
 * Utils.expAccepting. When the reply has status "100" and data, it returns the updated parcel to
 * the caller. Callers open it with startForResult, which packs the parcel bean, a style string and
 * a user token into extras that init reads back under the same keys. The toolbar's right text and
 * dial_accepter share one path, which offers to call the recipient's phone.
 */
package com.braberel.manager.ui.express;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.SignExpEntity;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

@ContentView(R.layout.layout_exp_agent)
public class ExpAgentActivity extends BaseActivity {
    @ViewInject(R.id.checkin_input_name)
    EditText checkin_input_name;
    @ViewInject(R.id.clear_checkin_input_name)
    ImageView clear_checkin_input_name;
    @ViewInject(R.id.checkin_input_contact)
    EditText checkin_input_contact;
    @ViewInject(R.id.clear_checkin_input_contact)
    ImageView clear_checkin_input_contact;
    @ViewInject(R.id.checkin_agent_btn)
    Button checkin_agent_btn;
    @ViewInject(R.id.dial_accepter)
    TextView dial_accepter;
    /**
     * Parcel received under EXTRA_TEL. After a successful submit it is updated in place and
     * returned to the caller as "data_result".
     */
    UserExpressBean expBean;
    /**
     * Despite its name, this key carries the serialized UserExpressBean. startForResult writes it
     * and init reads it, so both must use the same key.
     */
    private static final String EXTRA_TEL = "tel";

    private static final String EXTRA_STYLE = "getStyle";
    private static final String EXTRA_USER_TOKEN = "userToken";
    /**
     * Read from the extras and passed unchanged to Utils.expAccepting, as userToken is.
     */
    String getStyle;

    private String userToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mContext = this;
        // Must run before the Utils calls below, which use the injected EditText and ImageView
        // fields.
        ViewUtils.inject(this);
        Utils.setFilter(checkin_input_name);
        // Each input is paired with its own clear icon.
        Utils.editAction(checkin_input_name, clear_checkin_input_name);
        Utils.editAction(checkin_input_contact, clear_checkin_input_contact);
        Toolbar tool = Toolbar.create(this);
        tool.setTitle("快递代领");
        tool.back();
        tool.right_text.setVisibility(View.VISIBLE);
        tool.right_text.setTextColor(getResources().getColor(R.color.application_type_font));
        tool.right_text.setText("联系收件人");
        checkin_agent_btn.setOnClickListener(this);
        dial_accepter.setOnClickListener(this);

        // Returns null if the activity was started without this extra. The dial branch in onClick
        // checks for that.
        expBean = (UserExpressBean) getIntent().getSerializableExtra(EXTRA_TEL);

        getStyle = getIntent().getStringExtra(EXTRA_STYLE);
        userToken = getIntent().getStringExtra(EXTRA_USER_TOKEN);

        tool.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reuses the dial_accepter branch of onClick, so both views behave the same.
                dial_accepter.performClick();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.checkin_agent_btn) {
            final String name = checkin_input_name.getText().toString().trim();
            final String tel = checkin_input_contact.getText().toString().trim();
            // Checks run in order: name empty, then phone empty, then phone format. The first
            // failure marks that field and returns, so no request is sent.
            if (TextUtils.isEmpty(name)) {
                checkin_input_name.setError("请输入代领人姓名");
                return;
            }
            if (TextUtils.isEmpty(tel)) {
                checkin_input_contact.setError("请输入代领人手机号码");
                return;
            }
            if (!Utils.isPhoneNum(tel)) {
                checkin_input_contact.setError("手机号码格式不正确");
                return;
            }
            // The submit call takes a list of ids; here it holds just this one parcel.
            Utils.expAccepting(mContext, Collections.singletonList(expBean.getExpId()), name, tel, getStyle, userToken, new Utils.ExpExistResult() {
                // Only the JSON callback below acts on the result; this boolean form does nothing.
                @Override
                public void onResult(boolean b) {
                }

                @Override
                public void onResult(String json) {
                    SignExpEntity entity = new Gson().fromJson(json, SignExpEntity.class);
                    // Status is compared as the string "100". Any other status shows the server
                    // message if there is one; otherwise nothing is shown.
                    if ("100".equals(entity.getStatus())) {
                        SignExpEntity.SignExpBean signExpBean = entity.getData();
                        // A "100" reply with no data ends here with no toast, and the screen stays
                        // open.
                        if (signExpBean == null) {
                            return;
                        }
                        CustomToast.makeToast(mContext, "签收成功");
                        Intent intent = new Intent();
                        // The bean is updated with the name and phone just checked and the
                        // operator details from the reply, then handed back in the result intent.
                        expBean.setAccepted(true);
                        expBean.setAccepter(name);
                        expBean.setAccepterContact(tel);
                        expBean.setAccepterTime(AndroidUtils.getCurrentTime());
                        expBean.setOperatorName(signExpBean.getOperatorName());
                        expBean.setOperatorPhone(signExpBean.getOperatorPhone());
                        intent.putExtra("data_result", expBean);
                        // The result is set before finishing so the caller's onActivityResult
                        // receives RESULT_OK and this bean.
                        ExpAgentActivity.this.setResult(RESULT_OK, intent);
                        UIHelper.finish(ExpAgentActivity.this);
                    } else if (!TextUtils.isEmpty(entity.getMsg())) {
                        CustomToast.makeToast(mContext, entity.getMsg());
                    }
                }
            });
        } else if (id == R.id.dial_accepter) {
            //快递记录联系业主电话
            MobclickAgent.onEvent(mContext, "ExpressRecordPhoneNumber");
            // No call dialog appears when there is no parcel or the parcel has no user phone.
            if (expBean != null) {
                String hostPhone = expBean.getUserPhone();
                if (!TextUtils.isEmpty(hostPhone)) {
                    DialogManager.sendCall(mContext, hostPhone, "确定拨打收件人电话？");
                }
            }
        }
        // Reached only after a passing submit or a click on another view. The validation returns
        // above skip it.
        super.onClick(view);
    }

    /**
     * Entry point for callers. The three extras written here are the ones init reads back.
     */
    public static void startForResult(Context context, UserExpressBean expBean, String getStyle, String userToken, int requestCode) {
        Intent intent = new Intent(context, ExpAgentActivity.class);
        intent.putExtra(EXTRA_TEL, expBean);
        intent.putExtra(EXTRA_STYLE, getStyle);
        intent.putExtra(EXTRA_USER_TOKEN, userToken);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through UIHelper. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }
        return false;
    }
}
