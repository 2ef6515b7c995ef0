/*
 * Lets the user view, add and delete the images of one decoration application section, shown in a
 * four-column upload grid capped at the section's image limit. The application id and the section
 * bean arrive through the launching intent. getTitleString reads the bean, and setContent then
 * builds the grid from the bean's URLs. Deletions picked on the detail screen come back through
 * onActivityResult and are sent to the delete endpoint. Added photos are uploaded through
 * UploadImageHelper, and each resulting value is posted with the id. After each successful change
 * the adapter is updated, the title count is recomputed and RESULT_OK is set so the caller can
 * reload.
 */
package com.braberel.manager.ui.decoration;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.adapter.uploadAdapter.MultiUploadItemEntity;
import com.braberel.manager.adapter.uploadAdapter.UploadAdapter;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.DecorationDetailApplicationInfoBean;
import com.braberel.manager.rxjava.UploadImageApiException;
import com.braberel.manager.rxjava.UploadImageHelper;
import com.braberel.manager.ui.decoration.api.DecorationService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.GridSpaceItemDecoration;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.ValueConstant;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class DecorationDetailApplicationEditActivity extends BaseTitleLoadViewActivity {
    /**
     * Intent extra keys for the application id and the serialized section bean, read back in
     * setContent and getTitleString.
     */
    private static final String PARAMS_ID = "PARAMS_ID";
    private static final String PARAMS_DATA = "PARAMS_DATA";

    /**
     * Request codes handed to the adapter; onActivityResult treats REQUEST_DETAIL results as
     * deletions and REQUEST_ADD results as newly picked photos.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_ADD = 2;


    private UploadAdapter mAdapter;
    private String param_id;
    /**
     * Upper bound on images for this section type, looked up from the bean's title id in
     * setContent.
     */
    private int imageMax;
    private boolean isInFront;
    /**
     * Upload progress dialog, created on the first upload and reshown on later ones; it is
     * dismissed either in uploadForm's onEnd or in the upload error handler.
     */
    private Dialog progressDialog;
    /**
     * Section bean taken from the intent; it is assigned only in getTitleString, and every other
     * method here dereferences it.
     */
    private DecorationDetailApplicationInfoBean data;


    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Starts the editor for a result; the bean is read back with getSerializableExtra, so it
     * travels serialized in the intent.
     */
    public static void goForResult(Context context, String id, DecorationDetailApplicationInfoBean data, int requestCodeEdit) {
        Intent i = new Intent(context, DecorationDetailApplicationEditActivity.class);
        i.putExtra(PARAMS_ID, id);
        i.putExtra(PARAMS_DATA, data);
        UIHelper.jumpForResult(context, i, requestCodeEdit);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_decoration_detail_application_edit;
    }

    @Override
    protected void refresh() {
    }

    @Override
    protected void setContent() {
        // Dereferences data, which only getTitleString assigns; if the title has not been built
        // before this runs, data is still null and this line throws.
        imageMax = ValueConstant.DecorationImgType.getTypeMaxImage(data.getTitleId());
        isInFront = true;
        param_id = getIntent().getStringExtra(PARAMS_ID);
        initAdapter();
    }

    private void initAdapter() {
        // Seeds the grid with the bean's existing URLs, limited to imageMax, and passes the two
        // request codes that onActivityResult switches on.
        mAdapter = new UploadAdapter(mContext, imageMax, isInFront,
                MultiUploadItemEntity.newMultiList(isInFront, imageMax, data.getUrls()), REQUEST_DETAIL, REQUEST_ADD);
        mAdapter.setMinDelete(1);
        // The span count of 4 matches the one given to GridSpaceItemDecoration, so the spacing
        // lines up with the columns.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvList.addItemDecoration(new GridSpaceItemDecoration(getResources().getDimensionPixelOffset(R.dimen.margin_xsmall), 4, false));
        rvList.setAdapter(mAdapter);
    }

    /**
     * Deletes the server images listed in data (this parameter shadows the bean field) and, on
     * success, removes SELECTED_PHOTOS from the grid; a null or empty list returns before any
     * dialog or request.
     */
    private void delImages(ArrayList<String> data, final List<String> SELECTED_PHOTOS) {
        if (ListUtils.isListEmpty(data)) {
            return;
        }
        final Dialog dialog = DialogManager.showProgressDialog(mContext, "正在删除中", false);

        // The whole list is sent as one JSON array string, for example ["a.jpg","b.jpg"], and the
        // dialog is closed in onEnd.
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).deletePic(new Gson().toJson(data)), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                mAdapter.updateDeleteImages(SELECTED_PHOTOS);
                // Marks the result OK so the launching screen knows the images changed; the title
                // count is then recomputed from the paths left in the adapter.
                setResult(RESULT_OK);
                updateTitle(setTitleString(mAdapter.getImagePath().size()));
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String code, String msg) {
                CustomToast.makeNetErrorToast(mContext, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In both cases a result other than RESULT_OK returns early and leaves the grid unchanged.
        switch (requestCode) {
            case REQUEST_DETAIL:
                if (resultCode != RESULT_OK) {
                    return;
                }
                final List<String> SELECTED_PHOTOS;
                ArrayList<String> data1 = null;
                // With no result intent both lists stay null, and delImages then returns before
                // sending any request.
                if (data != null) {
                    SELECTED_PHOTOS = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    data1 = data.getStringArrayListExtra("KEY_DELETE_PHOTOS");
                } else {
                    SELECTED_PHOTOS = null;
                }
                delImages(data1, SELECTED_PHOTOS);
                break;
            case REQUEST_ADD:
                if (resultCode != RESULT_OK) {
                    return;
                }
                List<String> SELECTED_PHOTOS1 = null;
                if (data != null) {
                    SELECTED_PHOTOS1 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // A null or empty selection makes addImages return without uploading.
                addImages(SELECTED_PHOTOS1);
        }
    }

    /**
     * Uploads the chosen local photos and maps each emitted value to a form map in which applyImgs
     * holds the value and type holds the section's title id; onNext posts each map through
     * uploadForm.
     */
    private void addImages(List<String> photos) {
        if (ListUtils.isListEmpty(photos)) {
            return;
        }
        UploadImageHelper.getInstance()
                .upload(photos, "decoration")
                .map(new Function<String, HashMap<String, String>>() {
                    @Override
                    public HashMap<String, String> apply(String s) throws Exception {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("applyImgs", s);
                        params.put("type", data.getTitleId());
                        return params;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (progressDialog == null) {
                            progressDialog = DialogManager.showProgressDialog(mContext, "正在上传");
                        } else {
                            progressDialog.show();
                        }

                    }
                })
                .subscribe(new Observer<HashMap<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription in compositeDisposable so it is kept with the
                        // screen's other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HashMap<String, String> stringStringHashMap) {
                        uploadForm(stringStringHashMap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an upload failure uploadForm never runs, so the dialog has to be
                        // dismissed here; an UploadImageApiException shows its own message, and
                        // any other error shows the generic failure text.
                        DialogManager.dismiss(progressDialog);
                        CustomToast.makeToast(mContext, e instanceof UploadImageApiException ? e.getMessage() : "提交失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts one form map for the application id; the response data is the list of image entries
     * that the adapter appends to the grid.
     */
    private void uploadForm(HashMap<String, String> stringStringHashMap) {
        advanceEnqueue(RetrofitManager.createService(DecorationService.class).addDecorationApplyImgs(param_id, stringStringHashMap), new SimpleRetrofitCallback<SimpleResp<List<String>>>() {
            @Override
            public void onEnd(Call<SimpleResp<List<String>>> call) {
                DialogManager.dismiss(progressDialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<List<String>>> call, SimpleResp<List<String>> response) {
                // A null data list leaves the grid, the title and the result unchanged.
                if (response.getData() == null) {
                    return;
                }
                mAdapter.addImageUpdateData(response.getData());
                setResult(RESULT_OK);
                updateTitle(setTitleString(mAdapter.getImagePath().size()));
            }

            @Override
            public void onError(Call<SimpleResp<List<String>>> call, String code, String msg) {
                CustomToast.makeNetErrorToast(mContext, msg);
            }
        });
    }

    @Override
    protected String getTitleString() {
        // The bean is read from the intent here, and this is where data gets its value for the
        // rest of the activity.
        data = (DecorationDetailApplicationInfoBean) getIntent().getSerializableExtra(PARAMS_DATA);
        // A null or empty URL list counts as 0 images.
        return setTitleString(ListUtils.isListEmpty(data.getUrls()) ? 0 : data.getUrls().size());
    }

    /**
     * Builds the title with a count; a title of Kitchen with 3 images and a type limit of 9 gives
     * Kitchen( 3/9 ). The limit is looked up again instead of taken from imageMax, so this also
     * works before setContent has run.
     */
    private String setTitleString(int imagesUrlSize) {
        String imageNum = String.format("( %s/%s )", imagesUrlSize, ValueConstant.DecorationImgType.getTypeMaxImage(data.getTitleId()));
        return String.format("%s%s", data.getTitle(), imageNum);
    }
}
