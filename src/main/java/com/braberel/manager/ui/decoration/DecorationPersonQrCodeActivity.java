/*
 * Shows a decoration worker's pass code as a QR image and as dashed digit groups, and lets the
 * user nullify it, reactivate it, change its valid end date, or save or share a snapshot of it.
 * getTitleString reads the person from the intent. refresh loads the code details by visitor id
 * into visitorCodeBean, and updateUI then redraws the views, sets the date picker's bounds and
 * sets up the right title button. Each state-changing request sets RESULT_OK and calls refresh
 * again, so the screen always shows the server's view of the code. Saving and sharing first pass
 * through a storage permission request that carries which of the two was asked for.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.DecorationBasePerson;
import com.braberel.manager.model.bean.VisitorCodeBean;
import com.braberel.manager.ui.visit.api.VisitorService;
import com.braberel.manager.uitls.BitmapUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.ValueConstant;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.work.tiantianyu.businesscomponent.widget.ValidDateWheelPickerDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.Calendar;
import java.util.GregorianCalendar;

import retrofit2.Call;

import uama.share.ShareView;

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout;

/**
 * Implementing OnSelectDateListener lets the date picker created in setContent report the chosen
 * end date straight back to onSelectDate.
 */
public class DecorationPersonQrCodeActivity extends BaseTitleLoadViewActivity implements ValidDateWheelPickerDialog.OnSelectDateListener {
    @BindView(R.id.ll_qr_code)
    LinearLayout llQrCode;
    @BindView(R.id.tv_save_picture)
    TextView tvSavePicture;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.v_share)
    ShareView vShare;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv_valid_change)
    TextView tvValidChange;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    @BindView(R.id.tv_qr_code)
    TextView tvQrCode;
    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.ll_buttons)
    LinearLayout llButtons;
    @BindView(R.id.tv_generated_date)
    TextView tvGeneratedDate;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(com.wishare.butlerforbaju.R.id.refresh_layout)
    BaseSwipeRefreshLayout refreshLayout;
    @BindView(com.wishare.butlerforbaju.R.id.tv_name)
    TextView tvName;

    /**
     * Intent extra key: goForResult stores the parcelable person under it, and getIntentParams
     * reads the person back from it.
     */
    public static final String PARAMS_PERSON = "PARAMS_PERSON";

    /**
     * Filled from the intent in getIntentParams; the null checks in the other methods cover the
     * case where it is missing.
     */
    private DecorationBasePerson personBean;

    /**
     * Latest code details from the server; it stays null until the first successful refresh, and
     * the action methods return early while it is null.
     */
    private VisitorCodeBean visitorCodeBean;

    /**
     * Created once in setContent; updateUI sets its min, max and selected dates again after every
     * load.
     */
    private ValidDateWheelPickerDialog dateWheelPickerDialog;

    /**
     * A requestCode of -1 starts the screen without expecting a result; any other value is passed
     * on, so the caller receives RESULT_OK after a change.
     */
    public static void goForResult(Context context, DecorationBasePerson bean, int requestCode) {
        Intent intent = new Intent(context, DecorationPersonQrCodeActivity.class);
        intent.putExtra(PARAMS_PERSON, bean);
        if (requestCode == -1) {
            UIHelper.jump(context, intent);
        } else {
            UIHelper.jumpForResult(context, intent, requestCode);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_person_qr_code;
    }

    @Override
    protected void setContent() {
        // The action buttons and the reactivate link stay hidden until updateUI knows the code
        // status, so no action is offered before data arrives.
        llButtons.setVisibility(View.GONE);
        tvActive.setVisibility(View.GONE);
        dateWheelPickerDialog = new ValidDateWheelPickerDialog(this).setOnSelectDateListener(this);
        refreshLayout.initSwipeRefresh(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    @Override
    protected void refresh() {
        // Without a visitor id there is nothing to fetch, and no progress dialog is shown.
        if (personBean == null || personBean.getCode() == null || TextUtils.isEmpty(personBean.getCode().getVisitorId())) {
            return;
        }
        String id = personBean.getCode().getVisitorId();
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        final Call<SimpleResp<VisitorCodeBean>> call = RetrofitManager.createService(VisitorService.class).getCodeDetail(id);
        advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<VisitorCodeBean>>() {
            @Override
            public void onEnd(Call<SimpleResp<VisitorCodeBean>> call) {
                if (!call.isCanceled()) {
                    refreshLayout.refreshComplete();
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Call<SimpleResp<VisitorCodeBean>> call, SimpleResp<VisitorCodeBean> response) {
                // A success with no data counts as a server error, and the screen keeps whatever
                // it showed before.
                if (response.getData() == null) {
                    CustomToast.serverError(mContext);
                    return;
                }
                // Stored before updateUI because updateUI and the click handlers read the code
                // from this field.
                visitorCodeBean = response.getData();
                updateUI();
            }

            @Override
            public void onError(Call<SimpleResp<VisitorCodeBean>> call, String code, String defaultMessage) {
                CustomToast.makeNetErrorToast(mContext, defaultMessage);
            }
        });
    }

    @Override
    protected String getTitleString() {
        // The intent extra is read here, so personBean is set as soon as the base class asks for
        // the title; if the extra is missing, the activity finishes.
        getIntentParams();
        return "二维码";
    }

    private void updateUI() {
        if (personBean == null || personBean.getCode() == null || visitorCodeBean == null) {
            return;
        }
        final int codeStatus = visitorCodeBean.getCodeStatus();
        // status 3: nullified, status 1: active
        final boolean isNullify = 3 == codeStatus;
        final boolean isCodeActive = 1 == visitorCodeBean.getCodeStatus();

        // A nullified code shows only the reactivate link; every other status shows the save,
        // share and valid-change buttons instead.
        llButtons.setVisibility(isNullify ? View.GONE : View.VISIBLE);
        tvActive.setVisibility(!isNullify ? View.GONE : View.VISIBLE);
        final Calendar beginCalendar = DateUtils.parse(visitorCodeBean.getBeginDate(), "yyyy-MM-dd");
        final Calendar todayCalendar = DateUtils.getTodayDateCalendar();
        // The picker's earliest day is the later of today and the code's begin date; if the begin
        // date is two days ahead, it becomes the minimum, otherwise today does.
        final Calendar minCalendar = (beginCalendar != null && beginCalendar.compareTo(todayCalendar) > 0) ? beginCalendar : todayCalendar;


        // The latest selectable day is the code's end date, capped by dealMaxDate at thirty days
        // from today; the picker starts on the current scheduled end.
        dateWheelPickerDialog.setMinDate(minCalendar)
                             .setMaxDate(dealMaxDate(DateUtils.getCalendarFromString(visitorCodeBean.getEndDate())))
                             .setSelectDate(DateUtils.getCalendarFromString(visitorCodeBean.getScheduleEnd()))
                             .build();
        // Only an active code gets a label on the right title button; other statuses get an empty
        // label, and the listener below ignores taps for them.
        updateRightButtonText((isCodeActive ? "作废" : ""));
        updateRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCodeActive) {
                    return;
                }
                nullifyCode();
            }
        });

        tvName.setText(StringUtils.newString(personBean.getName()));
        // Show the pass code in groups of three digits separated by "-"
        StringBuilder passCodeBuilder = new StringBuilder();
        final String passCode = visitorCodeBean.getPassCode();
        // The pass code is cut into groups of three: "123456789" becomes "123-456-789", and
        // trailing digits that do not fill a group are left out, so "12345678" gives "123-456".
        for (int i = 0; i + 3 <= passCode.length(); i += 3) {
            if (i != 0) {
                passCodeBuilder.append("-");
            }
            passCodeBuilder.append(passCode.substring(i, i + 3));
        }

        tvQrCode.setText(passCodeBuilder.toString());

        tvState.setText(ValueConstant.DecorationCodeStatus.getValue(visitorCodeBean.getCodeStatus()));

        // Only status 1 is drawn in green; every other status uses gray.
        tvState.setTextColor(ContextCompat.getColor(mContext, (visitorCodeBean.getCodeStatus()==1 ? R.color.text_green :R.color.text_gray)));

        tvGeneratedDate.setText(StringUtils.newString(DateUtils.formatDateTimeValue(visitorCodeBean.getIntime())));
        // For a nullified code the valid date shows "--" instead of the scheduled end.
        tvValidDate.setText(3 == visitorCodeBean.getCodeStatus()? "--" : StringUtils.newString(DateUtils.formatDateTimeValue(visitorCodeBean.getScheduleEnd())));



        // The QR image encodes the raw pass code, not the dashed text, at 167 by 167 pixels; if
        // encoding returns null, the previous image stays.
        final Bitmap bitmap = CodeUtils.createImage(visitorCodeBean.getPassCode(), 167, 167, null);
        if (bitmap == null) {
            return;
        }
        imgQrCode.setImageBitmap(bitmap);

    }

    // Limits the selectable end date to at most 30 days from today
    private Calendar dealMaxDate(Calendar maxDate){
        Calendar now = Calendar.getInstance();
        // Both dates are rebuilt from year, month and day only, so the time of day cannot affect
        // the comparison.
        Calendar nowDate = new GregorianCalendar(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH));
        // maxDate must not be null, because its fields are read directly here.
        Calendar endDate = new GregorianCalendar(maxDate.get(Calendar.YEAR),maxDate.get(Calendar.MONTH),maxDate.get(Calendar.DAY_OF_MONTH));
        nowDate.add(Calendar.DAY_OF_MONTH,30);
        // Example: if the end date is 45 days away, result is positive and today plus 30 is
        // returned; if it is 10 days away, or exactly 30, the end date itself is returned.
        long result = endDate.getTimeInMillis()-nowDate.getTimeInMillis();
        if(result>0){
            return nowDate;
        }
        return endDate;
    }


    private void nullifyCode() {
        // The nullify request is sent only if the user presses the positive button of this
        // confirmation.
        showBuider("是否将二维码作废。作废之后，二维码将无法正常使用?", new BaseTitleLoadViewActivity.PositiveOnClickListener() {
            @Override
            public void onPositiveClick(View v) {
                cancellation();
            }
        }, "确定");
    }

    private void getIntentParams() {

        personBean = getIntent().getParcelableExtra(PARAMS_PERSON);

        // The screen closes when no person was passed, since every request needs the person's code
        // or id.
        if (personBean == null) {
            UIHelper.finish(this);
        }

    }

    @OnClick(R.id.tv_share)
    public void onTvShareClicked() {
        requestStoragePermissionFor(QRCODE_SAVING_PURPOSE_SHARE);
    }

    private void showShareView() {
        // The drawing cache gives a snapshot of the whole QR layout; createBitmap copies it before
        // destroyDrawingCache releases the cached bitmap.
        llQrCode.setDrawingCacheEnabled(true);
        if (llQrCode.getDrawingCache() != null) {
            final Bitmap bitmapQrCode = Bitmap.createBitmap(llQrCode.getDrawingCache());
            llQrCode.destroyDrawingCache();
            llQrCode.setDrawingCacheEnabled(false);
            // The share view receives its own copy of the image, which is not recycled here,
            // unlike the copy in saveQrCodeToAlbum.
            vShare.setDefaultJPMap(bitmapQrCode);
            vShare.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_save_picture)
    public void onTvSavePictureClicked() {
        requestStoragePermissionFor(QRCODE_SAVING_PURPOSE_TO_ALBUM);
    }

    private void saveQrCodeToAlbum() {
        llQrCode.setDrawingCacheEnabled(true);
        // A copy of the layout snapshot is taken as in showShareView; it is only needed for the
        // file write and is recycled right after saving.
        final Bitmap bitmapQrCode = Bitmap.createBitmap(llQrCode.getDrawingCache());
        llQrCode.destroyDrawingCache();
        llQrCode.setDrawingCacheEnabled(false);
        boolean result = BitmapUtils.saveQrCode(mContext, bitmapQrCode);
        CustomToast.makeToast(mContext, result ? "保存成功" : "保存失败,请重试");
        bitmapQrCode.recycle();
    }

    /**
     * Purpose codes travel through the permission request, so one granted callback can choose
     * between saving and sharing.
     */
    private static final int QRCODE_SAVING_PURPOSE_TO_ALBUM = 1;
    private static final int QRCODE_SAVING_PURPOSE_SHARE = 2;

    private void requestStoragePermissionFor(int qrCodeSavingPurpose) {
        AndPermission.with(this)
            .runtime()
            .permission(Permission.Group.STORAGE)
            .onGranted(data -> {
                // Any purpose other than saving to the album leads to sharing.
                if (qrCodeSavingPurpose == QRCODE_SAVING_PURPOSE_TO_ALBUM) {
                    saveQrCodeToAlbum();
                } else {
                    showShareView();
                }
            })
            .onDenied(data -> {
                // The settings dialog appears only when the permission was denied for good; a
                // plain denial just does nothing.
                if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
                    showGoSettingToEnableStoragePermissionDialog();
                }
            })
            .start();
    }

    private void showGoSettingToEnableStoragePermissionDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.request_permissions_dialog_title)
            .setMessage(R.string.universal_need_storage_permission_message)
            .setPositiveButton(R.string.go_authorize_permissions, (dialog, which) -> AndPermission.with(this)
                    .runtime()
                    .setting()
                    .start(0))
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

    @OnClick(R.id.tv_valid_change)
    public void onTvValidChangeClicked() {
        // Changing the validity is refused once the current time is past the code's end date.
        if(isNowAterEndDate()){
            CustomToast.makeToast(this, "操作失败，当前时间晚于预计结束时间");
            return;
        }
        dateWheelPickerDialog.show();
    }

    private boolean isNowAterEndDate(){
        if(personBean == null || visitorCodeBean== null){
            return false;
        }
        Calendar nowDar = Calendar.getInstance();
        Calendar endCalendar = DateUtils.getCalendarFromString(visitorCodeBean.getEndDate());
        // A result of 1 from compareCalendar is taken to mean that now is later than the end date;
        // with no data loaded this returns false.
        return 1 == DateUtils.compareCalendar(nowDar, endCalendar);

    }

    @OnClick(R.id.tv_active)
    public void onTvActiveClicked() {
        // Reactivation needs loaded data and is refused once the current time is past the code's
        // end date.
        if (personBean == null || visitorCodeBean == null) {
            return;
        }
        if(isNowAterEndDate()){
            CustomToast.makeToast(mContext, "激活失败，当前房号不在装修阶段");
            return;
        }
        showBuider("是否重新激活该二维码?", new BaseTitleLoadViewActivity.PositiveOnClickListener() {
            @Override
            public void onPositiveClick(View v) {
                active();
            }
        }, "确定");
    }

    @Override
    public void onSelectDate(Calendar calendar) {
        // The person id and the pass code are both required; a null calendar is sent to the server
        // as a null date.
        if (personBean == null || TextUtils.isEmpty(personBean.getId()) || visitorCodeBean == null || TextUtils.isEmpty(visitorCodeBean.getPassCode())) {
            return;
        }
        Dialog dialog = DialogManager.showProgressDialog(this, null);
        Call<SimpleResp<Integer>> call = RetrofitManager.createService(VisitorService.class)
                                                            .updateCodeValid(visitorCodeBean.getPassCode(), null == calendar ? null : DateUtils.getDateFormat(calendar), personBean.getId());
        advanceEnqueue(call,new SimpleRetrofitCallback<SimpleResp<Integer>>() {
            @Override
            public void onEnd(Call<SimpleResp<Integer>> call) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Call<SimpleResp<Integer>> call, SimpleResp<Integer> response) {
                CustomToast.makeToast(mContext, "操作成功");
                // RESULT_OK tells a caller that used goForResult that the code changed; refresh
                // then reloads it and redraws the screen.
                setResult(RESULT_OK);
                refresh();
            }

            @Override
            public void onError(Call<SimpleResp<Integer>> call, String code, String defaultMessage) {
                CustomToast.makeNetErrorToast(mContext, defaultMessage, "操作失败");
            }
        });
    }

    private void active() {
        if (personBean == null || TextUtils.isEmpty(personBean.getId()) || visitorCodeBean == null || TextUtils.isEmpty(visitorCodeBean.getPassCode())) {
            return;
        }
        Dialog dialog = DialogManager.showProgressDialog(this, null);
        // Reactivation is keyed by the person's id and the current pass code.
        Call<BaseResp> call = RetrofitManager.createService(VisitorService.class).activeCode(personBean.getId(), visitorCodeBean.getPassCode());
        advanceEnqueue(call,new SimpleRetrofitCallback<BaseResp>() {

            @Override
            public void onEnd(Call<BaseResp> call) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                CustomToast.makeToast(mContext, "操作成功");
                setResult(RESULT_OK);
                // Same ending as the other change requests: report the result to the caller, then
                // reload the code.
                refresh();
            }

            @Override
            public void onError(Call<BaseResp> call, String code, String defaultMessage) {
                CustomToast.makeNetErrorToast(mContext, defaultMessage, "操作失败");
            }
        });
    }

    private void cancellation() {
        if (visitorCodeBean == null || TextUtils.isEmpty(visitorCodeBean.getPassCode())) {
            return;
        }
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        final Call<SimpleResp<Integer>> call = RetrofitManager.createService(VisitorService.class).invalidCode(visitorCodeBean.getPassCode());
        advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<Integer>>() {
            @Override
            public void onEnd(Call<SimpleResp<Integer>> call) {
                // The progress dialog is dismissed only if the call was not cancelled, as in
                // refresh.
                if (!call.isCanceled()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Call<SimpleResp<Integer>> call, SimpleResp<Integer> response) {
                if (response.getData() == null) {
                    CustomToast.serverError(mContext);
                    return;
                }
                // The result is set before the branch, so the caller reloads even when the code
                // had already been nullified.
                setResult(RESULT_OK);
                // -1 means the code had already been nullified
                if (-1 != response.getData()) {
                    CustomToast.makeToast(mContext, "操作成功");
                    refresh();
                    return;
                }
                // If the code was already nullified, the screen closes instead of refreshing.
                CustomToast.makeToast(mContext, "二维码已经作废，请勿重复操作");
                UIHelper.finish(DecorationPersonQrCodeActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<Integer>> call, String code, String defaultMessage) {
                CustomToast.makeNetErrorToast(mContext, defaultMessage, "操作失败");
            }
        });
    }

}
