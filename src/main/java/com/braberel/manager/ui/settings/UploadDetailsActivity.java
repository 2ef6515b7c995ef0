/*
 * Shows one locally saved record passed in as the "data" extra and lets the user delete it or
 * upload it, handing the "position" extra back through the activity result. onCreate runs setDate,
 * which wires the toolbar and the upload button, sizes the photo area and then reads the extras;
 * only records of type "1" get their fields and photos filled in. upload gathers the photo paths
 * and, when there are any, uploads them through LMImageUploader before handing the returned URLs
 * to submitFormData. submitFormData posts the form and removes the record from the local database
 * once the server accepts it. The wait dialog opened in upload is closed by the uploader's error
 * callback, by upload's catch block, or by the request's onEnd.
 */
package com.braberel.manager.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.braberel.manager.R;
import com.braberel.manager.adapter.UploadImageAdapter;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.model.entity.TypesEntity;
import com.braberel.manager.ui.query.api.IllegalParkingService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.HandHelper;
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

import retrofit2.Call;

@ContentView(R.layout.layout_upload_detail)
public class UploadDetailsActivity extends BaseActivity {

    /**
     * The record on display, read from the "data" extra in setDate; both the delete and the upload
     * paths act on this same object.
     */
    TypesEntity entity;
    @ViewInject(R.id.show_time_text)
    TextView show_time_text;
    @ViewInject(R.id.show_memo_text)
    EditText show_memo_text;

    @ViewInject(R.id.show_title_text)
    TextView show_title_text;

    @ViewInject(R.id.show_carnum_text)
    TextView show_carnum_text;

    @ViewInject(R.id.show_type_img)
    ImageView show_type_img;

    @ViewInject(R.id.changeView)
    ViewPager changeView;

    @ViewInject(R.id.index_of_)
    TextView index_of_;

    @ViewInject(R.id.upload_btn)
    Button upload_btn;

    @ViewInject(R.id.layout_img_parent)
    RelativeLayout layout_img_parent;

