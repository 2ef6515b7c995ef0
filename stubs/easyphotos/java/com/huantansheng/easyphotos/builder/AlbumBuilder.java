// Stand-in for EasyPhotos (com.huantansheng.easyphotos.builder): settings for one album or camera run, then start().
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    private final boolean cameraOnly;
    private final boolean showCamera;
    private int count = 1;
    private String fileProviderAuthority;

    public AlbumBuilder(Activity activity, boolean cameraOnly, boolean showCamera) {
        this.activity = activity;
        this.cameraOnly = cameraOnly;
        this.showCamera = showCamera;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    /**
     * The flag is ignored in this stub, unlike EasyPhotos, where it shows or hides that menu in
     * the album.
     */
    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    /**
     * Ignored here as well, whereas EasyPhotos uses this flag to show or hide that album menu.
     */
    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    private Intent intent() {
        return new Intent(activity, EasyPhotosActivity.class)
                .putExtra(EasyPhotosActivity.EXTRA_COUNT, count)
                .putExtra(EasyPhotosActivity.EXTRA_CAMERA_ONLY, cameraOnly)
                .putExtra(EasyPhotosActivity.EXTRA_SHOW_CAMERA, showCamera)
                .putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
    }

    /** The paths come back to the activity's onActivityResult under "keyOfEasyPhotosResultPaths". */
    public void start(int requestCode) {
        activity.startActivityForResult(intent(), requestCode);
    }

    public void start(SelectCallback callback) {
        if (!(activity instanceof FragmentActivity)) throw new IllegalStateException("EasyPhotos needs a FragmentActivity for a callback");
        ResultFragment.start((FragmentActivity) activity, intent(), callback);
    }
}
