/*
 * Shows one parcel's details and lets staff sign for it, have an agent sign for it, change its
 * storage location or edit it. The parcel passed in the launching intent is drawn at once by
 * setLayout, then reloaded by id through the swipe-refresh layout, and a successful response
 * redraws the view. Child screens for the memo, agent signing and editing report back through
 * onActivityResult, which updates expBean and sets the refresh flag. When that flag is set,
 * leaving through the toolbar back button or the back key finishes with RESULT_OK. expBean, expId
 * and the flag are shared by the click handlers, the network callback and the result handler.
 */
package com.braberel.manager.ui.express;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.model.entity.SignExpEntity;
import com.braberel.manager.ui.express.api.ExpService;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.SelfDialog;
import com.braberel.manager.widget.Toolbar;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.listener.RefreshDoingListener;
import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

/**
 * Views are bound through the ContentView and ViewInject annotations, filled by ViewUtils.inject
 * in init, so every injected field is null until init has run.
 */
@ContentView(R.layout.layout_express_details)
public class ExpressDetailsActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and startForResult and read back in init.
     */
    private static final String EXTRA_STYLE = "getStyle";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_USER_TOKEN = "userToken";
    private static final String EXTRA_EDITABLE = "editable";
    /**
     * Request codes passed to jumpForResult and matched in onActivityResult;
     * RESULT_FOR_ACCEPT_INSTEAD serves as the request code for the agent-sign screen.
     */
    private static final int RESULT_FOR_ACCEPT_INSTEAD = 10;
    public static final int REQUEST_FOR_MEMO = 11;
    private static final int REQEUST_FOR_EDIT = 20;
    /**
     * Created by Toolbar.create in init rather than injected; setLayout reconfigures its
     * right-side controls on every redraw.
     */
    Toolbar tool;
    @ViewInject(R.id.exp_no)
    TextView exp_no;
    @ViewInject(R.id.exp_firm)
    TextView exp_firm;
    @ViewInject(R.id.accepter)
    TextView accepter;
    @ViewInject(R.id.accepter_address)
    TextView accepter_address;
    @ViewInject(R.id.accepter_contact)
    TextView accepter_contact;
    @ViewInject(R.id.storage)
    TextView storage;
    @ViewInject(R.id.taker)
    TextView taker;
    @ViewInject(R.id.taker_contact)
    TextView taker_contact;
    @ViewInject(R.id.taked_time)
    TextView taked_time;
    @ViewInject(R.id.accept_btn_instead)
    TextView accept_btn_instead;
    @ViewInject(R.id.accept_btn)
    TextView accept_btn;
    @ViewInject(R.id.btn_seprate_layout)
    LinearLayout btn_seprate_layout;
    @ViewInject(R.id.change_memo_btn)
    RelativeLayout change_memo_btn;
    @ViewInject(R.id.taker_layout)
    RelativeLayout taker_layout;
    @ViewInject(R.id.assist_taker)
    TextView assist_taker;
    @ViewInject(R.id.assist_taker_contact)
    TextView assist_taker_contact;
    @ViewInject(R.id.assist_no_phone)
    RelativeLayout assist_no_phone;
    @ViewInject(R.id.assist_layout)
    LinearLayout assist_layout;
    @ViewInject(R.id.rl_other_phone)
    RelativeLayout otherPhoneLayout;
    @ViewInject(R.id.tv_other_phone)
    TextView otherPhoneView;
    @ViewInject(R.id.editLayout)
    RelativeLayout editLayout;

    private String userToken;
    /**
     * Position of the current storage memo in the comma-separated location list kept in
     * preferences; set by setLayout and by the memo picker's result, and sent to
     * SelectExpLocActivity as "def".
     */
    private int defSelect = 0;

    @ViewInject(com.wishare.butlerforbaju.R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;
    /**
     * Id used by loadFromNet; it starts as the passed parcel's id and is replaced by the id the
     * edit screen returns.
     */
    private String expId;
    /**
     * Read with a default of true when the extra is absent; it only affects unaccepted parcels,
     * deciding whether the toolbar edit icon appears.
     */
    private boolean editable;

    SelfDialog selfDialog;


    /**
     * The caller receives RESULT_OK only through onBackFinish, that is after a successful sign or
     * after a child screen set the refresh flag.
     */
    public static void startForResult(Context context, UserExpressBean data, String getStyle, String userToken, boolean editable, int requestCode) {
        Intent intent = new Intent(context, ExpressDetailsActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_STYLE, getStyle);
        intent.putExtra(EXTRA_USER_TOKEN, userToken);
        intent.putExtra(EXTRA_EDITABLE, editable);

        UIHelper.jumpForResult(context, intent, requestCode);
    }

    /**
     * No user token is put in the intent, so userToken stays null here and is passed as null to
     * the accept and agent-sign calls.
     */
    public static void start(Context context, UserExpressBean data, String getStyle, boolean editable) {
        Intent intent = new Intent(context, ExpressDetailsActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_STYLE, getStyle);
        intent.putExtra(EXTRA_EDITABLE, editable);

        UIHelper.jump(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    UserExpressBean expBean;

    String getStyle;

    /**
     * Injection must come before the listener calls, and expBean must come from the intent
     * non-null: setLayout skips a null bean, but the expId line right after dereferences it.
     */
    private void init() {
        mContext = this;
        ViewUtils.inject(this);
        tool = Toolbar.create(this);
        tool.setTitle("快递详情");
        tool.isRightImg(false);
        // Each of these views routes its clicks to onClick below.
        tool.tool_return_btn.setOnClickListener(this);
        accept_btn_instead.setOnClickListener(this);
        accept_btn.setOnClickListener(this);
        assist_taker_contact.setOnClickListener(this);
        taker_contact.setOnClickListener(this);
        accepter_contact.setOnClickListener(this);
        expBean = (UserExpressBean) getIntent().getSerializableExtra(EXTRA_DATA);
        getStyle = getIntent().getStringExtra(EXTRA_STYLE);
        userToken = getIntent().getStringExtra(EXTRA_USER_TOKEN);
        editable = getIntent().getBooleanExtra(EXTRA_EDITABLE, true);
        // Draws the passed copy straight away so the screen shows data while the network load
        // runs.
        setLayout(expBean);
        expId = expBean.getExpId();

        // Pull-to-refresh and the first load both go through refresh(), so both use the same
        // delayed load.
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refresh();
    }

    /**
     * refreshDelay shows the spinner and later runs loadFromNet; every callback path in
     * loadFromNet calls refreshComplete to stop it.
     */
    private void refresh() {
        refreshLayout.refreshDelay(new RefreshDoingListener() {
            @Override
            public void refreshDoing() {
                loadFromNet();
            }
        });
    }

    /**
     * Fetches the parcel by expId. On success with a non-null body and data it replaces expBean,
     * so later click handlers use the server copy, and redraws; a null response keeps the current
     * view, and an error shows a toast.
     */
    private void loadFromNet() {
        advanceEnqueue(
                RetrofitManager.createService(ExpService.class).getExpById(expId),
                new SimpleRetrofitCallback<SimpleResp<UserExpressBean>>() {

                    @Override
                    public void onSuccess(Call<SimpleResp<UserExpressBean>> call, SimpleResp<UserExpressBean> resp) {
                        refreshLayout.refreshComplete();
                        if (resp != null && resp.getData() != null) {
                            expBean = resp.getData();
                            setLayout(expBean);
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<UserExpressBean>> call, String errorCode, String msg) {
                        refreshLayout.refreshComplete();
                        CustomToast.makeNetErrorToast(mContext, msg);
                    }
                }
        );
    }

    /**
     * RESULT_OK tells the launching screen that the parcel changed.
     */
    void onBackFinish() {
        setResult(RESULT_OK);
        UIHelper.finish(this);
    }

    @Override
    public void onClick(View v) {

        // Whichever case runs, super.onClick is still called after the switch.
        switch (v.getId()) {
            case com.wishare.butlerforbaju.R.id.tool_return_btn:
                // Back through the toolbar reports RESULT_OK only when a child screen changed the
                // data.
                if (refresh) {
                    onBackFinish();
                } else {
                    UIHelper.finish(this);
                }
                break;
            case R.id.accept_btn:
                // Signs for this single parcel as its recipient. Only the string callback acts:
                // the JSON is parsed into SignExpEntity; status "100" with data marks the bean
                // accepted and finishes, status "100" without data does nothing, and any other
                // status shows the server message when it is not empty.
                Utils.expAccepting(mContext, Collections.singletonList(expBean.getExpId()), expBean.getUserName(), expBean.getUserPhone(), getStyle, userToken, new Utils.ExpExistResult() {
                    @Override
                    public void onResult(boolean exist) {

                    }

                    @Override
                    public void onResult(String data) {
                        Gson gson = new Gson();
                        SignExpEntity signResult = gson.fromJson(data, SignExpEntity.class);
                        if ("100".equals(signResult.getStatus())) {
                            SignExpEntity.SignExpBean sb = signResult.getData();
                            if (sb != null) {
                                CustomToast.makeToast(mContext, "签收成功");

                                // The recipient becomes the accepter, the time is taken now and
                                // the operator comes from the response; onBackFinish follows at
                                // once, so these values are not redrawn here.
                                expBean.setAccepted(true);
                                expBean.setAccepter(expBean.getUserName());
                                expBean.setAccepterContact(expBean.getUserPhone());
                                expBean.setAccepterTime(AndroidUtils.getCurrentTime());
                                expBean.setOperatorName(sb.getOperatorName());
                                expBean.setOperatorPhone(sb.getOperatorPhone());
                                onBackFinish();
                            }
                            return;
                        } else if (!TextUtils.isEmpty(signResult.getMsg())) {
                            CustomToast.makeToast(mContext, signResult.getMsg());
                            return;
                        }
                    }
                });
                break;
            case R.id.accept_btn_instead:
                // The agent screen's result arrives under RESULT_FOR_ACCEPT_INSTEAD and replaces
                // expBean with its "data_result" extra.
                ExpAgentActivity.startForResult(mContext, expBean, getStyle, userToken, RESULT_FOR_ACCEPT_INSTEAD);
                break;
            case R.id.accepter_contact:
                // Reads the number from the shown text rather than from expBean; an empty field
                // shows a toast instead of the call dialog.
                if (!TextUtils.isEmpty(accepter_contact.getText().toString().trim())) {
                    DialogManager.sendCall(mContext, accepter_contact.getText().toString().trim(), "拨打收件人电话");
                } else {
                    CustomToast.makeToast(mContext, "无法获取收件人电话");
                }
                break;
            case R.id.assist_taker_contact:
                if (!TextUtils.isEmpty(assist_taker_contact.getText().toString().trim())) {
                    DialogManager.sendCall(mContext, assist_taker_contact.getText().toString().trim(), "拨打经办人电话");
                } else {
                    CustomToast.makeToast(mContext, "无法获取经办人电话");
                }
                break;
            case R.id.change_memo_btn:
                // split always yields at least one element for a non-null string, even an empty
                // one, so for any stored value the picker opens; this listener is only attached by
                // setLayout for unaccepted parcels.
                String[] locations = LMManagerSharePref.getExpLoc(mContext).split(",");
                if (locations.length >= 1) {
                    Intent i = new Intent(mContext, SelectExpLocActivity.class);
                    i.putExtra("def", defSelect);
                    i.putExtra("expId", expBean.getExpId());
                    UIHelper.jumpForResult(mContext, i, REQUEST_FOR_MEMO);
                }
                break;
            case R.id.taker_contact:
                if (!TextUtils.isEmpty(taker_contact.getText().toString().trim())) {
                    DialogManager.sendCall(mContext, taker_contact.getText().toString().trim(), "拨打签收人电话");
                } else {
                    CustomToast.makeToast(mContext, "无法获取签收人电话");
                }
                break;
            case R.id.tool_right_txt: {
                // Records an analytics event with the parcel's fields, then opens the edit screen
                // with the same request code as the toolbar edit icon set in setLayout.
                Map<String, String> map = new HashMap<>();
                map.put("name", expBean.getUserName());
                map.put("roomId", expBean.getRoomId());
                map.put("expNo", expBean.getExpNo());
                map.put("expFirm", expBean.getExpFirm());
                map.put("expMemo", expBean.getExpMemo());
                map.put("phone", expBean.getUserPhone());
                BuriedPointUtils.onEvent(mContext, "express_detail_edit", map);
                Intent i = new Intent(this, ExpEditActivity.class);
                i.putExtra("checkin_data", expBean);
                UIHelper.jumpForResult(mContext, i, REQEUST_FOR_EDIT);
                break;
            }
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Set when a child screen changed the parcel; it chooses between finishing with RESULT_OK and
     * a plain finish. It is separate from the refresh() method of the same name.
     */
    boolean refresh;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the toolbar back button; the method returns false
        // for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (refresh) {
                onBackFinish();
            } else {
                UIHelper.finish(this);
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with null data is ignored whatever the request code; resultCode is never
        // checked.
        if (data != null) {
            // The picker returns the new memo text and its index; the bean is redrawn locally
            // without a server reload.
            if (requestCode == REQUEST_FOR_MEMO) {
                String s = data.getStringExtra("data");
                defSelect = data.getIntExtra("def", 0);
                expBean.setExpMemo(s);
                setLayout(expBean);
                refresh = true;
            } else if (requestCode == RESULT_FOR_ACCEPT_INSTEAD) {
                // The agent screen returns a whole new bean, which replaces the current one.
                expBean = (UserExpressBean) data.getSerializableExtra("data_result");
                setLayout(expBean);
                refresh = true;
            } else if (requestCode == REQEUST_FOR_EDIT) {
                // The edit screen returns an id, and the parcel is reloaded from the server under
                // that id.
                expId = data.getStringExtra("RESULT_EXP_ID");
                refresh = true;
                refresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Redraws every field from exp and does nothing for null. Accepted parcels show the taker
     * section and hide the action buttons and the edit icon; unaccepted ones show the buttons,
     * hide the taker and assist sections, show the edit icon when editable and enable the memo
     * change.
     */
    private void setLayout(UserExpressBean exp) {
        if (exp == null) {
            return;
        }
        accepter.setText(exp.getUserName());
        accepter_address.setText(exp.getUserAddress());
        accepter_contact.setText(exp.getUserPhone());

        // The extra-phone row is shown only for a non-empty number, and its click listener
        // captures that number.
        String otherPhone = exp.getOtherPhone();
        if (TextUtils.isEmpty(otherPhone)) {
            otherPhoneLayout.setVisibility(View.GONE);
        } else {
            otherPhoneView.setText(otherPhone);
            otherPhoneLayout.setVisibility(View.VISIBLE);
            otherPhoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.sendCall(mContext, otherPhone, "拨打其他电话");
                }
            });
        }
        exp_no.setText(exp.getExpNo());
        exp_firm.setText(exp.getExpFirm());
        if (!TextUtils.isEmpty(exp.getExpMemo())) {
            // The last match wins: with locations "A,B,A" and memo "A", defSelect ends at 2. With
            // no match, defSelect keeps its earlier value.
            String[] t = LMManagerSharePref.getExpLoc(mContext).split(",");
            if (t.length > 0) {
                for (int i = 0; i < t.length; i++)
                    if (t[i].equals(exp.getExpMemo())) {
                        defSelect = i;
                    }
            }
            storage.setText(exp.getExpMemo());
        } else {
            // An empty memo shows the hint in place of a location.
            storage.setText("");
            storage.setHint("物业服务中心");
        }
        taker.setText(exp.getAccepter());
        taker_contact.setText(exp.getAccepterContact());
        taked_time.setText(exp.getAccepterTime());
        if (exp.isAccepted()) {
            btn_seprate_layout.setVisibility(View.GONE);
            taker_layout.setVisibility(View.VISIBLE);
            tool.setRight("");
            tool.isRightImg(false);
            tool.tool_right_img.setOnClickListener(null);
            assist_layout.setVisibility(View.VISIBLE);
            // The assist section shows when either the operator name or the phone is present;
            // within it, the phone row hides when the phone is empty.
            if (TextUtils.isEmpty(exp.getOperatorName()) && TextUtils.isEmpty(exp.getOperatorPhone())) {
                assist_layout.setVisibility(View.GONE);
            } else {
                assist_layout.setVisibility(View.VISIBLE);
                assist_taker.setText(exp.getOperatorName());
                if (TextUtils.isEmpty(exp.getOperatorPhone())) {
                    assist_no_phone.setVisibility(View.GONE);
                } else {
                    assist_no_phone.setVisibility(View.VISIBLE);
                    assist_taker_contact.setText(exp.getOperatorPhone());
                }
                assist_taker_contact.setText(exp.getOperatorPhone());
            }
        } else {
            assist_layout.setVisibility(View.GONE);
            btn_seprate_layout.setVisibility(View.VISIBLE);
            taker_layout.setVisibility(View.GONE);
            // Editable parcels get the edit icon and a full-height edit layout; otherwise the
            // right text is hidden and its listener cleared, and the layout wraps its content.
            if (editable) {
                tool.setRightImg(R.mipmap.icon_title_edit_new);
                tool.isRightImg(true);
                tool.tool_right_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> map = new HashMap<>();
                        map.put("name", expBean.getUserName());
                        map.put("roomId", expBean.getRoomId());
                        map.put("expNo", expBean.getExpNo());
                        map.put("expFirm", expBean.getExpFirm());
                        map.put("expMemo", expBean.getExpMemo());
                        map.put("phone", expBean.getUserPhone());
                        BuriedPointUtils.onEvent(mContext, "express_detail_edit", map);
                        Intent i = new Intent(mContext, ExpEditActivity.class);
                        i.putExtra("checkin_data", expBean);
                        UIHelper.jumpForResult(mContext, i, REQEUST_FOR_EDIT);
                    }
                });
                editLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                tool.setRight("");
                tool.right_text.setVisibility(View.GONE);
                tool.right_text.setOnClickListener(null);
                editLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The memo change is enabled only in the unaccepted branch.
            change_memo_btn.setOnClickListener(this);
        }
    }
}
