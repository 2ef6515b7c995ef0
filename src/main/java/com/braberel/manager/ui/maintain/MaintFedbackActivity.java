/*
 * Collects up to four proof photos and a remark for one maintenance task, then submits them to the
 * server at once or stores them locally to send later. The task arrives as a serialized extra and
 * sets the title. Each image slot opens either the photo picker or a preview pager, and
 * onActivityResult rebuilds selectedPhotos and the remaining quota canUpload before redrawing
 * every slot. Committing builds one JSON bean from the task and the photos: "now" uploads the
 * images, posts the form through Retrofit and marks the task DONE, while "later" saves the JSON in
 * the local database and marks it LOAD. Either success returns the updated task to the caller with
 * RESULT_OK.
 */
package com.braberel.manager.ui.maintain;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.ui.maintain.api.MaintService;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.ui.maintain.bean.MaintBean_Table;
import com.braberel.manager.ui.maintain.bean.MaintFedBackBean;
import com.braberel.manager.ui.maintain.bean.MaintStatusEnum;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.widget.Toolbar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;

public class MaintFedbackActivity extends BaseActivity {
    @BindView(R.id.camare_img1)
    ImageView camareImg1;
    @BindView(R.id.camare_img2)
    ImageView camareImg2;
    @BindView(R.id.camare_img3)
    ImageView camareImg3;
    @BindView(R.id.camare_img4)
    ImageView camareImg4;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.commit_now)
    TextView commitNow;
    @BindView(R.id.commit_latter)
    TextView commitLatter;
    /**
     * Slot views in display order, so that index i in this list is the slot that shows
     * selectedPhotos.get(i).
     */
    private ArrayList<ImageView> imgs = new ArrayList<>();
    /**
     * Local paths of the chosen photos in slot order; this list is what gets committed.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * The caller gets the same task back in the result intent under "maintBean", with its status
     * updated, once a commit succeeds.
     */
    public static void goForResult(Context context, MaintBean maintBean, int requestCode){
        Intent i = new Intent(context,MaintFedbackActivity.class);
        i.putExtra("maintBean",maintBean);
        UIHelper.jumpForResult(context,i,requestCode);
    }

    /**
     * How many more photos the picker may return, from 4 down to 0; for example, after 3 photos
     * are picked it is 1.
     */
    private int canUpload = 4;
    private MaintBean maintBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maint_fedback);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void init() {
        // The extra is required: the next lines call getName on it, so starting without it throws
        // a NullPointerException.
        maintBean = (MaintBean) getIntent().getSerializableExtra("maintBean");
        Toolbar bar = Toolbar.create(mContext);
        bar.setTitle(maintBean.getName());
        bar.back();
        // Caps the remark at 500 characters and shows the limit message when input goes past it.
        EditTextUtils.limit(etRemark,500,getString(R.string.limit_input_500));
        imgs.add(camareImg1);
        imgs.add(camareImg2);
        imgs.add(camareImg3);
        imgs.add(camareImg4);
        int i =0;
        for (ImageView imgItem : imgs) {
            // The index is copied into a final local so the listener below can capture it.
            final int position = i;
            imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A slot that already holds a photo opens the preview with deletion enabled;
                    // an empty slot opens the picker instead. For example, with 2 photos chosen,
                    // tapping index 1 previews and tapping index 2 picks up to canUpload more.
                    if (selectedPhotos.size() > position){
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item",position);
                        intent.putExtra("photos",selectedPhotos);
                        intent.putExtra("show_delete",true);
                        startActivityForResult(intent, REQUEST_CODE_TWO);
                    }else {
                        PhotoPickerIntent intent = new PhotoPickerIntent(MaintFedbackActivity.this);
                        intent.setPhotoCount(canUpload);
                        intent.putExtra("show_delete",true);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });
            i++;
        }
        // The service and Gson built here are used later by uploadNow and submitFormData.
        apiService = RetrofitManager.createService(MaintService.class);
        gson = new Gson();
    }

    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CODE_TWO = 2;
    private String[] urls;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            List<String> photos = null;
            if (data != null){
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            switch (requestCode){
                case REQUEST_CODE:
                    //来自拍照和相册 需要对所有的图片进行上传
                    if (photos != null){
                        // The picker returns only the newly chosen photos, so they are appended
                        // and the quota is reduced, with a floor of 0.
                        selectedPhotos.addAll(photos);
                        canUpload = canUpload - photos.size();
                        canUpload = canUpload < 0 ? 0 : canUpload;
                    }
                    break;
                case REQUEST_CODE_TWO:
                    //来自预览  需要上传已经经过删除的图片 包含预览过度上传但是没有删除的图片
                    selectedPhotos.clear();
                    canUpload = 4 ;
                    if (photos != null){
                        selectedPhotos.addAll(photos);
                        canUpload = canUpload - photos.size();
                    }
                    break;
            }
        }
        // This redraw runs for every result, cancelled ones included, so the slots always match
        // selectedPhotos. Empty slots show camare_icon1 in the first position and camare_icon2
        // elsewhere, and each filled slot gets a compressed copy in urls.
        urls = new String[4];
        for (int i = 0; i < imgs.size(); i++) {
            if (i < selectedPhotos.size()){
                setImageInlayout(imgs.get(i),selectedPhotos.get(i),R.drawable.camare_icon1);
                urls[i] = FileUtil.compress(mContext,selectedPhotos.get(i));
            }else{
                if (i != 0) {
                    imgs.get(i).setImageResource(R.drawable.camare_icon2);
                }else {
                    imgs.get(i).setImageResource(R.drawable.camare_icon1);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Glide shows a 10% thumbnail first and uses errorImg both while loading and on failure.
     */
    private void setImageInlayout(ImageView target,String url,int errorImg){
        Glide.with(mContext).load(url).centerCrop().thumbnail(0.1f).placeholder(errorImg).error(errorImg).into(target);
    }
    /**
     * Reached from the click listeners that the view binding installs on the two commit buttons.
     */
    @Override
    @OnClick({R.id.commit_now, R.id.commit_latter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit_now:
                commitData(true);
                break;
            case R.id.commit_latter:
                commitData(false);
                break;
            default:
                break;
        }
    }

    private void commitData(boolean isNow) {
        // At least one photo is required; with none, only a toast asking for proof photos is shown
        // and nothing is saved.
        if(selectedPhotos!=null&&selectedPhotos.size()>0){
            MaintFedBackBean.MaintFedBackJsonBean jsonBean = new MaintFedBackBean.MaintFedBackJsonBean();
            jsonBean.setPath(selectedPhotos);
            jsonBean.setMaintID(maintBean.getMaintID());
            jsonBean.setMaintContentAdded(maintBean.getMaintContentAdded());
            jsonBean.setMaintContentChecked(maintBean.getMaintContentChecked());
            jsonBean.setMaintType(maintBean.getMaintType());
            // An empty remark is replaced with a fixed completion text, so the remark sent is
            // never empty.
            jsonBean.setRemark(TextUtils.isEmpty(Utils.getText(etRemark))?"已完成维保":Utils.getText(etRemark));
            jsonBean.setStartTime(maintBean.getStartTime());
            jsonBean.setDeviceID(maintBean.getDeviceID());
            jsonBean.setPlanDate(maintBean.getMaintDate());
            // Immediate submission needs a network connection; the "later" path skips that check
            // and writes only to local storage.
            if (isNow){
                if (checkNetwork()){
                    uploadNow(jsonBean);
                }else {
                    CustomToast.netError(mContext);
                }
            }else {
                updateLater(jsonBean);
            }
        }else {
            CustomToast.makeToast(mContext,"请添加维保凭证照片");
        }

    }

    private void updateLater(MaintFedBackBean.MaintFedBackJsonBean jsonBean) {
        // Adds name, serial number, plan date and the current time to the bean before the whole of
        // it is stored as a single JSON string.
        jsonBean.setName(maintBean.getName());
        jsonBean.setSerialnum(maintBean.getSerialNum());
        jsonBean.setPlanDate(maintBean.getMaintDate());
        jsonBean.setTime(AndroidUtils.getCurrentTime());
        MaintFedBackBean fedback = new MaintFedBackBean();
        fedback.setMaintFedBackJson(new Gson().toJson(jsonBean));
        try {
            // If the save throws, the catch shows a failure toast and the screen stays open with
            // its input.
            LMmanagerApplicaotion.dbUtils.save(fedback);
            CustomToast.makeDataCommitToast(this, "设备维保", true);
            // Both the in-memory task and its database row are set to LOAD, so the result sent
            // back matches local storage; the row is matched by maintID and updated
            // asynchronously.
            maintBean.setMaintStatus(MaintStatusEnum.LOAD);
            SQLite.update(MaintBean.class).set(MaintBean_Table.maintStatus.eq(MaintStatusEnum.LOAD))
                    .where(MaintBean_Table.maintID.eq(maintBean.getMaintID())).async().execute();
            Intent i = new Intent();
            i.putExtra("maintBean", maintBean);
            setResult(RESULT_OK, i);
            UIHelper.finish(this);
        }catch (Exception e){
            e.printStackTrace();
            CustomToast.makeDataCommitToast(this, "设备维保", false);
        }
    }

    private MaintService apiService;
    private Gson gson;

    private void uploadNow(MaintFedBackBean.MaintFedBackJsonBean jsonBean) {
        // The progress dialog opens before any work starts, and each failure path below closes it.
        final Dialog dialog = DialogManager.showDialog(mContext, getString(R.string.data_commit_wait_msg));
        try {
            Map<String, String> params = jsonBean.addMaintFedBackParams();
            //上传图片
            String path = StringUtils.newString(jsonBean.getPath());
            List<String> urls = gson.fromJson(path, new TypeToken<List<String>>() {
            }.getType());
            if (!ListUtils.isListEmpty(urls)) {
                // Uploads the photos under the "device" category. On success the returned data
                // goes into the imageUrls parameter and the form is submitted while the same
                // dialog stays open.
                LMImageUploader.compressAndUpload(this, urls, "device",  new UploadListener() {
                    @Override
                    public void onSuccess(String data) {
                        params.put("imageUrls", data);
                        submitFormData(dialog, params);
                    }

                    @Override
                    public void onError(String code, String message) {
                        DialogManager.dismiss(dialog);
                        CustomToast.makeNetErrorToast(mContext, message, getString(R.string.net_server_error));
                    }
                });
            } else {
                // With no paths, the form is sent without an imageUrls parameter.
                submitFormData(dialog, params);
            }
        } catch (Exception e) {
            // A local exception closes the dialog without a message and leaves the screen open.
            e.printStackTrace();
            DialogManager.dismiss(dialog);
        }
    }

    private void submitFormData(final Dialog dialog, Map<String, String> params) {
        advanceEnqueue(apiService.maintFeedBack(params), new SimpleRetrofitCallback<SimpleResp<Boolean>>() {
            @Override
            public void onEnd(Call<SimpleResp<Boolean>> call) {
                // The dialog is closed here rather than in onSuccess or onError.
                DialogManager.dismiss(dialog);
            }

            @Override
            public void onSuccess(Call<SimpleResp<Boolean>> call, SimpleResp<Boolean> response) {
                CustomToast.makeToast(mContext, "提交成功");
                // The status is set to DONE in memory and in the local row, matched by maintID,
                // before the task is returned to the caller.
                maintBean.setMaintStatus(MaintStatusEnum.DONE);
                SQLite.update(MaintBean.class).set(MaintBean_Table.maintStatus.eq(MaintStatusEnum.DONE))
                        .where(MaintBean_Table.maintID.eq(maintBean.getMaintID())).async().execute();
                Intent i = new Intent();
                i.putExtra("maintBean", maintBean);
                setResult(RESULT_OK, i);
                UIHelper.finish(MaintFedbackActivity.this);
            }

            @Override
            public void onError(Call<SimpleResp<Boolean>> call, String errorCode, String message) {
                // On a server error the screen stays open, so the user can try again or save for
                // later.
                CustomToast.makeNetErrorToast(mContext, message, getString(R.string.net_server_error));
            }
        });
    }
}
