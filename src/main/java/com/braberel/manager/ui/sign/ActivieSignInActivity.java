/*
 * Shows the details of one activity looked up by a code and, when opened in scan mode, lets the
 * user sign in to it. The static start methods put the code, a scan flag and, in one of them, a
 * user token into the Intent. init reads them back, picks the title and calls loadData, which
 * fetches the detail bean through ActivitySignService and hands it to setUi on the main thread.
 * setUi fills the views, adds one row per sign-in time, and chooses between the scan layout (sign
 * and close buttons) and the detail layout (applicant info). Tapping sign calls sign, which posts
 * the code and token and on success returns the code to the caller as the activity result.
 */
package com.braberel.manager.ui.sign;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.ui.sign.api.ActivitySignService;
import com.braberel.manager.ui.sign.bean.ActivitySignBean;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DisplayManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.CircleImgView;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.Toolbar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * The layout is bound through the ContentView annotation, and the ViewInject fields below are
 * filled when init calls ViewUtils.inject, so none of them may be used before that call.
 */
@ContentView(R.layout.layout_active_signin)
public class ActivieSignInActivity extends BaseActivity {
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_CODE = "code";
    private static final String EXTRA_USER_TOKEN = "userToken";

    @ViewInject(R.id.parterImg)
    CircleImgView parterImg;

    @ViewInject(R.id.parterName)
    TextView parterName;

    @ViewInject(R.id.call_parter)
    ImageView call_parter;

    @ViewInject(com.wishare.butlerforbaju.R.id.active_name)
    TextView active_name;

    @ViewInject(R.id.active_time)
    TextView active_time;

    @ViewInject(R.id.active_loc)
    TextView active_loc;

    @ViewInject(R.id.active_place)
    TextView active_place;

    @ViewInject(R.id.active_memo)
    TextView active_memo;

    @ViewInject(R.id.sign_btn)
    Button sign_btn;

    @ViewInject(R.id.close_btn)
    Button close_btn;

    @ViewInject(R.id.proposer_layout)
    LinearLayout proposer_layout;

    @ViewInject(R.id.sign_timeline)
    LinearLayout sign_timeline;

    @ViewInject(R.id.sign_timeline_text)
    TextView sign_timeline_text;

    @ViewInject(R.id.active_proposer)
    TextView active_proposer;

    @ViewInject(R.id.sign_timeline_layout)
    LinearLayout sign_timeline_layout;
    @ViewInject(R.id.registryFeeView)
    TextView registryFeeView;

    @ViewInject(R.id.registryFeeDivider)
    View registryFeeDivider;

    /**
     * True when the screen was opened in scan mode; read from the "from" extra and used by setUi
     * to pick the layout and to decide whether a returned code is rejected.
     */
    boolean isSanCode;

    /**
     * Switches the page between loading, empty, error and loaded states; its reload listener
     * reruns loadData.
     */
    private LoadView load;
    private ActivitySignService apiService;
    /**
     * Activity code from the Intent; sent with the detail request and the sign request, and
     * returned to the caller after a successful sign.
     */
    private String code;
    /**
     * Only startForResult stores a token, so after start this field is null, since getStringExtra
     * returns null for a missing extra, and sign sends null.
     */
    private String userToken;

    /**
     * Use this entry when the caller must learn that a sign-in happened: on success sign sets
     * RESULT_OK with the code under EXTRA_CODE.
     */
    public static void startForResult(Context context, String code, boolean isFromSan, String userToken, int requestCode) {
        Intent intentNext = new Intent(context, ActivieSignInActivity.class);
        intentNext.putExtra("from", isFromSan);
        intentNext.putExtra(EXTRA_CODE, code);
        intentNext.putExtra(EXTRA_USER_TOKEN, userToken);
        UIHelper.jumpForResult(context, intentNext, requestCode);
    }

