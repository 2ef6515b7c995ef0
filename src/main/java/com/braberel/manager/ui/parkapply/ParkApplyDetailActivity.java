/*
 * Shows one parking application order, fetched by its id, with pull-to-refresh. setContent reads
 * the id and creates the progress dialog, the refresh listener and the API service that refresh
 * relies on. The first load uses the full loading view while the root view is hidden, and later
 * loads use a progress dialog. updateUI fills every section and stores the phone number and
 * invoice flag that the click handlers read. An order whose menu type is 3 is treated as free,
 * which hides its amount, validity and address rows.
 */
package com.braberel.manager.ui.parkapply;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.R2;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.parkapply.api.ParkApplyService;
import com.braberel.manager.ui.parkapply.bean.ParkApplyDetailBean;
import com.braberel.manager.ui.parkapply.utils.ValueHelper;
import com.braberel.manager.ui.venue.InvoiceDetailActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.PayUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.ValueConstant;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Locale;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

public class ParkApplyDetailActivity extends BaseTitleLoadViewActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key for the order id; go writes it and setContent reads it.
     */
    private final static String PARAMS_KEY = "PARAMS_KEY";
    @BindView(R2.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R2.id.tv_status)
    TextView tvStatus;
    @BindView(R2.id.tv_plate_num)
    TextView tvPlateNum;
    @BindView(R2.id.tv_package_price)
    TextView tvPackagePrice;
    @BindView(R2.id.tv_package_num)
    TextView tvPackageNum;
    @BindView(R2.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R2.id.tv_remark)
    TextView tvRemark;
    @BindView(R2.id.tv_amount_name)
    TextView tvAmountName;
    @BindView(R2.id.tv_sum_payable)
    TextView tvSumPayable;
    @BindView(R2.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R2.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R2.id.tv_trade_amount)
    TextView tvTradeAmount;
    @BindView(R2.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R2.id.v_line_invoice)
    View vLineInvoice;
    @BindView(R2.id.tv_invoice_info)
    TextView tvInvoiceInfo;
    @BindView(R2.id.tv2)
    TextView tv2;
    @BindView(R2.id.img_person)
    ImageView imgPerson;
    @BindView(R2.id.tv_person)
    TextView tvPerson;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.root_view)
    FrameLayout rootView;
    @BindView(R2.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;
    private String params_id;
    private ProgressDialog progressDialog;
    private ParkApplyService apiService;
    /**
     * Set by updateUI, so it is still null when a contact is tapped before the first successful
     * load.
     */
    private String phoneNumber;
    /**
     * Stays false until a load succeeds, so tapping the invoice info before then does nothing.
     */
    private boolean hasInvoice;

    public static void go(Context context, String params_id) {
        Intent intent = new Intent(context, ParkApplyDetailActivity.class);
        intent.putExtra(PARAMS_KEY, params_id);
        UIHelper.jump(context, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_park_apply_detail;
    }

    @Override
    protected void setContent() {
        params_id = getIntent().getStringExtra(PARAMS_KEY);
        progressDialog = new ProgressDialog(this);
        refreshLayout.initSwipeRefresh(this);
        apiService = RetrofitManager.createService(ParkApplyService.class);
    }

    @Override
    protected void refresh() {
        // The root view stays hidden until the first successful response makes it visible, so this
        // choice uses the full loading view only for the first load.
        if (!rootView.isShown()) {
            showLoading();
        } else {
            progressDialog.show();
        }
        apiService.getOrderDetail(params_id)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        progressDialog.dismiss();
                        misLoading();
                        refreshLayout.refreshComplete();
                    }
                })
                .subscribe(new Consumer<SimpleResp<ParkApplyDetailBean>>() {
                    @Override
                    public void accept(SimpleResp<ParkApplyDetailBean> parkApplyDetailBeanSimpleResp) throws Exception {
                        if (!rootView.isShown()) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                        updateUI(parkApplyDetailBeanSimpleResp.getData());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                    }
                });
    }

    private void updateUI(ParkApplyDetailBean data) {
        phoneNumber = StringUtils.newString(data.getUserPhone());
        // For example, an invoice type of null, "" or "0" gives false, and "1" gives true.
        hasInvoice = !TextUtils.isEmpty(data.getInvoiceType()) && !"0".equals(data.getInvoiceType());
        boolean noRemark = TextUtils.isEmpty(data.getOrderRemark());
        // String.valueOf makes the comparison work whatever type getMenuType returns; a value of 3
        // marks the order as free.
        boolean isFree = "3".equals(String.valueOf(data.getMenuType()));

        tvOrderNumber.setText(StringUtils.newString(data.getOrderNum()));
        tvStatus.setText(ValueHelper.getStatusValue(data.getIsStatus(), data.getDiffDay()));
        tvStatus.setTextColor(ContextCompat.getColor
                (this, ValueHelper.getStatusTextColor(data.getIsStatus(), data.getDiffDay())));
        tvPlateNum.setText(StringUtils.newString(data.getCarNum()));
        tvPackagePrice.setText(ValueHelper.getPackagePriceValue(data.getMenuType(), data.getMenuCost()));
        tvPackageNum.setVisibility(isFree ? View.GONE : View.VISIBLE);
        tvPackageNum.setText(String.format("x%s", StringUtils.newString(data.getBuyNum())));
        tvValidDate.setVisibility(isFree ? View.GONE : View.VISIBLE);//免费订单没有使用时间
        tvValidDate.setText(String.format("使用时间: %s ~ %s", StringUtils.newString(data.getStartTime()),
                data.getEndTime()));
        tvRemark.setText(noRemark ? "用户未添加任何描述信息" : data.getOrderRemark());
        tvRemark.setTextColor(ContextCompat.getColor(this,
                noRemark ? R.color.text_gray : R.color.action_back));
        updateAmountUI(isFree, data);
        updateAddressUI(data, isFree);
        updateInvoiceUI(hasInvoice, data);
    }

    private void updateAmountUI(boolean isFree, ParkApplyDetailBean data) {
        // Visibility is set before the early return, so a refresh that turns a paid order into a
        // free one hides the rows an earlier load showed.
        tvSumPayable.setVisibility(isFree ? View.GONE : View.VISIBLE);//免费订单没有金额信息显示
        tvAmountName.setVisibility(isFree ? View.GONE : View.VISIBLE);
        tvPayStatus.setVisibility(isFree ? View.GONE : View.VISIBLE);
        tvOrderAmount.setVisibility(isFree ? View.GONE : View.VISIBLE);
        tvTradeAmount.setVisibility(isFree ? View.GONE : View.VISIBLE);
        if (isFree) return;

        float sumPayable;
        String paidStr;
        // Only a red packet amount that parses above zero shows the deduction row further down.
        boolean hasRewarded = StringUtils.toFloat(data.getRedPacketMoney()) > 0;
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan
                (ContextCompat.getColor(this, R.color.text_red));
        String payStatusStr = data.getPayStatus();
        // When the pay status is "1", the real amount is shown under the received label, so an
        // orderMoneyReal of "12.5" shows as "￥12.50"; any other status shows orderMoney as
        // payable.
        if ("1".equals(payStatusStr)) {
            paidStr = "实收金额 ";
            sumPayable = StringUtils.toFloat(data.getOrderMoneyReal());
        } else {
            paidStr = "应付金额 ";
            sumPayable = StringUtils.toFloat(data.getOrderMoney());
        }
        tvAmountName.setText(paidStr);
        // Locale.CHINA keeps the decimal point the same whatever the device locale is.
        tvSumPayable.setText(String.format(Locale.CHINA, "￥%.2f", sumPayable));

        String status = ValueConstant.PAY_STATUS.getStatusValue(payStatusStr);
        tvPayStatus.setText(String.format("%s (%s)", status, PayUtils.getPaymentTypeName(data.getMoneyType())));
        // Only the first status.length() characters are coloured red; for status "abc" and payment
        // name "wx", the text is "abc (wx)" and characters 0 to 3 are red.
        SpannableString sb = new SpannableString(tvPayStatus.getText());
        sb.setSpan(foregroundColorSpan, 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPayStatus.setText(sb);

        tvOrderAmount.setText(String.format(Locale.CHINA, "订单金额 ￥%.2f",
                StringUtils.toFloat(data.getOrderMoneyTotal())));
        tvTradeAmount.setVisibility(hasRewarded ? View.VISIBLE : View.GONE);
        tvTradeAmount.setText(String.format(Locale.CHINA, "抵扣金额 ￥%.2f",
                StringUtils.toFloat(data.getRedPacketMoney())));
    }

    private void updateInvoiceUI(boolean hasInvoice, ParkApplyDetailBean data) {
        // Shows "无" in grey when there is no invoice.
        tvInvoiceType.setText(hasInvoice ? ValueConstant.INVOICE_TYPE.getTypeValue(data.getInvoiceType()) : "无");
        tvInvoiceType.setTextColor(ContextCompat.getColor(this,
                hasInvoice ? R.color.action_back : R.color.text_gray));
        vLineInvoice.setVisibility(hasInvoice ? View.VISIBLE : View.GONE);
        tvInvoiceInfo.setVisibility(hasInvoice ? View.VISIBLE : View.GONE);
        // The invoice name is set even while its row is hidden.
        tvInvoiceInfo.setText(StringUtils.newString(data.getInvoiceName()));
    }

    private void updateAddressUI(ParkApplyDetailBean data, boolean isFree) {
        tvPerson.setText(StringUtils.newString(data.getUserName()));
        tvAddress.setVisibility(isFree ? View.GONE : View.VISIBLE);//免费订单没有地址
        // The address is filled in even for free orders, where the row is hidden.
        tvAddress.setText(StringUtils.newString(data.getUserAddress()));
    }

    @Override
    protected String getTitleString() {
        return "停车申请详情";
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @OnClick(R2.id.img_person)
    public void onImgPersonClicked() {
        // Both the person image and the name open the call dialog with the number stored by
        // updateUI.
        DialogManager.sendCall(this, phoneNumber, R.string.send_call_str);
    }

    @OnClick(R2.id.tv_person)
    public void onTvPersonClicked() {
        DialogManager.sendCall(this, phoneNumber, R.string.send_call_str);
    }

    @OnClick(R2.id.tv_invoice_info)
    public void onTvInvoiceInfoClicked() {
        // Opens the invoice details with this order's id and the fixed type argument "3", but only
        // after a load has found an invoice.
        if (hasInvoice) InvoiceDetailActivity.startActivity(this, params_id, "3");
    }
}
