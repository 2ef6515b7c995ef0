/*
 * Shows the result of validating a visitor's invitation QR code and lets staff record or change
 * the visitor's car plate. refresh either takes a bean already passed in the launch intent or asks
 * the server to validate the raw code string. Both routes feed setupUI, which picks the visible
 * views from the message type and may forward straight to the visit detail screen. A plate typed
 * in, or read from a photographed plate in onActivityResult, is sent by submit, and
 * changeToPersonVisit confirms that no car was used before calling the server. setupUI fills
 * visitorId, ownerPhone and originalVisitorPlateNumber, and the click handlers read them later, so
 * those handlers depend on setupUI having run.
 */
package com.braberel.manager.ui.visit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.ui.visit.api.VisitorService;
import com.braberel.manager.ui.visit.bean.VisitDetailBean;
import com.braberel.manager.ui.visit.bean.VisitorInquiryQrcodeBean;
import com.braberel.manager.ui.visit.bean.VisitorPlateNum;
import com.braberel.manager.ui.visit.utils.VisitorInquiryHelper;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.LoadView;
import com.braberel.manager.widget.ShowProvincesDialog;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

/**
 * 访客邀请码查询详情界面
 */
public class VisitorInquiryQrcodeActivity extends BaseTitleLoadViewActivity {

    @BindView(R.id.iv_status_icon)
    ImageView statusIconView;
    @BindView(R.id.tv_status)
    TextView statusView;

    @BindView(R.id.tv_visitor_info_title)
    TextView visitorInfoTitleView;
    @BindView(R.id.tv_visitor_name)
    TextView visitorNameView;
    @BindView(R.id.tv_dial_owner)
    TextView dialOwnerView;
    @BindView(R.id.tv_owner_address)
    TextView ownerAddressView;
    @BindView(R.id.cl_visitor_info)
    View visitorInfoLayout;
    @BindView(R.id.tv_plate_number_title)
    TextView plateNumberTitleView;
    @BindView(R.id.tv_province_short)
    TextView provinceShortView;
    @BindView(R.id.et_plate_number)
    EditText plateNumberEditText;
    @BindView(R.id.iv_scan_plate_number)
    ImageView scanPlateNumberView;
    @BindView(R.id.ll_plate_number)
    View plateNumberLayout;
    @BindView(R.id.tv_submit)
    TextView submitButton;
    @BindView(R.id.tv_change_to_person_visit)
    TextView changeToPersonVisitButton;
    @BindView(R.id.tv_change_to_person_visit_hint)
    TextView changeToPersonVisitHintView;

    /**
     * Each start overload puts exactly one of these two extras in the intent; refresh checks the
     * bean extra first and falls back to the raw code string.
     */
    private static final String EXTRA_QRCODE = "qrcode";
    private static final String EXTRA_QRCODE_BEAN = "qrcodeBean";

    /**
     * Values compared with the bean's msgType in setupUI: "3" shows only the red failure state,
     * "1" shows visitor info plus plate editing, "2" shows visitor info with the leave icon, and
     * any other value shows visitor info but keeps the layout's icon and text colour.
     */
    private static class MessageType {
        public static final String IN = "1";
        public static final String OUT = "2";
        public static final String EXCEPTION = "3";
    }

    private LoadView loadView;
    private VisitorService apiService;
    private ShowProvincesDialog showProvincesDialog;
    /**
     * Set by setupUI; ownerPhone stays null when there is no inviter, and
     * originalVisitorPlateNumber lets submit skip a request when the plate is unchanged.
     */
    private String visitorId, ownerPhone, originalVisitorPlateNumber;

    /**
     * Passed to OCRUtils.scanPlate and matched again in onActivityResult to recognise the plate
     * photo result.
     */
    private static final int REQUEST_SCAN_PLATE_NUMBER = 1;

    public static void start(Context context, String qrcode) {
        Intent starter = new Intent(context, VisitorInquiryQrcodeActivity.class);
        starter.putExtra(EXTRA_QRCODE, qrcode);
        UIHelper.jump(context, starter);
    }