    private IllegalParkingService apiService;
    /**
     * Zero-based index of the photo page now shown; starting at 0 makes the counter first read 1 /
     * n.
     */
    private int position = 0;
    /**
     * List position from the "position" extra, -1 when it is absent, sent back unchanged as the
     * "result" extra after a delete or a successful upload.
     */
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDate();
    }

    private void setDate() {
        // Injection has to come first, since every @ViewInject field used below is null until it
        // runs.
        ViewUtils.inject(this);
        mContext = this;
        Toolbar tool = Toolbar.create(this);
        tool.setRight("删除");
        tool.setTitle("详情");
        tool.back();
        // Deletion asks for confirmation first. On success the result is set and the screen closed
        // after a 400 ms delay, which leaves the toast time to appear. If the database delete
        // throws, the screen closes without RESULT_OK, so the caller keeps its row.
        tool.right_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogManager.showBuider(mContext, "确定删除？", "", null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            LMmanagerApplicaotion.dbUtils.delete(entity);
                            CustomToast.makeToast(mContext, "删除成功");
                            HandHelper.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent i = new Intent();
                                    i.putExtra("result", pos);
                                    setResult(RESULT_OK, i);
                                    UIHelper.finish(UploadDetailsActivity.this);
                                }
                            }, 400);
                        } catch (DbException e) {
                            UIHelper.finish(UploadDetailsActivity.this);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // upload can throw while it starts the image upload; that case is caught here and reported
        // with a failure toast, after upload has already closed its dialog.
        upload_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    upload(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.makeToast(mContext, "上传失败");
                }
            }
        });

        // The photo container is made a square as wide as the screen minus 32 dp, with a 16 dp top
        // margin. For example, a 1080 px screen where 32 dp converts to 96 px gives 984 px per
        // side. The pager fills the container and the page counter sits at its bottom centre.
        int wid = LMmanagerApplicaotion.displayWidth - Utils.dpToPx(mContext, 32);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(wid, wid);
        llp.setMargins(0, Utils.dpToPx(mContext, 16), 0, 0);
        layout_img_parent.setLayoutParams(llp);
        changeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        index_of_.setLayoutParams(rlp);
        // entity is dereferenced just below, so the caller has to supply the "data" extra.
        entity = (TypesEntity) getIntent().getSerializableExtra("data");
        pos = getIntent().getIntExtra("position", -1);
        apiService = RetrofitManager.createService(IllegalParkingService.class);
        String type = entity.getType();

        // Fields and photos are filled in only for type "1" records; any other type leaves the
        // views as inflated.
        if ("1".equals(type)) {
            show_type_img.setImageResource(R.drawable.type_illegal);
            show_title_text.setText("违停");
            show_carnum_text.setText(entity.getPlateNumber());
            show_memo_text.setText(entity.getComment());
            show_time_text.setText(entity.getTime());
            // Non-empty paths are kept in slot order 1 to 4 with gaps skipped. For example, with
            // only path1 and path3 set the list holds two items and the pager shows two pages.
            final ArrayList<String> url = new ArrayList<>();

            if (!TextUtils.isEmpty(entity.getPath1())) {  //将所有照片放入集合
                url.add(entity.getPath1());
            }
            if (!TextUtils.isEmpty(entity.getPath2()))
                url.add(entity.getPath2());
            if (!TextUtils.isEmpty(entity.getPath3()))
                url.add(entity.getPath3());
            if (!TextUtils.isEmpty(entity.getPath4()))
                url.add(entity.getPath4());

            if (url.size() == 0) { //根据照片集合的大小进行布局
                layout_img_parent.setVisibility(View.GONE);
            } else {
                layout_img_parent.setVisibility(View.VISIBLE);
                UploadImageAdapter adapter = new UploadImageAdapter(mContext, url);
                changeView.setAdapter(adapter);
                // The counter is one-based: with position 0 and three photos it reads "1 / 3".
                index_of_.setText(String.format("%d / %d", position + 1, url.size()));


                changeView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() { //照片切图监听
                    @Override
                    public void onPageSelected(int position) {
                        // The selected index is stored in the field as well as shown, so the
                        // counter follows swipes; selecting page index 2 of 3 shows "3 / 3".
                        UploadDetailsActivity.this.position = position;
                        index_of_.setText(String.format("%d / %d", UploadDetailsActivity.this.position + 1, url.size()));

                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });

            }

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through UIHelper without setting a result, and false is returned for every
        // key, back included.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            UIHelper.finish(this);
        }
        return false;
    }

    /**
     * Builds the photo list the same way setDate does, then opens a wait dialog. With no photos it
     * submits straight away with empty image URLs; otherwise it compresses and uploads the photos
     * to the "community" target first. The form is only submitted from the uploader's success
     * callback, so the text is never sent before the images finish. Any exception thrown while
     * starting closes the dialog and is then rethrown to the caller.
     */
    public void upload(final Context context) throws Exception {

        List<String> imagePathList = new ArrayList<>();
        final String path1 = entity.getPath1();
        if (!TextUtils.isEmpty(path1)) {
            imagePathList.add(path1);
        }
        String path2 = entity.getPath2();
        if (!TextUtils.isEmpty(path2)) {
            imagePathList.add(path2);
        }
        String path3 = entity.getPath3();
        if (!TextUtils.isEmpty(path3)) {
            imagePathList.add(path3);
        }
        String path4 = entity.getPath4();
        if (!TextUtils.isEmpty(path4)) {
            imagePathList.add(path4);
        }
        final Dialog dialog = DialogManager.showDialog(context, "请稍后");
        try {
        if (imagePathList.size() == 0) {
            submitFormData(dialog, "");
        } else {
            LMImageUploader.compressAndUpload(this, imagePathList, "community", new UploadListener() {
                @Override
                public void onSuccess(String imageUrls) {
                    // imageUrls is the string the uploader returns, passed through unchanged as
                    // the form's imageUrls value.
                    submitFormData(dialog, imageUrls);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    DialogManager.dismiss(dialog);
                    if (TextUtils.isEmpty(errorMessage)) {
                        CustomToast.makeToast(mContext, "上传失败");
                    } else {
                        CustomToast.makeToast(mContext, errorMessage);
                    }
                }
            });
        }
        } catch (Exception e) {
            DialogManager.dismiss(dialog);
            throw e;
        }
    }

    /**
     * Posts the record's comment and plate number, adding ownerId, communityId and imageUrls only
     * when they are non-empty, so an upload with no photos leaves out the imageUrls key entirely.
     * The dialog passed in is closed in onEnd whatever the outcome.
     */
    private void submitFormData(final Dialog dialog, String imageUrls) {
        // 提交
        Map<String, String> params = new HashMap<>();
        params.put("content", entity.getComment());
        params.put("plateNumber", entity.getPlateNumber());
        String ownerId = entity.getOwnerId();
        if (!TextUtils.isEmpty(ownerId)) {
            params.put("ownerId", ownerId);
        }
        String communityId = entity.getCommunityId();
        if (!TextUtils.isEmpty(communityId)) {
            params.put("communityId", communityId);
        }
        if (!TextUtils.isEmpty(imageUrls)) {
            params.put("imageUrls", imageUrls);
        }
        AdvancedRetrofitHelper.enqueue(this, apiService.uploadOffenceData(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                // The local copy is removed once the server accepts the record. The finally block
                // still sets RESULT_OK with pos and closes the screen even if that delete throws.
                try {
                    LMmanagerApplicaotion.dbUtils.delete(entity);
                } catch (DbException e) {
                    e.printStackTrace();
                } finally {
                    Intent i = new Intent();
                    i.putExtra("result", pos);
                    setResult(RESULT_OK, i);
                    CustomToast.makeToast(UploadDetailsActivity.this, "上传成功");
                    UIHelper.finish(UploadDetailsActivity.this);
                }
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String message) {
                // On failure the record stays in the database and the screen stays open, so the
                // user can send it again.
                if (TextUtils.isEmpty(message)) {
                    CustomToast.makeToast(mContext, "上传失败");
                } else {
                    CustomToast.makeToast(mContext, message);
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }


}
