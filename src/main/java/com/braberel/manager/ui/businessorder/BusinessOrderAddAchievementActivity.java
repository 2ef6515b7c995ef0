/*
 * Lets the user write a progress note of at most 300 characters and attach up to four photos for
 * an order, then submit them. startForResult passes the order id and task status, and the caller
 * gets RESULT_OK once the submission succeeds. Tapping an image slot opens either a viewer for a
 * filled slot or a picker for an empty one, and onActivityResult updates selectedPhotos and
 * numberToSelect. setImages then redraws the four slots and rebuilds the compressed file list.
 * submit checks the text, uploads the compressed files if there are any, and then posts the form
 * through submitFormData.
 */
package com.braberel.manager.ui.businessorder;

import android.app.Dialog;
import android.content.Context;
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
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.ui.businessorder.api.BusinessOrderService;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.UIHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 商务订单添加进展性成果页
 */
public class BusinessOrderAddAchievementActivity extends BaseTitleLoadViewActivity {

    /**
     * These intent keys carry the order id and task status from startForResult to submit, which
     * sends them as caseId and taskStatus.
     */
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_TASK_STATUS = "task_status";

    /**
     * These request codes tell onActivityResult whether the result came from the picker, which
     * appends photos, or from the viewer, which replaces the list.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_PHOTO_PAGER = 2;

    @BindView(R.id.edit_text)
    EditText editText;

    /**
     * A slot's index in this list matches the index of its photo in selectedPhotos. For example,
     * image3 is index 2.
     */
    List<Integer> imageIds = Arrays.asList(
            R.id.image1,
            R.id.image2,
            R.id.image3,
            R.id.image4);

    /**
     * Holds the original paths as returned by the picker or viewer; the slots display these.
     */
    private ArrayList<String> selectedPhotos;

    /**
     * Holds the compressed copies of the shown photos, rebuilt on each setImages call; these are
     * what get uploaded.
     */
    private List<String> filePathsToUpload;
    private BusinessOrderService apiService;

    // 默认最多选择四张图片
    private int numberToSelect = 4;


