/*
 * Saves an image supplied either as a base64 data URI or as a URL. The image goes as a JPEG into a
 * fixed folder on external storage, is added to the media store and scanner so it shows in the
 * gallery, and the result is reported with a toast. saveImg first asks for storage permission,
 * classifies the source, then decodes the base64 or loads the URL through Glide, and passes the
 * bitmap to realSave. realSave names the file by timestamp and writes it with saveBitmapJPG.
 * getImgBySource uses the same classification to return a Bitmap instead of saving it.
 */
package com.braberel.manager.uitls;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.braberel.manager.R;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveUtils {

    /**
     * Fixed target folder under the external storage root. It ends with a separator.
     */
    public static final String mDir = Environment.getExternalStorageDirectory() + File.separator + "braberel" + File.separator + "lcapp" + File.separator;
    /**
     * Type codes returned by getSourceType. Callers compare against IMAGE_BASE64 and IMAGE_URL.
     */
    private static int UNKNOWN = 0;
    private static int IMAGE_BASE64 = 1;
    private static int IMAGE_URL = 2;
    /**
     *
     * @param context
     * @param source base64/url
     */
    public static void saveImg ( final Context context, final String source) {

        // Saving runs only after both storage permissions are granted. A source of UNKNOWN type is
        // then ignored without any message.
        AndPermission.with(context)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(data -> {
                    int type = getSourceType(source);
                    if (type == IMAGE_BASE64) {
                        saveBase64Img(context, source);
                    } else if (type == IMAGE_URL) {
                        saveImgWithUrl(context, source);
                    }
                })
                .onDenied(data -> {
                    showPermissionRationale(context);
                }).start();
    }

    /**
     * The dialog can't be cancelled by back or outside touch. Both buttons close it, because
     * AlertDialog buttons dismiss on click, and the positive handler does nothing else.
     */
    private static void showPermissionRationale(Context context){
        new AlertDialog.Builder(context)
                .setTitle(R.string.request_permissions_dialog_title)
                .setMessage(R.string.permissions_rationale_dialog_message)
                .setPositiveButton(R.string.authorize_permissions, (dialog, which) -> {
                })
                .setNegativeButton(R.string.exit_txt, (dialog, which) -> dialog.dismiss())
                .setCancelable(Boolean.FALSE)
                .show();
    }

    /**
     * A null listener returns early. Base64 input is answered synchronously, and can be null if
     * decoding fails. A URL is answered later through Glide's ready callback, which fires only on
     * a successful load. Unknown input gets null.
     */
    public static void getImgBySource(Context context, String source, BitmapReturnListener listener) {
        if (listener == null) {
            return;
        }
        int type = getSourceType(source);
        if (type == IMAGE_BASE64) {
            listener.onBitmapReturn(base64ToBitmap(source));
        } else if (type == IMAGE_URL){
            Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    listener.onBitmapReturn(resource);
                }

            });
        } else {
            listener.onBitmapReturn(null);
        }
    }

    public interface BitmapReturnListener { public void onBitmapReturn(Bitmap bitmap); }

    /**
     * Returns null for empty input or when decoding fails. Base64.decode throws on malformed data,
     * which is caught here, and BitmapFactory returns null for bytes it can't read.
     */
    public static Bitmap base64ToBitmap(String string) {

        if (TextUtils.isEmpty(string))
            return null;

        String realSource = getBase64RealSource(string);

        Bitmap bitmap = null;
        try {
            byte[] bitmapByte = Base64.decode(realSource, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void saveBase64Img(Context context, String source) {
        // A null bitmap from a failed decode makes compress throw inside saveBitmapJPG. The broad
        // catch there turns that into onFail and the failure toast.
        Bitmap bitmap = base64ToBitmap(source);
        realSave(context, bitmap);
    }

    public static void saveImgWithUrl(final Context context, String source) {
        // Only a successful load saves and shows a toast. A failed load shows nothing.
        Glide.with(context).asBitmap().load(source).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ImageSaveUtils.realSave(context, resource);
            }
        });
    }

    public static void realSave(final Context context, Bitmap bitmap) {

        // Files are named by current milliseconds, such as "<millis>.jpg", in the fixed mDir
        // folder.
        String bitName = String.valueOf(System.currentTimeMillis()) + ".jpg";

        saveBitmapJPG(context, bitmap, mDir, bitName, new SaveListener() {
            @Override
            public void onSuccess() {
                CustomToast.makeToast(context, "图片保存成功");
            }

            @Override
            public void onFail() {
                CustomToast.makeToast(context, "图片保存失败");
            }
        });

    }

    /**
     * Checked in order, so any string containing "base64," counts as base64 even if it also parses
     * as a URL.
     */
    public static int getSourceType(String source) {

        if (source.contains("base64,")) {
            return IMAGE_BASE64;
        } else if (RegexUtils.isURL(source)) {
            return IMAGE_URL;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * Takes the text after the first comma. For example, "data:image/png;base64,AAAA" gives
     * "AAAA". It returns "" when there is no "base64," marker.
     */
    public static String getBase64RealSource(String string) {
        String real = "";
        try {
            if(!TextUtils.isEmpty(string) && string.contains("base64,"))
            {
                String arr[] = string.split(",");
                real = arr[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return real;
    }

    public static void saveBitmapJPG(Context context, Bitmap bitmap, String targetPath, String fileName, SaveListener listener) {
        File photoDir = new File(targetPath);
        // mkdirs creates any missing parent directories of targetPath as well.
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // An existing file of the same name is removed, so the new image replaces it.
        File avaterFile = new File(photoDir, fileName);
        if (avaterFile.exists()) {
            avaterFile.delete();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(avaterFile);
            // Always writes JPEG at quality 85, whatever format the source had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);

            ContentValues values = new ContentValues();
            // Registers the file path directly in the media store's DATA column with a JPEG MIME
            // type.
            values.put(MediaStore.MediaColumns.DATA, avaterFile.getAbsolutePath());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            //保存图片到相册
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // The scanner broadcast also asks the media scanner to index the new file.
            Intent mediaScanIntent =new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(avaterFile);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);

            // Closed here and again in finally. A second close on a FileOutputStream has no
            // effect.
            out.flush();
            out.close();

            if (listener != null) {
                listener.onSuccess();
            }
        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException", "FileNotFoundException:" + e.getMessage().toString());

            e.printStackTrace();

            if (listener != null) {
                listener.onFail();
            }
        }catch (IOException e) {
            Log.e("IOException", "IOException:" + e.getMessage().toString());

            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFail();
            }
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Called synchronously on the thread that called saveBitmapJPG.
     */
    public interface SaveListener {
        void onSuccess();

        void onFail();
    }

}
