/*
 * Shows one offline pickup order and lets the user write it off or invalidate it. Subclasses
 * supply the button label, its click action, the success message and the follow-up. setContent
 * reads the intent extras and creates the service. refresh loads the detail, and setupView fills
 * every bound view from the stored detailBean, replacing id and qrcode with the server's values.
 * Write-off and invalidate both call operateOrder with the current id and different status codes,
 * and on success put the new QR-code status into the activity result. Whether detailBean is null
 * decides between loading and refreshing, and whether a failure shows the error view.
 */
package com.braberel.manager.ui.pickup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.pickup.api.OfflinePickupService;
import com.braberel.manager.ui.pickup.bean.PickupOrderDetailBean;
import com.braberel.manager.ui.pickup.bean.PickupOrderProductBean;
import com.braberel.manager.ui.pickup.bean.PickupProductSkuBean;
import com.braberel.manager.ui.pickup.constant.QRCodeStatus;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ServiceOrderHelper;
import com.braberel.manager.uitls.StringUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses decide the write-off button text, what a tap on it does, the success toast text and
 * what follows a successful write-off; the tap on button_write_off reaches the abstract
 * onButtonClick, so each subclass's override receives it.
 */
public abstract class PickupDetailActivity extends BaseTitleLoadViewActivity {
    /**
     * Intent extra keys read in setContent; a caller may pass either one, and id is used when both
     * are present (see buildDetailParams).
     */
    protected static final String EXTRA_ID = "id";
    protected static final String EXTRA_QRCODE = "qrcode";

