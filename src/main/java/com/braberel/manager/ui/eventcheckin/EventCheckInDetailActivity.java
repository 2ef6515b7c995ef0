/*
 * Shows one event sign-up found by its id code, lists the check-in records for that code, and lets
 * staff check the participant in. After the intent extras are read, refresh() loads the detail and
 * setupViews fills a header view that sits above the record list in the RecyclerView. loadList
 * pages the records and shares curPage, pageResult and signList with the pull-to-refresh and
 * load-more listener. checkIn sends the id code and user token, returns the code to the caller as
 * the result, and closes the screen. detailBean holds the last detail loaded, which the dial
 * actions read.
 */
package com.braberel.manager.ui.eventcheckin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.PageResult;
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleViewActivity;
import com.braberel.manager.ui.eventcheckin.adapter.EventCheckInAdapter;
import com.braberel.manager.ui.eventcheckin.api.EventCheckInService;
import com.braberel.manager.ui.eventcheckin.bean.EventCheckInDetailBean;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;

public class EventCheckInDetailActivity extends BaseTitleViewActivity {
    /**
     * Intent extra keys. start() sets only the id code. startForResult() also sets the user token
     * that checkIn() sends.
     */
    private static final String EXTRA_ID_CODE = "id_code";
    private static final String EXTRA_USER_TOKEN = "userToken";

    private View head;
    private View footer;
    private View participantPhoneView;
    private View participantSubView;
    private ImageView participantAvatarView;
    private TextView participantNameView;
    private TextView annonymousParticipantView;
    private TextView eventNameView;
    private TextView eventTimeView;
    private TextView eventAddressView;
    private TextView eventFeeView;
    private TextView applicantNameView;
    private TextView applicantAddressView;
    private View recordLayout;
    private ImageView participant_phone;
    private ImageView applicant_phone;
    TextView checkinButton;

    private EventCheckInService apiService;

    private String idCode;
    private String userToken;

    /**
     * Null until a non-null detail arrives in setupViews. The dial methods do nothing while it is
     * null.
     */
    private EventCheckInDetailBean detailBean;

    private View emptyView;

    private SmartRefreshLayout refresh_layout;
    private RecyclerView search_result_rv;
    private EventCheckInAdapter mAdapter;
    /**
     * The list handed to the adapter. A refresh replaces it with the new page's list, and
     * load-more appends to it in place.
     */
    private List<String> signList;
    /**
     * Paging info from the latest successful page. onLoadMore asks for another page only when this
     * says more remain.
     */
    private PageResult pageResult;

    /**
     * One-based page number for the record list. Load-more raises it before the request and rolls
     * it back if the request fails.
     */
    private int curPage=1;

    /**
     * Opens the screen without a user token, so a later checkIn() sends a null token.
     */
    public static void start(Context starter, String idCode) {
        Intent intent = new Intent(starter, EventCheckInDetailActivity.class);
        intent.putExtra(EXTRA_ID_CODE, idCode);
        UIHelper.jump(starter, intent);
    }

    /**
     * The caller receives RESULT_OK with the id code under "code" once checkIn() succeeds.
     */
    public static void startForResult(Context context, String idCode, String userToken, int code) {
        Intent intent = new Intent(context, EventCheckInDetailActivity.class);
        intent.putExtra(EXTRA_ID_CODE, idCode);
        intent.putExtra(EXTRA_USER_TOKEN, userToken);
        UIHelper.jumpForResult(context, intent, code);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.event_checkin_activity_detail;
    }

