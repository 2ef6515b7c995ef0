/*
 * Turns a picked or camera-taken image into a rotated JPEG copy and, for the display variants, a
 * small preview. A gallery path comes either from a content Uri looked up through MediaStore or
 * from a given path. The EXIF rotation is read and the image is decoded through
 * BitmapUtils.revitionImageSize and turned upright. It is then saved under the BASE_CAMARE folder
 * of external storage with the original file name, while camera shots overwrite their own file.
 * The display variants put the saved path in imgMap and a thumbnail, sized by the photo_wigth and
 * photo_higth dimensions, in photoBitmap and the ImageView, keyed by the caller's key. Bad input
 * shows a toast instead of throwing.
 */
package com.braberel.manager.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.braberel.manager.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

public class PhotoUtils {

    /**
     * The selected Uri is resolved to a file path through the DATA column. map is the key used in
     * both imgMap and photoBitmap; photoBitmap may be null but imgMap may not.
     */
    public static void getSelectPhoto(Context context, Intent data, ImageView img, String map,
                                      Map<String,Object> imgMap, Map<String, Bitmap> photoBitmap) {
        Uri uri = data.getData();
        String file;
        try {
            Cursor cursor = ((Activity)context).managedQuery(uri, null, null, null, null);
            if(cursor == null){
                alert(context);
                return;
            }
            int colunm_index = cursor.getColumnIndexOrThrow(
                    MediaStore.Images.Media.DATA);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            // 最后根据索引值获取图片路径
            String path = cursor.getString(colunm_index);

            // The managed cursor is closed by hand only below API 14; from that level on it is
            // left to the activity that manages it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
            if(path == null){
                return;
            }
            // The test is on the path's ending and is case-sensitive: photo.jpg passes, while
            // photo.JPG or photo.jpeg shows the toast and stops.
            if (path.endsWith("jpg") || path.endsWith("png")) {
                file = path;
            } else {
                alert(context);
                return;
            }
            int degree = BitmapUtils.readPictureDegree(file);
            Bitmap bBitmap = null;
            bBitmap = BitmapUtils.revitionImageSize(file,bBitmap,context);

            bBitmap = BitmapUtils.changeDegree(bBitmap, degree);

            File f = new File(file);
            // The copy keeps the source file name, so two picked files with the same name from
            // different folders write to the same target.
            String dp = Environment.getExternalStorageDirectory() + File.separator + Constant.BASE_CAMARE + File.separator + f.getName();


            BitmapUtils.saveJPGE_After(bBitmap,dp);

            imgMap.put(map,dp);
            // The thumbnail is cut from the full bitmap before that bitmap is recycled; reversing
            // the order would draw from a recycled bitmap, which throws.
            Bitmap newBitmap = ScalingUtilities.createScaledBitmap(bBitmap, (int)context.getResources().getDimension(R.dimen.photo_wigth), (int)context.getResources().getDimension(R.dimen.photo_higth), ScalingUtilities.ScalingLogic.CROP, degree);
            if (bBitmap != null && !bBitmap.isRecycled()){
                bBitmap.recycle();
            }
            if(photoBitmap != null){
                photoBitmap.put(map, newBitmap);
            }
            img.setImageBitmap(newBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            alert(context);
        }
    }


    /**
     * Path-only variant with no UI output. GIF paths are returned as they are, with no copy. Other
     * images are rotated and saved once, and an existing copy at the target path is reused without
     * decoding it again. Returns the copy's path, or null after an IOException or for a null path.
     */
    public static String getSelectCachePhoto(Context context, String path) {
        if(path != null){
            if(FileUtil.getFileType(path).equals("gif")){
                return path;
            }
            int degree = BitmapUtils.readPictureDegree(path);
            Bitmap bBitmap = null;
            try {
                bBitmap = BitmapUtils.revitionImageSize(path,bBitmap,context);
                bBitmap = BitmapUtils.changeDegree(bBitmap, degree);
                File f = new File(path);
                String dp = Environment.getExternalStorageDirectory() + File.separator + Constant.BASE_CAMARE + File.separator + f.getName();
                File f2 = new File(dp);
                if(!f2.exists()) {
                    BitmapUtils.saveJPGE_After(bBitmap,dp);
                    destoryBimap(bBitmap);
                }
                return dp;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            alert(context);
        }
        return null;
    }

    /**
     * Same steps as getSelectPhoto but starting from a file path. data is not read, and the path
     * itself is the key in imgMap and photoBitmap.
     */
    public static void getSelectPhotos(Context context, Intent data,ImageView img, String path, Map<String,Object> imgMap, Map<String, Bitmap> photoBitmap) {
        try {
            if(path != null){
                if(!(path.endsWith("jpg") || path.endsWith("png"))){
                    alert(context);
                    return;
                }

                int degree = BitmapUtils.readPictureDegree(path);
                Bitmap bBitmap = null;
                bBitmap = BitmapUtils.revitionImageSize(path,bBitmap,context);
                bBitmap = BitmapUtils.changeDegree(bBitmap, degree);
                File f = new File(path);
                String dp = Environment.getExternalStorageDirectory() + File.separator + Constant.BASE_CAMARE + File.separator + f.getName();
                BitmapUtils.saveJPGE_After(bBitmap,dp);

                imgMap.put(path,dp);
                Bitmap newBitmap = ScalingUtilities.createScaledBitmap(bBitmap, (int)context.getResources().getDimension(R.dimen.photo_wigth), (int)context.getResources().getDimension(R.dimen.photo_higth), ScalingUtilities.ScalingLogic.CROP, degree);
                if (bBitmap != null && !bBitmap.isRecycled()){
                    bBitmap.recycle();
                }
                if(photoBitmap != null){
                    photoBitmap.put(path, newBitmap);
                }
                img.setImageBitmap(newBitmap);
            }else{
                alert(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            alert(context);
        }
    }

    /**
     * Shows the invalid-image toast and always returns null.
     */
    private static String alert(Context context){
        CustomToast.makeToast(context, "您选择的不是有效的图片");
        return null;
    }

    /**
     * The previous preview is recycled first, then the file named by the cameraPath extra is
     * decoded in full. Returns that path, or null if the extra is missing or the file cannot be
     * decoded.
     */
    public static String getCameraPhoto(Context context, Intent data,ImageView img, String map, Bitmap photo,
                                     Map<String,Object> imgMap, Map<String, Bitmap> photoBitmap) {
        destoryBimap(photo);
        String pathname = data.getStringExtra("cameraPath");
        if (pathname == null) {
            return null;
        }
        Bitmap bitmap = BitmapUtils.decodeFile(new File(pathname));
        if (bitmap == null) {
            return null;
        }
        Bitmap bBitmap = null;
        try {
            bBitmap = BitmapUtils.revitionImageSize(pathname,bBitmap,context);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (pathname != null) {
            int degree = BitmapUtils.readPictureDegree(pathname);

            // The rotated full-size image replaces the original on disk, so imgMap points at the
            // camera file itself rather than at a copy.
            BitmapUtils.saveJPGE_After(BitmapUtils.changeDegree(bitmap, degree),pathname);

            imgMap.put(map,pathname);

            // The thumbnail comes from the separate reduced decode in bBitmap, not from the
            // full-size bitmap written above.
            Bitmap newBitmap = BitmapUtils.resizeBitmapByCenterCrop(bBitmap, (int)context.getResources().getDimension(R.dimen.photo_wigth), (int)context.getResources().getDimension(R.dimen.photo_higth), true, degree);

            if(photoBitmap != null){
                photoBitmap.put(map, newBitmap);
            }

            img.setImageBitmap(newBitmap);

            return pathname;
        }else{
            return null;
        }
    }

    /**
     * Path-only camera variant: the decode is rotated upright, written over the camera file and
     * recycled, and the path is returned. Returns null when the extra is missing or decoding gives
     * null.
     */
    public static String getCameraCachePhoto(Context context, Intent data) {
        String pathname = data.getStringExtra("cameraPath");
        if (pathname == null) {
            return null;
        }
        Bitmap bitmap = null;

        try {
            bitmap = BitmapUtils.revitionImageSize(pathname,bitmap,context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (pathname != null) {
            int degree = BitmapUtils.readPictureDegree(pathname);
            bitmap = BitmapUtils.changeDegree(bitmap, degree);
            BitmapUtils.saveJPGE_After(bitmap,pathname);
            destoryBimap(bitmap);
            return pathname;
        }else{
            return null;
        }
    }

    /**
     * Recycles only a live bitmap, so null or already-recycled input passes through, then requests
     * a collection with System.gc, which the runtime may ignore.
     */
    private static void destoryBimap(Bitmap photo)  {
        if (photo != null && !photo.isRecycled()) {
            photo.recycle();
        }
        System.gc();
    }


}
