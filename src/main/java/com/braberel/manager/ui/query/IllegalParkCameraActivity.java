/*
 * Records an illegal-parking report for one plate number, with photos and an optional remark,
 * either sent now or saved locally for later. setContent needs a plate number from the intent and
 * finishes the screen without one. Photo-pick results come back through onActivityResult into the
 * upload layout. A commit first checks that at least one photo exists. It then either compresses
 * and uploads the photos and posts the form to the server, or saves a TypesEntity row after making
 * sure its table has ownerId and communityId columns. Both paths copy the owner and community ids
 * from the intent only when they are non-empty.
 */
package com.braberel.manager.ui.query;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.entity.TypesEntity;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextChangeUtil;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.NormalUploadLayout;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 违停抓拍
 */

public class IllegalParkCameraActivity extends BaseTitleLoadViewActivity {

    /**
     * setContent, commitLater and submitFormData read these keys back from getIntent.
     */
    private static final String EXTRA_OWNER_ID = "ownerId";
    public static final String PARAMS_CAR_NUM = "PARAMS_CAR_NUM";
    private static final String EXTRA_COMMUNITY_ID = "communityId";

    @BindView(R.id.tv_plate_number)
    TextView tvPlateNumber;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.nul_pic)
    NormalUploadLayout nulPic;

    private Dialog progressDialog;
    private String carNum;
    private IllegalParkingService apiService;

    /**
     * This entry point sets no owner id, so neither commit path adds ownerId to the record.
     */
    public static void goForResult(Context context, String carNum, String communityId, int requestCode) {
        Intent intent = new Intent(context, IllegalParkCameraActivity.class);
        intent.putExtra(PARAMS_CAR_NUM, carNum);
        intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    public static void startForResult(Context context, String carNum, String ownerId, String communityId, int requestCode) {
        Intent intent = new Intent(context, IllegalParkCameraActivity.class);
        intent.putExtra(PARAMS_CAR_NUM, carNum);
        intent.putExtra(EXTRA_OWNER_ID, ownerId);
        intent.putExtra(EXTRA_COMMUNITY_ID, communityId);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_illegal_park_camera;
    }

    /**
     * A missing or empty plate closes the screen before any view is filled. Otherwise the remark
     * is capped at 80 characters and the API service is created before any commit can run.
     */
    @Override
    protected void setContent() {
        carNum = getIntent().getStringExtra(PARAMS_CAR_NUM);
        if (TextUtils.isEmpty(carNum)) {
            UIHelper.finish(this);
            return;
        }

        tvPlateNumber.setText(carNum);
        EditTextChangeUtil.setLimitLength(this, etRemark, 80);
        apiService = RetrofitManager.createService(IllegalParkingService.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded, so a cancelled photo pick never reaches the upload
        // layout. Every request code goes to that layout.
        if (RESULT_OK != resultCode) {
            return;
        }
        nulPic.onActvityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getTitleString() {
        return "违停拍照";
    }

    @OnClick(R.id.tv_commit)
    public void onTvCommitClicked() {
        // Only the immediate commit records this tracking event; the deferred commit does not.
        BuriedPointUtils.onEvent(mContext, "vehicl_management_disobey_record");
        commit(true);
    }

    @OnClick(R.id.tv_commit_later)
    public void onTvCommitLaterClicked() {
        commit(false);
    }

    private void commit(boolean now) {
        // Both commit paths need at least one photo. Without one, only a toast appears and nothing
        // is sent or saved.
        if (ListUtils.isListEmpty(nulPic.getImagePaths())) {
            CustomToast.makeToast(this, "请添加违停车辆照片");
            return;
        }

        if (now) {
            commitNow();
        } else {
            commitLater();
        }
    }

    private void commitNow() {
        // The progress dialog is created once and reused on later attempts. It is dismissed on an
        // upload error, or in onEnd once the form request finishes.
        if (progressDialog == null) {
            progressDialog = DialogManager.showProgressDialog(this, null);
        } else {
            progressDialog.show();
        }

        // The photos are compressed and uploaded under "community". onSuccess receives a single
        // URL string, which submitFormData sends as imageUrls.
        LMImageUploader.compressAndUpload(this, nulPic.getImagePaths(),
                "community", new UploadListener() {
                    @Override
                    public void onSuccess(String imgUrl) {
                        submitFormData(imgUrl);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        DialogManager.dismiss(progressDialog);
                        CustomToast.makeNetErrorToast(mContext, errorMessage);
                    }
                });
    }

    private void commitLater() {
        // Builds the offline record from type "1", the current time, the plate and the remark.
        TypesEntity typeEntity = new TypesEntity();
        typeEntity.setPlateNumber(carNum);
        typeEntity.setTime(AndroidUtils.getCurrentTime());
        typeEntity.setType("1");
        typeEntity.setComment(Utils.getText(etRemark));
        String ownerId = getIntent().getStringExtra(EXTRA_OWNER_ID);
        if (!TextUtils.isEmpty(ownerId)) {
            typeEntity.setOwnerId(ownerId);
        }
        String communityId = getIntent().getStringExtra(EXTRA_COMMUNITY_ID);
        if (!TextUtils.isEmpty(communityId)) {
            typeEntity.setCommunityId(communityId);
        }
        // 照片
        for (String pathItem : nulPic.getImagePaths()) {
            // Each path goes into a slot chosen by its first index in the list, so paths 0 to 3
            // fill path1 to path4. A fifth or later path is dropped, and a repeated path is
            // written to the slot of its first occurrence.
            int i = nulPic.getImagePaths().indexOf(pathItem);
            switch (i) {
                case 0:
                    typeEntity.setPath1(pathItem);
                    break;
                case 1:
                    typeEntity.setPath2(pathItem);
                    break;
                case 2:
                    typeEntity.setPath3(pathItem);
                    break;
                case 3:
                    typeEntity.setPath4(pathItem);
                    break;
            }
        }

        try {
            LMmanagerApplicaotion.dbUtils.createTableIfNotExist(TypesEntity.class);
            // 老数据库 ownerId 字段
            if (!ownerIdColumnExists()) {
                LMmanagerApplicaotion.dbUtils.execNonQuery("ALTER TABLE com_braberel_manager_model_entity_TypesEntity ADD COLUMN ownerId TEXT;");
            }
            if (!communityIdColumnExists()) {
                LMmanagerApplicaotion.dbUtils.execNonQuery("ALTER TABLE com_braberel_manager_model_entity_TypesEntity ADD COLUMN communityId TEXT;");
            }
            // Success finishes the screen without setting a result, unlike the online path. A
            // DbException at any step keeps the screen open and shows the failure toast instead.
            LMmanagerApplicaotion.dbUtils.save(typeEntity);
            CustomToast.makeDataCommitToast(this, "车辆违停", true);
            UIHelper.finish(this);
        } catch (DbException e) {
            CustomToast.makeDataCommitToast(this, "车辆违停", false);
            e.printStackTrace();
        }
    }

    private boolean ownerIdColumnExists() {
        Cursor c = null;
        try {
            c = LMmanagerApplicaotion.dbUtils.execQuery("PRAGMA table_info(com_braberel_manager_model_entity_TypesEntity);");
            int nameColumnIndex = c.getColumnIndex("name");
            if (c.moveToFirst()) {
                do {
                    String name = c.getString(nameColumnIndex);
                    if ("ownerId".equalsIgnoreCase(name)) {
                        return true;
                    }
                } while (c.moveToNext());
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                // The finally block closes the cursor on every exit, including the early return
                // true.
                c.close();
            }
        }
        return false;
    }

    /**
     * Performs the same scan as ownerIdColumnExists but looks for communityId.
     */
    private boolean communityIdColumnExists() {
        Cursor c = null;
        try {
            c = LMmanagerApplicaotion.dbUtils.execQuery("PRAGMA table_info(com_braberel_manager_model_entity_TypesEntity);");
            int nameColumnIndex = c.getColumnIndex("name");
            if (c.moveToFirst()) {
                do {
                    String name = c.getString(nameColumnIndex);
                    if ("communityId".equalsIgnoreCase(name)) {
                        return true;
                    }
                } while (c.moveToNext());
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * The map keys are the form field names sent to the server. The remark may be empty, and the
     * two ids are added only when they are non-empty.
     */
    private void submitFormData(String imageUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("content", Utils.getText(etRemark));
        params.put("plateNumber", carNum);
        params.put("imageUrls", imageUrl);
        String ownerId = getIntent().getStringExtra(EXTRA_OWNER_ID);
        if (!TextUtils.isEmpty(ownerId)) {
            params.put("ownerId", ownerId);
        }
        String communityId = getIntent().getStringExtra(EXTRA_COMMUNITY_ID);
        if (!TextUtils.isEmpty(communityId)) {
            params.put("communityId", communityId);
        }

        // onEnd dismisses the dialog. onSuccess sets RESULT_OK with a "result" extra of 0 and
        // closes the screen. onError shows the server's message, or a generic server-error toast
        // when the message is empty.
        advanceEnqueue(apiService.uploadOffenceData(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onEnd(Call<BaseResp> call) {
                DialogManager.dismiss(progressDialog);
            }

            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp data) {
                Intent intent = new Intent(mContext, ParkIllegalListActivity.class);
                intent.putExtra("result", 0);
                setResult(RESULT_OK, intent);
                UIHelper.finish(IllegalParkCameraActivity.this);
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
            }
        });
    }
}
