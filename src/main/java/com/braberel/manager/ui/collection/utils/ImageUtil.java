/*
 * Supplies the gallery chooser intent and a target file path for pictures, and turns a picked
 * picture's URI into a local file path. retrievePath tries a file URI first, then the media DATA
 * column, and finally copies the content into a new cache file, returning null when none of these
 * works.
 */
package com.braberel.manager.ui.collection.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.braberel.manager.uitls.CacheFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Picture choosing for the H5 file chooser: the gallery intent, the camera file and the chosen file's path. */
public class ImageUtil {

    /**
     * Asks for any image type through ACTION_GET_CONTENT, wrapped in a system chooser with no
     * title.
     */
    public static Intent choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        return Intent.createChooser(intent, null);
    }

    public static String getUpLoadPhotosPath() {
        return CacheFileUtils.getUpLoadPhotosPath();
    }

    /** The local path of the picture chosen by {@code sourceIntent}; content URIs without a file path are copied to the cache. */
    public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
        Uri uri = dataIntent != null ? dataIntent.getData() : null;
        if (uri == null) {
            return null;
        }
        // A file URI already names the path, so no lookup or copy is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Query failures are swallowed; path stays null and the copy below is tried instead.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                path = index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception ignored) {
        }
        // Only a DATA value that names an existing file is returned; otherwise the content is
        // copied.
        if (path != null && new File(path).exists()) {
            return path;
        }
        String copy = getUpLoadPhotosPath();
        // Creates the target's parent folders so that the FileOutputStream can open the file.
        new File(copy).getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes; try-with-resources closes
            // both streams, and any exception yields null.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (Exception e) {
            return null;
        }
    }
}
