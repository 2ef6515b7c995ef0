/*
 * Collects the on-site person-in-charge's name, mobile number, ID number, an optional head
 * portrait and both ID-card photos, and hands commit and back navigation to the host activity
 * through OnButtonClickListener. Photo picks come back through onActivityResult, which stores the
 * chosen path in path_head, path_positive or path_reverse and shows it with Glide. ID scans return
 * by the same route and feed recIDCard, which fills the name and ID fields from the OCR result.
 * commit validates the input and only then asks for confirmation. fillParams copies the current
 * fields and paths into a DecorationSaveBaseInfoBean; it reads the bound EditTexts, so it can only
 * run while the views are bound.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.DecorationSaveBaseInfoBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextChangeUtil;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.FilterUtils;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

public class DecorationBaseInputSceneChargerInfoFragment extends BaseFragment {

    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_previous)
    TextView tvPrevious;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.img_positive)
    ImageView imgPositive;
    @BindView(R.id.img_reverse)
    ImageView imgReverse;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so all four
     * must stay distinct.
     */
    private static final int REQUEST_HEAD_PORTRAIT = 10111;
    private static final int REQUEST_POSITIVE = 10112;
    private static final int REQUEST_REVERSE = 10113;
    /**
     * Passed to OCRUtils.scanIdCard; the scan result comes back to onActivityResult under this
     * code.
     */
    private static final int REQUEST_OCR = 1012;

    /**
     * Local photo paths, null until a pick is made; commit tests the ID-card paths with
     * TextUtils.isEmpty, so both null and the empty string that setIdCardImg stores count as
     * missing.
     */
    private String path_head;
    private String path_positive;
    private String path_reverse;

    /**
     * Set in onAttach and cleared in onDetach; every call through it is null-checked, so callbacks
     * that arrive while detached are ignored.
     */
    private OnButtonClickListener mListener;


    public static DecorationBaseInputSceneChargerInfoFragment newInstance() {
        return new DecorationBaseInputSceneChargerInfoFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_decoration_scene_charger_info;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement OnButtonClickListener, otherwise attaching throws.
        if (context instanceof OnButtonClickListener) {
            mListener = (OnButtonClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnButtonClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected void setContent() {
        // The scan button is shown only when the OCR ID-number switch read by LMManagerSharePref
        // is on.
        if (LMManagerSharePref.ocrIDNumIsOpen(getActivity())) {
            imgScan.setVisibility(View.VISIBLE);
        } else {
            imgScan.setVisibility(View.GONE);
        }
        // 11 and 18 fit an 11-digit mobile number and an 18-character ID number.
        EditTextChangeUtil.setLimitLength(mContext, etName, 20);
        EditTextChangeUtil.setLimitLength(mContext, etMobile, 11);
        EditTextChangeUtil.setLimitLength(mContext, etIdCard, 18);
        // The try/catch keeps a failure while installing the special-character filter from
        // aborting setContent.
        try {
            EditTextChangeUtil.setEditTextInhibitInputSpeChat(etName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refresh() {
    }

    @OnClick({R.id.img_scan, R.id.tv_commit, R.id.tv_previous})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scan:
                // The false flag and REQUEST_OCR are passed through to OCRUtils as they stand.
                OCRUtils.scanIdCard(this,false, REQUEST_OCR);
                break;
            case R.id.tv_commit:
                BuriedPointUtils.onEvent("decorate_material_input_submit");
                commit();
                break;
            case R.id.tv_previous:
                onBackToBaseInfo();
                break;
        }
    }

    /**
     * Checks name (Chinese characters only), mobile, ID number, then both ID-card photos, toasting
     * and stopping at the first failure; e.g. a name that fails isChineseCharacters shows only the
     * name warning even if the other fields are also wrong. The head portrait is not required.
     * Only when all checks pass does the confirmation dialog appear, and its button calls
     * onCommit.
     */
    private void commit() {
        if (!Utils.isChineseCharacters(Utils.getText(etName))) {
            CustomToast.makeToast(mContext, R.string.decoration_invalid_name_warning);
            return;
        }
        if (!Utils.isPhoneNum(Utils.getText(etMobile))) {
            CustomToast.makeToast(mContext, R.string.decoration_invalid_phone_number_warning);
            return;
        }
        if (!FilterUtils.checkIdCard(Utils.getText(etIdCard))) {
            CustomToast.makeToast(mContext, R.string.decoration_invalid_id_number_warning);
            return;
        }
        if (TextUtils.isEmpty(path_positive) || TextUtils.isEmpty(path_reverse)) {
            CustomToast.makeToast(mContext, R.string.decoration_invalid_id_photos_waning);
            return;
        }
        DialogManager.showBuider(mContext, getString(R.string.commit_msg), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommit();
            }
        }, "确定");
    }

    private void onBackToBaseInfo() {
        if (null != mListener) {
            mListener.onBackToBaseInfo();
        }
    }

    private void onCommit() {
        if (null != mListener) {
            mListener.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (REQUEST_HEAD_PORTRAIT):
                // Each photo case returns early on anything but RESULT_OK, so a cancelled picker
                // keeps the previous path and image.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Only the first returned path is used; an empty or absent list clears path_head,
                // and Glide then falls back to the default portrait drawable.
                List<String> headPhotos = null;
                if (data != null) {
                    headPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                if (!ListUtils.isListEmpty(headPhotos)) {
                    path_head = headPhotos.get(0);
                } else {
                    path_head = null;
                }
                // Loads the portrait cropped to a circle, with a 0.1-scale thumbnail shown first.
                Glide.with(getContext()).load(path_head).transform(new CropCircleTransformation(mContext)).thumbnail(0.1f).placeholder(R.drawable.default_head_portrait_small).error(R.drawable.default_head_portrait_small).into(imgHead);
                break;
            case (REQUEST_POSITIVE):
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                List<String> positivePhotos = null;
                if (data != null) {
                    positivePhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                setIdCardImg(true, positivePhotos, imgPositive, R.drawable.id_card_positive);
                break;
            case (REQUEST_REVERSE):
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                List<String> reversePhotos = null;
                if (data != null) {
                    reversePhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                setIdCardImg(false, reversePhotos, imgReverse, R.drawable.id_card_reverse);
                break;
            case (REQUEST_OCR):
                if (resultCode == Activity.RESULT_OK) {
                    // The scanner's image is read from FileUtil.getSaveFile, not from the intent;
                    // contentType picks the card side, and any other type is ignored.
                    String type = data.getStringExtra("contentType");
                    String imagePath = FileUtil.getSaveFile(getContext()).getAbsolutePath();
                    if(!TextUtils.isEmpty(type)){
                        if ("IDCardFront".equals(type)) {
                            recIDCard("front",imagePath);
                        } else if ("IDCardBack".equals(type)) {
                            recIDCard("back",imagePath);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both ID-card sides: isPositive chooses which path field to overwrite. A null or
     * empty list stores an empty string, which commit rejects, and Glide then shows
     * placeholderResId.
     */
    private void setIdCardImg(boolean isPositive, List<String> photos, ImageView img, int placeHolderResId) {
        String path = ListUtils.isListEmpty(photos) ? "" : photos.get(0);
        if (isPositive) {
            path_positive = path;
        } else {
            path_reverse = path;
        }
        Glide.with(getContext()).load(path).centerCrop().thumbnail(0.1f).placeholder(placeHolderResId).error(placeHolderResId).into(img);
    }

    private void setIdNumInfo(OCRUtils.IdCardScanResult scanResult) {
        if(null == scanResult){
            return;
        }
        if (!scanResult.isSuccess()) {
            CustomToast.makeToast(mContext, getActivity().getString(R.string.id_num_scan_error));
        } else {
            String name = scanResult.getName();
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
            }

            String cardNum = scanResult.getIdNumber();
            if (!TextUtils.isEmpty(cardNum)) {
                etIdCard.setText(cardNum);
            }
        }
    }

    /**
     * Routes a photo tap: with requestCode_Detail of -1 or no current path it opens the picker,
     * otherwise the viewer on the existing photo. E.g. tapping img_positive with path_positive
     * empty calls addPic(1, REQUEST_POSITIVE); once a photo is set, the same tap calls
     * showDetailPic with REQUEST_POSITIVE.
     */
    private void uploadPic(String path, int requestCode_Add, int requestCode_Detail, int showNum) {
        if (requestCode_Detail == -1) {
            addPic(showNum, requestCode_Add);
        } else {
            if (TextUtils.isEmpty(path)) {
                addPic(showNum, requestCode_Add);
            } else {
                showDetailPic(path, requestCode_Detail);
            }
        }
    }

    private void addPic(int showNum, int requestCode_Add) {
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        // showNum caps how many photos may be chosen; deletion is hidden in the picker.
        intent.setPhotoCount(showNum);
        intent.putExtra("show_delete", false);
        startActivityForResult(intent, requestCode_Add);
    }

    /**
     * Opens the pager on the single current photo with deletion enabled; because it uses the same
     * request code as a pick, its result is handled by the same onActivityResult case.
     */
    private void showDetailPic(String path, int requestCode_Detail) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(path);
        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
        intent.putExtra("current_item", 0);
        intent.putExtra("photos", photos);
        intent.putExtra("show_delete", true);
        startActivityForResult(intent, requestCode_Detail);
    }

    @OnClick(R.id.ll_head)
    public void changeHeadPortrait() {
        // Passing -1 as the detail code means the portrait always reopens the picker, even when
        // one is already chosen.
        uploadPic(path_head, REQUEST_HEAD_PORTRAIT, -1, 1);
    }

    @OnClick({R.id.img_positive, R.id.img_reverse})
    public void uploadIdCard(View view) {
        switch (view.getId()) {
            case R.id.img_positive:
                uploadPic(path_positive, REQUEST_POSITIVE, REQUEST_POSITIVE, 1);
                break;
            case R.id.img_reverse:
                uploadPic(path_reverse, REQUEST_REVERSE, REQUEST_REVERSE, 1);
                break;
        }
    }

    /**
     * Copies the current input without validating it; the header image is set only when one was
     * picked, otherwise whatever model already holds is left unchanged.
     */
    public void fillParams(DecorationSaveBaseInfoBean model) {
        model.setSceneChargerName(Utils.getText(etName));
        model.setSceneChargerIdentityCard(Utils.getText(etIdCard));
        model.setSceneChargerMobile(Utils.getText(etMobile));
        model.setIdentityCardFrontImg(path_positive);
        model.setIdentityCardBackImg(path_reverse);
        if (!TextUtils.isEmpty(path_head)) {
            model.setSceneChargerHeaderImg(path_head);
        }
    }

    /**
     * commit runs after the user confirms in the dialog; onBackToBaseInfo runs on the previous
     * button.
     */
    public interface OnButtonClickListener {
        void commit();

        void onBackToBaseInfo();
    }
    /**
     * Sends the saved scan image to the OCR SDK with side "front" or "back". On success only
     * non-empty values are written, so a field the scan misses keeps what the user typed; a null
     * result shows the scan-error toast.
     */
    private void recIDCard(final String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100, 越大图像质量越好但是请求时间越长。
        param.setImageQuality(20);

        OCR.getInstance(getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result == null){
                    CustomToast.makeToast(mContext, mContext.getString(R.string.id_num_scan_error));
                }else{
                    // Null becomes an empty string so the isEmpty check skips it; any other value
                    // is turned into a string by concatenation.
                    String name = result.getName() == null ? "" : "" + result.getName();
                    if (!TextUtils.isEmpty(name)) {
                        etName.setText(name);
                    }

                    String cardNum = result.getIdNumber() == null ? "" : "" + result.getIdNumber();
                    if (!TextUtils.isEmpty(cardNum)) {
                        etIdCard.setText(cardNum);
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Skips the toast when the fragment no longer has an activity, and otherwise posts
                // it to the UI thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToast.makeToast(mContext, activity.getString(R.string.id_num_scan_error));
                    }
                });
            }
        });
    }
}
