/*
 * A bottom popup collects a remark and, depending on operatorType, either a refund amount (type 3)
 * or a voucher count, voucher amount and paid amount for offline or public orders (type 1 with the
 * flag set). It checks these against the order totals, then passes them as strings to
 * SubmitListener.submit and dismisses. The constructor inflates the layout and shows only the
 * section for the current mode. It dims the host window through setBackground(false) and wires
 * cancel, submit and outside-touch dismissal. stringToFloat and stringToInt turn unparsable text
 * into 0, so every check treats empty or malformed input as zero.
 */
package com.braberel.manager.ui.venue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.uitls.CustomToast;

public class OperationPopupWindow extends PopupWindow {


    /**
     * Kept for the Activity cast in setBackground and for toasts, so it must be an Activity.
     */
    Context context;
    View view;

    public interface SubmitListener {
        /**
         * Values arrive trimmed, and any field the current mode does not use arrives as an empty
         * string.
         */
        void submit(String remark, String refundMoney, String realMoney, String priceTicketNum, String priceTicketMoney);
    }

    public OperationPopupWindow(final Context context, final String orderMoneyTotal, String orderMoneyReal, final int operatorType, final boolean isOffLineOrPublic, String title, String hint, final SubmitListener mSubmitListener) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_venue_pop, null);
        // 默认隐藏退款和线下布局
        view.findViewById(R.id.layout_outline_refund).setVisibility(View.GONE);
        view.findViewById(R.id.layout_outline).setVisibility(View.GONE);
        // One filter array is shared by the three money fields; red_num gets no filter.
        InputFilter[] filters = {new EditInputFilter()};
        final EditText mRefundMoney = view.findViewById(R.id.refund_money);
        final TextView mRefundContent = view.findViewById(R.id.refund_content);
        mRefundMoney.setFilters(filters);
        final EditText mRedNum = view.findViewById(R.id.red_num);
        final EditText mTotalRed = view.findViewById(R.id.total_red);
        mTotalRed.setFilters(filters);
        final EditText mRealMoney = view.findViewById(R.id.real_money);
        mRealMoney.setFilters(filters);
        TextView totalMoney = view.findViewById(R.id.total_money);
        // At most one section becomes visible; for any other operatorType both stay hidden and
        // only the remark is collected.
        if (operatorType == 1 && isOffLineOrPublic) {//线下或公开订单
            view.findViewById(R.id.layout_outline).setVisibility(View.VISIBLE);
            totalMoney.setText(orderMoneyTotal + "元");
            mRedNum.setFocusable(true);
            mRedNum.requestFocus();
        } else if (operatorType == 3) {//退款
            view.findViewById(R.id.layout_outline_refund).setVisibility(View.VISIBLE);
            // Prefills the refund with the full paid amount and moves the caret to the end of it.
            mRefundMoney.setText(orderMoneyReal);
            mRefundMoney.setSelection(mRefundMoney.getText().length());
            mRefundContent.setText("该订单实付" + orderMoneyReal + "元，请确认退款金额");
            mRefundMoney.setFocusable(true);
            mRefundMoney.requestFocus();
        }
        // Parsed once for the refund ceiling; an unparsable orderMoneyReal gives 0, so every
        // positive refund then fails the ceiling check.
        final float money = stringToFloat(orderMoneyReal);
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Dims the host window to 0.4 alpha while the popup is built.
        setBackground(false);

        // view添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Top of pop_layout inside the root view; a release above it counts as a tap
                // outside the panel.
                int height = view.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view.
                return true;
            }
        });

        final EditText mContentEdit = view.findViewById(R.id.remark_content);
        mContentEdit.setHint(hint);

        TextView mTitle = view.findViewById(R.id.remark_title);
        mTitle.setText(title);

        view.findViewById(R.id.remark_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.remark_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = mContentEdit.getText().toString().trim();
                String realMoney = "";
                String priceTicketNum = "";
                String priceTicketMoney = "";
                String mRefundMoneyTxt = "";
                // Refund checks run in order: empty, zero, then above the paid amount.
                if (operatorType == 3) {
                    mRefundMoneyTxt = mRefundMoney.getText().toString().trim();
                    float moneyInput = stringToFloat(mRefundMoneyTxt);
                    if (TextUtils.isEmpty(mRefundMoneyTxt)) {
                        CustomToast.showLongText(context, "请输入退款金额");
                        return;
                    }
                    // Non-numeric text such as "abc" parses to 0, so it also gets the
                    // must-be-positive message.
                    if (moneyInput == 0) {
                        CustomToast.showLongText(context, "退款金额必须大于0");
                        return;
                    }
                    if (moneyInput > money) {
                        CustomToast.showLongText(context, "退款金额不能大于实付金额");
                        return;
                    }
                } else if (operatorType == 1 && isOffLineOrPublic) {
                    priceTicketNum = mRedNum.getText().toString().trim();
                    priceTicketMoney = mTotalRed.getText().toString().trim();
                    realMoney = mRealMoney.getText().toString().trim();
                    float mRealMoney = stringToFloat(realMoney);
                    float mOrderMoneyTotal = stringToFloat(orderMoneyTotal);

                    // These branches pair count and amount. For an amount with a zero or empty
                    // count, it asks for the count. For a count with an amount of "0" or empty, it
                    // asks for the amount. For example, count "2" with an empty amount falls
                    // through to the branch at 141.
                    if (stringToInt(priceTicketNum) == 0 && !"0".equals(priceTicketMoney) && !TextUtils.isEmpty(priceTicketMoney)) {
                        CustomToast.showLongText(context, "请输入张数");
                        return;
                    } else if (stringToInt(priceTicketNum) != 0 && !TextUtils.isEmpty(priceTicketNum) && "0".equals(priceTicketMoney)) {
                        CustomToast.showLongText(context, "请输入抵价金额");
                        return;
                    } else if (!TextUtils.isEmpty(priceTicketNum) && TextUtils.isEmpty(priceTicketMoney)) {
                        CustomToast.showLongText(context, "请输入抵价金额");
                        return;
                    } else if (TextUtils.isEmpty(priceTicketNum) && !TextUtils.isEmpty(priceTicketMoney)) {
                        CustomToast.showLongText(context, "请输入张数");
                        return;
                    } else if (!TextUtils.isEmpty(priceTicketNum) && !TextUtils.isEmpty(priceTicketMoney)) {
                        float mPriceTicketMoney = stringToFloat(priceTicketMoney);
                        // Exact float equality: a total of 100 with voucher 30 and paid 70 passes,
                        // while paid 69.5 is rejected.
                        if (mPriceTicketMoney + mRealMoney != mOrderMoneyTotal) {
                            CustomToast.showLongText(context, "抵价金额加实付金额需等于订单金额");
                            return;
                        }
                    }
                    // The paid amount is required even after the voucher pair has passed.
                    if (TextUtils.isEmpty(realMoney)) {
                        CustomToast.showLongText(context, "请输入实付金额");
                        return;
                    }
                    // Without a voucher amount, the paid amount alone must equal the order total,
                    // for example 100 against 100.
                    if (TextUtils.isEmpty(priceTicketMoney) && mRealMoney != mOrderMoneyTotal) {
                        CustomToast.showLongText(context, "抵价金额加实付金额需等于订单金额");
                        return;
                    }
                    // Only reachable with vouchers present; a paid amount above the total is
                    // rejected.
                    if (mRealMoney > mOrderMoneyTotal) {
                        CustomToast.showLongText(context, "抵价金额加实付金额需等于订单金额");
                        return;
                    }
                }
                // An empty remark falls back to the hint text, so submit never receives an empty
                // remark unless the hint is empty.
                if (TextUtils.isEmpty(txt))
                    txt = hint;
                // Dismissal happens only after the listener returns.
                mSubmitListener.submit(txt, mRefundMoneyTxt, realMoney, priceTicketNum, priceTicketMoney);
                dismiss();
            }
        });
    }

    /**
     * true restores full opacity (alpha 1), and false dims the window to 0.4.
     */
    public void setBackground(boolean isDismiss) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = isDismiss ? 1f : 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Any exception, including one for null or malformed text, yields 0.
     */
    private float stringToFloat(String txt) {
        try {
            return Float.parseFloat(txt);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Decimal text such as "1.5" also fails Integer.parseInt and yields 0.
     */
    private int stringToInt(String txt) {
        try {
            return Integer.parseInt(txt);
        } catch (Exception e) {
            return 0;
        }
    }
}
