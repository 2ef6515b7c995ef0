/*
 * Shows the result screen after a living-payment payment, reading the order number and total price
 * from the intent and displaying the formatted price as both the amount due and the amount paid.
 * startForResult packs the three extras, and the setContent override reads them back. The
 * fromOrderDetail flag picks the buttons: opened from an order detail, a single acknowledge button
 * returns RESULT_OK; otherwise two buttons go back to the bill-selection or the main
 * living-payment screen. The back key and the title's left button are disabled, so the screen is
 * left through its buttons.
 */
package com.braberel.manager.ui.livingpayment;

import android.app.Activity;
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

public class LivingPaymentPaymentSuccessActivity extends BaseTitleLoadViewActivity {

    /**
     * Extra keys shared by startForResult and setContent; renaming one side breaks the other.
     */
    private static final String EXTRA_ORDER_NO = "order_no";
    private static final String EXTRA_TOTAL_PRICE = "total_price";
    private static final String EXTRA_FROM_ORDER_DETAIL = "from_order_detail";

    /**
     * fromOrderDetail decides which buttons setContent shows; the caller receives RESULT_OK from
     * iKnow under requestCode.
     */
    public static void startForResult(Context context, String orderNo, String totalPrice, boolean fromOrderDetail, int requestCode) {
        Intent intent = new Intent(context, LivingPaymentPaymentSuccessActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        intent.putExtra(EXTRA_TOTAL_PRICE, totalPrice);
        intent.putExtra(EXTRA_FROM_ORDER_DETAIL, fromOrderDetail);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @BindView(R.id.order_number)
    TextView orderNumberView;
    @BindView(R.id.should_charge_amount)
    TextView shouldChargeView;
    @BindView(R.id.real_charge_amount)
    TextView realChargeView;
    @BindView(R.id.continue_buttons_layout)
    View continueButtonsLayout;
    @BindView(R.id.button_i_know)
    TextView iKnowButton;
    
    @Override
    protected int getLayoutResId() {
        return R.layout.livingpayment_activity_payment_success;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.livingpayment_payment_success);
    }

    @Override
    protected boolean showLeftButton() {
        // No left title button, matching the disabled back key.
        return false;
    }

    @Override
    protected void setContent() {
        // 订单编号
        String orderNo = getIntent().getStringExtra(EXTRA_ORDER_NO);
        orderNumberView.setText(orderNo);

        // 应缴费金额
        String totalPrice = getIntent().getStringExtra(EXTRA_TOTAL_PRICE);
        // Formatted once and used for both fields, so the paid amount shown always equals the
        // amount due.
        CharSequence formattedTotalPrice = LivingPaymentHelper.formatMoney(totalPrice);
        shouldChargeView.setText(formattedTotalPrice);

        // 实缴费金额
        realChargeView.setText(formattedTotalPrice);

        // A missing extra defaults to false and is treated as arriving from payment.
        if (getIntent().getBooleanExtra(EXTRA_FROM_ORDER_DETAIL, false)) {
            // 订单详情进来
            continueButtonsLayout.setVisibility(View.GONE);
            iKnowButton.setVisibility(View.VISIBLE);
        } else {
            // 支付进来
            continueButtonsLayout.setVisibility(View.VISIBLE);
            iKnowButton.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_continue_payment)
    public void continuePayment() {
        Intent intent = new Intent(this, LivingPaymentBillSelectMainActivity.class);
        // CLEAR_TOP returns to an existing bill-selection screen in the task, closing every
        // activity above it, this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.button_rechoose_room)
    public void rechooseRoom() {
        Intent intent = new Intent(this, LivingPaymentMainActivity.class);
        // Same CLEAR_TOP handling, returning to the main living-payment screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.button_i_know)
    public void iKnow() {
        // The result is set before finishing so the activity that called startForResult receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK);
        UIHelper.finish(this);
    }

    /**
     * Not calling super leaves the back key with no effect.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