    /**
     * The caller sees RESULT_OK under requestCode only after a successful submission.
     */
    public static void startForResult(Context context, String orderId, String taskStatus, int requestCode) {
        Intent intent = new Intent(context, BusinessOrderAddAchievementActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_TASK_STATUS, taskStatus);
        UIHelper.jumpForResult(context, intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_achievement;
    }

    @Override
    protected String getTitleString() {
        return getString(R.string.add_dealing_feedback);
    }

    @Override
    protected void setContent() {
        editText.setHint(R.string.business_order_add_period_achievement_hint);
        EditTextUtils.limit(editText, 300, "内容最多输入300字");
        // While a touch is in progress, this asks the parent not to take the gesture, so the text
        // field can scroll its own content. It releases the parent on ACTION_UP. Returning false
        // lets the field still handle the touch itself.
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

        selectedPhotos = new ArrayList<>();
        filePathsToUpload = new ArrayList<>();

        apiService = RetrofitManager.createService(BusinessOrderService.class);
    }

    @OnClick(R.id.button_submit)
    public void submit() {
        // The text is trimmed, so input made only of whitespace is rejected like empty input.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CustomToast.makeToast(this, "请添加订单处理过程中的阶段性成果");
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("caseId", getIntent().getStringExtra(EXTRA_ORDER_ID));
        params.put("taskStatus", getIntent().getStringExtra(EXTRA_TASK_STATUS));
        params.put("remark", content);
        // The dialog is dismissed on every path: by onError when the upload fails, or by
        // doAfterTerminate after the post.
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");

        // The upload runs only when photos are attached. The uploader's result string is sent as
        // imageUrls together with the text fields.
        if (filePathsToUpload.size() != 0) {
            LMImageUploader.upload(filePathsToUpload, "order", new UploadListener() {
                @Override
                public void onSuccess(String files) {
                    params.put("imageUrls", files);
                    submitFormData(dialog, params);
                }

                @Override
                public void onError(String code, String msg) {
                    DialogManager.dismiss(dialog);
                    if (TextUtils.isEmpty(msg)) {
                        CustomToast.makeToast(BusinessOrderAddAchievementActivity.this.mContext, "内容提交失败");
                    } else {
                        CustomToast.makeToast(BusinessOrderAddAchievementActivity.this.mContext, msg);
                    }
                }
            });
        } else {
            submitFormData(dialog, params);
        }
    }

    /**
     * Posts the form. doAfterTerminate dismisses the dialog after both success and error, and the
     * transformer is tied to this activity.
     */
    private void submitFormData(final Dialog dialog, Map<String, String> params) {
        apiService.addProgressFeedback(params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(BusinessOrderAddAchievementActivity.this))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(dialog);
                    }
                })
                .subscribe(new Consumer<BaseResp>() {
                    @Override
                    public void accept(BaseResp baseResp) throws Exception {
                        CustomToast.makeToast(BusinessOrderAddAchievementActivity.this.mContext, "内容提交成功");
                        // The result is set before finishing so the caller receives RESULT_OK.
                        setResult(RESULT_OK);
                        UIHelper.finish(BusinessOrderAddAchievementActivity.this);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        CustomToast.makeNetErrorToast(BusinessOrderAddAchievementActivity.this.mContext, baseResp.getMsg(), "内容提交失败");
                    }
                });
    }

    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.image4})
    public void addImage(ImageView imageView) {
        int imageId = imageView.getId();
        // The slot position is 0 to 3. Example: with two photos chosen, tapping image2 (position
        // 1) opens the viewer at the second photo, while tapping image3 (position 2) opens the
        // picker limited to the remaining 2.
        int position = imageIds.indexOf(imageId);
        if (position < selectedPhotos.size()) {
            // 点亮了，打开大图
            Intent intent = new Intent(mContext, PhotoPagerActivity.class);
            intent.putExtra("current_item", position);
            intent.putExtra("photos", selectedPhotos);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, REQUEST_PHOTO_PAGER);
        } else {
            // 没点亮，选取图片
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            // Limits the picker to the slots still free.
            intent.setPhotoCount(numberToSelect);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave the current photos unchanged.
        if (resultCode == RESULT_OK) {
            List<String> photos = null;
            if (data != null) {
                // Both the picker and the viewer return their list under the same key, and it may
                // be null.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (requestCode == REQUEST_PICK_PHOTO) {
                if (photos != null) {
                    // Picked photos are appended and the remaining count is floored at 0. If the
                    // list ever exceeds four, setImages shows and uploads only the first four.
                    selectedPhotos.addAll(photos);
                    numberToSelect -= photos.size();
                    if (numberToSelect < 0) {
                        numberToSelect = 0;
                    }
                    setImages();
                }
            } else if (requestCode == REQUEST_PHOTO_PAGER) {
                // The viewer's result replaces the whole selection, since photos may have been
                // deleted there. The remaining count is recomputed from 4, and a null list leaves
                // no photos.
                selectedPhotos.clear();
                numberToSelect = 4;
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                    numberToSelect -= photos.size();
                }
                setImages();
            }
        }
    }

    /**
     * Every slot is redrawn and every selected photo is compressed again on each call. Slots load
     * the original path, while the upload list gets the compressed path.
     */
    private void setImages() {
        filePathsToUpload.clear();
        for (int i = 0; i < 4; i++) {
            ImageView imageView = findViewById(imageIds.get(i));
            // Clearing the slot first makes slots whose photo was removed show empty.
            imageView.setImageResource(0);
            if (i < selectedPhotos.size()) {
                String filePath = selectedPhotos.get(i);
                // 图片压缩
                filePathsToUpload.add(FileUtil.compress(this, filePath));
                Glide.with(mContext).load(filePath).centerCrop().thumbnail(0.1f).into(imageView);
            }
        }
    }
}
