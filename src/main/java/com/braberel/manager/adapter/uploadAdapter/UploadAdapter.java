/*
 * Drives a picture grid with an add tile that opens a photo picker and picture tiles that open a
 * full-screen pager. Results come back through onActivityResultAdd and onActivityResultDetail,
 * which the host activity must call with the matching request codes. tagetPic tracks how many more
 * pictures may be added and is kept in step with the data on every add or rebuild. When maxPic
 * pictures are present, the add tile is removed.
 */
package com.braberel.manager.adapter.uploadAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

public class UploadAdapter extends BaseMultiItemQuickAdapter<MultiUploadItemEntity> {

    private Context mContext;

    /**
     * Remaining picture slots; this becomes the picker's selection limit.
     */
    private int tagetPic;

    /**
     * Total picture limit, used to rebuild the list and to decide when to drop the add tile.
     */
    private int maxPic;

    /**
     * True puts the add tile before the pictures, false puts it after them.
     */
    private boolean isInFront = false;

    private int requestAdd;
    private int requestDetail;

    private int minDelete = 0;

    public UploadAdapter(Context context, int tagetPic, boolean isInFront, List<MultiUploadItemEntity> data, int requestDetail, int requestAdd) {
        super(data);
        this.mContext = context;
        // Pictures already in data use up slots; for example tagetPic 9 with two picture items
        // leaves 7.
        this.tagetPic = tagetPic - MultiUploadItemEntity.getPicSize(data);
        this.maxPic = tagetPic;
        addItemType(MultiUploadItemEntity.UPLOAD, R.layout.layout_upload_item);
        addItemType(MultiUploadItemEntity.IMG, R.layout.layout_corner_image_item);
        this.requestAdd = requestAdd;
        this.requestDetail = requestDetail;
        this.isInFront = isInFront;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiUploadItemEntity item) {
        switch (helper.getItemViewType()) {

            case MultiUploadItemEntity.UPLOAD:
                helper.getView(R.id.img_upload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadPic();
                    }
                });
                break;
            case MultiUploadItemEntity.IMG:
                // Remote http URLs are rewritten by Utils.getImageSmallUrl, and local paths load
                // unchanged. The memory cache is skipped, and the image is sized to a square a
                // quarter of the display width.
                Glide.with(mContext).
                        load(disposeUrl(item.getUrl())).
                        skipMemoryCache(true).
                        thumbnail(0.1f).
                        placeholder(R.drawable.img_placeholder).
                        error(R.drawable.img_placeholder).
                        centerCrop().
                        override(LMmanagerApplicaotion.displayWidth / 4, LMmanagerApplicaotion.displayWidth / 4).
                        into((ImageView) helper.getView(R.id.img));

                helper.getView(R.id.img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the first index of this URL among the picture URLs, so
                        // duplicate URLs open at the first copy.
                        showBigPic(getImagePath().indexOf(item.getUrl()));
                    }
                });
                break;
        }
    }

    /**
     * 判断Url 是否带HTTP
     */
    private boolean hasHttp(String url) {
        return !TextUtils.isEmpty(url) ? url.startsWith("http") : false;
    }

    /**
     * 处理Url格式
     */
    private String disposeUrl(String url) {
        return hasHttp(url) ? Utils.getImageSmallUrl(url) : url;
    }

    /**
     * 跳转到相册进行选择照片
     */
    private void uploadPic() {
        PhotoPickerIntent intent = new PhotoPickerIntent(mContext);
        // Limits the picker to the remaining slot count, so the grid cannot exceed maxPic through
        // one selection.
        intent.setPhotoCount(tagetPic);
        intent.putExtra("show_delete", false);
        UIHelper.jumpForResult(mContext, intent, requestAdd);
    }

    /**
     * 查看大图
     */
    private void showBigPic(int position) {
        // Only items with a non-empty URL are collected, which leaves out the add tile, so
        // positions match the order from getImagePath.
        ArrayList<String> selectphoto = new ArrayList<>();
        for (MultiUploadItemEntity item : getData()) {
            if (!TextUtils.isEmpty(item.getUrl())) {
                selectphoto.add(item.getUrl());
            }
        }

        Intent detailIntent = new Intent(mContext, PhotoPagerActivity.class);
        detailIntent.putExtra("current_item", position);
        detailIntent.putExtra("photos", selectphoto);
        detailIntent.putExtra("show_delete", true);
        // Passes the minDelete value to the pager, so setMinDelete has to be called before a tile
        // is tapped.
        detailIntent.putExtra("show_min_delete", minDelete);
        UIHelper.jumpForResult(mContext, detailIntent, requestDetail);
    }


    /**
     * Any result other than RESULT_OK leaves the grid unchanged. A null intent passes null on,
     * which resets the grid to only the add tile.
     */
    public void onActivityResultDetail(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<String> photos = null;
        if (data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            data.getStringArrayListExtra("KEY_DELETE_PHOTOS");
        }
        updateDeleteImages(photos);
    }

    /**
     * 在大图界面点击删除后执行
     */
    public void updateDeleteImages(List<String> updatePhot) {
        // Rebuilds the whole list from the returned URLs instead of removing single items, then
        // resets the slot count to match.
        setNewData(MultiUploadItemEntity.newMultiList(isInFront, maxPic, updatePhot));
        if (ListUtils.isListEmpty(updatePhot)) {
            tagetPic = maxPic;
        } else {
            tagetPic = maxPic - updatePhot.size();
        }
    }

    /**
     * Any result other than RESULT_OK is ignored; a null intent or an empty selection only makes
     * sure the add tile exists.
     */
    public void onActivityResultAdd(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> photos = null;
        if (data != null) {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        addImageUpdateData(photos);
    }

    /**
     * 在相册列表点击完成后执行添加图片数据
     */
    public void addImageUpdateData(List<String> updatePhot) {
        // An empty data list gets the add tile back before new pictures are added.
        if (getData().size() == 0) {
            getData().add(new MultiUploadItemEntity(MultiUploadItemEntity.UPLOAD));
        }
        if (ListUtils.isListEmpty(updatePhot)) {
            return;
        }

        List<MultiUploadItemEntity> multiList = new ArrayList<>();
        for (String path : updatePhot) {
            MultiUploadItemEntity item = new MultiUploadItemEntity(path);
            multiList.add(item);
            // Each added path uses up one slot.
            tagetPic--;
        }

        // Pictures go on the side away from the tile: they are appended when the tile is first and
        // inserted at index 0 when it is last.
        if (isInFront)
            addData(multiList);
        else {
            addData(0, multiList);
        }

        // For example, with maxPic 3, a tile and two pictures, adding one gives 4 items, so the
        // tile at the front or back is removed.
        if (getData().size() >= maxPic + 1) {
            if (isInFront)
                remove(0);
            else {
                remove(getData().size() - 1);
            }
        }
    }

    /**
     * Counts picture items only, add tile excluded.
     */
    public boolean hasPictureData() {
        // True when at least one picture item is present.
        return !getImagePath().isEmpty();
    }

    /**
     * Returns picture URLs in grid order, without the add tile.
     */
    public List<String> getImagePath() {
        List<String> images = new ArrayList<>();
        for (MultiUploadItemEntity item : getData()) {
            if (item.getItemType() == MultiUploadItemEntity.IMG) {
                images.add(item.getUrl());
            }
        }

        return images;
    }

    public void setMinDelete(int minDelete) {
        this.minDelete = minDelete;
    }
}