    /**
     * Passes no user token and expects no result back.
     */
    public static void start(Context context, String code, boolean isFromSan) {
        Intent intentNext = new Intent(context, ActivieSignInActivity.class);
        intentNext.putExtra("from", isFromSan);
        intentNext.putExtra(EXTRA_CODE, code);
        UIHelper.jump(context, intentNext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The service must exist before loadData runs below, because loadData is called within
        // this method when a code is present.
        apiService = RetrofitManager.createService(ActivitySignService.class);
        mContext = this;
        // Fills the ViewInject fields; it has to come before any view access here and in setUi.
        ViewUtils.inject(this);
        Toolbar tool = Toolbar.create(this);

        load = LoadView.create(this);

        isSanCode = getIntent().getBooleanExtra("from", false);
        code = getIntent().getStringExtra(EXTRA_CODE);
        userToken = getIntent().getStringExtra(EXTRA_USER_TOKEN);
        // The same flag later decides in setUi which buttons and sections appear.
        if (isSanCode) {
            tool.setTitle("活动签到");
        } else {
            tool.setTitle("活动详情");
        }
        tool.back();
        // Clicks on the toolbar's right button reach onClick, which opens ActivitySearchActivity.
        tool.tool_right_img_btn.setOnClickListener(this);
        // Without a code there is nothing to query, so the empty state is shown and no request is
        // made.
        if (TextUtils.isEmpty(code)) {
            load.onNoDate("暂无相关数据", 0);
        } else {
            loadData();
        }

        // A reload repeats the same request with the same code.
        load.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });

    }

    private void loadData() {
        // Shows the loading state before the request; onloadFinish, onNoDate or onError later
        // replaces it.
        load.onLoad();
        // The helper transformer is applied to the raw response before unwrapping. subscribeOn
        // puts the network call on the io scheduler and observeOn moves map, filter and the
        // callbacks onto the main thread, which their view updates require.
        apiService.getActivityDetailByCode(code)
                .compose(AdvancedRetrofitHelper.<SimpleResp<ActivitySignBean>>rxObservableTransformer(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<SimpleResp<ActivitySignBean>, ActivitySignBean>() {
            @Override
            public ActivitySignBean apply(SimpleResp<ActivitySignBean> activitySignBeanSimpleResp) throws Exception {
                return activitySignBeanSimpleResp.getData();
            }
        }).filter(new Predicate<ActivitySignBean>() {
            @Override
            public boolean test(ActivitySignBean bean) throws Exception {
                // A response without data is not treated as an error: the empty state is shown and
                // the item is dropped, so the success consumer and setUi never get a null bean.
                if (bean == null) {
                    load.onNoDate("暂无相关信息", R.drawable.none);
                    return false;
                }
                return true;
            }
        }).subscribe(new Consumer<ActivitySignBean>() {
            @Override
            public void accept(ActivitySignBean bean) throws Exception {
                // Clears the loading state before setUi, which may replace it again with an empty
                // state when scan mode rejects the code.
                load.onloadFinish();
                setUi(bean);
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(BaseResp baseResp) {
                // Any failure passed to ErrorConsumer shows the error state and a toast with the
                // message from the response.
                load.onError();
                CustomToast.showError(mContext, baseResp.getMsg());
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastDoubleClick reports as too quick are dropped, which keeps a double
        // tap on sign from sending two sign requests.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.close_btn:
                UIHelper.finish(this);
                break;
            case R.id.sign_btn:
                sign();
                break;
            case com.wishare.butlerforbaju.R.id.tool_right_img_btn:
                Intent intent = new Intent(this, ActivitySearchActivity.class);
                startActivity(intent);
                break;

        }
        // Runs after the switch for every id, including those handled above, so BaseActivity also
        // receives each click.
        super.onClick(v);
    }

    private void sign() {
        // The progress dialog is kept in a final local so the terminate action can dismiss it.
        final Dialog dialog = DialogManager.showDialog(mContext, "签到中");
        // Only completion matters, so ignoreElements discards the response body and the success
        // Action takes no value.
        apiService.sign(code, userToken)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .ignoreElements()
                .doAfterTerminate(new Action() {
                    // doAfterTerminate runs on both success and error, so the dialog is dismissed
                    // either way, after the matching callback below.
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                }).subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        CustomToast.makeToast(mContext, "签到成功");
                        // The result carries the signed code back under EXTRA_CODE to a caller
                        // that used startForResult.
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_CODE, code);
                        setResult(RESULT_OK, intent);
                        UIHelper.finish(ActivieSignInActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // On failure the screen stays open, so the user can tap sign again.
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through UIHelper.finish; false is returned for every key, back
        // included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.finish(this);
        }

        return false;
    }

    /**
     * Called on the main thread only after the bean passed the null filter. Worked cases for scan
     * mode: a code of "1", "2", null or empty shows the invalid-code message and returns before
     * any field is filled, while another value such as "3" goes on to fill the page. Outside scan
     * mode every code goes on.
     */
    private void setUi(final ActivitySignBean bean) throws Exception {
        final String sCode = bean.getCode();
        if (!TextUtils.isEmpty(sCode)) {
            if ("1".equals(sCode)) {
                if (isSanCode) {
                    load.onNoDate("非本园区有效二维码", R.drawable.no_activity_icon);
                    return;
                }
            } else if ("2".equals(sCode)) {
                if (isSanCode) {
                    load.onNoDate("非本园区有效二维码", R.drawable.no_activity_icon);
                    return;
                }
            }
        } else {
            if (isSanCode) {
                load.onNoDate("非本园区有效二维码", R.drawable.no_activity_icon);
                return;
            }
        }

        DisplayManager.loadImg(parterImg, StringUtils.newString(bean.getJoinUserImg()), R.drawable.setting_icon);

        parterName.setText(bean.getJoinUserName());

        // Any value other than "1", including null, gets the other icon.
        if ("1".equals(bean.getJoinUserSex())) {
            parterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male_icon, 0);
        } else {
            parterName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female_icon, 0);
        }

        // The bean is final so the listener can read the phone number when the icon is tapped.
        call_parter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.sendCall(mContext, bean.getJoinUserPhone(), "确认拨打参与人电话？");
            }
        });

        active_name.setText(bean.getActivityName());

        active_time.setText(String.format("活动开始时间：%s", StringUtils.newString(bean.getActivityStartTime())));

        active_place.setText(String.format("活动地点：%s", StringUtils.newString(bean.getActivityAddress())));

        String joinType = bean.getJoinType();
        // Only a join type of "1" shows the fee line and its divider; for a join money of "20" the
        // text is the fee prefix, the currency symbol constant, then "20" and the per-person
        // suffix. Any other value hides both with GONE, so they take no space.
        if ("1".equals(joinType)) {
            registryFeeView.setVisibility(View.VISIBLE);
            registryFeeDivider.setVisibility(View.VISIBLE);
            registryFeeView.setText(String.format("报名费：%s%s/人", Constant.RMB_SYMBOL, StringUtils.newString(bean.getJoinMoney())));
        } else {
            registryFeeView.setVisibility(View.GONE);
            registryFeeDivider.setVisibility(View.GONE);
        }

        active_memo.setText(StringUtils.newString(bean.getActivityNote()));

        String[] timeline = bean.getSignInTime();

        // Scan mode shows the sign-in times, hides the applicant section and shows buttons; the
        // else branch shows the times with the applicant section and hides both buttons.
        if (isSanCode) {
            // A null or empty array hides the whole timeline section, header included.
            if (timeline != null && timeline.length > 0) {
                sign_timeline_layout.setVisibility(View.VISIBLE);
                // Each time becomes one 45dp-high horizontal row holding an icon with 22dp margins
                // on both sides, then the time in grey 13sp text, appended to sign_timeline in
                // array order.
                for (String timeLineItem : timeline) {
                    LinearLayout relative = new LinearLayout(this);
                    relative.setGravity(Gravity.CENTER_VERTICAL);
                    // dpToPx converts the density-independent height to pixels for this screen.
                    relative.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(this, 45)));
                    relative.setOrientation(LinearLayout.HORIZONTAL);

                    ImageView timeIcon = new ImageView(this);
                    timeIcon.setImageResource(R.drawable.timeline_bg);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(Utils.dpToPx(this, 22), 0, Utils.dpToPx(this, 22), 0);
                    timeIcon.setLayoutParams(layoutParams);
                    relative.addView(timeIcon);

                    TextView timelineText = new TextView(this);
                    timelineText.setTextColor(Color.parseColor("#aaaaaa"));
                    timelineText.setTextSize(13);
                    timelineText.setText(timeLineItem);
                    relative.addView(timelineText);

                    sign_timeline.addView(relative);
                }
            } else {
                sign_timeline_layout.setVisibility(View.GONE);
            }
            proposer_layout.setVisibility(View.GONE);
            sign_timeline_text.setText("最新签到");
            // Only the exact string "0" counts as not finished; null or any other value takes the
            // finished branch.
            if ("0".equals(bean.getIsFinished())) {//活动未结束
                sign_btn.setVisibility(View.VISIBLE);
                close_btn.setVisibility(View.VISIBLE);
                // The click listeners for both buttons are attached only in this branch.
                sign_btn.setOnClickListener(this);
                close_btn.setOnClickListener(this);
            } else {//活动已结束
                sign_btn.setVisibility(View.GONE);
                close_btn.setVisibility(View.VISIBLE);
                close_btn.setText("已结束");
                close_btn.setClickable(false);
                close_btn.setBackgroundResource(R.drawable.gray_is_enable);
            }
        } else {
            // Builds the same rows as the scan branch, walking the array by index.
            if (timeline != null && timeline.length > 0) {
                sign_timeline_layout.setVisibility(View.VISIBLE);
                for (int i = 0; i < timeline.length; i++) {
                    LinearLayout relative = new LinearLayout(this);
                    relative.setGravity(Gravity.CENTER_VERTICAL);
                    relative.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(this, 45)));
                    relative.setOrientation(LinearLayout.HORIZONTAL);

                    ImageView timeIcon = new ImageView(this);
                    timeIcon.setImageResource(R.drawable.timeline_bg);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(Utils.dpToPx(this, 22), 0, Utils.dpToPx(this, 22), 0);
                    timeIcon.setLayoutParams(layoutParams);
                    relative.addView(timeIcon);

                    TextView timelineText = new TextView(this);
                    timelineText.setTextColor(Color.parseColor("#aaaaaa"));
                    timelineText.setTextSize(13);
                    timelineText.setText(timeline[i]);
                    relative.addView(timelineText);

                    sign_timeline.addView(relative);
                }
            } else {
                sign_timeline_layout.setVisibility(View.GONE);
            }

            sign_btn.setVisibility(View.GONE);
            close_btn.setVisibility(View.GONE);
            sign_timeline_text.setText("签到记录");
            proposer_layout.setVisibility(View.VISIBLE);
            // The applicant name row also works as a call button for the applicant's phone.
            active_proposer.setText(String.format("报名人：%s", StringUtils.newString(bean.getApplyUserName())));
            active_loc.setText(StringUtils.newString(bean.getApplyUserAddress()));
            active_proposer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogManager.sendCall(mContext, StringUtils.newString(bean.getApplyUserPhone()), "确认拨打报名人电话？");
                }
            });
        }
    }
}
