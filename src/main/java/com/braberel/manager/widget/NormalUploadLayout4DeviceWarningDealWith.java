/*
 * A row of four image slots that keeps a list of chosen photo paths and shows one empty slot after
 * the filled ones, so the user can add more. Tapping an empty slot opens the photo picker, limited
 * to the number of slots still free. Tapping a filled slot opens either the editor or a preview
 * pager, depending on hasEditPic. The host screen must pass its results to onActvityResult. That
 * method updates selectPhotos and numberToSelect, then calls setImages to redraw the slots.
 */
package com.braberel.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.braberel.manager.R;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.belvabex.library.imageeditor.EditImagePagerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 选择相册或者拍照后添加图片的控制
 */
public class NormalUploadLayout4DeviceWarningDealWith extends LinearLayout implements View.OnClickListener {


    private Context mContext;
    private View contentView;
    /**
     * Read from XML in the constructor. When true, taps on filled slots go to
     * EditImagePagerActivity; when false, they go to the preview pager with delete shown.
     */
    private boolean hasEditPic = true;//是否支持编辑
    private AverageImageView image1, image2, image3, image4;


    /**
     * Number of photos the picker may still return. It starts at the four slots, drops after each
     * pick, and is rebuilt from the returned list after editing or previewing.
     */
    private int numberToSelect = 4;
    /**
     * Slot order: onClick turns a tapped view into an index with indexOf, and setImages maps index
     * i back to its view with get(i).
     */
    private List<Integer> imgIds = Arrays.asList(R.id.img1, R.id.img2, R.id.img3, R.id.img4);
    public static final int REQUEST_SELECT = 0x29;//选择图片
    private static final int REQUEST_PHOTO_PAGER = 0x30;//预览图片界面 可以编辑
    private static final int REQUEST_PHOTO_EDIT = 0x31;//预览图片界面 可以删除
    /**
     * getImagePaths hands out this same list, not a copy, so what a caller changes shows up here.
     */
    private ArrayList<String> selectPhotos = new ArrayList<>();

    public NormalUploadLayout4DeviceWarningDealWith(Context context, AttributeSet attr) {
        super(context, attr);
        addUploadView(context);
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.NormalUploadLayout4DeviceWarningDealWith);
        // hasEditPic false selects the preview screen. It defaults to the editor when the
        // attribute is absent.
        hasEditPic = a.getBoolean(R.styleable.NormalUploadLayout4DeviceWarningDealWith_hasEditPic, true);
        a.recycle();
    }


    private void addUploadView(Context context) {
        this.mContext = context;
        // Inflated without attaching, then added by addView below, so the slots sit inside this
        // layout.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_upload_normal_widget_4_device_warning, this, false);
        image1 = contentView.findViewById(R.id.img1);
        image2 = contentView.findViewById(R.id.img2);
        image3 = contentView.findViewById(R.id.img3);
        image4 = contentView.findViewById(R.id.img4);
        addView(contentView);
        for (int id : imgIds) {
            contentView.findViewById(id).setOnClickListener(this);
        }

    }


    @Override
    public void onClick(View v) {
        // With two photos chosen, tapping the third slot gives index 2, and 2 >= 2 opens the
        // picker with numberToSelect = 2; tapping slot 0 or 1 opens that photo instead.
        int index = imgIds.indexOf(v.getId());
        if (index >= selectPhotos.size()) {
            PhotoPickerIntent it = new PhotoPickerIntent(mContext);
            it.setPhotoCount(numberToSelect);
            it.putExtra("show_delete", false);
            UIHelper.jumpForResult(mContext, it, REQUEST_SELECT);
        } else {
            if (hasEditPic) {//可编辑图片
                Intent it = new Intent(mContext, EditImagePagerActivity.class);
                // The live selection list is passed, with the tapped index as the starting page.
                it.putStringArrayListExtra("image_path_list", getImagePaths());
                it.putExtra("index", index);
                UIHelper.jumpForResult(mContext, it, REQUEST_PHOTO_PAGER);
            } else {
                Intent intent = new Intent(mContext, PhotoPagerActivity.class);
                intent.putExtra("current_item", index);
                intent.putStringArrayListExtra("photos", getImagePaths());
                intent.putExtra("show_delete", true);
                UIHelper.jumpForResult(mContext, intent, REQUEST_PHOTO_EDIT);
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled screen leaves the selection as it
     * was.
     */
    public void onActvityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            List<String> photos = null;
            if (data != null) {
                // Read for every request code, but only the picker and preview branches use it;
                // the editor branch reads image_path_list.
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            switch (requestCode) {
                case REQUEST_SELECT:
                    if (!ListUtils.isListEmpty(photos)) {
                        // New picks are appended to the existing ones, and the remaining count is
                        // clamped at zero if more came back than were asked for.
                        selectPhotos.addAll(photos);
                        numberToSelect -= photos.size();
                        if (numberToSelect < 0)
                            numberToSelect = 0;
                        setImages();
                    }
                    break;
                case REQUEST_PHOTO_PAGER:
                    // The editor returns the whole list, so the selection is rebuilt from scratch.
                    // If data or the list is missing, it ends up empty; if three paths come back,
                    // numberToSelect becomes 1.
                    selectPhotos.clear();
                    numberToSelect = 4;
                    if (data != null) {
                        ArrayList<String> imagePaths = data.getStringArrayListExtra("image_path_list");
                        if (imagePaths != null) {
                            selectPhotos.addAll(imagePaths);
                            numberToSelect -= imagePaths.size();
                        }
                    }
                    setImages();
                    break;
                case REQUEST_PHOTO_EDIT:
                    // The preview returns the list left after deletions, and it replaces the
                    // selection; a null list empties it.
                    selectPhotos.clear();
                    numberToSelect = 4;
                    if (photos != null) {
                        selectPhotos.addAll(photos);
                        numberToSelect -= photos.size();
                    }
                    setImages();
                    break;
            }
        }

    }

    private void setImages() {
        int size = selectPhotos.size();
        // Shows the filled slots plus one to add with. For example, size 1 makes slots 1 and 2
        // visible, and three or more makes all four visible.
        switch (size) {
            case 0:
                image1.setVisibility(VISIBLE);
                image2.setVisibility(INVISIBLE);
                image3.setVisibility(INVISIBLE);
                image4.setVisibility(INVISIBLE);

                break;
            case 1:
                image1.setVisibility(VISIBLE);
                image2.setVisibility(VISIBLE);
                image3.setVisibility(INVISIBLE);
                image4.setVisibility(INVISIBLE);
                break;
            case 2:
                image1.setVisibility(VISIBLE);
                image2.setVisibility(VISIBLE);
                image3.setVisibility(VISIBLE);
                image4.setVisibility(INVISIBLE);
                break;
            default:
                image1.setVisibility(VISIBLE);
                image2.setVisibility(VISIBLE);
                image3.setVisibility(VISIBLE);
                image4.setVisibility(VISIBLE);
        }
        for (int i = 0; i < 4; i++) {
            int resId = imgIds.get(i);
            ImageView img = contentView.findViewById(resId);
            // An invalid resource id clears the slot, so a slot whose photo was removed doesn't
            // keep the old image.
            img.setImageResource(-1);
            if (i < selectPhotos.size()) {
                // thumbnail(0.1f) shows a version at a tenth of the size while the full image
                // loads, cropped to fill the slot.
                Glide.with(mContext).load(selectPhotos.get(i)).centerCrop().thumbnail(0.1f).into(img);
            }
        }
    }

    public ArrayList<String> getImagePaths() {
        return selectPhotos;
    }
}
