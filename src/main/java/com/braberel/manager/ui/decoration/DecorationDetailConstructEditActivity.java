/*
 * Edits the construction unit of one decoration record: the user picks company or self
 * construction, types a company name and manages two image grids (certificates and business
 * licenses), then confirms a submit. goForResult passes the record bean and id in the intent, and
 * setContent reads them before it fills the form and builds both upload adapters. On confirm, self
 * mode posts straight away; company mode first uploads only the newly picked images through two
 * zipped observables and turns the results into a parameter map. Whether save or update runs
 * depends on isHasData, which reads the bean's stored mode. The mode field, the bean and the
 * shared progress dialog link these steps.
 */
package com.braberel.manager.ui.decoration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.alibaba.fastjson.JSON;
import com.braberel.manager.R;
import com.braberel.manager.adapter.uploadAdapter.MultiUploadItemEntity;
import com.braberel.manager.adapter.uploadAdapter.UploadAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.DecorationConstructionInfoBean;
import com.braberel.manager.rxjava.UploadImageApiException;
import com.braberel.manager.rxjava.UploadImageHelper;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextChangeUtil;
import com.braberel.manager.uitls.GridSpaceItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.LogUtil;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 装修施工单位上传详情
 */
public class DecorationDetailConstructEditActivity extends BaseTitleLoadViewActivity {

