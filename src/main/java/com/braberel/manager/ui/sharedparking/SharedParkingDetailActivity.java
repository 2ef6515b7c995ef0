/*
 * Shows one shared-parking order and lets staff let the car in, let it out, or correct its exit
 * time. setContent wires the views and reads the lookup keys from the Intent, and refresh fetches
 * the detail through getApiCall. setupViews then fills the header, the order log, the
 * parking-status rows and the single action control allowed for the current statuses. Every action
 * (doLetIn, doLetOut, correctOutTime) reads the order id from detailBean, so each needs a
 * completed load first; most of them end by calling refresh again so the screen matches the
 * server. The exit-time picker is shared between showCorrectOutTimeDialog, onTimeSelect and
 * isDateInScope through the timePickerView field.
 */
package com.braberel.manager.ui.sharedparking;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bigkoo.pickerview.TimePickerView;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.LetInResultBean;
import com.braberel.manager.ui.sharedparking.bean.MoneyDetailBean;
import com.braberel.manager.ui.sharedparking.bean.OrderLog;
import com.braberel.manager.ui.sharedparking.bean.SharedParkingDetailBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.SliderTrigger;
import com.braberel.manager.widget.LoadView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * The activity is its own TimePickerView.OnTimeSelectListener, so picker results arrive in
 * onTimeSelect and are checked there before any request is sent.
 */
public class SharedParkingDetailActivity extends BaseTitleLoadViewActivity implements TimePickerView.OnTimeSelectListener {

    /**
     * Intent key written by start(); setContent reads the same "code" key into qrCode, so a screen
     * opened through start() is looked up by code unless an "id", "visitorId" or "plateNumber"
     * extra is also present with higher priority.
     */
    private static final String EXTRA_CODE = "code";

    @BindView(R.id.root_layout)
    FrameLayout rootLayout;

    @BindView(R.id.carport_number)
    TextView carportNumberView;

    /**
     * Created in setContent rather than bound; onEnd of refresh calls onloadFinish on it after
     * every detail request.
     */
    LoadView loadView;

    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Overlay added on top of rootLayout; it is made clickable so touches do not pass through to
     * the detail underneath while it is visible.
     */
    View emptyView;

    @BindView(R.id.order_status)
    TextView orderStatusView;

    @BindView(R.id.order_number)
    TextView orderNumberView;

    @BindView(R.id.order_flow_parent)
    LinearLayout orderFlowParent;

    @BindView(R.id.order_flow_open_indicator)
    ImageView orderFlowOpenIndicator;

    @BindView(R.id.order_flow_layout)
    LinearLayout orderFlowLayout;

    @BindView(R.id.plate_number)
    TextView plateNumberView;

    @BindView(R.id.visitor_name)
    TextView visitorNameView;

    @BindView(R.id.reserve_time)
    TextView reserveTimeView;

    @BindView(R.id.owner_address)
    TextView ownerAddressView;

    @BindView(R.id.owner_name)
    TextView ownerNameView;

    @BindView(R.id.money_title)
    TextView moneyTitleView;

    @BindView(R.id.money)
    TextView moneyView;

    @BindView(R.id.parking_status_container)
    LinearLayout parkingStatusContainer;

    @BindView(R.id.enter_ahead_layout)
    LinearLayout enterAheadLayout;

    @BindView(R.id.enter_time_hint)
    TextView enterTimeHintView;

    @BindView(R.id.button_confirm_in)
    TextView confirmInButton;

    @BindView(R.id.confirm_out_trigger)
    SliderTrigger confirmOutTrigger;

    @BindView(R.id.button_correct_out_time)
    TextView correctOutTimeButton;

    /**
     * Opens the screen for a code only; the caller's Context is passed on to UIHelper.jump along
     * with the Intent.
     */
    public static void start(Context context, String code) {
        Intent intent = new Intent(context, SharedParkingDetailActivity.class);
        intent.putExtra(EXTRA_CODE, code);
        UIHelper.jump(context, intent);
    }

