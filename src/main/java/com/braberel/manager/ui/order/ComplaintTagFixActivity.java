/*
 * Runs the screen for adding countersign tags to a work order, in one of two modes chosen by the
 * Intent's "tagged" extra: an edit form, or a read-only summary with its images. In edit mode,
 * tagList is preset from the server's label list and can be replaced through TagListActivity. Up
 * to four photos are picked or edited through the photo picker and pager, and setImages then
 * rebuilds selectedPhotos' compressed copies in filePathsToUpload. Submitting asks for
 * confirmation, uploads any photos first, posts the form, and finishes with RESULT_OK on success.
 */
package com.braberel.manager.ui.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.imageuploader.LMImageUploader;
import cn.com.belvabex.imageuploader.UploadListener;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.order.adapter.ComplaintTagAdapter;
import com.braberel.manager.ui.order.api.OrderService;
import com.braberel.manager.ui.order.bean.ComplaintListBean;
import com.braberel.manager.ui.order.bean.TagBean;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.DisplayManager;
import com.braberel.manager.uitls.DisplayUtil;
import com.braberel.manager.uitls.EditTextUtils;
import com.braberel.manager.uitls.UIHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;

public class ComplaintTagFixActivity extends BaseTitleLoadViewActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * photo picker, the photo pager and the tag list apart.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_PHOTO_PAGER = 2;
    private static final int SELECT_TAG = 3;
    @BindView(R.id.complaint_fixtag_rv)
    RecyclerView complaintTagRv;
    @BindView(R.id.repair_edit_text)
    EditText editText;
    @BindView(R.id.to_tag_layout)
    LinearLayout toTagLayout;
    @BindView(R.id.tag_description)
    TextView tagDesView;
    @BindView(R.id.images_layout)
    LinearLayout imagesLayout;
    @BindView(R.id.tagged_layout)
    LinearLayout taggedLayout;
    @BindView(R.id.complaint_tag_title)
    TextView complaintTagTitle;
    /**
     * Local paths the user picked, in slot order: entry i is shown in the view with id
     * imageIds.get(i). Created only in edit mode.
     */
    private ArrayList<String> selectedPhotos;
    /**
     * Compressed copies of selectedPhotos, rebuilt by setImages; when it is non-empty, uploadInfo
     * uploads these files before posting the form.
     */
    private List<String> filePathsToUpload;
    /**
     * The four thumbnail slots; addImage uses the position of the clicked view's id in this list
     * as the photo index.
     */
    List<Integer> imageIds = Arrays.asList(R.id.image1, R.id.image2, R.id.image3, R.id.image4);
    /**
     * How many more photos the picker may return. It starts at 4 and drops with each pick, e.g.
     * picking 3 leaves 1.
     */
    private int numberToSelect = 4;
    private ComplaintTagAdapter complaintTagAdapter;
    /**
     * Tags currently chosen: preset from the label list, replaced by the tag list screen, and read
     * by submit, uploadInfo and onViewClicked.
     */
    private List<TagBean> tagList;
    private String signType;
    private String subCode;
    private String orderNumber;
    private OrderService apiService;
    /**
     * Label response kept so it can be handed to TagListActivity when the user opens the tag list.
     */
    private ComplaintListBean labelListBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_complaint_tag;
    }

    @Override
    protected void setContent() {
        // Created before getLabels so that its callback and the click handlers always find a list,
        // even if loading fails.
        tagList = new ArrayList<>();
        complaintTagRv.setLayoutManager(createFlexboxLayoutManager());
        complaintTagAdapter = new ComplaintTagAdapter();
        complaintTagRv.setAdapter(complaintTagAdapter);
        // Stays hidden until at least one tag is known.
        complaintTagRv.setVisibility(View.GONE);
        complaintTagRv.setNestedScrollingEnabled(false);
        complaintTagRv.setHasFixedSize(true);
        showTagged();
        apiService = RetrofitManager.createService(OrderService.class);
        signType = getIntent().getStringExtra("signType");
        subCode = getIntent().getStringExtra("subCode");
        orderNumber = getIntent().getStringExtra("orderNumber");
        // subCode and orderNumber must be read first, since the request is built from them.
        getLabels();

    }

    private void getLabels() {
        final Dialog progressDialog = DialogManager.showProgressDialog(this, "正在获取标签数据");
        advanceEnqueue(apiService.getOrderLabelList(subCode, orderNumber), new SimpleRetrofitCallback<SimpleResp<ComplaintListBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<ComplaintListBean>> call, SimpleResp<ComplaintListBean> response) {
                DialogManager.dismiss(progressDialog);
                labelListBean = response.getData();
                // Only a labelSelectType of 1 preselects a tag, and then only the first entry of
                // the list becomes the sole chosen tag. Null data, any other type or an empty list
                // leaves tagList empty, so submit will ask the user to pick a type.
                if (labelListBean != null && labelListBean.getLabelSelectType() == 1) {
                    List<TagBean> list = labelListBean.getList();
                    if (list != null && list.size() > 0) {
                        tagList.clear();
                        tagList.add(list.get(0));
                        complaintTagRv.setVisibility(View.VISIBLE);
                        complaintTagAdapter.setNewData(tagList);
                    }
                }
            }

            @Override
            public void onError(Call<SimpleResp<ComplaintListBean>> call, String errorCode, String msg) {
                DialogManager.dismiss(progressDialog);
                CustomToast.makeNetErrorToast(mContext, msg);
            }
        });
    }

    private void showTagged() {
        // Without the "tagged" extra the screen defaults to edit mode.
        boolean tagged = getIntent().getBooleanExtra("tagged", false);
        if (!tagged) {
            toTagLayout.setVisibility(View.VISIBLE);
            // Caps the description at 500 characters.
            com.braberel.manager.uitls.EditTextUtils.limit(editText, 500, "内容最多输入500字");
            // Keep the parent from stealing touch events while the edit text is being scrolled
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Masking with ACTION_MASK compares only the action and ignores pointer index
                    // bits. Only ACTION_UP hands interception back to the parent. Returning false
                    // lets the EditText still handle the event itself.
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
        } else {
            String tags = getIntent().getStringExtra("type");
            taggedLayout.setVisibility(View.VISIBLE);
            String tagDes = getIntent().getStringExtra("content");
            // Tag names come first, then two spaces, then the content; trim drops the trailing gap
            // when the content is empty. E.g. "A" and "B" give "A  B".
            String des = (tags + "  " + tagDes).trim();
            SpannableString spannableString = new SpannableString(des);
            // Colors only the first tags.length() characters, that is, the tag names, with the
            // status_green color.
            spannableString.setSpan(new
                            ForegroundColorSpan(ContextCompat.getColor(this, R.color.status_green)),
                    0, tags.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tagDesView.setText(spannableString);
            String[] images = getIntent().getStringArrayExtra("images");
            setupImagesLayout(images);
        }
    }


    @Override
    protected String getTitleString() {
        return "工单加签";
    }

    private void setupImagesLayout(String[] images) {
        // The image row stays hidden when the Intent carries no images.
        if (images == null || images.length == 0) {
            return;
        }
        imagesLayout.setVisibility(View.VISIBLE);
        int leftMargin = DisplayUtil.dip2px(this, 12);
        // Four square thumbnails share the window width after 66dp of spacing is taken off. E.g.
        // if dip2px(66) is 198px, a 1080px window gives (1080 - 198) / 4 = 220px per side.
        int imageWidth = (DisplayUtil.getWindowWidth(this) - DisplayUtil.dip2px(this, 66)) / 4;
        final ArrayList<ImageBean> imageBeanList = new ArrayList<>();
        for (String image : images) {
            ImageBean imageBean = new ImageBean();
            imageBean.setName(image);
            imageBeanList.add(imageBean);
        }
        for (ImageBean imageBean : imageBeanList) {
            String imageUrl = imageBean.getName();
            // The position is captured so that DisplayActivity, which gets the whole list, opens
            // on the tapped image.
            final int index = imageBeanList.indexOf(imageBean);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DisplayActivity.class);
                    intent.putExtra("imgs", imageBeanList);
                    intent.putExtra("position", index);
                    UIHelper.jump(mContext, intent);
                }
            });
            DisplayManager.loadImg(imageView, imageUrl);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            // Only images after the first get the 12dp left gap, so the row starts flush.
            if (index != 0) {
                lp.leftMargin = leftMargin;
            }
            imagesLayout.addView(imageView, lp);
        }
    }

    /**
     * Builds the form from Intent extras, the trimmed description (left out when blank) and the
     * chosen tags, then either uploads photos first or posts right away.
     */
    private void uploadInfo() {
        String description = editText.getText().toString().trim();
        final Map<String, String> params = new HashMap<>();
        params.put("caseId", getIntent().getStringExtra("caseId"));
        params.put("taskStatus", getIntent().getStringExtra("taskStatus"));
        if (!TextUtils.isEmpty(description)) {
            params.put("orderContent", description);
        }
        ArrayList<Integer> mlist = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            // Each tag's countersign type string is parsed to an Integer, and the list is sent as
            // JSON; e.g. types "2" and "5" become "[2,5]". A non-numeric type throws
            // NumberFormatException.
            mlist.add(Integer.valueOf(Integer.valueOf(tagList.get(i).getCountersignType())));
        }
        params.put("countersignTypeList", new Gson().toJson(mlist));
        // The same dialog is passed down whichever path runs, and that path dismisses it.
        final Dialog dialog = DialogManager.showDialog(mContext, "提交中，请稍后");
        if (filePathsToUpload.size() != 0) {
            // The uploader's picList result is stored under imageUrls unchanged, then the form is
            // posted with it.
            LMImageUploader.upload(filePathsToUpload, "order", new UploadListener() {
                @Override
                public void onSuccess(String picList) {
                    params.put("imageUrls", picList);
                    submitFormData(dialog, params);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    DialogManager.dismiss(dialog);
                    if (TextUtils.isEmpty(errorMessage)) {
                        CustomToast.makeToast(mContext, "内容提交失败");
                    } else {
                        CustomToast.makeToast(mContext, errorMessage);
                    }
                }
            });
        } else {
            submitFormData(dialog, params);
        }
    }

    private void submitFormData(final Dialog dialog, Map<String, String> params) {
        advanceEnqueue(apiService.tagFixType(params), new SimpleRetrofitCallback<BaseResp>() {
            @Override
            public void onSuccess(Call<BaseResp> call, BaseResp response) {
                CustomToast.makeToast(mContext, "内容提交成功");
                // RESULT_OK lets the caller know the tags were saved.
                setResult(RESULT_OK);
                UIHelper.finish(ComplaintTagFixActivity.this);
            }

            @Override
            public void onError(Call<BaseResp> call, String errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    CustomToast.makeToast(mContext, "内容提交失败");
                } else {
                    CustomToast.makeToast(mContext, msg);
                }
            }

            @Override
            public void onEnd(Call<BaseResp> call) {
                // The dialog is dismissed here rather than in onSuccess or onError.
                DialogManager.dismiss(dialog);
            }
        });
    }

    @Override
    protected void refresh() {
    }


    /**
     * Redraws all four slots from selectedPhotos. Slots past the end of the list are loaded with a
     * null path. Each filled slot's compressed file, when one is produced, is queued for upload.
     */
    private void setImages() {

        // Cleared first so the upload list matches the current selection instead of growing with
        // each call.
        filePathsToUpload.clear();
        for (int i = 0; i < 4; i++) {
            ImageView imageView = findViewById(imageIds.get(i));
            String filePath = null;
            if (i < selectedPhotos.size()) {
                filePath = selectedPhotos.get(i);
                // A photo whose compressed file is null is still shown but is not uploaded.
                File file = ImageCompressFactory.getNewFile(this, filePath);
                if (file != null) {
                    filePathsToUpload.add(file.getPath());
                }
            }
            Glide.with(mContext)
                    .load(filePath)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .into(imageView);
        }
    }

    @OnClick(R.id.button_submit)
    public void submit() {
        // At least one tag is required before the confirmation dialog appears.
        if (tagList.size() == 0) {
            com.braberel.manager.uitls.CustomToast.makeToast(this, "请选择加签类型");
            return;
        }
        // Nothing is uploaded until the user confirms in this dialog.
        DialogManager.show(this, R.string.tag_can_not_change, R.string.confirm, R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadInfo();
                    }
                });

    }

    @OnClick({R.id.image1, R.id.image2, R.id.image3, R.id.image4})
    public void addImage(ImageView view) {
        int id = view.getId();
        int index = imageIds.indexOf(id);
        // A tap on a filled slot opens the pager at that photo with delete enabled. A tap on an
        // empty slot opens the picker, limited to the remaining numberToSelect.
        if (index < selectedPhotos.size()) {
            Intent intent = new Intent(mContext, PhotoPagerActivity.class);
            intent.putExtra("current_item", index);
            intent.putExtra("photos", selectedPhotos);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, REQUEST_PHOTO_PAGER);
        } else {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setPhotoCount(numberToSelect);
            intent.putExtra("show_delete", true);
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    /**
     * Lays tags out left to right in rows that wrap.
     */
    private FlexboxLayoutManager createFlexboxLayoutManager() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        return flexboxLayoutManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored and all state stays as it was.
        if (resultCode == RESULT_OK) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            if (requestCode == REQUEST_PICK_PHOTO) {
                if (photos != null) {
                    // Picks are appended to the existing photos. numberToSelect is clamped at 0,
                    // e.g. 3 left and 5 returned gives 0 instead of -2.
                    selectedPhotos.addAll(photos);
                    numberToSelect -= photos.size();
                    if (numberToSelect < 0) {
                        numberToSelect = 0;
                    }
                    setImages();
                }
            } else if (requestCode == REQUEST_PHOTO_PAGER) {
                // The pager returns the whole remaining list after deletions, so the selection and
                // count are rebuilt from scratch. A null list clears every photo.
                selectedPhotos.clear();
                numberToSelect = 4;
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                    numberToSelect -= photos.size();
                }
                setImages();
            } else if (requestCode == SELECT_TAG) {
                if (data != null) {
                    // The returned list replaces tagList entirely; an empty one hides the tag row.
                    tagList = (List<TagBean>) data.getSerializableExtra("tagList");
                    if (tagList.isEmpty()) {
                        complaintTagRv.setVisibility(View.GONE);
                    } else {
                        complaintTagRv.setVisibility(View.VISIBLE);
                        complaintTagAdapter.setNewData(tagList);
                    }
                }
            }
        }
    }

    @OnClick(R.id.toAddTagLayout)
    public void onViewClicked() {
        // Collects the current tags' countersign types so the tag list screen receives what is
        // already chosen.
        ArrayList<String> tagIdList = new ArrayList<>();
        if (tagList != null && !tagList.isEmpty()) {
            for (int i = 0; i < tagList.size(); i++) {
                tagIdList.add(tagList.get(i).getCountersignType());
            }
        }
        TagListActivity.startForResult(this, signType, tagIdList,
                labelListBean, SELECT_TAG, subCode, orderNumber);
    }

}