    public static void start(Context context, VisitorInquiryQrcodeBean qrcodeBean) {
        Intent starter = new Intent(context, VisitorInquiryQrcodeActivity.class);
        starter.putExtra(EXTRA_QRCODE_BEAN, qrcodeBean);
        UIHelper.jump(context, starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.visitor_inquiry_activity_qrcode;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.visitor_inquiry_detail_title);
    }

    @Override
    protected void setContent() {
        apiService = RetrofitManager.createService(VisitorService.class);
        loadView = LoadView.create(this);
        // Reload re-runs refresh, so a failed validation can be retried from the load view's error
        // state.
        loadView.setReloadListener(new LoadView.ReloadListener(){
            @Override
            public void reload() {
                refresh();
            }
        });
    }

    @Override
    protected void refresh() {
        loadView.onLoad();

        // A bean handed over through start(Context, VisitorInquiryQrcodeBean) needs no network
        // call, so loading ends at once.
        VisitorInquiryQrcodeBean qrcodeBean = (VisitorInquiryQrcodeBean) getIntent().getSerializableExtra(EXTRA_QRCODE_BEAN);
        if (qrcodeBean != null) {
            loadView.onloadFinish();
            setupUI(qrcodeBean);
            return;
        }

        String qrcode = getIntent().getStringExtra(EXTRA_QRCODE);
        // The server validates the code for the current user type; on error the load view switches
        // to its error state and the server message is toasted, and null response data leaves
        // setupUI doing nothing.
        apiService.validateQrcode(qrcode, LMManagerSharePref.getUserType())
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .subscribe(new Consumer<SimpleResp<VisitorInquiryQrcodeBean>>() {
                    @Override
                    public void accept(SimpleResp<VisitorInquiryQrcodeBean> resp) throws Exception {
                        loadView.onloadFinish();
                        setupUI(resp.getData());
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        loadView.onError();
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });

    }

    private void setupUI(VisitorInquiryQrcodeBean qrcodeBean) {
        // With no bean nothing is shown and visitorId stays null, which makes submit return
        // without a request.
        if (qrcodeBean == null) return;
        this.visitorId = qrcodeBean.getVisitorId();
        // Default anonymous label shown when the bean carries no visitor object.
        String visitorName = "匿名";
        VisitDetailBean.VisitorBean visitor = qrcodeBean.getVisitor();
        if (visitor != null) {
            visitorName = VisitorInquiryHelper.getVisitorNameWithTitle(visitor.getSurname(),
                    String.valueOf(visitor.getGender()));

            originalVisitorPlateNumber = visitor.getPlateNumber();
            if (!TextUtils.isEmpty(originalVisitorPlateNumber)) {
                // Passes the stored plate to Utils.setPlate with the province view and edit text,
                // so an existing plate appears in the editor and can be compared in submit.
                Utils.setPlate(provinceShortView, plateNumberEditText,
                        originalVisitorPlateNumber);
            }
        }

        // Pass status "2" together with an existing order forwards to the detail screen and
        // finishes here; status "2" without an order continues with this screen. The return stops
        // the views of a finishing activity from being filled.
        int passStatus = StringUtils.toInt(qrcodeBean.getPassStatus());
        boolean haveOrder = qrcodeBean.isHaveOrder();
        if (2 == passStatus && haveOrder) {
            VisitorInquiryDetailActivity.start(this, visitorId);
            finish();
            return;
        }

        String msgContent = StringUtils.newString(qrcodeBean.getMsgContent());
        statusView.setText(msgContent);

        String msgType = StringUtils.newString(qrcodeBean.getMsgType());
        // For the exception type only the failure icon and red status text are set; the visitor
        // info section is never made visible on this path.
        if (MessageType.EXCEPTION.equals(msgType)) {
            statusIconView.setImageResource(R.drawable.visitor_pass_failed);
            statusView.setTextColor(ContextCompat.getColor(this, R.color.pass_state_red));
        } else {
            visitorInfoTitleView.setVisibility(View.VISIBLE);
            visitorInfoLayout.setVisibility(View.VISIBLE);

            visitorNameView.setText(visitorName);

            VisitDetailBean.InviterBean inviter = qrcodeBean.getInviter();
            String ownerAddress = "";
            if (inviter != null) {
                ownerPhone = inviter.getOwnerPhone();
                ownerAddress = StringUtils.newString(inviter.getOwnerAddress());
            }
            // The dial button appears only when a phone number exists, which keeps dialOwner from
            // being reached with an empty number.
            if (!TextUtils.isEmpty(ownerPhone)) {
                dialOwnerView.setVisibility(View.VISIBLE);
            }
            ownerAddressView.setText(ownerAddress);

            // Entry is the only case where plate editing and submit are offered; the scan icon
            // also needs OCR switched on in preferences, and the change-to-walk-in option only
            // shows when a plate was already recorded.
            if (MessageType.IN.equals(msgType)) {    // 成功进入小区
                statusIconView.setImageResource(R.drawable.visitor_pass_success);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.pass_state_green));

                plateNumberTitleView.setVisibility(View.VISIBLE);
                plateNumberLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
                if (LMManagerSharePref.ocrIsOpen(this)) {
                    scanPlateNumberView.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(originalVisitorPlateNumber)) {
                    changeToPersonVisitButton.setVisibility(View.VISIBLE);
                    changeToPersonVisitHintView.setVisibility(View.VISIBLE);
                }
            } else if (MessageType.OUT.equals(msgType)) { // 成功离开小区
                statusIconView.setImageResource(R.drawable.visitor_pass_leave);
                statusView.setTextColor(ContextCompat.getColor(this, R.color.pass_state_blue));
            }
        }
    }

    @OnClick(R.id.tv_dial_owner)
    public void dialOwner() {
        DialogManager.sendCall(this, ownerPhone);
    }

    @OnClick(R.id.tv_province_short)
    public void selectProvinceShort() {
        // The keyboard is closed first so it does not cover the province dialog.
        closeKeyboard();
        // The dialog is built once and reused; the listener is set again on every open.
        if(showProvincesDialog == null){
            showProvincesDialog = new ShowProvincesDialog(this);
        }
        showProvincesDialog
                .setSelctListener(new ShowProvincesDialog.OnProvincesSelectListener(){
                    @Override
                    public void provinceSelected(String province) {
                        // An empty selection keeps the province that is already shown.
                        if(TextUtils.isEmpty(province)) return;
                        provinceShortView.setText(province);
                    }
                }).show();
    }

    @OnClick(R.id.iv_scan_plate_number)
    public void scanPlateNumber() {
        OCRUtils.scanPlate(this, REQUEST_SCAN_PLATE_NUMBER);
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        String plateNumber = this.plateNumberEditText.getText().toString();
        // The province text is prefixed to the typed text, e.g. "粤" and "B12345" give "粤B12345",
        // and this combined value is compared and sent.
        String plateNumberWithProvinceShort = String.format("%s%s", this.provinceShortView.getText(), plateNumber);
        // An empty field or an unchanged plate closes the screen without a request.
        if(TextUtils.isEmpty(plateNumber) || plateNumberWithProvinceShort.equals(originalVisitorPlateNumber)){
            UIHelper.finish(this);
            return;
        }

        // Only the typed part is measured: "B12345" (6) or "B123456" (7) pass, while "B1234" puts
        // an error on the field and keeps focus there.
        if (plateNumber.length() != 6 && plateNumber.length() != 7) {
            plateNumberEditText.requestFocus();
            plateNumberEditText.setError(getResources().getString(R.string.car_num_is_error));
            return;
        }

        if (visitorId == null) return;
        final Dialog dialog = DialogManager.showProgressDialog(this, null);
        apiService.updatePlateNumber(visitorId, plateNumberWithProvinceShort)
                .compose(AdvancedRetrofitHelper.<SimpleListResp<VisitorPlateNum>>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<SimpleListResp<VisitorPlateNum>>() {
                    @Override
                    public void accept(SimpleListResp<VisitorPlateNum> resp) throws Exception {
                        List<VisitorPlateNum> data = resp.getData();
                        // A null or empty list means no parking offences, so success is toasted
                        // and the screen closes; otherwise the offence dialog decides when it
                        // closes.
                        if (data == null || data.size() == 0) {
                            CustomToast.commitCarNumSucc(mContext);
                            UIHelper.finish(VisitorInquiryQrcodeActivity.this);
                        } else {
                            showIllegalDialog(resp.getData());
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg(), getString(R.string.car_num_commit_err));
                    }
                });
    }

    /**
     * Builds one line per plate with its offence count, joined by newlines with none after the
     * last, e.g. two entries give two lines; clicking the dialog finishes the activity.
     */
    private void showIllegalDialog(List<VisitorPlateNum> visitorPlateNumList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = visitorPlateNumList.size(); i < len; i++) {
            sb.append(String.format("%s    历史违停%s次", visitorPlateNumList.get(i).getPlateNumber(),
                    String.valueOf(visitorPlateNumList.get(i).getOffenceCount())));
            if (i < len - 1) {
                sb.append("\n");
            }
        }
        DialogManager.showCarIllegalDialog(VisitorInquiryQrcodeActivity.this, sb.toString(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.finish(VisitorInquiryQrcodeActivity.this);
            }
        });
    }

    @OnClick(R.id.tv_change_to_person_visit)
    public void changeToPersonVisit() {
        // Asks whether the visitor really came without a car; cancel just dismisses, and only
        // confirm sends the request.
        new AlertDialog
                .Builder(this)
                .setMessage("是否已确认访客未开车")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doChangeToPersonVisit();
                    }
                })
                .show();
    }

    private void doChangeToPersonVisit() {
        // The progress dialog is dismissed after the request ends either way; success closes the
        // screen, while an error toasts the message and keeps it open for a retry.
        final Dialog progressDialog = DialogManager.showProgressDialog(this, null);
        apiService
                .changeToPersonVisit(visitorId)
                .compose(AdvancedRetrofitHelper.<BaseResp>rxObservableTransformer(this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(progressDialog);
                    }
                })
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        UIHelper.finish(VisitorInquiryQrcodeActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.showError(mContext, baseResp.getMsg());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the plate scan request is handled; cancelled scans are
        // ignored.
        if (requestCode == REQUEST_SCAN_PLATE_NUMBER && resultCode == Activity.RESULT_OK) {
            try {
                // The loading indicator started here is cleared in onEnd or in the catch block, so
                // it is cleared on both paths.
                showLoading();
                // The photo is read from the app's save-file path, compressed into a new file and
                // Base64-encoded for upload.
                File file = ImageCompressFactory.getNewFile(this, FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath());
                final String base64Url = BASE64.encodeBase64File(file.getAbsolutePath());

                advanceEnqueue(RetrofitManager.createService(CheckInService.class).getVisitationByCar("3", base64Url),
                        new SimpleRetrofitCallback<SimpleResp<String>>() {
                            @Override
                            public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> baseResp) {
                                super.onSuccess(call, baseResp);
                                String plateNumber = baseResp.getData();
                                // A non-empty recognised plate fills the province view and edit
                                // text; an empty or null one only shows a recognition-failed
                                // toast.
                                if (plateNumber != null && plateNumber.length() > 0) {
                                    Utils.setPlate(provinceShortView, plateNumberEditText, plateNumber);
                                } else {
                                    CustomToast.makeToast(VisitorInquiryQrcodeActivity.this, "车牌识别失败");
                                }
                            }

                            @Override
                            public void onError(Call<SimpleResp<String>> call, BaseResp errorBean) {
                                super.onError(call, errorBean);
                            }

                            @Override
                            public void onEnd(Call<SimpleResp<String>> call) {
                                super.onEnd(call);
                                misLoading();
                            }
                        });
            } catch (Exception e) {
                // An exception while preparing the file or enqueueing means onEnd may never run,
                // so loading is cleared here as well.
                e.printStackTrace();
                misLoading();
            }
        }
    }
}
