/*
 * A Fresco SimpleDraweeView that loads images from a URL string, a resource id, a local file path
 * or a Uri. String and Uri loads go through loadImageUri, which builds a controller from
 * UamaImageViewConfig. Resource and file loads hand a built Uri straight to setImageURI. The
 * placeholder image can be changed on the view's hierarchy at any time.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.braberel.manager.uitls.StringUtils;

/**
 * 封装facebook 图片加载的view
 */
public class UamaImageView extends SimpleDraweeView {

    public interface ImgLoadListener {
        /**
         * 成功时候回调
         */
        void onSuccess();

        /**
         * 失败时候回调
         */
        void onFail();
    }

    // constructor below

    public UamaImageView(Context context) {
        super(context);
        init();
    }

    public UamaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UamaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    // public method below

    /**
     * 加载图片
     *
     * @param imageUrl
     */
    public void setImage(String imageUrl) {
        // The string passes through StringUtils.newString before parsing, then takes the
        // configured controller path in setImage(Uri).
        Uri uri = Uri.parse(StringUtils.newString(imageUrl));
        setImage(uri);
    }

    /**
     * 加载本地图片
     */
    public void setImage(int resId) {
        // Builds a Uri with scheme res whose path is the decimal resource id, which Fresco
        // resolves to an app resource.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(resId)).build();
        super.setImageURI(uri);
    }

    /**
     * 加载本地图片
     *
     * @param path 图片地址
     */
    public void setLocalfileImage(String path) {
        // A null path returns at once and leaves the current image unchanged.
        if (path == null) {
            return;
        }
        path = StringUtils.newString(path);
        Uri uri = new Uri.Builder().scheme("file").path(path).build();
        super.setImageURI(uri);
    }

    public static Uri buildFileUri(String path) {
        return new Uri.Builder().scheme("file").path(path).build();
    }

    public void setImage(Uri uri) {
        loadImageUri(uri);
    }

    private void loadImageUri(Uri uri) {
        // The request is built by UamaImageViewConfig for this view and uri, and setting the new
        // controller replaces the one from any earlier load.
        DraweeController draweeController = UamaImageViewConfig.getDraweeController(
                UamaImageViewConfig.getImageRequest(this, uri), this, true);
        super.setController(draweeController);
    }

    public void setController(UamaImageViewController mController) {
        super.setController(mController);
    }

    /**
     * 设置占位图资源id
     */
    public void setPlaceHolder(int holderId) {
        // Takes a drawable resource id and changes only the placeholder layer of the existing
        // hierarchy.
        GenericDraweeHierarchy gdh = getHierarchy();
        gdh.setPlaceholderImage(holderId);
    }

}
