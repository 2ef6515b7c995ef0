package com.braberel.manager.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class FileUtil {

    /** The file the camera writes a photo to before it is cropped or compressed. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /** The extension in lower case ("jpg", "gif"...), "" when there is none. */
    public static String getFileType(String path) {
        if (path == null) return "";
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static String compress(Context context, String path) {
        return compress(context, path, 80);
    }

    /**
     * Writes an upright JPEG copy of the photo, at most 1280 px a side, into the app's compressed
     * photo folder and returns its path; a GIF or an unreadable file is returned as it is.
     */
    public static String compress(Context context, String path, int quality) {
        if (path == null || "gif".equals(getFileType(path))) return path;
        try {
            Bitmap bitmap = BitmapUtils.revitionImageSize(path, null, context);
            if (bitmap == null) return path;
            bitmap = rotateBitmapByDegree(bitmap, getBitmapDegree(path));
            File out = new File(AndroidUtils.getDiskCacheDir(context, "compress"), System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
            BitmapUtils.saveJPGE_After(bitmap, out.getAbsolutePath());
            if (quality != 80) {
                try (java.io.FileOutputStream stream = new java.io.FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                }
            }
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    public static int getBitmapDegree(String path) {
        return BitmapUtils.readPictureDegree(path);
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        return BitmapUtils.changeDegree(bitmap, degree);
    }

    /**
     * Draws the watermark picture into the lower left corner of the (mutable) photo, scaled as it
     * would be on a photo baseWidth pixels wide, paddingLeft/paddingBottom from the edges (in the
     * same scale when scaled is true).
     */
    public static Bitmap addWatermark(Bitmap watermark, Bitmap photo, int baseWidth, int paddingLeft, int paddingBottom, boolean scaled) {
        if (watermark == null || photo == null) return photo;
        float scale = (float) photo.getWidth() / baseWidth;
        int w = (int) (watermark.getWidth() * scale);
        int h = (int) (watermark.getHeight() * scale);
        int left = scaled ? (int) (paddingLeft * scale) : paddingLeft;
        int bottom = photo.getHeight() - (scaled ? (int) (paddingBottom * scale) : paddingBottom);
        new Canvas(photo).drawBitmap(watermark, null, new Rect(left, bottom - h, left + w, bottom), null);
        return photo;
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDirectoryTree(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteDirectoryTree(child);
        }
        file.delete();
    }
}
