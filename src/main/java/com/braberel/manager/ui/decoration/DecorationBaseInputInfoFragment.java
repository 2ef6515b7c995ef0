/*
 * Renders and validates the first page of the decoration base form. It shows the address and user
 * name from its arguments, offers start and end date pickers, and toggles the trash-clearing mode
 * between service center ("1") and by self ("2"). The fee row is shown only in service-center
 * mode. The next button checks the fee and calls the host's inputNext. Later the host calls
 * fillParams to copy the dates, the mode and the fee into the save bean. The host must implement
 * OnBaseInfoInputListener.
 */
package com.braberel.manager.ui.decoration;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.model.bean.DecorationSaveBaseInfoBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.NormalDatePickerDialog;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.view.NumberEditText;

import java.util.Locale;

public class DecorationBaseInputInfoFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read in onCreate.
     */
    private static final String ARG_ADDRESS = "param1";
    private static final String ARG_USER_NAME = "param2";
    private static final String ARG_USER_PHONE = "param3";

    @BindView(R.id.nt_address)
    NormalTextItemLayout ntAddress;
    @BindView(R.id.nt_user_info)
    NormalTextItemLayout ntUserInfo;
    @BindView(R.id.nt_start_date)
    NormalTextItemLayout ntStartDate;
    @BindView(R.id.nt_end_date)
    NormalTextItemLayout ntEndDate;
    @BindView(R.id.tv_service_center)
    TextView tvServiceCenter;
    @BindView(R.id.tv_by_self)
    TextView tvBySelf;
    @BindView(R.id.rl_type)
    RelativeLayout rlType;
    @BindView(R.id.et_pickup_charges)
    NumberEditText etPickupCharges;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.rl_clear_fee)
    RelativeLayout rlClearFee;

    /**
     * Copied from the arguments in onCreate; they stay null if no arguments were set.
     */
    private String mParam_address;
    private String mParam_userName;
    private String mParam_userPhone;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    private OnBaseInfoInputListener mListener;
    /**
     * The trash-clearing mode: "1" means service center and "2" means by self. It is read by
     * isServiceMode and copied into the bean by fillParams.
     */
    private String mode = "1";

    public DecorationBaseInputInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with the given address and user info.
     *
     * @return A new instance of fragment DecorationBaseInputInfoFragment.
     */
    public static DecorationBaseInputInfoFragment newInstance(String address, String userName, String userPhone) {
        // Passing values through setArguments keeps them in a Bundle, which the framework restores
        // when it recreates the fragment.
        DecorationBaseInputInfoFragment fragment = new DecorationBaseInputInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ADDRESS, address);
        args.putString(ARG_USER_NAME, userName);
        args.putString(ARG_USER_PHONE, userPhone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam_address = getArguments().getString(ARG_ADDRESS);
            mParam_userName = getArguments().getString(ARG_USER_NAME);
            mParam_userPhone = getArguments().getString(ARG_USER_PHONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_decoration_base_info;
    }

    @Override
    protected void setContent() {
        ntAddress.setrText(mParam_address);
        ntUserInfo.setrText(mParam_userName);
        // Tapping the right side of the user row dials the phone number from the arguments, after
        // the send-call prompt.
        ntUserInfo.setRlRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.sendCall(getActivity(), mParam_userPhone, getString(R.string.send_call_str));
            }
        });
        // The defaults come from getBeforeAndAfterDate with offsets 1 and 2. The start picker
        // later recomputes the end date from the chosen start with offset 1.
        ntStartDate.setrText(DateUtils.getBeforeAndAfterDate(1));
        ntEndDate.setrText(DateUtils.getBeforeAndAfterDate(2));
    }

    @Override
    protected void refresh() {

    }

    /**
     * The null check covers clicks that arrive after onDetach has cleared the listener.
     */
    private void onNextPressed() {
        if (mListener != null) {
            mListener.inputNext();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException if the host activity does not implement the callback.
        if (context instanceof OnBaseInfoInputListener) {
            mListener = (OnBaseInfoInputListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBaseInfoInputListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @OnClick({R.id.nt_start_date, R.id.nt_end_date, R.id.tv_service_center, R.id.tv_by_self,
            R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nt_start_date:
                NormalDatePickerDialog startDatePickerDialog = NormalDatePickerDialog.newInstance(getContext(), ntStartDate.getrText().toString()
                        , new NormalDatePickerDialog.DateChangeCallBack() {
                            @Override
                            public void onDateSelected(String date) {
                                ntStartDate.setrText(date);
                                // Changing the start date also resets the end date from the new
                                // start, so the end date follows the start.
                                ntEndDate.setrText(DateUtils.getBeforeAndAfterDate(date, 1));
                            }
                        });
                // The start picker's limit is today's date, and the end picker's limit is the
                // current start date.
                startDatePickerDialog.setLimitDate(DateUtils.getNowDate(), "");
                startDatePickerDialog.dialog.show();
                break;
            case R.id.nt_end_date:
                NormalDatePickerDialog endDatePickerDialog = NormalDatePickerDialog.newInstance(getContext(),
                        ntEndDate.getrText().toString(), new NormalDatePickerDialog.DateChangeCallBack() {
                            @Override
                            public void onDateSelected(String date) {
                                ntEndDate.setrText(date);
                            }
                        });
                endDatePickerDialog.setLimitDate(ntStartDate.getrText().toString(), "");
                endDatePickerDialog.dialog.show();
                break;
            case R.id.tv_service_center:
                changeTrashClearMode("1");
                break;
            case R.id.tv_by_self:
                changeTrashClearMode("2");
                break;
            case R.id.btn_next:
                String pickupCharges = Utils.getText(etPickupCharges);
                if (isServiceMode()) {
                    // Only in service-center mode is the fee checked: for example, "1000000"
                    // exceeds 999999.99, shows the toast and stays on this page.
                    if (999999.99 < StringUtils.toDouble(pickupCharges)) {
                        CustomToast.makeToast(mContext, "清运费异常：请输入正确的清运费用");
                        return;
                    }
                    if (TextUtils.isEmpty(pickupCharges)) {
                        // An empty fee is shown as "0.00". Locale.CHINA keeps a dot as the decimal
                        // separator, and fillParams sends the same "0.00" for empty input.
                        etPickupCharges.setText(String.format(Locale.CHINA, "%.2f", 0.0f));
                        // Moves the cursor to the end of the newly set text.
                        etPickupCharges.setSelection(Utils.getText(etPickupCharges).length());
                    }
                }
                onNextPressed();
                break;
        }
    }

    /**
     * The field is updated first, because the three following calls read it through isServiceMode.
     */
    private void changeTrashClearMode(String mode) {
        this.mode = mode;
        tvServiceCenter.setCompoundDrawablesWithIntrinsicBounds(
                isServiceMode() ? R.drawable.check_on : R.drawable.check_off, 0, 0, 0);
        tvBySelf.setCompoundDrawablesWithIntrinsicBounds(
                isServiceMode() ? R.drawable.check_off : R.drawable.check_on, 0, 0, 0);
        // In by-self mode the fee row is hidden, and fillParams then skips the fee.
        setFeeVisible(isServiceMode());
    }

    private void setFeeVisible(boolean isVisible) {
        rlClearFee.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the host on submit. In by-self mode setTrashClearFee is not called, so the bean
     * keeps whatever fee it already held.
     */
    public void fillParams(DecorationSaveBaseInfoBean params) {
        params.setBeginDate(ntStartDate.getrText().toString());
        params.setEndDate(ntEndDate.getrText().toString());
        params.setTrashClearMode(mode);
        if (isServiceMode()) {
            params.setTrashClearFee(TextUtils.isEmpty(Utils.getText(etPickupCharges)) ? "0.00" : Utils.getText(etPickupCharges));
        }
    }

    private boolean isServiceMode() {
        return mode.equals("1");
    }

    /**
     * Implemented by the host activity; inputNext is the only step this page triggers.
     */
    public interface OnBaseInfoInputListener {
        void inputNext();
    }
}