    @Override
    protected void init() {
        // Inflated with no parent and added to the adapter as a header, so the detail rows scroll
        // together with the records.
        head = LayoutInflater.from(mContext).inflate(R.layout.event_checkin_activity_detail_head, null);
        footer = LayoutInflater.from(mContext).inflate(R.layout.event_checkin_activity_detail_footer, null);
        participantAvatarView = head.findViewById(R.id.participant_avatar);
        participantNameView = head.findViewById(R.id.participant_name);
        participantPhoneView = head.findViewById(R.id.participant_phone);
        participantSubView = head.findViewById(R.id.participant_sub);
        annonymousParticipantView = head.findViewById(R.id.annonymous_participant_name);
        eventNameView = head.findViewById(R.id.event_name);
        eventTimeView = head.findViewById(R.id.event_time);
        eventAddressView = head.findViewById(R.id.event_address);
        eventFeeView = head.findViewById(R.id.event_fee);
        applicantNameView = head.findViewById(R.id.applicant_name);
        applicantAddressView = head.findViewById(R.id.applicant_address);
        recordLayout = head.findViewById(R.id.record_layout);
        // Uses the same view id as participantPhoneView. setupViews hides or shows it through that
        // field, and this field carries the click listener.
        participant_phone = head.findViewById(R.id.participant_phone);
        applicant_phone = head.findViewById(R.id.applicant_phone);
        checkinButton = findViewById(R.id.button_checkin);
        refresh_layout = findViewById(com.wishare.butlerforbaju.R.id.refresh_layout);
        search_result_rv = findViewById(com.wishare.butlerforbaju.R.id.search_result_rv);
        // signList is still null here. The adapter gets real data only when the first page arrives
        // in loadList.
        mAdapter = new EventCheckInAdapter(R.layout.event_checkin_activity_detail_item, signList);
        mAdapter.addHeaderView(head);
        search_result_rv.setLayoutManager(new LinearLayoutManager(mContext));
        search_result_rv.setAdapter(mAdapter);
        // The first page of records is requested here, separately from the detail request made in
        // refresh().
        loadList(true);




        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page only after a successful page reported more data.
                // Otherwise the footer spinner is stopped so it does not keep spinning.
                if (pageResult != null && pageResult.isHasMore()) {
                    curPage++;
                    loadList(false);
                } else {
                    refresh_layout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1 and reloads only the record list, not the
                // detail header.
                curPage = 1;
                loadList(true);
            }
        });



        checkinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIn();
            }
        });
        participant_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialParticipant();
            }
        });
        applicant_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialApplicant();
            }
        });
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.event_checkin_detail);
    }

    @Override
    protected void setContent() {
        setupEmptyView();

        // Both extras may be null. refresh() checks the id code, but the token is passed as is.
        idCode = getIntent().getStringExtra(EXTRA_ID_CODE);
        userToken = getIntent().getStringExtra(EXTRA_USER_TOKEN);
        apiService = RetrofitManager.createService(EventCheckInService.class);
    }

    /**
     * The empty view carries the invalid QR code message and stays hidden until a missing code, a
     * failed request or a null detail reveals it.
     */
    private void setupEmptyView() {
        emptyView = EmptyViewHelper.createEmptyView(mContext, contentLayout,
                R.drawable.none,
                R.string.event_checkin_invalid_qrcode);
        emptyView.setVisibility(View.GONE);
        contentLayout.addView(emptyView);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void refresh() {
        // Without an id code no request is made and the invalid-code view is shown at once.
        if (TextUtils.isEmpty(idCode)) {
            showEmptyView();
            return;
        }
        showLoading();
        // The response is unwrapped to its data, and the loading indicator is hidden after either
        // success or error. Errors show a network toast and the empty view instead of the detail.
        apiService.getCheckInDetail(idCode)
                .compose(AdvancedRetrofitHelper.<SimpleResp<EventCheckInDetailBean>>rxObservableTransformer(this))
                .map(new Function<SimpleResp<EventCheckInDetailBean>, EventCheckInDetailBean>() {
                    @Override
                    public EventCheckInDetailBean apply(SimpleResp<EventCheckInDetailBean> resp) throws Exception {
                        return resp.getData();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        misLoading();
                    }
                })
                .subscribe(new Consumer<EventCheckInDetailBean>() {
                    @Override
                    public void accept(EventCheckInDetailBean detailBean) throws Exception {
                        setupViews(detailBean);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp resp) {
                        CustomToast.makeNetErrorToast(mContext, resp.getMsg());
                        showEmptyView();
                    }
                });
    }

    /**
     * Fills the header from the detail and sets the check-in button from the sign status and the
     * end time. A null bean shows the empty view and leaves detailBean unchanged.
     */
    private void setupViews(EventCheckInDetailBean bean) {
        if (bean == null) {
            showEmptyView();
            return;
        }
        detailBean = bean;
        Glide.with(this)
                .load(StringUtils.newString(detailBean.getJoinUserPhoto())).error(R.drawable.default_avatar).into(participantAvatarView);

        String needUserDetail = detailBean.getNeedUserDetail();
        // Only "1" shows the full participant block with the name, sex icon, phone and sub line.
        // Any other value, null included, shows the name alone in the anonymous view.
        if ("1".equals(needUserDetail)) {
            participantNameView.setVisibility(View.VISIBLE);
            participantPhoneView.setVisibility(View.VISIBLE);
            participantSubView.setVisibility(View.VISIBLE);
            annonymousParticipantView.setVisibility(View.GONE);

            participantNameView.setText(StringUtils.newString(detailBean.getJoinUserName()));
            String joinUserSex = detailBean.getJoinUserSex();
            // "1" puts the male icon after the name and "2" the female icon. Any other value
            // clears the drawables, so an icon from an earlier load does not stay.
            if ("1".equals(joinUserSex)) {
                participantNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.male_img), null);
            } else if ("2".equals(joinUserSex)) {
                participantNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.female_img), null);
            } else {
                participantNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            participantNameView.setVisibility(View.GONE);
            participantPhoneView.setVisibility(View.GONE);
            participantSubView.setVisibility(View.GONE);
            annonymousParticipantView.setVisibility(View.VISIBLE);
            annonymousParticipantView.setText(StringUtils.newString(detailBean.getJoinUserName()));
        }

        eventNameView.setText(StringUtils.newString(detailBean.getActivityName()));

        // Kept in a variable because the "2" sign status also puts this start time on the button
        // text.
        String eventStartTime = StringUtils.newString(detailBean.getStartDate());
        eventTimeView.setText(String.format("活动开始时间：%s", eventStartTime));
        eventAddressView.setText(String.format("活动地点：%s", StringUtils.newString(detailBean.getActivityAddress())));

        String joinType = detailBean.getJoinType();
        // The fee line appears only when the join type is "1". It shows the currency symbol, the
        // amount and a per-person suffix.
        if ("1".equals(joinType)) {
            eventFeeView.setVisibility(View.VISIBLE);
            eventFeeView.setText(String.format("报名费：%s %s/人", Constant.RMB_SYMBOL, StringUtils.newString(detailBean.getJoinMoney())));
        } else {
            eventFeeView.setVisibility(View.GONE);
        }


        // Each value goes through StringUtils.newString before formatting. The address also uses
        // the empty check on the next statement.
        applicantNameView.setText(String.format("报名人：%s", StringUtils.newString(detailBean.getApplyUserName())));
        String applyUserAddress = StringUtils.newString(detailBean.getApplyUserAddress());
        // An empty applicant address is shown as "-" rather than as a blank label.
        applicantAddressView.setText(
                String.format("报名人住址：%s", applyUserAddress.isEmpty() ? "-" : applyUserAddress));



        // Status "0" enables the check-in button. "1" disables it as already checked and reveals
        // the record layout. "2" disables it with the start time as the time it opens. Anything
        // else, null included, shows the event as ended in the grey style.
        String signStatus = detailBean.getSignStatus();
        if ("0".equals(signStatus)) {
            checkinButton.setText(R.string.event_checkin_check_in);
            checkinButton.setEnabled(true);
            checkinButton.setVisibility(View.VISIBLE);
            checkinButton.setTextColor(Color.WHITE);
            checkinButton.setBackgroundResource(R.drawable.common_btn_click);

        } else if ("1".equals(signStatus)) {
            checkinButton.setText(R.string.event_checkin_checked);
            checkinButton.setEnabled(false);
            checkinButton.setVisibility(View.VISIBLE);
            checkinButton.setTextColor(Color.WHITE);
            checkinButton.setBackgroundResource(R.drawable.common_btn_click);
            recordLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(signStatus)) {
            checkinButton.setText(String.format("%s 可签到", eventStartTime));
            checkinButton.setEnabled(false);
            checkinButton.setVisibility(View.VISIBLE);
            checkinButton.setTextColor(Color.parseColor("#5E5E66"));
            checkinButton.setBackgroundResource(R.drawable.common_btn_unclick);
        } else {
            checkinButton.setEnabled(false);
            checkinButton.setVisibility(View.VISIBLE);
            checkinButton.setText("活动已结束");
            checkinButton.setTextColor(Color.parseColor("#5E5E66"));
            checkinButton.setBackgroundResource(R.drawable.common_btn_unclick);
        }

        // Once the event end time has passed, the button shows the event as ended
        try {
            // compDate returns 1 only when the current time is after the end date, so this can
            // override any status, even an enabled "0". If the end date fails to parse, the
            // exception is caught and the status-based state stays.
            if(detailBean.getEndDate() != null && compDate(detailBean.getEndDate())==1){
                checkinButton.setEnabled(false);
                checkinButton.setVisibility(View.VISIBLE);
                checkinButton.setText("活动已结束");
                checkinButton.setTextColor(Color.parseColor("#5E5E66"));
                checkinButton.setBackgroundResource(R.drawable.common_btn_unclick);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the phone from the last loaded detail. A tap before the detail loads is ignored.
     */
    public void dialParticipant() {
        if (detailBean != null) {
            DialogManager.sendCall(this, detailBean.getJoinUserPhone());
        }
    }

    /**
     * Same guard as dialParticipant, but uses the applicant's phone number.
     */
    public void dialApplicant() {
        if (detailBean != null) {
            DialogManager.sendCall(this, detailBean.getApplyUserPhone());
        }
    }

    /**
     * The progress dialog is dismissed once the request ends, whether it succeeds or fails. On
     * success the screen sets RESULT_OK with the id code and closes. On error it only shows a
     * toast and stays open, so staff can try again.
     */
    public void checkIn() {
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        apiService.checkIn(idCode, userToken)
                .compose(AdvancedRetrofitHelper.<BaseResp>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        CustomToast.makeToast(mContext, R.string.event_checkin_success);
                        Intent intent = new Intent();
                        intent.putExtra("code", idCode);
                        setResult(Activity.RESULT_OK, intent);
                        UIHelper.finish(EventCheckInDetailActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                    }
                });
    }


    /**
     * Requests a page of 20 string records for the id code, reading the code straight from the
     * intent rather than from the idCode field. isRefresh decides whether the page replaces the
     * list or is appended to it, and which spinner is stopped.
     */
    private void loadList(boolean isRefresh) {
        advanceEnqueue(RetrofitManager.createService(EventCheckInService.class).getCheckInDetailList(20, curPage, getIntent().getStringExtra("id_code")),
                new SimpleRetrofitCallback<SimplePagedListResp<String>>() {

                    @Override
                    public void onSuccess(Call<SimplePagedListResp<String>> call, SimplePagedListResp<String> response) {
                        super.onSuccess(call, response);
                        try {
                            // A response with no data changes neither the list nor pageResult. The
                            // finally block still stops the spinner.
                            if (response.getData() != null) {
                                pageResult = response.getData().getPageResult();
                                // A refresh swaps in the new list through setNewData. Load-more
                                // appends to signList and only notifies the adapter, which relies
                                // on the adapter still holding that same list.
                                if (isRefresh) {
                                    signList = response.getData().getResultList();
                                    mAdapter.setNewData(signList);
                                } else {
                                    signList.addAll(response.getData().getResultList());
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the page is only printed, so the list
                            // may be left part-updated while the spinner still stops.
                            e.printStackTrace();
                        } finally {
                            // Placed in finally so the matching spinner stops even when handling
                            // the data throws.
                            if (isRefresh) {
                                refresh_layout.finishRefresh();
                            } else {
                                refresh_layout.finishLoadMore();
                            }
                        }

                    }

                    @Override
                    public void onError(Call<SimplePagedListResp<String>> call, String errCode, String errorMsg) {
                        super.onError(call, errCode, errorMsg);
                        ToastUtils.showShort(errorMsg);
                        if (isRefresh) {
                            refresh_layout.finishRefresh();
                        } else {
                            // Undoes the increment made in onLoadMore. For example, if page 3
                            // fails, curPage goes back to 2 and the next load-more asks for page 3
                            // again.
                            curPage--;
                            refresh_layout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Parses the string with the "yyyy-MM-dd HH:mm:ss" pattern and compares the current time with
     * it. Date.compareTo gives -1 when now is earlier, 0 when equal and 1 when later. Text that
     * does not match the pattern throws ParseException to the caller.
     */
    public int compDate(String str1) throws ParseException {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return date.compareTo(sd.parse(str1));
    }

}
