/*
 * Lets the user edit a decoration record's start date, end date, trash clearing mode and trash
 * clearing fee, then saves them to the server. goForResult passes the record as a Parcelable
 * extra, setContent reads it back, and updateUi fills the fields and attaches the date picker
 * listeners. The mode field is set only through updateModeUi and is shared between the mode
 * buttons and fillParams. A save runs from onSave through a confirmation dialog to save,
 * fillParams and the update request, and on success the screen returns RESULT_OK to its caller and
 * closes.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecorationBaseInfoBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.NoDoubleClickListener;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.NormalDatePickerDialog;
import com.braberel.manager.view.NormalTextItemLayout;
import com.braberel.manager.view.NumberEditText;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class DecorationDetailBaseInfoEditActivity extends BaseTitleLoadViewActivity {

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
    @BindView(R.id.rl_clear_fee)
    RelativeLayout rlClearFee;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private static final String PARAM_BEAN = "PARAM_BEAN";
    private DecorationBaseInfoBean infoBean;
    private String mode;

    /**
     * Starts the editor for a result, and the caller receives RESULT_OK under reqCode only after a
     * successful save.
     */
    public static void goForResult(Context context, DecorationBaseInfoBean bean, int reqCode) {
        Intent intent = new Intent(context, DecorationDetailBaseInfoEditActivity.class);
        intent.putExtra(PARAM_BEAN, bean);
        UIHelper.jumpForResult(context, intent, reqCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_detail_base_info_edit;
    }

    /**
     * Left empty because the screen loads nothing itself and works only on the record passed in
     * the intent.
     */
    @Override
    protected void refresh() {

    }

    @Override
    protected void setContent() {
        // The bean must be put under PARAM_BEAN by goForResult, and if it is absent updateUi
        // closes the screen.
        infoBean = getIntent().getParcelableExtra(PARAM_BEAN);
        updateUi();
    }

    private void updateUi() {
        // Returning here skips field filling and listener setup, so no later code in this method
        // meets a null infoBean.
        if (infoBean == null) {
            CustomToast.makeToast(this, "数据错误, 请重试");
            UIHelper.finish(this);
            return;
        }
        ntStartDate.setrText(DateUtils.formatDateTimeValue(StringUtils.newString(infoBean.getBeginDate())));
        ntEndDate.setrText(DateUtils.formatDateTimeValue(StringUtils.newString(infoBean.getEndDate())));
        updateModeUi(infoBean.getTrashClearMode());
        // Cap the displayed fee at the largest value the input accepts
        if (StringUtils.toDouble(infoBean.getTrashClearFee()) > 999999.99) {
            etPickupCharges.setText("999999.99");
        } else {
            etPickupCharges.setText(infoBean.getTrashClearFee());
        }
        // Puts the cursor after the last character, so for "120.50" it sits at index 6 and typing
        // appends to the fee.
        if (!TextUtils.isEmpty(Utils.getText(etPickupCharges))) {
            etPickupCharges.setSelection(Utils.getText(etPickupCharges).length());
        }

        ntStartDate.setRlRightOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NormalDatePickerDialog datePickerDialog = NormalDatePickerDialog.newInstance(mContext, ntStartDate.getrText().toString(), new NormalDatePickerDialog.DateChangeCallBack() {
                    @Override
                    public void onDateSelected(String date) {
                        ntStartDate.setrText(date);
                        // Keeps the range ordered: if the new start is later than the shown end,
                        // the end is moved to getBeforeAndAfterDate(date, 1) instead of staying
                        // before the start.
                        if (DateUtils.isAfterDate(date, ntEndDate.getrText().toString()) > 0) {
                            ntEndDate.setrText(DateUtils.getBeforeAndAfterDate(date, 1));
                        }
                    }
                });
                // The lower limit is computed by getMinDateString from the stored begin date and
                // today's date, and no upper limit is set.
                String minDate = DateUtils.getMinDateString(infoBean.getBeginDate(), DateUtils.getNowDate());
                datePickerDialog.setLimitDate(minDate, null);
                datePickerDialog.dialog.show();
            }
        });

        ntEndDate.setRlRightOnClick(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NormalDatePickerDialog datePickerDialog = NormalDatePickerDialog.newInstance(mContext, ntEndDate.getrText().toString(), new NormalDatePickerDialog.DateChangeCallBack() {
                    @Override
                    public void onDateSelected(String date) {
                        ntEndDate.setrText(date);
                    }
                });
                // Read when the picker is opened, so the end picker's lower limit follows any
                // start date chosen earlier on this screen.
                String startDate = ntStartDate.getrText().toString();
                datePickerDialog.setLimitDate(startDate, null);
                datePickerDialog.dialog.show();
            }
        });
    }

    // "1": trash cleared by the service center (fee applies), otherwise cleared by the owner
    private void updateModeUi(String mode) {
        if ("1".equals(mode)) {
            tvServiceCenter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
            tvBySelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
            rlClearFee.setVisibility(View.VISIBLE);
        } else {
            tvServiceCenter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_off, 0, 0, 0);
            tvBySelf.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_on, 0, 0, 0);
            rlClearFee.setVisibility(View.GONE);
        }
        // Stored as given, so a bean value other than "1" or "2" shows the by-self option but is
        // still sent unchanged by fillParams.
        this.mode = mode;
    }

    @Override
    protected String getTitleString() {
        return "编辑基础信息";
    }

    @OnClick({R.id.tv_service_center, R.id.tv_by_self})
    public void changeModeClick(View view) {
        // "1" and "2" are the only values these buttons set, and fillParams treats "2" as clearing
        // with no fee.
        switch (view.getId()) {
            case R.id.tv_service_center:
                updateModeUi("1");
                break;
            case R.id.tv_by_self:
                updateModeUi("2");
                break;
        }
    }

    @OnClick(R.id.tv_save)
    public void onSave() {
        // Nothing is sent until the confirm button of this dialog is pressed.
        DialogManager.showBuider(mContext, getString(R.string.save_msg), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        }, "确定");
    }

    private void save() {
        Map<String, Object> params = new HashMap<>();
        fillParams(params);
        // Not cancelable, so the user cannot leave the progress state while the request runs, and
        // onEnd dismisses it.
        Dialog dialog = DialogManager.showProgressDialog(mContext, getString(R.string.saving_msg), false);
        Call<SimpleResp<Boolean>> call = RetrofitManager.createService(DecorationService.class)
                .updateDecorationBaseInfo(infoBean.getId(), params);
        advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<Boolean>> () {

            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                // Dismisses the progress dialog once the request ends, whether it succeeded or
                // failed.
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                CustomToast.makeToast(mContext, "保存成功");
                // Must be set before finishing so that the caller's result handler sees RESULT_OK.
                setResult(RESULT_OK);
                UIHelper.finish(DecorationDetailBaseInfoEditActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String msg) {
                // On failure the screen stays open with the entered values, so the user can save
                // again.
                CustomToast.makeNetErrorToast(mContext, msg);
            }
        });
    }

    private void fillParams(Map<String, Object> params) {
        params.put("beginDate", ntStartDate.getrText().toString());
        params.put("endDate", ntEndDate.getrText().toString());
        params.put("trashClearMode", mode);
        // Any mode except "2", including null, sends the typed fee, and an empty field becomes
        // "0.00". For example, mode "1" with "35" typed sends "35", while mode "2" always sends
        // "0".
        if (!"2".equals(mode)) {
            params.put("trashClearFee", TextUtils.isEmpty(Utils.getText(etPickupCharges)) ? "0.00" : Utils.getText(etPickupCharges));
        } else {
            params.put("trashClearFee", "0");
        }
    }
}
