/*
 * Screen for reporting an illegally parked car, for the plate passed in the "data" extra, with up
 * to four photos and a memo. Four image slots drive photo selection. Tapping a filled slot opens a
 * preview with delete, and tapping an empty slot opens the picker, limited to canUpload photos.
 * onActivityResult merges the returned paths into selectedPhotos and redraws every slot. query_btn
 * uploads the photos and then posts the memo, plate and returned URLs. upload_later_btn compresses
 * the photos and saves a TypesEntity to the local database instead.
 */
package com.braberel.manager.ui.query;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.entity.TypesEntity;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ContentView;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.Toolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;

@ContentView(R.layout.layout_camare_paking)
public class CamareIllegalParkingActivity extends BaseActivity{
    @ViewInject(R.id.camare_car_no_txt)
    TextView camare_car_no_txt;
    @ViewInject(R.id.clear_memo)
    ImageView clear_memo;
    @ViewInject(R.id.memo_edit)
    EditText memo_edit;
    @ViewInject(R.id.query_btn)
    Button query_btn;
    @ViewInject(R.id.upload_later_btn)
    Button upload_later_btn;

    @ViewInject(R.id.camare_img1)
    ImageView camare_img1;
    @ViewInject(R.id.camare_img2)
    ImageView camare_img2;
    @ViewInject(R.id.camare_img3)
    ImageView camare_img3;
    @ViewInject(R.id.camare_img4)
    ImageView camare_img4;
    /**
     * The slots in list order; index i shows selectedPhotos entry i.
     */
    List<ImageView> imgs = new ArrayList<>();

    /**
     * Local photo paths in slot order, shared by the slot listeners, the result handling and both
     * submit paths.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    private int updateIndex = 1;
    private String carNum;
    /**
     * Request code for the picker, whose result is appended to selectedPhotos.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Request code for the preview, whose result replaces selectedPhotos.
     */
    public static final int REQUEST_CODE_TWO =2;
    private IllegalParkingService apiService;
    private String parkInfoId;
    /**
     * Compressed photo paths filled by setImage, at the same indices as selectedPhotos.
     */
    private String [] url;

    /**
     * Slots still free, starting at 4. It is passed to the picker as the maximum photo count.
     */
    public int canUpload = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        ViewUtils.inject(this);
        mContext = this;
        Toolbar tool = Toolbar.create(this);
        tool.back();
        tool.setTitle(R.string.wei_ting_query);

        Utils.editAction(memo_edit, clear_memo);
        carNum = getIntent().getStringExtra("data");
        camare_car_no_txt.setText(carNum);
        apiService = RetrofitManager.createService(IllegalParkingService.class);
        imgs.add(camare_img1);
        imgs.add(camare_img2);
        imgs.add(camare_img3);
        imgs.add(camare_img4);

