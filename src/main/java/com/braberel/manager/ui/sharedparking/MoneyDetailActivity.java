/*
 * Shows the fee breakdown of one order. setContent reads the order id and an optional
 * MoneyDetailBean from the launching intent and renders that bean at once. refresh later fetches
 * getMoneyDetails for the same id and re-renders with the server copy. setupViews is the single
 * rendering path: it writes the total into two views, picks a pay title by order status, and
 * splits the detail items into one normal entry and one overdue entry for the two helper methods.
 * The detailBean field is shared between rendering and the error callback, which shows the
 * load-error page only when nothing has been rendered yet.
 */
package com.braberel.manager.ui.sharedparking;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.sharedparking.api.SharedParkingService;
import com.braberel.manager.ui.sharedparking.bean.MoneyDetailBean;
import com.braberel.manager.ui.sharedparking.bean.MoneyDetailItemBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.LoadView;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class MoneyDetailActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.money)
    TextView moneyView;
    @BindView(R.id.normal_time)
    TextView normalTimeView;
    @BindView(R.id.normal_money)
    TextView normalMoneyView;
    @BindView(R.id.normal_begin_time)
    TextView normalBeginTimeView;
    @BindView(R.id.normal_end_time)
    TextView normalEndTimeView;
    @BindView(R.id.overdue_time)
    TextView overdueTimeView;
    @BindView(R.id.overdue_money)
    TextView overdueMoneyView;
    @BindView(R.id.overdue_begin_time)
    TextView overdueBeginTimeView;
    @BindView(R.id.overdue_end_time)
    TextView overdueEndTimeView;
    /**
     * Holds the overdue begin and end rows; setupOverdueMoneyView hides it when the overdue item
     * has no composed time.
     */
    @BindView(R.id.overdue_time_layout)
    LinearLayout overdueTimeLayout;
    @BindView(R.id.total_money)
    TextView totalMoneyView;
    @BindView(R.id.pay_money_title)
    TextView payMoneyTitleView;
    @BindView(R.id.pay_money)
    TextView payMoneyView;
    /**
     * Stays at its layout default unless the order status is "3" or "4", either of which makes it
     * visible.
     */
    @BindView(R.id.pay_money_layout)
    LinearLayout payMoneyLayout;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Full-screen load and error view; the callbacks null-check it before use.
     */
    LoadView loadView;

    private SharedParkingService apiService;
    private String orderId;
    /**
     * Last rendered data, taken from the intent or from the latest successful fetch; while it is
     * null, a failed fetch switches loadView to its error state.
     */
    private MoneyDetailBean detailBean;

    @Override
    protected String getTitleString() {
        return "金额明细";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_money_detail;
    }

    @Override
    protected void setContent() {
        loadView = LoadView.create(this);
        // The retry action of the load view and the swipe gesture both run the same refresh
        // request.
        loadView.setReloadListener(() -> refresh());
        refreshLayout.setOnRefreshListener(this::refresh);

        orderId = getIntent().getStringExtra("id");
        // The caller may pass amounts it already knows, so the page is filled before the network
        // answers; setupViews returns early when this extra is absent.
        detailBean = getIntent().getParcelableExtra("money");
        setupViews();
        if (TextUtils.isEmpty(orderId)) {
            UIHelper.finish(this);
        }

        // refresh uses this service, so it must exist before any refresh call can run.
        apiService = RetrofitManager.createService(SharedParkingService.class);
        // This only shows the spinner; SwipeRefreshLayout does not invoke its listener for a
        // programmatic setRefreshing(true).
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void refresh() {
        // Requests the details for orderId and replaces detailBean on success, so server data
        // overrides the copy from the intent.
        AdvancedRetrofitHelper.enqueue(this, apiService.getMoneyDetails(orderId), new SimpleRetrofitCallback<SimpleResp<MoneyDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<MoneyDetailBean>> call, SimpleResp<MoneyDetailBean> resp) {
                detailBean = resp.getData();
                setupViews();
            }

            @Override
            public void onError(Call<SimpleResp<MoneyDetailBean>> call, String errorCode, String message) {
                // Falls back to the generic server-error toast when the server sends no message.
                if (TextUtils.isEmpty(message)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, message);
                }
                // When something was already rendered, it stays on screen instead of being
                // replaced by an error page.
                if (loadView != null && detailBean == null) {
                    loadView.onError();
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<MoneyDetailBean>> call) {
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
        // The same formatted total is used for the headline amount, the total row and the pay row.
        String moneyAmount = formatMoney(detailBean.getAmount());

        moneyView.setText(moneyAmount);
        totalMoneyView.setText(moneyAmount);

        String orderStatus = StringUtils.newString(detailBean.getOrderStatus());
        // Statuses "3" and "4" both put the total in the pay row, but with different titles; any
        // other status leaves the pay row untouched.
        if (orderStatus.equals("3")) {
            payMoneyLayout.setVisibility(View.VISIBLE);
            payMoneyTitleView.setText("应付金额： ");
            payMoneyView.setText(moneyAmount);
        } else if (orderStatus.equals("4")) {
            payMoneyLayout.setVisibility(View.VISIBLE);
            payMoneyTitleView.setText("实付金额： ");
            payMoneyView.setText(moneyAmount);
        }

        List<MoneyDetailItemBean> details = detailBean.getDetails();
        if (details != null) {
            MoneyDetailItemBean normalItemBean = null;
            MoneyDetailItemBean overtimeItemBean = null;
            // The first pass picks the first item whose type is not "2" as the normal segment, and
            // the second pass picks the first item of type "2" as the overdue segment. For types
            // "2","1","2" these are the second item and the first item. Later items of either kind
            // are ignored.
            for (MoneyDetailItemBean item : details) {
                String type = StringUtils.newString(item.getType());
                if (!type.equals("2")) {
                    normalItemBean = item;
                    break;
                }
            }
            for (MoneyDetailItemBean item : details) {
                String type = StringUtils.newString(item.getType());
                if (type.equals("2")) {
                    overtimeItemBean = item;
                    break;
                }
            }
            // The overdue segment is rendered only when a normal one exists, so a list holding
            // only type "2" items fills neither part.
            if (normalItemBean != null) {
                setupNormalMoneyView(normalItemBean);
                if (overtimeItemBean != null) {
                    setupOverdueMoneyView(overtimeItemBean);
                }
            }
        }
    }

    private void setupNormalMoneyView(MoneyDetailItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        // A missing duration, begin value or end value appears as "--" through
        // transformEmptyString.
        String time = SharedParkingHelper.composeTimePeriod(itemBean.getHours(), itemBean.getMinutes());
        normalTimeView.setText(String.format("正常时段：%s", transformEmptyString(time)));
        String moneyString = formatMoney(itemBean.getAmount());
        normalMoneyView.setText(moneyString);
        normalBeginTimeView.setText(String.format("开始计费：%s", transformEmptyString(itemBean.getBeginTime())));
        normalEndTimeView.setText(String.format("结束计费：%s", transformEmptyString(itemBean.getEndTime())));
    }

    private void setupOverdueMoneyView(MoneyDetailItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        String time = SharedParkingHelper.composeTimePeriod(itemBean.getHours(), itemBean.getMinutes());
        overdueTimeView.setText(String.format("超时时段：%s", transformEmptyString(time)));
        String moneyString = formatMoney(itemBean.getAmount());
        overdueMoneyView.setText(moneyString);
        // The begin and end rows are shown only when the overdue duration is non-empty; the
        // duration and amount lines are written either way.
        if (!TextUtils.isEmpty(time)) {
            overdueBeginTimeView.setText(String.format("开始计费：%s", transformEmptyString(itemBean.getBeginTime())));
            overdueEndTimeView.setText(String.format("结束计费：%s", transformEmptyString(itemBean.getEndTime())));
            overdueTimeLayout.setVisibility(View.VISIBLE);
        } else {
            overdueTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats with two decimals under the China locale, so an amount that converts to 3.456 shows
     * as ￥3.46 and one that converts to 12.5 shows as ￥12.50.
     */
    private String formatMoney(String amountString) {
        return String.format(Locale.CHINA, "￥%.2f", StringUtils.toFloat(amountString));
    }

    /**
     * Returns "--" for null or empty text so a label does not end in a blank.
     */
    private String transformEmptyString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "--";
        }
        return str;
    }
}