    @Override
    protected String getTitleString() {
        return "车辆详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shared_parking_detail;
    }

    @Override
    protected void setContent() {
        // The reload listener and the pull-to-refresh listener both route to refresh, so there is
        // one loading path for the whole screen.
        loadView = LoadView.create(this);
        loadView.setReloadListener(new LoadView.ReloadListener() {
            @Override
            public void reload() {
                refresh();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Starts hidden and is shown only by refresh's onError when no detail has ever been
        // loaded.
        emptyView = EmptyViewHelper.createEmptyView(this, rootLayout, R.drawable.icon_no_shared_parking, R.string.data_none);
        emptyView.setClickable(true);
        emptyView.setVisibility(View.GONE);
        rootLayout.addView(emptyView);
        // A completed slide on the exit trigger opens the confirm-exit dialog; the trigger is
        // reset by confirmOut or doLetOut if the exit does not go through.
        confirmOutTrigger.setListener(new SliderTrigger.Listener() {
            @Override
            public void onTriggered() {
                confirmOut();
            }
        });
        // Any of these four extras may be null; getApiCall picks the first non-empty one.
        orderId = getIntent().getStringExtra("id");
        visitorId = getIntent().getStringExtra("visitorId");
        qrCode = getIntent().getStringExtra("code");
        plateNumber = getIntent().getStringExtra("plateNumber");
        apiService = RetrofitManager.createService(SharedParkingService.class);
        // Called last, after apiService and the lookup keys are set, because refresh needs both of
        // them.
        loadView.onLoad();
    }

    private SharedParkingService apiService;

    private String orderId;

    private String visitorId;

    private String qrCode;

    private String plateNumber;

    /**
     * Last detail returned by the server; null until the first successful load. The click handlers
     * and the action requests dereference it, so they rely on a completed load.
     */
    private SharedParkingDetailBean detailBean;

    /**
     * Chooses the lookup by priority: order id, then visitor id, then code, then plate number. For
     * example, with id empty and visitorId "v1", the visitor-id request is used whatever code and
     * plate hold. Returns null when all four are empty.
     */
    private Call<SimpleResp<SharedParkingDetailBean>> getApiCall() {
        if (!TextUtils.isEmpty(orderId)) {
            return apiService.getParkingDetailById(orderId);
        }
        if (!TextUtils.isEmpty(visitorId)) {
            return apiService.getParkingDetailByVisitorId(visitorId);
        }
        if (!TextUtils.isEmpty(qrCode)) {
            return apiService.getParkingDetailByCode(qrCode);
        }
        if (!TextUtils.isEmpty(plateNumber)) {
            return apiService.getParkingDetailByPlateNumber(plateNumber);
        }
        return null;
    }

    @Override
    protected void refresh() {
        // With no usable key nothing is requested, so neither the load view nor the refresh
        // spinner is finished here.
        Call<SimpleResp<SharedParkingDetailBean>> apiCall = getApiCall();
        if (apiCall == null) {
            return;
        }
        AdvancedRetrofitHelper.enqueue(
                this,
                apiCall,
                new SimpleRetrofitCallback<SimpleResp<SharedParkingDetailBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<SharedParkingDetailBean>> call, SimpleResp<SharedParkingDetailBean> resp) {
                        // Replaces the previous detail wholesale and redraws every section from
                        // it.
                        detailBean = resp.getData();
                        setupViews();
                    }

                    @Override
                    public void onError(Call<SimpleResp<SharedParkingDetailBean>> call, String errorCode, String message) {
                        // On a later failed refresh, the old detail stays on screen and only the
                        // error toast appears; the empty view is shown only if nothing was ever
                        // loaded.
                        if (detailBean == null && emptyView != null) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        CustomToast.showError(mContext, message);
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<SharedParkingDetailBean>> call) {
                        // Runs after success or error, so the loading state and the
                        // pull-to-refresh spinner are always cleared. The null checks guard
                        // against views that are not set.
                        if (loadView != null) {
                            loadView.onloadFinish();
                        }
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void setupViews() {
        if (detailBean == null) {
            return;
        }
        // Overwrites orderId with the id from the server, so every later refresh looks the order
        // up by id, even when the screen was opened by code or plate.
        orderId = StringUtils.newString(detailBean.getId());
        orderNumberView.setText(StringUtils.newString(detailBean.getOrderNo()));
        String orderStatus = StringUtils.newString(detailBean.getOrderStatus());
        // The hours and minutes are combined once here and used in the status text;
        // fillParkingStatusFlowLayout builds the same period again for its overdue row.
        String timePeriod = SharedParkingHelper.composeTimePeriod(detailBean.getHours(), detailBean.getMinutes());
        orderStatusView.setText(SharedParkingHelper.getChargingStatusText(orderStatus, timePeriod));
        orderStatusView.setTextColor(SharedParkingHelper.getChargingStatusTextColor(orderStatus));
        fillOrderFlowLayout(detailBean.getLogs());
        carportNumberView.setText(StringUtils.newString(detailBean.getSpaceName()));
        plateNumberView.setText(StringUtils.newString(detailBean.getCarNum()));
        visitorNameView.setText(StringUtils.newString(detailBean.getDriverName()));
        reserveTimeView.setText(StringUtils.newString(detailBean.getReserveTimeStr()));
        ownerAddressView.setText(StringUtils.newString(detailBean.getOrderUserAddress()));
        ownerNameView.setText(StringUtils.newString(detailBean.getOrderUserName()));
        // The amount is parsed once and used both to choose the title and for display. For
        // example, "12.5" is shown as "￥12.50", because of %.2f with the China locale.
        float moneyAmount = StringUtils.toFloat(detailBean.getAmount());
        String moneyTitle = SharedParkingHelper.getMoneyTitle(
                orderStatus,
                moneyAmount,
                StringUtils.newString(detailBean.getIsPay())
        );
        // The helper returns only a prefix; the suffix "金额：" ("amount:") is added here.
        moneyTitleView.setText(String.format("%s金额：", moneyTitle));
        moneyView.setText(String.format(Locale.CHINA, "￥%.2f", moneyAmount));
        // The status rows and the buttons are built last because both read the same statuses as
        // the header.
        fillParkingStatusFlowLayout();
        setupButtons();
    }

    /**
     * Shows at most one action. hideAllButtons runs first so that a refresh never leaves a control
     * from the earlier state visible. The checks run in order and the first match wins.
     */
    private void setupButtons() {
        hideAllButtons();
        String orderStatus = StringUtils.newString(detailBean.getOrderStatus());
        // Order statuses "-1" and "4" show no action at all.
        if (orderStatus.equals("-1")) {
            return;
        }
        if (orderStatus.equals("4")) {
            return;
        }
        String parkingStatus = StringUtils.newString(detailBean.getParkingStatus());
        // With order status "3", the only possible action is exit-time correction. It appears only
        // when the parking status is "2" and the user has the specific permission.
        if (orderStatus.equals("3")) {
            if (parkingStatus.equals("2") && hasCorrectOutTimePermission()) {
                correctOutTimeButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Parking status "1" shows only the slide-to-exit trigger, whatever the order type or
        // entry status.
        if (parkingStatus.equals("1")) {
            confirmOutTrigger.setVisibility(View.VISIBLE);
            return;
        }
        String parkingType = StringUtils.newString(detailBean.getOrderType());
        // This check comes before the entry-status check. So with parking status "0", order type
        // "1" shows confirm-in even when the entry status is "1". Example: order "2", parking "0",
        // type "1", entry "1" shows confirm-in, not the enter-ahead layout.
        if (parkingStatus.equals("0") && parkingType.equals("1")) {
            confirmInButton.setVisibility(View.VISIBLE);
            return;
        }
        String enterStatus = StringUtils.newString(detailBean.getEnterStatus());
        // Parking "0" with entry status "1" shows the enter-ahead layout instead of confirm-in,
        // with the earliest entry time, for example "<time> 可入场" ("can enter at <time>").
        if (parkingStatus.equals("0") && enterStatus.equals("1")) {
            enterAheadLayout.setVisibility(View.VISIBLE);
            String earliestInTime = StringUtils.newString(detailBean.getEnterStartTime());
            enterTimeHintView.setText(String.format("%s 可入场", earliestInTime));
            return;
        }
        // Any other parking-"0" case falls back to confirm-in. Parking statuses other than "0",
        // "1" and "2" (with order "3") leave every control hidden.
        if (parkingStatus.equals("0")) {
            confirmInButton.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasCorrectOutTimePermission() {
        return SpecificPermissionManager.INSTANCE.hasSharedParkingCorrectOutTimePermission();
    }

    /**
     * Resets all four action controls to GONE; setupButtons then turns on at most one of them.
     */
    private void hideAllButtons() {
        enterAheadLayout.setVisibility(View.GONE);
        confirmInButton.setVisibility(View.GONE);
        confirmOutTrigger.setVisibility(View.GONE);
        correctOutTimeButton.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the status timeline from scratch on each setupViews call; removeAllViews keeps
     * repeated refreshes from stacking rows. A parking status other than "0", "1" or "2" leaves
     * the container empty.
     */
    private void fillParkingStatusFlowLayout() {
        parkingStatusContainer.removeAllViews();
        String parkingStatus = StringUtils.newString(detailBean.getParkingStatus());
        String timePeriod = SharedParkingHelper.composeTimePeriod(detailBean.getHours(), detailBean.getMinutes());
        // Not entered yet: a single row giving the latest entry time ("需于 %s 前进入", "must enter
        // before %s").
        if ("0".equals(parkingStatus)) {
            View view = LayoutInflater.from(this).inflate(R.layout.parking_status_no_entry_item, parkingStatusContainer, false);
            parkingStatusContainer.addView(view);
            TextView latestInTimeView = view.findViewById(R.id.latest_in_time);
            latestInTimeView.setText(String.format("需于 %s 前进入", StringUtils.newString(detailBean.getEnterEndTime())));
        } else if ("1".equals(parkingStatus)) {
            View view = LayoutInflater.from(this).inflate(R.layout.parking_status_normal_item, parkingStatusContainer, false);
            parkingStatusContainer.addView(view);
            TextView inTimeView = view.findViewById(R.id.content);
            inTimeView.setText(String.format("%s 已入场", StringUtils.newString(detailBean.getParkingBeginTime())));
            boolean isFullTimeShared = "1".equals(detailBean.getFullTimeShared());
            if (!isFullTimeShared) {
                view = LayoutInflater.from(this).inflate(R.layout.parking_status_normal_item, parkingStatusContainer, false);
                parkingStatusContainer.addView(view);
                TextView contentView = view.findViewById(R.id.content);
                // An overdue car gets the missed-point indicator and red "已逾期<period>" ("overdue
                // <period>"); otherwise the row gives the reserved leave-by time in the
                // action_back color.
                boolean isOverdue = "1".equals(detailBean.getIsOvertime());
                if (isOverdue) {
                    View indicatorView = view.findViewById(R.id.indicator);
                    indicatorView.setBackgroundResource(R.drawable.patrol_point_missed_indicator);
                    contentView.setTextColor(ContextCompat.getColor(this, R.color.text_red));
                    contentView.setText(String.format("已逾期%s", timePeriod));
                } else {
                    contentView.setTextColor(ContextCompat.getColor(this, R.color.action_back));
                    contentView.setText(String.format("需于 %s 前离开", StringUtils.newString(detailBean.getReserveEndTime())));
                }
            } else {
                TextView contentView = view.findViewById(R.id.content);
                contentView.setTextColor(ContextCompat.getColor(this, R.color.action_back));
            }
        } else if ("2".equals(parkingStatus)) {
            View view = LayoutInflater.from(this).inflate(R.layout.parking_status_normal_item, parkingStatusContainer, false);
            parkingStatusContainer.addView(view);
            TextView inTimeView = view.findViewById(R.id.content);
            inTimeView.setText(String.format("%s 已入场", StringUtils.newString(detailBean.getParkingBeginTime())));
            view = LayoutInflater.from(this).inflate(R.layout.parking_status_normal_item, parkingStatusContainer, false);
            parkingStatusContainer.addView(view);
            TextView outTimeView = view.findViewById(R.id.content);
            outTimeView.setText(String.format("%s 已出场", StringUtils.newString(detailBean.getParkingEndTime())));
            boolean isOverdue = "1".equals(detailBean.getIsOvertime());
            if (isOverdue) {
                view = LayoutInflater.from(this).inflate(R.layout.parking_status_normal_item, parkingStatusContainer, false);
                parkingStatusContainer.addView(view);
                View indicatorView = view.findViewById(R.id.indicator);
                indicatorView.setBackgroundResource(R.drawable.patrol_point_missed_indicator);
                TextView contentView = view.findViewById(R.id.content);
                contentView.setTextColor(ContextCompat.getColor(this, R.color.text_red));
                contentView.setText(String.format("已逾期%s", timePeriod));
            } else {
                outTimeView.setTextColor(ContextCompat.getColor(this, R.color.action_back));
            }
        }
    }

    /**
     * Draws one row per log entry in list order. The last entry uses the "current" layout, and the
     * first hides its top connector line. With a single entry, both apply to the same row. Example
     * with 3 logs: rows 0 and 1 use the normal layout, row 2 the current layout, and only row 0
     * has no top line. A null or empty list leaves the section empty.
     */
    private void fillOrderFlowLayout(List<OrderLog> logList) {
        orderFlowLayout.removeAllViews();
        if (logList == null || logList.size() == 0) {
            return;
        }
        for (int i = 0; i < logList.size(); i++) {
            OrderLog orderLog = logList.get(i);
            View view;
            if (i == logList.size() - 1) {
                view = LayoutInflater.from(this).inflate(R.layout.layout_shared_park_order_state_current_item, orderFlowLayout, false);
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.layout_shared_park_order_state_item, orderFlowLayout, false);
            }
            orderFlowLayout.addView(view);
            View topLine = view.findViewById(R.id.top_line);
            if (i == 0) {
                topLine.setVisibility(View.GONE);
            }
            TextView orderStateView = view.findViewById(R.id.order_state);
            orderStateView.setText(StringUtils.newString(orderLog.getStatus()));
            TextView orderStateTimeView = view.findViewById(R.id.order_state_time);
            orderStateTimeView.setText(StringUtils.newString(orderLog.getTime()));
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.order_status)
    public void expandOrderFlowLayout() {
        // isShown also requires every ancestor to be visible, so while the screen is partly hidden
        // this opens the section rather than closing it. The indicator image is swapped to match.
        if (orderFlowParent.isShown()) {
            orderFlowParent.setVisibility(View.GONE);
            orderFlowOpenIndicator.setImageResource(R.drawable.open_task_line_btn2);
        } else {
            orderFlowParent.setVisibility(View.VISIBLE);
            orderFlowOpenIndicator.setImageResource(R.drawable.open_task_line_btn);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.plate_number)
    public void goMap() {
        // The progress dialog is dismissed in onEnd, so it closes on success and on error alike.
        Dialog dialog = DialogManager.showProgressDialog(this, "请稍后");
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.getParkingInstruction(),
                new SimpleRetrofitCallback<SimpleListResp<String>>() {
                    @Override
                    public void onSuccess(Call<SimpleListResp<String>> call, SimpleListResp<String> resp) {
                        // Only the first URL in the list is opened; an empty or null list gives a
                        // "no space guide image" toast instead.
                        List<String> data = resp.getData();
                        if (data == null || data.size() == 0) {
                            CustomToast.showError(mContext, "暂无车位指示图");
                            return;
                        }
                        Intent intent = new Intent(mContext, ParkingInstructionActivity.class);
                        intent.putExtra("url", data.get(0));
                        UIHelper.jump(mContext, intent);
                    }

                    @Override
                    public void onError(Call<SimpleListResp<String>> call, String errorCode, String message) {
                        CustomToast.showError(mContext, message);
                    }

                    @Override
                    public void onEnd(Call<SimpleListResp<String>> call) {
                        DialogManager.dismiss(dialog);
                    }
                }
        );
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.visitor_name)
    public void dialVisitor() {
        // Needs a loaded detail. The visitor mobile is passed to DialogManager.sendCall as both of
        // its string arguments.
        String visitorPhone = StringUtils.newString(detailBean.getDriverMobile());
        DialogManager.sendCall(this, visitorPhone, visitorPhone);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.owner_name)
    public void dialOwner() {
        String ownerPhone = StringUtils.newString(detailBean.getOrderUserMobile());
        DialogManager.sendCall(this, ownerPhone, ownerPhone);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.money_title)
    public void goForMoneyDetail() {
        // Packs only the money-related fields into a MoneyDetailBean; an Intent extra of this kind
        // has to be Serializable or Parcelable.
        Intent intent = new Intent(this, MoneyDetailActivity.class);
        intent.putExtra("id", detailBean.getId());

        MoneyDetailBean moneyDetailBean = new MoneyDetailBean();
        moneyDetailBean.setAmount(detailBean.getAmount());
        moneyDetailBean.setIsPay(detailBean.getIsPay());
        moneyDetailBean.setOrderStatus(detailBean.getOrderStatus());
        moneyDetailBean.setDetails(detailBean.getDetails());
        intent.putExtra("money", moneyDetailBean);
        UIHelper.jump(this, intent);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_enter_car_ahead)
    public void enterAhead() {
        // Entering ahead of the allowed time goes through car-visit registration, not through the
        // let-in request.
        goRegisterCarVisit();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_confirm_in)
    public void confirmIn() {
        // Entry status "2" means the dialog message warns that the latest entry time is past.
        // Confirming opens car-visit registration instead of letting the car in; any other value
        // sends a plain let-in with enforce "0".
        String enterStatus = StringUtils.newString(detailBean.getEnterStatus());
        if (enterStatus.equals("2")) {
            new AlertDialog.Builder(this)
                    .setMessage("已超过共享车位最晚进入时间，继续操作将进行车访登记，请引导车辆停放至指定区域。")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("车访登记", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            goRegisterCarVisit();
                        }
                    })
                    .show();
        } else {
            doLetIn("0");
        }
    }

    /**
     * enforce is "0" on the first attempt. A result of "1" means the dialog warns that an overdue
     * car still occupies the space. Confirming repeats the request with "1", which the message
     * says marks the overdue car as exited and stops its billing.
     */
    private void doLetIn(String enforce) {
        Dialog dialog = DialogManager.showProgressDialog(this, "请稍后");
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.letIn(detailBean.getId(), enforce),
                new SimpleRetrofitCallback<SimpleResp<LetInResultBean>>() {
                    @Override
                    public void onSuccess(Call<SimpleResp<LetInResultBean>> call, SimpleResp<LetInResultBean> resp) {
                        LetInResultBean data = resp.getData();
                        // A null result returns without any toast or navigation; the progress
                        // dialog still closes in onEnd.
                        if (data == null) {
                            return;
                        }
                        String result = data.getResult();
                        if ("1".equals(result)) {
                            new AlertDialog.Builder(mContext)
                                    .setMessage("该车位有逾期车辆还未离开，确认入场后逾期车辆将被设为已出场并停止计费，请及时关注逾期车辆情况。")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            doLetIn("1");
                                        }
                                    })
                                    .show();
                        } else {
                            // Any result other than "1", including null, counts as a successful
                            // entry: the screen closes with RESULT_OK.
                            CustomToast.makeToast(mContext, "车辆已入场");
                            afterLetCarIn();
                        }
                    }

                    @Override
                    public void onError(Call<SimpleResp<LetInResultBean>> call, String errorCode, String message) {
                        if (TextUtils.isEmpty(message)) {
                            CustomToast.serverError(mContext);
                        } else {
                            CustomToast.makeToast(mContext, message);
                        }
                        // After a failed let-in, the detail is reloaded, so the buttons reflect
                        // the server's current state.
                        refreshLayout.setRefreshing(true);
                        refresh();
                    }

                    @Override
                    public void onEnd(Call<SimpleResp<LetInResultBean>> call) {
                        DialogManager.dismiss(dialog);
                    }
                }
        );
    }

    /**
     * RESULT_OK is set before finish so the caller can see that the car was let in.
     */
    private void afterLetCarIn() {
        setResult(RESULT_OK);
        finish();
    }

    private void goRegisterCarVisit() {
        Intent intent = new Intent(this, CarVisitRegisterActivity.class);
        intent.putExtra("id", detailBean.getId());
        // The registration result comes back to onActivityResult under REQUEST_CAR_VISIT_REGISTER.
        UIHelper.jumpForResult(this, intent, REQUEST_CAR_VISIT_REGISTER);
    }

    private static final int REQUEST_CAR_VISIT_REGISTER = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when registration succeeded; a cancelled registration leaves the screen
        // unchanged.
        if (requestCode == REQUEST_CAR_VISIT_REGISTER && resultCode == RESULT_OK) {
            refreshLayout.setRefreshing(true);
            refresh();
        }
    }

    /**
     * Called when the exit slider completes. Back-cancel and the negative button both call showUp
     * on the trigger, so every way out of the dialog except confirming handles the slider the same
     * way.
     */
    public void confirmOut() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("车辆将停止计费，确认出场？")
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        confirmOutTrigger.showUp();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmOutTrigger.showUp();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doLetOut();
                    }
                })
                .show();
    }

    private void doLetOut() {
        Dialog dialog = DialogManager.showProgressDialog(this, "请稍后");
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.letOut(detailBean.getId()),
                new SimpleRetrofitCallback<BaseResp>() {
                    @Override
                    public void onSuccess(Call<BaseResp> call, BaseResp resp) {
                        // On success, the detail is reloaded instead of closing the screen, so the
                        // updated exit state and buttons are shown.
                        CustomToast.makeToast(mContext, "车辆已出场");
                        refreshLayout.setRefreshing(true);
                        refresh();
                    }

                    @Override
                    public void onError(Call<BaseResp> call, String errorCode, String message) {
                        if (TextUtils.isEmpty(message)) {
                            CustomToast.serverError(mContext);
                        } else {
                            CustomToast.makeToast(mContext, message);
                        }
                        // A failed exit also calls showUp on the trigger, the same as cancelling
                        // the dialog.
                        confirmOutTrigger.showUp();
                    }

                    @Override
                    public void onEnd(Call<BaseResp> call) {
                        DialogManager.dismiss(dialog);
                    }
                }
        );
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.button_correct_out_time)
    public void showCorrectOutTimeDialog() {
        // The allowed range runs from one minute after the entry time up to now. If the entry time
        // cannot be parsed, the start is also now, which leaves only the current minute to pick.
        Calendar startDate = Calendar.getInstance();
        Date startDateTime = toDate(detailBean.getParkingBeginTime());
        if (startDateTime != null) {
            startDate.setTime(startDateTime);
            startDate.add(Calendar.MINUTE, 1);
        }

        Calendar endDate = Calendar.getInstance();

        // Six type flags with the last one false, so seconds are not picked; the range and the
        // initial value are both based on the moment the dialog opens.
        timePickerView = new TimePickerView
                .Builder(this, this)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setTitleText("出场时间")
                .setSubmitText("确认修正")
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .build();
        // Replaces the submit handler so that submitting only returns the value; the picker is
        // dismissed in onTimeSelect only after isDateInScope accepts it, so an out-of-range choice
        // keeps the picker open.
        timePickerView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePickerView.returnData();
            }
        });
        timePickerView.show();
    }

    /**
     * Set by showCorrectOutTimeDialog and then read in onTimeSelect and isDateInScope; it is
     * reassigned each time the dialog opens.
     */
    private TimePickerView timePickerView;

    @Override
    public void onTimeSelect(Date date, View v) {
        // A date out of range has already been toasted and reset inside isDateInScope, so nothing
        // else happens here.
        if (isDateInScope(timePickerView, date)) {
            timePickerView.dismiss();
            correctOutTime(formatDate(date));
        }
    }

    /**
     * Checks the range again, because the pick may differ from the bounds set when the dialog
     * opened. The start bound has its seconds and milliseconds zeroed, so it falls on a whole
     * minute: entry 10:15 gives a lower bound of 10:16:00.000, and picking 10:15 is rejected with
     * the picker moved to 10:16. The end bound is the time of this check. On rejection the picker
     * is set to the nearer bound.
     */
    private boolean isDateInScope(TimePickerView timePickerView, Date date) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        Calendar startDate = Calendar.getInstance();
        Date startDateTime = toDate(detailBean.getParkingBeginTime());
        if (startDateTime != null) {
            startDate.setTime(startDateTime);
            startDate.add(Calendar.MINUTE, 1);
        }
        startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);
        if (compareTwoDates(selectedDate, startDate) < 0) {
            CustomToast.makeToast(this, "不能早于入场时间后一分钟");
            timePickerView.setDate(startDate);
            return false;
        }
        Calendar endDate = Calendar.getInstance();
        if (compareTwoDates(selectedDate, endDate) > 0) {
            CustomToast.makeToast(this, "不能晚于当前时间");
            timePickerView.setDate(endDate);
            return false;
        }
        return true;
    }

    /**
     * Null sorts before any non-null Calendar, and two nulls count as equal. Otherwise
     * Calendar.compareTo orders the two by time in milliseconds.
     */
    private long compareTwoDates(Calendar firstCalendar, Calendar secondCalendar) {
        if (firstCalendar == null && secondCalendar == null) {
            return 0;
        }
        if (firstCalendar == null) {
            return -1;
        }
        if (secondCalendar == null) {
            return 1;
        }
        return firstCalendar.compareTo(secondCalendar);
    }

    /**
     * Produces the server-side text form "yyyy-MM-dd HH:mm:ss" with a 24-hour clock; the seconds
     * come from the picked Date.
     */
    private String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * Parses with the helper's shared format. A ParseException is logged and gives null, and
     * callers then fall back to the current time.
     */
    private Date toDate(String formattedDateString) {
        SimpleDateFormat formatter = SharedParkingHelper.getDateFormat();
        try {
            return formatter.parse(StringUtils.newString(formattedDateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On success the detail is reloaded to show the corrected exit. On failure only a toast is
     * shown (a server-error toast when the message is empty), and the screen is not reloaded.
     */
    private void correctOutTime(String time) {
        Dialog dialog = DialogManager.showProgressDialog(this, "请稍后");
        AdvancedRetrofitHelper.enqueue(
                this,
                apiService.correctOutTime(detailBean.getId(), time),
                new SimpleRetrofitCallback<BaseResp>() {
                    @Override
                    public void onSuccess(Call<BaseResp> call, BaseResp resp) {
                        CustomToast.makeToast(mContext, "修正成功");
                        refreshLayout.setRefreshing(true);
                        refresh();
                    }

                    @Override
                    public void onError(Call<BaseResp> call, String errorCode, String message) {
                        if (TextUtils.isEmpty(message)) {
                            CustomToast.serverError(mContext);
                        } else {
                            CustomToast.makeToast(mContext, message);
                        }
                    }

                    @Override
                    public void onEnd(Call<BaseResp> call) {
                        DialogManager.dismiss(dialog);
                    }
                }
        );
    }
}