    /**
     * Intent extra keys written by goForResult and read back in setContent.
     */
    private static String PARAMS_BEAN = "PARAMS_BEAN";
    private static String PARAMS_ID = "PARAMS_ID";
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.ll_company_detail)
    LinearLayout llCompanyDetail;
    @BindView(R.id.rv_certificate_upload)
    RecyclerView rvCertificateUpload;
    @BindView(R.id.rv_license_upload)
    RecyclerView rvLicenseUpload;
    @BindView(R.id.tv_by_company)
    TextView tvByCompany;
    @BindView(R.id.tv_by_self)
    TextView tvBySelf;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    private UploadAdapter mCertificateAdapter;
    private UploadAdapter mLicenseAdapter;
    private DecorationConstructionInfoBean data;
    /**
     * Each grid gets its own detail/add request-code pair, so onActivityResult can send a
     * returning result to the adapter that started it.
     */
    private static final int REQUEST_CERTIFICATE_DETAIL = 2010;
    private static final int REQUEST_CERTIFICATE_ADD = 2011;
    private static final int REQUEST_LICENSE_DETAIL = 2012;
    private static final int REQUEST_LICENSE_ADD = 2013;
    /**
     * Both observables are assigned in uploadPicture and consumed together by Observable.zip
     * there.
     */
    private Observable<String> businessObservable;
    private Observable<String> certificate;
    private String param_id;
    /**
     * Passed as the count to each adapter and its item list, and also used as the grid span count,
     * so the two grids have 4 columns.
     */
    private final int IMAGE_TAGET = 4;
    /**
     * Created on the first confirm and reused after that; the upload error path and the onEnd of
     * save and update dismiss it.
     */
    private Dialog progressDialog;
    /**
     * Written only by updateTypeUi; checkInputData, the confirm dialog and both param builders
     * read it, so the last button the user tapped decides what is sent.
     */
    private String mode = "1";//施工方式 1公司 2自行施工

    /**
     * The caller's requestCode gets RESULT_OK only after a successful save or update; the bean
     * goes in as an extra and is read back with getSerializableExtra.
     */
    public static void goForResult(Context context, String id, DecorationConstructionInfoBean data, int requestCode) {
        Intent intent = new Intent(context, DecorationDetailConstructEditActivity.class);
        intent.putExtra(PARAMS_BEAN, data);
        intent.putExtra(PARAMS_ID, id);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_detail_construct_edit;
    }

    @Override
    protected void setContent() {
        // The bean and id must be read first because updateSubmitText, updateUI and initAdapter
        // all read data; the company name is capped at 20 characters.
        data = (DecorationConstructionInfoBean) getIntent().getSerializableExtra(PARAMS_BEAN);
        param_id = getIntent().getStringExtra(PARAMS_ID);
        EditTextChangeUtil.setLimitLength(mContext,etCompanyName,20);
        updateSubmitText(isHasData());
        updateUI(data);
        initAdapter();
    }

    /**
     * With a null bean the mode stays at its default "1" and the form is left as laid out; stored
     * mode "2" selects self construction, and any other value selects company.
     */
    private void updateUI(DecorationConstructionInfoBean data) {
        if (data == null) {
            return;
        }
        if ("2".equals(this.data.getConstructionMode())) {
            updateTypeUi(false);
        } else {
            updateTypeUi(true);
        }
        etCompanyName.setText(data.getConstructionCompanyName());
    }

    private void initAdapter() {
        // Both grids start from the URLs already stored on the bean, or from a null list for a new
        // record.
        mCertificateAdapter = new UploadAdapter(mContext, IMAGE_TAGET,false,MultiUploadItemEntity.newMultiList(false, IMAGE_TAGET, data == null?null:data.getCertificate()), REQUEST_CERTIFICATE_DETAIL, REQUEST_CERTIFICATE_ADD);
        rvCertificateUpload.setLayoutManager(new GridLayoutManager(mContext, IMAGE_TAGET));
        rvCertificateUpload.addItemDecoration(new GridSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_xsmall), IMAGE_TAGET, false));
        rvCertificateUpload.setAdapter(mCertificateAdapter);


        mLicenseAdapter = new UploadAdapter(mContext, IMAGE_TAGET,false,MultiUploadItemEntity.newMultiList(false, IMAGE_TAGET, data != null ? data.getBusinessLicense() : null), REQUEST_LICENSE_DETAIL, REQUEST_LICENSE_ADD);
        rvLicenseUpload.setLayoutManager(new GridLayoutManager(mContext, IMAGE_TAGET));
        rvLicenseUpload.addItemDecoration(new GridSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_xsmall), IMAGE_TAGET, false));
        rvLicenseUpload.setAdapter(mLicenseAdapter);
    }

    private void updateSubmitText(boolean hasData) {
        getSubmitText(hasData);
    }

    /**
     * Returns "保存" (save) for a record that already exists and "提交" (submit) for a new one; the
     * confirm dialog puts this word into its question.
     */
    private String getSubmitText(boolean hasData) {
        return hasData ? "保存" : "提交";
    }

    /**
     * Keeps mode and the two check icons in step, and hides the company section in self mode, so
     * the name field and both grids are out of view.
     */
    private void updateTypeUi(boolean isCompany) {
        mode = isCompany ? "1" : "2";
        tvByCompany.setCompoundDrawablesWithIntrinsicBounds(isCompany ? R.drawable.check_on : R.drawable.check_off, 0, 0, 0);
        tvBySelf.setCompoundDrawablesWithIntrinsicBounds(isCompany ? R.drawable.check_off : R.drawable.check_on, 0, 0, 0);
        llCompanyDetail.setVisibility(isCompany ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void refresh() {

    }

    /**
     * Routes picker results by request code: ADD codes go to onActivityResultAdd and DETAIL codes
     * to onActivityResultDetail of the matching grid; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LICENSE_ADD:
                mLicenseAdapter.onActivityResultAdd(resultCode, data);
                break;
            case REQUEST_CERTIFICATE_ADD:
                mCertificateAdapter.onActivityResultAdd(resultCode, data);
                break;
            case REQUEST_CERTIFICATE_DETAIL:
                mCertificateAdapter.onActivityResultDetail(resultCode, data);
                break;
            case REQUEST_LICENSE_DETAIL:
                mLicenseAdapter.onActivityResultDetail(resultCode, data);
                break;
        }
    }

    @Override
    protected String getTitleString() {
        return "施工单位";
    }

    @OnClick({R.id.tv_by_company, R.id.tv_by_self})
    public void onchangeModeClick(View view) {
        // Hides the keyboard before switching, because self mode hides the name field the user may
        // be typing in.
        closeKeyboard();
        switch (view.getId()) {
            case R.id.tv_by_self:
                updateTypeUi(false);
                break;
            case R.id.tv_by_company:
                updateTypeUi(true);
                break;
        }
    }

    @OnClick(R.id.tv_commit)
    public void onClick() {
        // Only input that passes validation reaches the confirm dialog.
        if (checkInputData()) {
            showCommitDialog();
        }
    }

    private void showCommitDialog() {
        DialogManager.showBuider(mContext, null, String.format("是否确认%s", getSubmitText(isHasData())), null, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode is read when the user confirms, not when the dialog opens, and it picks
                // between the direct post and the upload-first path.
                boolean isModeBySelf = "2".equals(mode);
                if (progressDialog == null) {
                    progressDialog = DialogManager.showProgressDialog(mContext, getString(R.string.saving_msg));
                } else {
                    progressDialog.show();
                }
                // Self mode carries no images, so no upload runs; null params are passed and the
                // fill methods create the map.
                if (isModeBySelf) {
                    if (isHasData()) {
                        update(null, isModeBySelf);
                    } else {
                        save(null, isModeBySelf);
                    }
                    return;
                }
                uploadPicture(isHasData(), isModeBySelf);
            }
        }, "确定", true, true);
    }

    @Override
    protected boolean barLeftBack() {
        return false;
    }

    @Override
    protected void barLeftOnClick() {
        showReturnDialog();
    }

    /**
     * The system back key and the title-bar back both go through showReturnDialog.
     */
    @Override
    public void onBackPressed() {
        showReturnDialog();
    }

    private void showReturnDialog() {
        // An existing record closes at once; a new one asks before the unsaved entry is thrown
        // away.
        if (isHasData()) {
            UIHelper.finish((Activity) mContext);
        } else {
            DialogManager.showBuider(mContext, getString(R.string.return_msg), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.finish((Activity) mContext);
                }
            }, "确定");
        }
    }

    private void uploadPicture(final boolean hasData, final boolean isModeBySelf) {
        List<String> licenseNews = mLicenseAdapter.getImagePath();
        // licenseOlds is a copy, so the trimming below leaves the bean's list whole for a later
        // submit after a failure.
        final List<String> licenseOlds = data == null?new ArrayList<String>():new ArrayList<String>(data.getBusinessLicense());
        // After this call licenseNews holds only images not yet on the server and licenseOlds
        // holds only stored images the user removed. For example, stored [a,b] and current [b,c]
        // become news [c] and olds [a], so c is uploaded and a is deleted.
        getNewAndDeleteImage(licenseNews, licenseOlds);
        List<String> certificateNews = mCertificateAdapter.getImagePath();
        final List<String> certificateOlds = data == null?new ArrayList<String>():new ArrayList<String>(data.getCertificate());
        getNewAndDeleteImage(certificateNews, certificateOlds);
        businessObservable = UploadImageHelper.getInstance().upload(licenseNews,"decoration");
        certificate = UploadImageHelper.getInstance().upload(certificateNews,"decoration");
        // zip pairs the license result with the certificate result, so the map is built only once
        // both uploads have emitted.
        Observable.zip(businessObservable, certificate, new BiFunction<String, String, HashMap<String, String>>() {
            @Override
            public HashMap<String, String> apply(String s, String s2) throws Exception {
                HashMap<String, String> picturesMap = new HashMap<String, String>();
                // A key is added only when its upload returned a non-empty string.
                if (!TextUtils.isEmpty(s)) {
                    picturesMap.put("businessLicenseUrls", s);
                }
                if (!TextUtils.isEmpty(s2)) {
                    picturesMap.put("certificateUrls", s2);
                }
                return picturesMap;
            }
        }).subscribe(new Observer<HashMap<String, String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(final HashMap<String, String> picturesMap) {
                // For an existing record, the removed license and certificate URLs are merged and
                // sent as one JSON array under deleteUrls. A new record goes to save, which sends
                // only the uploaded URLs.
                if (hasData) {
                    List<String> deleteImages = new ArrayList<>();
                    deleteImages.addAll(licenseOlds);
                    deleteImages.addAll(certificateOlds);
                    if (!ListUtils.isListEmpty(deleteImages)) {
                        picturesMap.put("deleteUrls", JSON.toJSONString(deleteImages));
                    }
                    update(picturesMap, isModeBySelf);
                } else {
                    DecorationDetailConstructEditActivity.this.save(picturesMap, isModeBySelf);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("onError", e.getMessage());
                DialogManager.dismiss(progressDialog);
                // The message of an UploadImageApiException is shown; any other error falls back
                // to the generic "提交失败" text.
                CustomToast.makeNetErrorToast(mContext, e instanceof UploadImageApiException ? e.getMessage() : null, "提交失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void save(HashMap<String, String> params, boolean isModeBySelf) {
        // Uses the same addUpdateConstruction endpoint as update; the difference is
        // fillSaveParams, which never adds deleteUrls.
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).addUpdateConstruction(param_id, fillSaveParams(isModeBySelf, params)), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                // The progress dialog is dismissed here in onEnd rather than in onSuccess or
                // onError.
                DialogManager.dismiss(progressDialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> resp) {
                CustomToast.makeToast(mContext, "保存成功");
                // RESULT_OK lets the screen that called goForResult know the record changed before
                // this one closes.
                setResult(RESULT_OK);
                UIHelper.finish(DecorationDetailConstructEditActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });
    }

    /**
     * A null map (self mode) is replaced by a new one; the company name is sent only in company
     * mode.
     */
    private HashMap<String, String> fillSaveParams(boolean isModeBySelf, HashMap<String, String> params) {

        if(params == null){
            params = new HashMap<>();
        }
        params.put("constructionMode", mode);
        if (!isModeBySelf) {
            params.put("constructionCompanyName", Utils.getText(etCompanyName));
        }
        return params;
    }

    private void update(HashMap<String, String> params, boolean isModeBySelf) {
        // Only reached when isHasData is true, so data is non-null inside fillUpdateParams.
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).addUpdateConstruction(param_id, fillUpdateParams(params, isModeBySelf)), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                DialogManager.dismiss(progressDialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> resp) {
                CustomToast.makeToast(mContext, "保存成功");
                setResult(RESULT_OK);
                UIHelper.finish(DecorationDetailConstructEditActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String message) {
                CustomToast.makeNetErrorToast(mContext, message);
            }
        });

    }

    /**
     * 从新挑选出的图片里删除重复的和已经删除的图片
     */
    private void getNewAndDeleteImage(List<String> news, List<String> olds) {
        List<String> repeatLicense = getRepeatList(news, olds);
        for (String repeat : repeatLicense) {
            if (news.contains(repeat)) {
                news.remove(repeat);
            }
            if (olds.contains(repeat)) {
                olds.remove(repeat);
            }
        }
    }

    /**
     * 获取两个集合的交集
     */
    private List<String> getRepeatList(List<String> list1, List<String> list2) {
        // Nested scan, O(n·m): each element of list1 found in list2 is added once per occurrence
        // in list1, and the break stops at the first match.
        List<String> repeatList = new ArrayList<String>();
        for (String item1 : list1) {
            for (String item2 : list2) {
                if (item1.equals(item2)) {
                    repeatList.add(item1);
                    break;
                }
            }
        }
        return repeatList;
    }

    private HashMap<String, String> fillUpdateParams(HashMap<String, String> params, boolean isModeBySelf) {
        if(params == null){
            params = new HashMap<>();
        }

        params.put("constructionMode", mode);


        // Switching an existing record to self construction sends a single space as the company
        // name and queues every stored license and certificate URL for deletion, since self mode
        // keeps no images.
        if (isModeBySelf) {
            params.put("constructionCompanyName", " ");
            List<String> delImages = new ArrayList<>();
            if(!ListUtils.isListEmpty(data.getBusinessLicense())){
                delImages.addAll(data.getBusinessLicense());
            }
            if(!ListUtils.isListEmpty(data.getCertificate())){
                delImages.addAll(data.getCertificate());
            }
            if(!ListUtils.isListEmpty(delImages)){
                params.put("deleteUrls", JSON.toJSONString(delImages));
            }
        } else {
            params.put("constructionCompanyName", Utils.getText(etCompanyName));
        }
        return params;
    }

    private boolean checkInputData() {
        // Self construction needs no input; company mode needs a non-empty name and both grids
        // reporting picture data, and either failure shows the same commit_warm toast.
        if (mode.equals("2")) {
            return true;
        }
        if (TextUtils.isEmpty(Utils.getText(etCompanyName))) {
            CustomToast.makeToast(mContext, R.string.commit_warm);
            return false;
        } else if (!mCertificateAdapter.hasPictureData() || !mLicenseAdapter.hasPictureData()) {
            CustomToast.makeToast(mContext, R.string.commit_warm);
            return false;
        }
        return true;
    }

    /**
     * A record counts as existing only when the bean has mode "1" or "2"; a null bean, an empty
     * mode or any other value is treated as new, which selects save over update and the "提交"
     * label.
     */
    private boolean isHasData() {
        if (data == null) {
            return false;
        }
        if(TextUtils.isEmpty(data.getConstructionMode())){
            return false;
        }
        return data.getConstructionMode().equals("1") || data.getConstructionMode().equals("2");
    }
}
