/*
 * Looks up past visit records by an 18-character ID card number and starts a visitor check-in from
 * the result. Callers use go, which passes the ID card, name and sex as extras; setContent reads
 * them, preloads the input and wires up the list. An editor send or Enter copies the input into
 * searchValue and calls refresh, which validates it and loads the matching VisitationBean rows
 * into the adapter. Tapping a row, or pressing re-check-in to build a fresh bean, opens
 * VisitorMarkActivity for a result, and an OK result finishes this screen. searchValue changes
 * only from the intent or an editor action, so the button acts on the last searched value, not on
 * unsent text.
 */
package com.braberel.manager.ui.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.checkin.adapter.VisitationByIdCardAdapter;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.ui.checkin.bean.VisitationBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DividerItemDecoration;
import com.braberel.manager.uitls.FilterUtils;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.loadView.ReloadListener;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class VisitationByIdCardActivity extends BaseTitleLoadViewActivity implements TextView.OnEditorActionListener, ReloadListener {

    /**
     * Intent extra keys read in setContent. go adds each one only when its value is non-empty, so
     * an absent value arrives as null rather than as an empty string.
     */
    public final static String PARAMS_ID_CARD = "PARAMS_ID_CARD";
    public final static String PARAMS_ID_NAME = "PARAMS_ID_NAME";
    public final static String PARAMS_ID_SEX = "PARAMS_ID_SEX";
    /**
     * Request code shared by the row tap and the re-check-in button, so onActivityResult handles a
     * confirmed check-in from either path the same way.
     */
    private final static int REQUEST_COMMIT_REGISTER = 11;

    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_re_check_in)
    TextView tvReCheckIn;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;

    private VisitationByIdCardAdapter mAdapter;
    /**
     * Holds the last submitted search text. While it is empty, refresh returns without making a
     * request.
     */
    String searchValue = "";
    /**
     * Values from the launching intent. Name and sex are copied into a new check-in only while
     * searchValue still equals idCard.
     */
    private String idCard;
    private String idCardName;
    private String idCardSex;

    public static void go(Context context, String idCard) {
        Intent intent = new Intent(context, VisitationByIdCardActivity.class);
        if (!TextUtils.isEmpty(idCard)) {
            intent.putExtra(PARAMS_ID_CARD, idCard);
        }
        UIHelper.jump(context, intent);
    }

    /**
     * Works like the one-argument go but also forwards a name and a sex string, which
     * onViewClicked uses to prefill the check-in form.
     */
    public static void go(Context mContext, String idCard, String idName, String idSex) {
        Intent intent = new Intent(mContext, VisitationByIdCardActivity.class);
        if (!TextUtils.isEmpty(idCard)) {
            intent.putExtra(PARAMS_ID_CARD, idCard);
        }
        if (!TextUtils.isEmpty(idName)) {
            intent.putExtra(PARAMS_ID_NAME, idName);
        }
        if (!TextUtils.isEmpty(idSex)) {
            intent.putExtra(PARAMS_ID_SEX, idSex);
        }
        UIHelper.jump(mContext, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visitation_by_id_card;
    }

    @Override
    protected void setContent() {
        // The length filter caps the text at 18 characters, then the second filter strips
        // everything but digits, x and X from inserted text: pasting "1101 05x" inserts "110105x".
        // The filters run in array order, so a long paste with separators is cut to fit first and
        // can end up shorter than 18 after stripping.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        String reg = "[^0-9xX]";
                        Pattern pattern = Pattern.compile(reg);
                        Matcher matcher = pattern.matcher(source);
                        return matcher.replaceAll("");
                    }
                }});
        idCard = getIntent().getStringExtra(PARAMS_ID_CARD);
        idCardName = getIntent().getStringExtra(PARAMS_ID_NAME);
        idCardSex = getIntent().getStringExtra(PARAMS_ID_SEX);
        // A preloaded ID is shown with the cursor at its end and becomes searchValue, so refresh
        // can use it without a send action.
        if (!TextUtils.isEmpty(idCard)) {
            searchValue = idCard;
            etInput.setText(searchValue);
            etInput.setSelection(Utils.getText(etInput).length());
        }
        initAdapter();
        // Pull-to-refresh reruns the search with the current searchValue, not with what is typed
        // in the field.
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        etInput.setOnEditorActionListener(this);
    }

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VisitationByIdCardAdapter(mContext, rvList);
        mAdapter.setReloadListener(this);
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL, R.drawable.normal_divider));
        // A row tap logs an analytics event with the visitor, owner and room fields, then opens
        // the check-in form prefilled from that record. The catch covers a position outside the
        // adapter's data.
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    VisitationBean bean = mAdapter.getItem(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("visitorName", bean.getSurname());
                    map.put("idCarNum", bean.getIdCard());
                    map.put("ownerName", bean.getOwnerName());
                    map.put("roomId", bean.getRoomId());
                    BuriedPointUtils.onEvent(mContext, "person_sign_record_click", map);
                    VisitorMarkActivity.goForResult(mContext, getString(R.string.visitor_checkin), bean, REQUEST_COMMIT_REGISTER);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });

        // A tap on a row's child view offers to call the owner phone of that record through
        // DialogManager.
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                try {
                    VisitationBean bean = mAdapter.getItem(i);
                    DialogManager.sendCall(mContext, bean.getOwnerPhone(), R.string.send_call_str);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void refresh() {
        // Ends the pull-to-refresh indicator first, so it stops even when a check below returns
        // early.
        refreshLayout.refreshComplete();
        if (TextUtils.isEmpty(searchValue)) {
            return;
        }
        // The length check runs before FilterUtils.checkIdCard, so a 17-character entry gets the
        // length message instead of the general one.
        if (18 != searchValue.length()) {
            CustomToast.makeToast(mContext, "请输入18位身份证号码");
            return;
        }
        if (!FilterUtils.checkIdCard(searchValue)) {
            CustomToast.makeToast(this, getString(R.string.check_id_card_msg));
            return;
        }
        // The progress dialog is dismissed both in onEnd and in onCanceled.
        final Dialog dialog = DialogManager.showProgressDialog(mContext, null);
        advanceEnqueue(RetrofitManager.createService(CheckInService.class).getVisitationByIdCard(searchValue),
                new SimpleRetrofitCallback<SimpleListResp<VisitationBean>>() {

                    @Override
                    public void onEnd(Call<SimpleListResp<VisitationBean>> call) {
                        DialogManager.dismiss(dialog);
                    }

                    @Override
                    public void onSuccess(Call<SimpleListResp<VisitationBean>> call, SimpleListResp<VisitationBean> resp) {
                        // A null response or null data leaves the current rows untouched. An empty
                        // list clears the rows and shows the empty view.
                        if (resp != null && resp.getData() != null) {
                            mAdapter.setNewData(resp.getData());
                            if (ListUtils.isListEmpty(resp.getData())) {
                                mAdapter.setEmptyLoadView("暂无相关数据");
                            }
                        }
                    }

                    @Override
                    public void onError(Call<SimpleListResp<VisitationBean>> call, String errorCode, String message) {
                        CustomToast.makeNetErrorToast(mContext, message);
                        // The adapter has this activity as its reload listener, set in
                        // initAdapter.
                        mAdapter.setErrorLoadView();
                    }

                    @Override
                    public void onCanceled() {
                        DialogManager.dismiss(dialog);
                    }
                });
    }

    @Override
    protected String getTitleString() {
        return "来访记录查询";
    }

    @OnClick(R.id.tv_re_check_in)
    public void onViewClicked() {
        // The event is sent before any check, so it is logged even when the search is empty or
        // invalid.
        BuriedPointUtils.onEvent(mContext, "person_sign_reset_sign_click");
        if (TextUtils.isEmpty(searchValue)) {
            return;
        }
        if (!FilterUtils.checkIdCard(searchValue)) {
            CustomToast.makeToast(this, getString(R.string.check_id_card_msg));
            return;
        }
        // Name and sex from the intent are used only when the searched ID is the one passed in.
        // Launching with ID A and then searching B gives a bean with B and no name or sex.
        boolean isIdCardEqual = false;
        if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(searchValue) && searchValue.equals(idCard)) {
            isIdCardEqual = true;
        }
        VisitationBean visitationBean = new VisitationBean();
        // Every fresh check-in starts with this fixed visitor purpose string.
        visitationBean.setVisitorPurpose("装修");

        if (!TextUtils.isEmpty(searchValue)) {
            visitationBean.setIdCard(searchValue);
        }
        if (!TextUtils.isEmpty(idCardName) && isIdCardEqual) {
            visitationBean.setSurname(idCardName);
        }
        if (!TextUtils.isEmpty(idCardSex) && isIdCardEqual) {
            // The sex extra is a string and is converted by StringUtils.toInt before being stored
            // as the gender.
            visitationBean.setGender(StringUtils.toInt(idCardSex));
        }
        VisitorMarkActivity.goForResult(mContext, getString(R.string.visitor_checkin), visitationBean, REQUEST_COMMIT_REGISTER);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs on the IME send action or a hardware Enter. Returning true marks the event as
        // handled.
        if (actionId == EditorInfo.IME_ACTION_SEND || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The IME send action may arrive without a key event
            if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                // A key-down Enter is consumed without searching, so one press gives a single
                // search, on key-up.
                return true;
            }
            // This is the only place where typed text becomes searchValue, which refresh, the
            // refresh gesture and the check-in button all read.
            searchValue = Utils.getText(etInput);
            refresh();
            return true;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves this screen open so the user can pick again.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_COMMIT_REGISTER) {
            // Both the row tap and the re-check-in button use this code, so a completed check-in
            // from either one closes the lookup.
            UIHelper.finish(this);
        }
    }

    @Override
    public void reload() {
        refresh();
    }

}