    @BindView(R.id.qrcode_status)
    TextView qrcodeStatusView;
    @BindView(R.id.receiver_name)
    TextView receiverNameView;
    @BindView(R.id.pickup_time)
    TextView pickupTimeView;
    @BindView(R.id.pickup_location)
    TextView pickupLocationView;
    @BindView(R.id.order_no)
    TextView orderNoView;
    @BindView(R.id.order_status)
    TextView orderStatusView;
    @BindView(R.id.service_icon)
    ImageView serviceIconView;
    @BindView(R.id.service_name)
    TextView serviceNameView;
    @BindView(R.id.order_time)
    TextView orderTimeView;
    @BindView(R.id.order_goods_layout)
    LinearLayout orderGoodsLayout;
    @BindView(R.id.remark)
    TextView remarkView;
    @BindView(R.id.button_write_off)
    TextView writeoffButton;
    /**
     * Pull-to-refresh on this layout calls refresh (see setContent), and showContentView makes it
     * visible after a successful load.
     */
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.error_view)
    TextView errorView;

    /**
     * Starts as the intent extra and is replaced in setupView by the loaded order's id, so later
     * operations use the server's id even when the screen was opened by QR code.
     */
    private String id;
    protected String qrcode;
    /**
     * Filled from the loaded detail; dialReceiver ignores taps while it is empty.
     */
    private String receiverPhone;
    /**
     * Decoded from detailBean's status in setupView; only TO_USE enables the invalidate action and
     * the write-off button.
     */
    private QRCodeStatus qrCodeStatus;

    private OfflinePickupService apiService;
    /**
     * Last successfully loaded detail, null until the first load succeeds; refresh uses this to
     * pick the loading indicator or the swipe spinner, and showDetailError uses it to decide on
     * the error view.
     */
    private PickupOrderDetailBean detailBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.pickup_detail_activity;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.write_off_order);
    }

    /**
     * The extras are read here because refresh and buildDetailParams depend on them; the button
     * label is taken from the subclass once and not updated afterwards.
     */
    @Override
    protected void setContent() {
        id = getIntent().getStringExtra(EXTRA_ID);
        qrcode = getIntent().getStringExtra(EXTRA_QRCODE);

        apiService = RetrofitManager.createService(OfflinePickupService.class);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        writeoffButton.setText(getButtonText());
    }

    @Override
    protected void refresh() {
        // With neither key there is nothing to request, so no indicator is shown and the screen
        // stays as it is.
        if (TextUtils.isEmpty(id) && TextUtils.isEmpty(qrcode)) return;
        // The first load shows the loading indicator; later reloads keep the current content and
        // show the swipe spinner instead.
        if (detailBean == null) {
            showLoading();
        } else {
            showRefreshing();
        }
        apiService.getOrderDetail(buildDetailParams())
                .compose(AdvancedRetrofitHelper.<SimpleResp<PickupOrderDetailBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimpleResp<PickupOrderDetailBean>>() {
                    @Override
                    public boolean test(SimpleResp<PickupOrderDetailBean> resp) throws Exception {
                        return resp.getData() != null;
                    }
                })
                .map(new Function<SimpleResp<PickupOrderDetailBean>, PickupOrderDetailBean>() {
                    @Override
                    public PickupOrderDetailBean apply(SimpleResp<PickupOrderDetailBean> resp) throws Exception {
                        return resp.getData();
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        misLoading();
                        dismissRefresh();
                    }
                })
                .subscribe(new Consumer<PickupOrderDetailBean>() {
                    @Override
                    public void accept(PickupOrderDetailBean pickupOrderDetailBean) throws Exception {
                        // The bean is stored before setupView, which reads every field from it.
                        detailBean = pickupOrderDetailBean;
                        setupView();
                        hideErrorView();
                        showContentView();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        // The toast shows on every failure, but the error view only when nothing
                        // has been loaded yet, so a failed pull-to-refresh keeps the old content
                        // on screen.
                        showDetailError(baseResp.getMsg());
                    }
                });
    }

    /**
     * Sends exactly one lookup key, id when non-empty and otherwise qrcode; refresh returns early
     * when both are empty, so the map sent always has one entry.
     */
    private Map<String, String> buildDetailParams() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        } else if (!TextUtils.isEmpty(qrcode)) {
            params.put("qrcode", qrcode);
        }
        return params;
    }

    private void showDetailError(String message) {
        CustomToast.showError(this, message);
        if (detailBean == null) {
            showErrorView();
        }
    }

    /**
     * Overwriting id and qrcode here means a screen opened only by QR code can afterwards operate
     * on the order by id.
     */
    private void setupView() {
        id = detailBean.getId();
        qrcode = detailBean.getQrcode();
        // A status that is not a number becomes -1 before mapping; the result is then used for
        // getText and getColor below, so create must return a non-null status for every input.
        qrCodeStatus = QRCodeStatus.create(StringUtils.toInt(detailBean.getStatus(), -1));
        // Only an unused code gets the title-bar invalidate action, behind a confirmation dialog;
        // any other status clears the right button text, removing the action after a reload.
        if (QRCodeStatus.TO_USE == qrCodeStatus) {
            updateRightButtonText(getString(R.string.invalid));
            updateRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(PickupDetailActivity.this)
                            .setMessage(R.string.pickup_order_invalid_alert_message)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    invalid();
                                }
                            })
                            .show();

                }
            });
        } else {
            updateRightButtonText(null);
        }
        qrcodeStatusView.setText(qrCodeStatus.getText());
        qrcodeStatusView.setTextColor(ContextCompat.getColor(this, qrCodeStatus.getColor()));
        receiverNameView.setText(StringUtils.newString(detailBean.getUserName()));
        receiverPhone = StringUtils.newString(detailBean.getUserPhone());
        // Day and time are joined by a single space, e.g. day 2 and time 10:00 give "2 10:00".
        pickupTimeView.setText(String.format("%s %s", StringUtils.newString(detailBean.getPickupDay()),
                StringUtils.newString(detailBean.getPickupTime())));
        pickupLocationView.setText(StringUtils.newString(detailBean.getPickupAddress()));
        orderNoView.setText(StringUtils.newString(detailBean.getOrderNumber()));
        String orderStatus = StringUtils.newString(detailBean.getOrderStatus());
        // Text and colour of the order status both come from ServiceOrderHelper, keyed by the same
        // string.
        orderStatusView.setText(ServiceOrderHelper.getOrderStatusText(orderStatus));
        orderStatusView.setTextColor(ServiceOrderHelper.getOrderStatusColor(this, orderStatus));
        Glide.with(this).load(StringUtils.newString(detailBean.getSubImg()))
                .placeholder(R.drawable.service_order_placeholder)
                .error(R.drawable.service_order_placeholder)
                .centerCrop()
                .into(serviceIconView);
        serviceNameView.setText(StringUtils.newString(detailBean.getSubName()));
        orderTimeView.setText(String.format("下单时间：%s",
                StringUtils.newString(detailBean.getReferTime())));
        List<PickupOrderProductBean> productList = detailBean.getProductList();
        // With no products the list is hidden; otherwise old rows are removed first, because
        // setupView runs on every refresh and would append a second copy of each row.
        if (productList == null || productList.size() == 0) {
            orderGoodsLayout.setVisibility(View.GONE);
        } else {
            orderGoodsLayout.setVisibility(View.VISIBLE);
            orderGoodsLayout.removeAllViews();
            for (PickupOrderProductBean productBean : productList) {
                // Inflated against the parent for its layout params but not attached; addView at
                // the end of the loop attaches it.
                View view = LayoutInflater.from(this).inflate(R.layout.pickup_order_good_item, orderGoodsLayout, false);
                TextView nameView = view.findViewById(R.id.product_name);
                nameView.setText(StringUtils.newString(productBean.getItemName()));
                TextView skuView = view.findViewById(R.id.sku);
                List<PickupProductSkuBean> skuList = productBean.getProductSkuList();
                StringBuilder sb = new StringBuilder();
                // SKU values are joined by single spaces with none at the end, e.g. Red and L give
                // "Red L"; a null or empty list leaves the line empty.
                if (skuList != null && skuList.size() != 0) {
                    for (int i = 0; i < skuList.size(); i++) {
                        PickupProductSkuBean skuBean = skuList.get(i);
                        sb.append(skuBean.getPropertyValueName());
                        if (i != skuList.size() - 1) {
                            sb.append(" ");
                        }
                    }
                }
                skuView.setText(sb.toString());
                TextView priceView = view.findViewById(R.id.product_price);
                // Price, unit and quantity, e.g. price 12, unit kg and number 3 give "¥12kg X 3".
                priceView.setText(String.format("¥%s%s X %s",
                        StringUtils.newString(productBean.getItemPrice()),
                        StringUtils.newString(productBean.getItemUnit()),
                        StringUtils.newString(productBean.getItemNum())));

                TextView afterSaleView = view.findViewById(R.id.after_sale);
                String serviceStatus = StringUtils.newString(productBean.getServiceStatus());
                // Refunded is checked first, so it wins if both checks would match; any other
                // service status hides the tag.
                if (Constant.AfterSaleStatus.isRefunded(serviceStatus)) {
                    afterSaleView.setVisibility(View.VISIBLE);
                    afterSaleView.setText(String.format("(%s)", getString(R.string.refunded)));
                } else if (Constant.AfterSaleStatus.isInAfterSale(serviceStatus)) {
                    afterSaleView.setVisibility(View.VISIBLE);
                    afterSaleView.setText(String.format("(%s)", getString(R.string.in_after_sale)));
                } else {
                    afterSaleView.setVisibility(View.GONE);
                }

                orderGoodsLayout.addView(view);
            }
        }

        String orderRemark = detailBean.getOrderRemark();
        // A null or empty remark shows a fixed placeholder after the label instead of nothing.
        if (TextUtils.isEmpty(orderRemark)) {
            orderRemark = "无";
        }
        remarkView.setText(String.format("备注信息：%s", orderRemark));
        // The write-off button is visible only while the code is TO_USE, the same condition that
        // enables the invalidate action above.
        if (qrCodeStatus == QRCodeStatus.TO_USE) {
            writeoffButton.setVisibility(View.VISIBLE);
        } else {
            writeoffButton.setVisibility(View.GONE);
        }
    }

    /**
     * Changes the spinner only when its state would change; the null check covers the field having
     * been set to null by unbind.
     */
    private void showRefreshing() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    private void dismissRefresh() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * isShown also depends on ancestor visibility, so this compares on-screen state rather than
     * only the view's own flag.
     */
    private void showErrorView() {
        if (!errorView.isShown()) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isShown is false whenever an ancestor is hidden, and in that case this leaves the view's own
     * visibility unchanged.
     */
    private void hideErrorView() {
        if (errorView.isShown()) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the error view retries the same load with the same keys.
     */
    @OnClick(R.id.error_view)
    public void onErrorViewClick() {
        refresh();
    }

    private void showContentView() {
        if (!refreshLayout.isShown()) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses can start this, for example from onButtonClick; it sends status code "1" for the
     * current id.
     */
    protected void writeOff() {
        showLoading();
        apiService.operateOrder(buildOperationParams("1"))
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .ignoreElements()
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        misLoading();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        onWriteOffSuccess();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        showOperationError(baseResp.getMsg());
                    }
                });
    }

    /**
     * Returns the USED value as a string under "status" in the result intent before handing over
     * to the subclass.
     */
    private void onWriteOffSuccess() {
        CustomToast.makeToast(this, getWriteOffSuccessMessage());
        Intent data = new Intent();
        data.putExtra("status", String.valueOf(QRCodeStatus.USED.getValue()));
        setResult(Activity.RESULT_OK, data);
        doAfterWriteOffSuccess();
    }

    protected abstract String getWriteOffSuccessMessage();

    /**
     * Same request as writeOff but with status code "2"; it is reached only through the
     * confirmation dialog set up in setupView.
     */
    private void invalid() {
        showLoading();
        apiService.operateOrder(buildOperationParams("2"))
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .ignoreElements()
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        misLoading();
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() throws Exception {
                        onInvalidated();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        showOperationError(baseResp.getMsg());
                    }
                });
    }

    /**
     * The reload refreshes the status line and, once it succeeds, removes the invalidate action;
     * the OBSOLETE value goes back to the caller the same way writeOff reports USED.
     */
    private void onInvalidated() {
        CustomToast.makeToast(mContext, R.string.invalidated);
        refresh();
        Intent data = new Intent();
        data.putExtra("status", String.valueOf(QRCodeStatus.OBSOLETE.getValue()));
        setResult(Activity.RESULT_OK, data);
    }

    private void showOperationError(String message) {
        CustomToast.showError(this, message);
    }

    /**
     * id is the loaded order's id after a successful load; before that it is the intent extra,
     * which is null when only a QR code was passed.
     */
    private Map<String, String> buildOperationParams(String status) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("qrcodeStatus", status);
        return params;
    }

    /**
     * Taps are ignored when no phone number was loaded; otherwise the number is passed as both
     * arguments to DialogManager.sendCall.
     */
    @OnClick(R.id.receiver_layout)
    public void dialReceiver() {
        if (TextUtils.isEmpty(receiverPhone)) return;
        DialogManager.sendCall(this, receiverPhone, receiverPhone);
    }

    /**
     * Read once in setContent to label the write-off button.
     */
    public abstract String getButtonText();

    /**
     * The binding class calls the subclass's override through a debouncing click listener on
     * button_write_off.
     */
    @OnClick(R.id.button_write_off)
    public abstract void onButtonClick();

    /**
     * Called after the result intent is set, so finishing here returns the USED status to the
     * caller.
     */
    protected abstract void doAfterWriteOffSuccess();

}
