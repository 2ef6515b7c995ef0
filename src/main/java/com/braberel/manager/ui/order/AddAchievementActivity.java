/*
 * Collects a progress note of up to 300 characters and up to four photos, then posts them as
 * feedback for the case named by the launching intent's "caseId" and "taskStatus" extras. Tapping
 * one of the four image slots opens either a pager over the photos already chosen or a picker for
 * the remaining count. onActivityResult updates selectedPhotos and numberToSelect, and setImages
 * then redraws the slots and rebuilds filePathsToUpload. On submit, any photos are uploaded first
 * and the returned URL string joins the form before submitFormData sends the same request the
 * no-photo path sends.
 */
package com.braberel.manager.ui.order;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;

public class AddAchievementActivity extends BaseTitleLoadViewActivity {
    /**
     * The two request codes differ so onActivityResult can tell a picker result (1) from a pager
     * result (2).
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_PHOTO_PAGER = REQUEST_PICK_PHOTO + 1;

    @BindView(R.id.edit_text)
    EditText editText;
    /**
     * The position in this list is the slot index, matched against selectedPhotos indices by both
     * addImage and setImages, so the order must follow the on-screen slots.
     */
    List<Integer> imageIds = Arrays.asList(R.id.image1, R.id.image2, R.id.image3, R.id.image4);

    /**
     * Source paths in slot order; they are handed to the pager and loaded into the thumbnails.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * Rebuilt from scratch by setImages, with one entry per displayed photo in the same order;
     * this is what submit uploads.
     */
    private List<String> filePathsToUpload;
    /**
     * How many more photos the picker may return: it starts at 4 and drops by each picked batch,
     * so picking 3 leaves 1.
     */
    private int numberToSelect = 4;
    private OrderService apiService;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_achievement;
    }

    @Override
    protected void setContent() {
        EditTextUtils.limit(editText, 300, "内容最多输入300字");
        // Keep the parent from intercepting touches while the text field is being scrolled
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Both lists are created here, before any click handler or activity result can reach them.
        selectedPhotos = new ArrayList<>();
        filePathsToUpload = new ArrayList<>();
        apiService = RetrofitManager.createService(OrderService.class);
    }

    @OnClick(R.id.button_submit)
    public void submit() {
        // Trimming means text made only of spaces counts as empty and blocks the submit with a
        // toast.
        String remark = editText.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            CustomToast.makeToast(this, "请添加工单处理过程中的阶段性成果");
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("caseId", getIntent().getStringExtra("caseId"));
        params.put("taskStatus", getIntent().getStringExtra("taskStatus"));
        params.put("remark", remark);

        // The dialog is shown before either branch; the upload error path dismisses it directly,
        // and otherwise onEnd in submitFormData does.
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
        if (filePathsToUpload.size() != 0) {
            LMImageUploader.upload(filePathsToUpload, "order", new UploadListener() {
                @Override
                public void onSuccess(String urlList) {
                    // The uploader reports all URLs as one string, which is stored under
                    // "imageUrls" without change.
                    params.put("imageUrls", urlList);
                    submitFormData(dialog, params);
                }

                @Override
                public void onError(String errCode, String msg) {
                    DialogManager.dismiss(dialog);
                    // Falls back to a generic failure message when the uploader gives none.
                    if (TextUtils.isEmpty(msg)) {
                        CustomToast.makeToast(mContext, "内容提交失败");
                    } else {
                        CustomToast.makeToast(mContext, msg);
                    }
                }
            });
        } else {
            submitFormData(dialog, params);
        }
    }

    /**
     * Sends params through addProgressFeedback via advanceEnqueue; on success it returns RESULT_OK
     * so the caller knows to reload, then closes this screen, and onEnd dismisses the dialog
     * passed in from submit.
     */
    private void submitFormData(final Dialog dialog, Map<String, String> params) {
        advanceEnqueue(apiService.addProgressFeedback(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                CustomToast.makeToast(mContext, "内容提交成功");
                setResult(RESULT_OK);
                UIHelper.finish(AddAchievementActivity.this);
            }

            @Override
            public void onError(Call<BaseResp> call, String errCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.makeToast(mContext, "内容提交失败");
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                DialogManager.dismiss(dialog);
            }
        });
    }

    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.image4})
    public void addImage(ImageView v) {
        int id = v.getId();
        // With two photos selected, tapping image2 (index 1) opens the pager at item 1, while
        // tapping image3 (index 2) opens the picker.
        int index = imageIds.indexOf(id);
        if (index < selectedPhotos.size()) {
            Intent intent = new Intent(mContext, PhotoPagerActivity.class);
            intent.putExtra("current_item", index);
            // The pager gets the whole list with deletion enabled, and its result replaces the
            // list in onActivityResult.
            intent.putExtra("photos", selectedPhotos);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, REQUEST_PHOTO_PAGER);
        } else {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            // Caps the picker at the slots still free.
            intent.setPhotoCount(numberToSelect);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Stays null when no data came back or the "SELECTED_PHOTOS" extra is absent.
            List<String> list = null;
            if (data != null) {
                list = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }

            if (requestCode == REQUEST_PICK_PHOTO) {
                if (list != null) {
                    selectedPhotos.addAll(list);
                    // New picks are appended; the clamp keeps the picker from being asked for a
                    // negative count, so 4 minus 3 picks leaves 1.
                    numberToSelect -= list.size();
                    if (numberToSelect < 0) numberToSelect = 0;
                    setImages();
                }
            } else if (requestCode == REQUEST_PHOTO_PAGER) {
                // The pager returns the full remaining list after deletions, so the selection is
                // rebuilt from 4: a returned list of 2 leaves 2 free slots.
                selectedPhotos.clear();
                numberToSelect = 4;
                if (list != null) {
                    selectedPhotos.addAll(list);
                    numberToSelect -= list.size();
                }
                // Runs even when list is null, which leaves every slot empty.
                setImages();
            }
        }
    }

    private void setImages() {
        // Cleared first so no compressed entry from an earlier selection is uploaded.
        filePathsToUpload.clear();
        for (int i = 0; i < 4; i++) {
            ImageView iv = findViewById(imageIds.get(i));
            // Every slot is blanked first, so slots past the end of a shortened list show nothing.
            iv.setImageResource(0);
            if (i < selectedPhotos.size()) {
                String path = selectedPhotos.get(i);
                // The value FileUtil.compress returns is what gets uploaded, while the original
                // path is what is displayed.
                filePathsToUpload.add(FileUtil.compress(this, path));
                Glide.with(mContext).load(path).centerCrop().thumbnail(0.1f).into(iv);
            }
        }
    }

    @Override
    protected void refresh() {

    }

    @Override
    protected String getTitleString() {
        return getString(R.string.add_dealing_feedback);
    }
}