        for(int i=0;i<imgs.size();i++){
            // Copied into a final local so each listener keeps its own slot index.
            final int position = i;
            imgs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A slot counts as filled when its index is below the list size. For example,
                    // with two photos, slots 0 and 1 open the preview and slots 2 and 3 open the
                    // picker.
                    if(selectedPhotos.size()>position){
                        Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                        intent.putExtra("current_item", position);
                        intent.putExtra("photos", selectedPhotos);
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent,REQUEST_CODE_TWO);
                    }else{
                        PhotoPickerIntent intent = new PhotoPickerIntent(CamareIllegalParkingActivity.this);
                        // With one photo already chosen, canUpload is 3, so the picker allows at
                        // most three more.
                        intent.setPhotoCount(canUpload);
                        intent.putExtra("show_delete", true);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            });
        }
        // The activity is the listener for both buttons, and onClick tells them apart by id.
        query_btn.setOnClickListener(this);
        upload_later_btn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // State changes only on RESULT_OK, but the slots below are redrawn for any result.
        if (resultCode == Activity.RESULT_OK) {
            List<String> photos = null;
            if (data != null) {
                // Both request codes read their paths from the "SELECTED_PHOTOS" extra.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            switch (requestCode){
                case REQUEST_CODE:
                    if(photos!=null){
                        selectedPhotos.addAll(photos);
                        canUpload -= photos.size();
                        // The clamp keeps the count passed to the picker at zero or above.
                        if(canUpload < 0){
                            canUpload = 0;
                        }
                    }
                    break;
                case REQUEST_CODE_TWO:
                    // The list is cleared and refilled from the returned paths, and canUpload is
                    // recounted from 4. For example, 3 returned paths leave 1. A null result
                    // empties the list and frees all four slots.
                    selectedPhotos.clear();
                    canUpload = 4;
                    if(photos!=null){
                        selectedPhotos.addAll(photos);
                        canUpload -= photos.size();
                    }
                    break;
            }

        }

        // A filled slot shows its photo. An empty slot 0 gets camare_icon1, and empty slots 1–3
        // get camare_icon2.
        for(int i=0;i<imgs.size();i++){
            if(i<selectedPhotos.size()){
                setImageInlayout(imgs.get(i), selectedPhotos.get(i), R.drawable.camare_icon1);
            }else{
                switch (i){
                    case 0:
                        imgs.get(i).setImageResource(R.drawable.camare_icon1);
                        break;
                    case 1:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    case 2:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                    case 3:
                        imgs.get(i).setImageResource(R.drawable.camare_icon2);
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * thumbnail(0.1f) shows a tenth-size image first. holder is shown while loading and on error.
     */
    void setImageInlayout(ImageView target, String url, int holder){
        Glide.with(mContext).load(url)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(holder)
                .error(holder)
                .into(target);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same back handling as the other screens: finish through UIHelper, return false for every
        // key, and skip super.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            UIHelper.finish(this);
        }
        return false;
    }

    private void updateLater(){
        // Stops with a toast when Utils.isAllNull reports no usable photos.
        if(Utils.isAllNull(selectedPhotos)){
            CustomToast.makeToast(mContext, "请添加违停车辆照片");
            return;
        }
        // setImage must run first so that url holds the compressed paths read below.
        setImage();
        TypesEntity type = new TypesEntity();
        type.setPlateNumber(carNum);
        type.setTime(AndroidUtils.getCurrentTime());
        type.setType("1");
        type.setComment(memo_edit.getText().toString().trim());
        // Slot i is stored in path1 to path4, and the switch ignores any index above 3.
        for(int i=0;i<selectedPhotos.size();i++){
            switch (i){
                case 0:
                    type.setPath1(url[i]);
                    break;
                case 1:
                    type.setPath2(url[i]);
                    break;
                case 2:
                    type.setPath3(url[i]);
                    break;
                case 3:
                    type.setPath4(url[i]);
                    break;
            }
        }

        // On DbException the stack trace is printed, and the screen stays open with no toast.
        try {
            LMmanagerApplicaotion.dbUtils.save(type);
            CustomToast.makeToast(mContext, "成功缓存车辆违停数据");
            UIHelper.finish(this);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void setImage(){
        // The array always has four entries, so selectedPhotos must hold at most four paths or the
        // write at index 4 throws.
        url = new String[4];
        for(int i =0;i<selectedPhotos.size();i++){
            url[i] = FileUtil.compress(mContext, selectedPhotos.get(i));
        }
    }

    private void update(){
        if(Utils.isAllNull(selectedPhotos)){
            CustomToast.makeToast(mContext, "请添加违停车辆照片");
            return;
        }
        setImage();
        final Dialog dialog = DialogManager.showDialog(mContext, "请稍候");

        // The selected paths are uploaded under the "community" argument. On success, ret is
        // passed unchanged to submitFormData, which sends it as imageUrls.
        LMImageUploader.upload(selectedPhotos, "community", new UploadListener(){

            @Override
            public void onSuccess(final String ret) {
                submitFormData(dialog, ret);
            }

            @Override
            public void onError(String code, String msg) {
                // The dialog is dismissed here because submitFormData, whose onEnd would close it,
                // is never reached on upload failure.
                DialogManager.dismiss(dialog);
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
            }
        });
    }


    private void submitFormData(final Dialog dialog, String ret){
        // The memo is trimmed before sending, and the plate is sent as it arrived in the "data"
        // extra.
        Map<String, String> params = new HashMap<>();
        params.put("content", memo_edit.getText().toString().trim());
        params.put("plateNumber", carNum);
        params.put("imageUrls",ret);
        AdvancedRetrofitHelper.enqueue(this, apiService.uploadOffenceData(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                // The Intent is only a result carrier. setResult delivers its extras, here result
                // 0, and the component class starts nothing.
                Intent i  = new Intent(mContext, ParkIllegalListActivity.class);
                i.putExtra("result",0);
                setResult(Activity.RESULT_OK,i);
                UIHelper.finish(CamareIllegalParkingActivity.this);
            }

            @Override
            public void onError(Call<BaseResp> call, String errCode, String errMsg) {
                if (TextUtils.isEmpty(errMsg)) {
                    CustomToast.serverError(mContext);
                } else {
                    CustomToast.makeToast(mContext, errMsg);
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                // Closes the dialog that update opened before the image upload began.
                DialogManager.dismiss(dialog);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.query_btn:
                update();
                break;
            case R.id.upload_later_btn:
                updateLater();
                break;
        }
        // super.onClick runs after the switch for every view, including the two buttons.
        super.onClick(v);
    }
}
