/*
 * Shows the result of a paid parking charge: the order number and the amount, which fills both the
 * due and the paid fields. The payment screen opens it through start. The only way out is the
 * confirm button, because the title back button is hidden and the system back key does nothing.
 * That button returns to VisitorInquiryDetailActivity.
 */
package com.braberel.manager.ui.visit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.livingpayment.utils.LivingPaymentHelper;
import com.braberel.manager.uitls.UIHelper;

public class VisitorInquiryParkingChargeSuccessActivity extends BaseTitleLoadViewActivity {
    private static final String EXTRA_ORDER_NO = "order_no";
    private static final String EXTRA_TOTAL_PRICE = "total_price";
    @BindView(R.id.order_number)
    TextView orderNumberView;
    @BindView(R.id.should_charge_amount)
    TextView shouldChargeView;
    @BindView(R.id.real_charge_amount)
    TextView realChargeView;
    @BindView(R.id.button_i_know)
    TextView iKnowButton;

    /**
     * Both extras are plain strings; totalPrice is formatted only when it is shown.
     */
    public static void start(Context context, String orderNo, String totalPrice) {
        Intent intent = new Intent(context, VisitorInquiryParkingChargeSuccessActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_TOTAL_PRICE, totalPrice);
        UIHelper.jump(context, intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.visitor_inquiry_activity_parking_charge_success;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.livingpayment_payment_success);
    }

    @Override
    protected boolean showLeftButton() {
        return false;
    }

    @Override
    protected void setContent() {
        String orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        orderNumberView.setText(orderNo);
        String totalPrice = getIntent().getStringExtra(EXTRA_TOTAL_PRICE);
        CharSequence formatTotalPrice = LivingPaymentHelper.formatMoney(totalPrice);
        shouldChargeView.setText(formatTotalPrice);
        // The due and paid amounts come from the same totalPrice, so they always match.
        realChargeView.setText(formatTotalPrice);
        iKnowButton.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.button_i_know)
    public void iKnow() {
        Intent intent = new Intent(this, VisitorInquiryDetailActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing VisitorInquiryDetailActivity in the task is
        // brought to the front and the screens above it, this one among them, are finished;
        // otherwise a new instance is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键点击
    }

}
