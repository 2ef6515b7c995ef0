/*
 * Builds a form for a decoration person's name, mobile number, ID number, head portrait and both
 * ID-card photos, and can prefill it from the server. When the fragment has a person id argument,
 * setContent fetches the record through DecorationService and updateUI copies it into the views
 * and decides whether the QR-code row shows. Taps on the portrait or card images open the photo
 * picker or a one-photo pager, and onActivityResult sends each request code's result to loadHead
 * or loadIdCardImg, which show the image and store its path. The scan button starts OCRUtils, and
 * the scanned card side is then recognized to fill the name and ID fields. A host calls
 * checkDataOk before using the values and resetUI to clear the form.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.DecorationBasePerson;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.ui.decoration.bean.DecorationCodeBean;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextChangeUtil;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.FilterUtils;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.uitls.ValueConstant;
import com.braberel.manager.widget.AverageImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;

public class DecorationBasePersonInputFragment extends BaseFragment {

    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.img_qr_code)
    ImageView imgQrCode;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.img_positive)
    AverageImageView imgPositive;
    @BindView(R.id.img_reverse)
    AverageImageView imgReverse;
    @BindView(R.id.img_scan)
    ImageView imgScan;

    /**
     * Request codes that onActivityResult tells apart; the front and back card codes are passed as
     * both the picker and the pager code, so either activity's result lands in the same branch.
     */
    private static final int REQUEST_OCR = 5912;
    private static final int REQUEST_CODE = 6011;
    private static final int REQUEST_HEAD_PORTRAIT = 59111;
    private static final int REQUEST_POSITIVE = 59112;
    private static final int REQUEST_REVERSE = 59113;

    /**
     * Paths last passed to loadHead and loadIdCardImg, which are the only places that set them;
     * uploadPic uses the card paths to choose between picking and previewing, and checkDataOk
     * requires both card paths to be nonempty.
     */
    protected String path_head;
    protected String path_positive;
    protected String path_reverse;
    /**
     * Null until a fetch returns data; updateUI, setQrCodeVisible and onViewClicked all return
     * early or hide the QR row while it is null.
     */
    public DecorationBasePerson old_person;
    private static final String PARAMS_ID = "PARAMS_ID";
    private static final String PARAMS_TYPE = "PARAMS_TYPE";
    /**
     * Kept after setContent so a result for REQUEST_CODE can reload the same person.
     */
    private String params_person_id;
    private String params_person_type;

    @BindView(R.id.rl_qr_code)
    RelativeLayout rlQrCode;

    /**
     * Arguments are attached only for a nonempty person_id, so a blank id gives a fragment with no
     * arguments and an empty form with no network load; a nonempty id with a null type still
     * loads.
     */
    public static DecorationBasePersonInputFragment newInstance(String person_id, String person_type) {
        DecorationBasePersonInputFragment fragment = new DecorationBasePersonInputFragment();
        if (!TextUtils.isEmpty(person_id)) {
            Bundle args = new Bundle();
            args.putString(PARAMS_ID, person_id);
            args.putString(PARAMS_TYPE, person_type);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_decoration_person_with_qrcode;
    }

    @Override
    protected void setContent() {
        if (getArguments() != null) {
            params_person_id = getArguments().getString(PARAMS_ID);
            params_person_type = getArguments().getString(PARAMS_TYPE);
            // The fetch is asynchronous, so the form stays blank until onSuccess calls updateUI.
            getPersonInfo(params_person_id, params_person_type);
        }
        // The scan button shows only when the stored preference turns ID-number OCR on.
        if (LMManagerSharePref.ocrIDNumIsOpen(mContext)) {
            imgScan.setVisibility(View.VISIBLE);
        } else {
            imgScan.setVisibility(View.GONE);
        }
        //输入限制
        EditTextChangeUtil.setLimitLength(mContext, etName, 20);
        // Limits are 20 characters for the name, 11 for the mobile and 18 for the ID number.
        EditTextChangeUtil.setLimitLength(mContext, etMobile, 11);
        EditTextChangeUtil.setLimitLength(mContext, etIdCard, 18);
        // The catch keeps a failure in the name filter from escaping setContent after the limits
        // are already in place.
        try {
            EditTextChangeUtil.setEditTextInhibitInputSpeChat(etName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPersonInfo(String personId, String personType) {
        loadFromNet(personId, personType);
    }

    private void updateUI(String personType) {
        if (old_person == null)
            return;
        String headerImgUrl = old_person.getHeaderImg();
        loadHead(headerImgUrl);
        List<String> identityCardImgs = old_person.getIdentityCardImgs();
        // Card images load only when at least two URLs exist, index 0 as the front and index 1 as
        // the back; with fewer, the card views and card paths keep their current values.
        if (!ListUtils.isListEmpty(identityCardImgs) && identityCardImgs.size() >= 2) {
            String posIDUrl = identityCardImgs.get(0);
            loadIdCardImg(true, posIDUrl);
            String negIDUrl = identityCardImgs.get(1);
            loadIdCardImg(false, negIDUrl);
        }
        etName.setText(old_person.getName());
        etMobile.setText(old_person.getMobile());
        etIdCard.setText(old_person.getIdentityCard());
        setQrCodeVisible(personType);
    }

    private void loadFromNet(String personId, String personType) {
        // The progress dialog is dismissed only from onEnd, not from onSuccess or onError.
        Dialog dialog = DialogManager.showProgressDialog(mContext, null);
        DecorationService service = RetrofitManager
                .createService(DecorationService.class);
        AdvancedRetrofitHelper.enqueue(this, service
                .getDecorationPersonInfo(personId), new SimpleRetrofitCallback<SimpleResp<DecorationBasePerson>>() {

            @Override
            public void onEnd(Call<SimpleResp<DecorationBasePerson>> call) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Call<SimpleResp<DecorationBasePerson>> call, SimpleResp<DecorationBasePerson> resp) {
                // A response with no data leaves old_person and the form unchanged.
                if (resp.getData() == null) return;
                old_person = resp.getData();
                // The requested id is written into the record because setQrCodeVisible hides the
                // QR row when the id is empty and onViewClicked passes this record on.
                old_person.setId(personId);
                updateUI(personType);
            }

            @Override
            public void onError(Call<SimpleResp<DecorationBasePerson>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }

    @Override
    protected void refresh() {

    }

    /**
     * Checks run in order name, mobile, ID number, card photos, and the first failure shows its
     * toast and returns false, so only one warning appears. The photo check reads the stored
     * paths, and resetUI sets them to "", so a cleared form fails here until both cards are picked
     * again. The head portrait is not required.
     */
    public boolean checkDataOk() {
        if (!Utils.isChineseCharacters(Utils.getText(etName))) {
            CustomToast.makeToast(mContext, R.string.decoration_invalid_name_warning);
            return false;
        }
        if (!Utils.isPhoneNum(Utils.getText(etMobile))) {
            CustomToast.makeToast(mContext, R.string.decoration_invalid_phone_number_warning);
            return false;
        }
        if (!FilterUtils.checkIdCard(Utils.getText(etIdCard))) {
            CustomToast.makeToast(mContext, R.string.decoration_invalid_id_number_warning);
            return false;
        }
        if (TextUtils.isEmpty(path_positive) || TextUtils.isEmpty(path_reverse)) {
            CustomToast.makeToast(mContext, R.string.decoration_invalid_id_photos_waning);
            return false;
        }
        return true;
    }

    /**
     * Passing "" to the loaders also clears the stored paths; old_person and the QR row are left
     * as they were.
     */
    public void resetUI() {
        etName.setText("");
        etMobile.setText("");
        etIdCard.setText("");
        loadIdCardImg(true, "");
        loadIdCardImg(false, "");
        loadHead("");
        etName.requestFocus();
    }

    @OnClick(R.id.ll_head)
    public void uploadHead() {
        // A detail code of -1 makes uploadPic always open the picker for the portrait, never the
        // preview.
        uploadPic(path_head, REQUEST_HEAD_PORTRAIT, -1, 1);
    }

    @OnClick({R.id.img_positive, R.id.img_reverse})
    public void uploadIdCard(View v) {
        switch (v.getId()) {
            case R.id.img_positive:
                uploadPic(path_positive, REQUEST_POSITIVE, REQUEST_POSITIVE, 1);
                break;
            case R.id.img_reverse:
                uploadPic(path_reverse, REQUEST_REVERSE, REQUEST_REVERSE, 1);
                break;
        }
    }

    @OnClick(R.id.img_scan)
    public void idCardScan() {
        OCRUtils.scanIdCard(this, false, REQUEST_OCR);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<String> photos = null;
        String photo;

        switch (requestCode) {
            case REQUEST_OCR:
                // The scanned image is read from FileUtil's
                // save file rather than from the intent, and contentType only selects the card
                // side. Other types are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    String contentType = data.getStringExtra("contentType");
                    String filePath = FileUtil.getSaveFile(getContext()).getAbsolutePath();
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront".equals(contentType)) {
                            recIDCard("front", filePath);
                        } else if ("IDCardBack".equals(contentType)) {
                            recIDCard("back", filePath);
                        }
                    }
                }
                break;
            case REQUEST_HEAD_PORTRAIT:
                // A cancelled pick returns and leaves the current image; an OK result with no
                // selection calls loadHead with null, which shows the default portrait and clears
                // path_head.
                if (Activity.RESULT_OK != resultCode) return;
                if (data != null)
                    photos = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                photo = null;
                if (!ListUtils.isListEmpty(photos)) {
                    photo = photos.get(0);
                }
                loadHead(photo);
                break;
            case REQUEST_POSITIVE:
                if (Activity.RESULT_OK != resultCode) return;
                if (data != null)
                    photos = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                // A null photo shows the card outline and clears that side's path, so checkDataOk
                // will then fail.
                photo = !ListUtils.isListEmpty(photos) ? photos.get(0) : null;
                loadIdCardImg(true, photo);
                break;
            case REQUEST_REVERSE:
                if (Activity.RESULT_OK != resultCode) return;
                if (data != null)
                    photos = data
                            .getStringArrayListExtra("SELECTED_PHOTOS");
                photo = !ListUtils.isListEmpty(photos) ? photos.get(0) : null;
                loadIdCardImg(false, photo);
                break;
            case REQUEST_CODE:
                if (Activity.RESULT_OK != resultCode) return;
                // Only a fragment created with both an id and a type reloads after the QR-code
                // activity.
                if(TextUtils.isEmpty(params_person_id) || TextUtils.isEmpty(params_person_type)) return;
                loadFromNet(params_person_id, params_person_type);
                break;

        }
    }

    /**
     * Fills only the fields whose scanned value is nonempty, so a partial result keeps the
     * existing text; a failed result shows the scan-error toast and a null result does nothing.
     */
    private void setIdNumInfo(OCRUtils.IdCardScanResult result) {
        if (result == null) return;
        if (!result.isSuccess()) {
            CustomToast.makeToast(mContext, mContext.getString(R.string.id_num_scan_error));
        } else {
            String name = result.getName();
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
            }
            String number = result.getIdNumber();
            if (!TextUtils.isEmpty(number)) {
                etIdCard.setText(number);
            }
        }
    }

    /**
     * The path is stored before the load starts, whether or not the image loads; the same card
     * drawable serves as placeholder and error image, so an empty or null path shows the card
     * outline. thumbnail(0.1f) first shows a copy at a tenth of the size.
     */
    private void loadIdCardImg(boolean isPositive, String path) {
        ImageView img;
        int idCardResource;
        if (isPositive) {
            img = imgPositive;
            idCardResource = R.drawable.id_card_positive;
            path_positive = path;
        } else {
            img = imgReverse;
            idCardResource = R.drawable.id_card_reverse;
            path_reverse = path;
        }

        Glide.with(getContext())
                .load(com.braberel.manager.uitls.Utils.getImageSmallUrl(path))
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(idCardResource)
                .error(idCardResource)
                .into(img);
    }

    /**
     * Shows the portrait cropped to a circle with the default portrait as placeholder and error
     * image, then stores the path, so null or "" clears path_head.
     */
    private void loadHead(String path_head) {
        Glide.with(getContext())
                .load(com.braberel.manager.uitls.Utils.getImageSmallUrl(path_head))
                .centerCrop()
                .transform(new CropCircleTransformation(mContext))
                .thumbnail(0.1f)
                .placeholder(R.drawable.default_head_portrait_small)
                .error(R.drawable.default_head_portrait_small)
                .into(imgHead);
        this.path_head = path_head;
    }

    /**
     * For example, tapping the front card with path_positive empty calls addPic(1,
     * REQUEST_POSITIVE), while a stored path calls showDetailPic(path, REQUEST_POSITIVE); a detail
     * code of -1 always picks.
     */
    private void uploadPic(String path, int requestCode_Add, int requestCode_Detail,
                           int targetPic) {
        if (requestCode_Detail == -1) {
            addPic(targetPic, requestCode_Add);
        } else if (TextUtils.isEmpty(path)) {
            addPic(targetPic, requestCode_Add);
        } else {
            showDetailPic(path, requestCode_Detail);
        }
    }

    /**
     * number is the most photos the picker will return, and the picker is opened with deletion
     * turned off.
     */
    private void addPic(int number, int requestCode) {
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        intent.setPhotoCount(number);
        intent.putExtra("show_delete", false);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the pager on a one-item list with deletion turned on, under the same request code as
     * the picker for that card side.
     */
    private void showDetailPic(String path, int requestCode) {
        ArrayList<String> selectPhoto = new ArrayList<>();
        selectPhoto.add(path);
        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
        intent.putExtra("current_item", 0);
        intent.putExtra("photos", selectPhoto);
        intent.putExtra("show_delete", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The row is hidden when there is no person, when personType is "2", or when the id, code or
     * passCode is missing. The validity text is still set whenever a code exists, even if the row
     * is hidden, in app_black when codeStatus is 1 and in text_gray otherwise.
     */
    private void setQrCodeVisible(String personType) {
        if (old_person == null || "2".equals(personType)) {
            rlQrCode.setVisibility(View.GONE);
        } else {
            rlQrCode.setVisibility(TextUtils.isEmpty(old_person.getId())
                    || null == old_person.getCode() || TextUtils.isEmpty(old_person.getCode().getPassCode())
                    ? View.GONE : View.VISIBLE);
            DecorationCodeBean codeBean = old_person.getCode();
            if (null != codeBean) {
                tvValidDate.setText(ValueConstant.DecorationCodeStatus.setStatusValue(codeBean.getIntime(), codeBean.getScheduleEnd(),codeBean.getCodeStatus()));
                tvValidDate.setTextColor(ContextCompat.getColor(mContext,1 == codeBean.getCodeStatus() ? R.color.app_black : R.color.text_gray));
            }
        }
    }

    @OnClick(R.id.rl_qr_code)
    public void onViewClicked() {
        // The record is passed as an extra, and the REQUEST_CODE result later reloads the person
        // from the server.
        if(old_person == null) return;
        Intent it = new Intent(mContext, DecorationPersonQrCodeActivity.class);
        it.putExtra("PARAMS_PERSON", old_person);
        startActivityForResult(it, REQUEST_CODE);
    }

    /**
     * Reads the saved scan image and asks the OCR SDK for the given card side. A result fills the
     * name and ID fields, a null result shows the scan-error toast, and an error posts a toast
     * back to the UI thread.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(20);

        OCR.getInstance(getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result == null) {
                    CustomToast.makeToast(mContext, mContext.getString(R.string.id_num_scan_error));
                } else {
                    // A null name or number becomes "" and is then skipped, so that field keeps
                    // its current text.
                    String name = result.getName() == null ? "" : result.getName() + "";
                    if (!TextUtils.isEmpty(name)) {
                        etName.setText(name);
                    }
                    String number = result.getIdNumber() == null ? "" : result.getIdNumber() + "";
                    if (!TextUtils.isEmpty(number)) {
                        etIdCard.setText(number);
                    }
                }
            }
            @Override
            public void onError(OCRError error) {
                // The toast is posted to the UI thread through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeToast(mContext, "身份证识别失败");
                    }
                });

            }
        });

    }


}
