/*
 * Lets the user fill four image slots by taking or picking photos, can stamp a date watermark on a
 * picked photo, and keeps the chosen local paths. A tap on any slot first asks for camera and
 * storage permissions. An empty slot then opens the camera or a multi-picker, and a filled slot
 * opens an editor or a pager over all current paths. Results come back to the host Activity, which
 * must pass them to onActvityResult; that method updates selectPhotos and numberToSelect and
 * redraws the slots. The ProcessingListener is told when the watermark work starts and when it
 * ends.
 */
package com.braberel.manager.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack;
import com.braberel.manager.R;
import com.braberel.manager.ui.itemout.news.FileProviderAuthority;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.orhanobut.logger.Logger;
import com.belvabex.library.imageeditor.EditImagePagerActivity;
import com.wi.share.common.util.CollectionVerify;
import com.wi.share.common.util.Toasts;
import com.wi.share.model.base.utils.DateFormats;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

public class NormalUploadLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private View contentView;
    private boolean hasEditPic = true; //是否是编辑图片，默认图片可编辑
    /**
     * How many more photos the picker may return. It starts at 4 and drops as paths are added:
     * three chosen leaves 1.
     */
    private int numberToSelect = 4;
    private List<Integer> imgIds = Arrays.asList(R.id.img1, R.id.img2, R.id.img3, R.id.img4);
    /**
     * Paths shown in the slots, in slot order. getImagePaths returns this same list, so callers
     * and the layout share it.
     */
    private ArrayList<String> selectPhotos = new ArrayList<>();

    /**
     * The editor is started with REQUEST_PHOTO_PAGER and the pager with REQUEST_PHOTO_EDIT, and
     * onActvityResult reads each result under that code.
     */
    private static final int REQUEST_PHOTO_PAGER = 48;
    private static final int REQUEST_PHOTO_EDIT = 49;
    /**
     * Public so the host can tell the result of a new camera shot or pick apart from other
     * results.
     */
    public static final int REQUEST_SELECT = 41;
    /**
     * Holds the list read from the last result Intent. The watermark save callback clears and
     * refills it in place.
     */
    List<String> photos = null;
    private ProcessingListener processingListener;
    private boolean singleCamera; //是否是单拍 ，默认是可以选择多张
    private boolean addWatermark; //是否是加水印， 默认没有

    public NormalUploadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addUploadView(context);
        // Attributes left out of the XML default to editing on, multi-picking and no watermark.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.NormalUploadLayout);
        hasEditPic = t.getBoolean(R.styleable.NormalUploadLayout_hasEditPic, true);
        singleCamera = t.getBoolean(R.styleable.NormalUploadLayout_singleCamera, false);
        addWatermark = t.getBoolean(R.styleable.NormalUploadLayout_addWatermark, false);
        t.recycle();
    }

    public void setAddWatermark(boolean addWatermark) {
        this.addWatermark = addWatermark;
    }

    public void setSingleCamera(boolean singleCamera) {
        this.singleCamera = singleCamera;
    }

    private void addUploadView(Context context) {
        mContext = context;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_upload_normal_widget, this, false);
        addView(contentView);
        // Every slot gets the same listener, and handleClicked maps the tapped view back to its
        // slot by id.
        for (int id : imgIds) {
            contentView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Asks for camera and storage together. The slot action runs only when all of them are
        // granted, and a permanent denial also opens the settings page for these permissions.
        XXPermissions.with(mContext)
                .permission(Permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            handleClicked(v);
                        } else {
                            Toasts.show(mContext, "获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            Toasts.show(mContext, "被永久拒绝授权，请手动授予权限");
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            Toasts.show(mContext, "获取相机和存储权限失败");
                        }
                    }
                });
    }

    private void handleClicked(View v) {
        // Gets the slot index from the id of the tapped view. An index at or past the number of
        // paths is an empty slot: with 2 paths, tapping index 2 opens a source of new photos, and
        // the picker is limited to numberToSelect, here 2. Tapping index 0 or 1 opens the existing
        // photos at that index.
        int index = imgIds.indexOf(v.getId());
        if (index >= selectPhotos.size()) {
            if (singleCamera) {  //只能拍照
                // The camera is started only when the context is an Activity; otherwise the tap
                // does nothing.
                if (mContext instanceof Activity) {
                    EasyPhotos.createCamera((Activity) mContext)
                            .setFileProviderAuthority(FileProviderAuthority.getAuthority(mContext))
                            .start(REQUEST_SELECT);
                }
            } else {
                PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
                intent.setPhotoCount(numberToSelect);
                intent.putExtra("show_delete", false); //不显示删除按钮
                UIHelper.jumpForResult(mContext, intent, REQUEST_SELECT);
            }
        } else {
            Logger.e("#######   " + new Gson().toJson(getImagePaths()));
            // With editing on, the editor gets every path and sends back its list under
            // image_path_list. Otherwise the pager gets the paths with its delete button shown and
            // sends back SELECTED_PHOTOS.
            if (hasEditPic) {
                Logger.e("#######");
                Intent editIntent = new Intent(mContext, EditImagePagerActivity.class);
                editIntent.putStringArrayListExtra("image_path_list", getImagePaths());
                editIntent.putExtra("index", index);
                UIHelper.jumpForResult(mContext, editIntent, REQUEST_PHOTO_PAGER);
            } else {
                Logger.e("#######");
                Intent photoPageerIntent = new Intent(mContext, PhotoPagerActivity.class);
                photoPageerIntent.putExtra("current_item", index);
                photoPageerIntent.putStringArrayListExtra("photos", getImagePaths());
                photoPageerIntent.putExtra("show_delete", true);
                UIHelper.jumpForResult(mContext, photoPageerIntent, REQUEST_PHOTO_EDIT);
            }
        }
    }

    /**
     * The host Activity must call this with its results. resultCode is not read; only requestCode
     * and data decide what happens.
     */
    public void onActvityResult(int requestCode, int resultCode, Intent data) {
        // Reset first, so a REQUEST_PHOTO_EDIT result without data finds null here and not a list
        // from an earlier call.
        photos = null;
        if (requestCode == REQUEST_SELECT && data != null) {
            // The camera and the picker send back their paths under different keys.
            if (singleCamera) {
                photos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            } else {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // With the watermark on, only the first path is stamped. Once the file is saved, the
            // list is replaced by that one new file. A null or empty result adds nothing.
            if (addWatermark) {
                if (CollectionVerify.isEffective(photos)) {
                    if (processingListener != null) {
                        processingListener.start();
                    }
                    Date date = new Date();
                    String dateTime = DateFormats.FULL_DATE_TIME_FORMAT.format(date);
                    // The watermark bitmap comes from a layout drawn off screen. The text view is
                    // filled and then made INVISIBLE; the layout is measured with UNSPECIFIED so
                    // it takes its natural size, laid out at that size and captured through the
                    // drawing cache.
                    View view = LayoutInflater.from(mContext)
                            .inflate(R.layout.layout_sy, null);
                    String dateWatermarkText = DateFormats.INCOME_TIME_FORMAT.format(date);
                    TextView tvTime = view.findViewById(R.id.tv);
                    tvTime.setText(mContext.getString(R.string.formart_string, dateWatermarkText));
                    tvTime.setVisibility(INVISIBLE);
                    int widthSpec = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED);
                    view.measure(widthSpec, widthSpec);
                    view.layout(0, 0, view.getMeasuredWidth(),
                            view.getMeasuredHeight());
                    view.buildDrawingCache();
                    Bitmap watermark = view.getDrawingCache();
                    String path = photos.get(0);
                    // If the file cannot be decoded, the unstamped paths are added as they are,
                    // and finish is still called.
                    Bitmap decoded = BitmapFactory.decodeFile(path);
                    if (decoded == null) {
                        if (processingListener != null) {
                            processingListener.finish();
                        }
                        handleImages();
                        return;
                    }
                    // BitmapFactory returns an immutable bitmap, so the watermark is drawn onto a
                    // mutable ARGB_8888 copy.
                    Bitmap bitmap = decoded.copy(Bitmap.Config.ARGB_8888, true);
                    EasyPhotos.addWatermarkWithText(watermark, bitmap, 1080, dateTime, 20, 30, true);
                    // Stamped files are written to DCIM/Camera on external storage, with the SY_
                    // prefix on their names.
                    File targetFilePath = new File(Environment.getExternalStorageDirectory(), File.separator
                            + "DCIM" + File.separator
                            + "Camera" + File.separator);
                    // Each outcome calls finish, so every start is matched by one finish, and each
                    // outcome ends in handleImages.
                    SaveBitmapCallBack saveBitmapCallBack = new SaveBitmapCallBack() {
                        @Override
                        public void onSuccess(File file) {
                            Logger.e("图片保存成功 file ：" + file.getAbsolutePath());
                            if (processingListener != null) {
                                processingListener.finish();
                            }
                            // Replaces the picked paths with the stamped file, so only one path is
                            // added even if several were picked.
                            photos.clear();
                            photos.add(file.getAbsolutePath());
                            handleImages();

                        }

                        @Override
                        public void onIOFailed(IOException e) {
                            Logger.e("图片保存失败 ：" + e.getMessage());
                            if (processingListener != null) {
                                processingListener.finish();
                            }
                            handleImages();

                        }

                        @Override
                        public void onCreateDirFailed() {
                            Logger.e("创建文件夹失败 onCreateDirFailed");
                            if (processingListener != null) {
                                processingListener.finish();
                            }
                            handleImages();

                        }
                    };
                    EasyPhotos.saveBitmapToDir((Activity) mContext, targetFilePath.getAbsolutePath(), "SY_", bitmap, true, saveBitmapCallBack);
                }
            } else {
                handleImages();
            }
        }

        // The editor sends back the full list, so the slots are rebuilt from it. With 3 paths sent
        // back, numberToSelect becomes 1; with no data, the slots are emptied and it returns to 4.
        if (requestCode == REQUEST_PHOTO_PAGER) {
            selectPhotos.clear();
            numberToSelect = 4;
            if (data != null) {
                ArrayList<String> imagepaths = data.getStringArrayListExtra("image_path_list");
                if (imagepaths != null) {
                    selectPhotos.addAll(imagepaths);
                    numberToSelect -= imagepaths.size();
                }
            }

            setImages();
        }

        // The pager result also replaces the whole list. With no data, photos is still null from
        // the reset above, so the slots are emptied.
        if (requestCode == REQUEST_PHOTO_EDIT) {
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectPhotos.clear();
            numberToSelect = 4;
            if (photos != null) {
                selectPhotos.addAll(photos);
                numberToSelect -= photos.size();
            }
            setImages();
        }

    }

    /**
     * Appends to the current paths and does not replace them. With numberToSelect at 1 and two
     * paths added, it becomes -1 and is clamped to 0.
     */
    private void handleImages() {
        if (!ListUtils.isListEmpty(photos)) {
            selectPhotos.addAll(photos);
            numberToSelect -= photos.size();
            if (numberToSelect < 0) {
                numberToSelect = 0;
            }
            setImages();
        }
    }

    private void setImages() {
        for (int i = 0; i < 4; i++) {
            ImageView view = contentView.findViewById(imgIds.get(i));
            // Every slot is reset first, so a slot past the end of the list does not keep an
            // earlier picture. Only indexes below the list size are loaded again, and paths past
            // the fourth are never drawn.
            view.setImageResource(-1);
            if (i < selectPhotos.size()) {
                Glide.with(mContext)
                        .load(selectPhotos.get(i))
                        .centerCrop()
                        .thumbnail(0.1f)
                        .into(view);
            }
        }
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes changes what the layout
     * holds.
     */
    public ArrayList<String> getImagePaths() {
        return selectPhotos;
    }

    public void setProcessingListener(ProcessingListener processingListener) {
        this.processingListener = processingListener;
    }

    /**
     * start is called before the watermark is drawn, and finish after each way that work can end.
     */
    public interface ProcessingListener {
        public void start();

        public void finish();
    }

}
