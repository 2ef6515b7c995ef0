/*
 * Photo helpers that read the EXIF rotation, rotate a bitmap, decode a file downsampled so no side
 * passes MAX_SIDE, save JPEGs to a path or into the shared MediaStore images, and scale with crop
 * or fit. revitionImageSize is the decoding step behind decodeFile. resizeBitmapByCenterCrop
 * rotates through changeDegree before handing the bitmap to ScalingUtilities. Every method is
 * static and no state is shared between calls.
 */
package com.braberel.manager.uitls;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {
    private static final int MAX_SIDE = 1280;

    /** The rotation (0/90/180/270) written in the photo's EXIF data. */
    public static int readPictureDegree(String path) {
        try {
            // A missing orientation tag defaults to normal. Normal and every value other than the
            // three rotations, such as flipped or transposed, fall to the default branch and give
            // 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file or EXIF block is treated as upright instead of failing the
            // caller.
            return 0;
        }
    }

    public static Bitmap changeDegree(Bitmap bitmap, int degree) {
        // Null or unrotated input comes back as the same object, so callers cannot assume they got
        // a new bitmap.
        if (bitmap == null || degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the rotated pixels. Width and height swap for 90 and 270.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes the photo scaled down (by powers of two) until no side exceeds 1280 px. */
    public static Bitmap revitionImageSize(String path, Bitmap bitmap, Context context) throws IOException {
        // Checked up front so that a missing path surfaces as an IOException, which decodeFile
        // turns into null.
        if (!new File(path).exists()) throw new IOException("no such file: " + path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) sample *= 2;
        options.inSampleSize = sample;
        // Must be cleared before the second decode, or that call would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeFile(File file) {
        try {
            return revitionImageSize(file.getAbsolutePath(), null, null);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bitmap as a JPEG (quality 80) to the path, creating its folder. */
    public static void saveJPGE_After(Bitmap bitmap, String path) {
        if (bitmap == null) return;
        File file = new File(path);
        // If the folder cannot be created, opening the stream throws. The IOException is printed
        // and the caller is not told.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Rotates, then scales to cover width x height and crops the centre (or fits inside when crop is false). */
    public static Bitmap resizeBitmapByCenterCrop(Bitmap bitmap, int width, int height, boolean crop, int degree) {
        return ScalingUtilities.createScaledBitmap(changeDegree(bitmap, degree), width, height,
                crop ? ScalingUtilities.ScalingLogic.CROP : ScalingUtilities.ScalingLogic.FIT, 0);
    }

    /** Saves the QR code picture into the photo album. */
    public static boolean saveQrCode(Context context, Bitmap bitmap) {
        if (bitmap == null) return false;
        ContentValues values = new ContentValues();
        // The millisecond timestamp gives each save its own display name unless two saves land in
        // the same millisecond.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider does not create a row, and that is reported as
            // false.
            if (uri == null) return false;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // True only when the stream opened and compress reports success.
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
