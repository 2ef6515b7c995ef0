package com.braberel.manager.uitls;

import com.braberel.manager.app.LMmanagerApplicaotion;

import java.io.File;

public class CacheFileUtils {
    /** A new file path for a photo taken for upload, in the app's picture cache folder. */
    public static String getUpLoadPhotosPath() {
        String dir = AndroidUtils.getDiskCacheDir(LMmanagerApplicaotion.context, "upload_photos");
        return dir + File.separator + System.currentTimeMillis() + ".jpg";
    }
}
