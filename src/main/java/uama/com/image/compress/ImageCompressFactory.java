/*
 * getNewFile reads the image twice: a bounds-only pass picks a power-of-two sample size, then a
 * sampled decode is scaled and rotated by one Matrix and written. Outputs pile up in the
 * getCompressCacheDir directory until clearCacheFiles deletes its plain files.
 */
package uama.com.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses photos before upload: scales the longer side down to at most MAX_SIDE, applies the
 * EXIF rotation and writes a JPEG into the compression cache directory.
 */
public class ImageCompressFactory {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static String getCompressCacheDir(Context context) {
        // Falls back to the internal cache when getExternalCacheDir returns null.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "image_compress").getAbsolutePath();
    }

    /**
     * Returns the compressed copy of the image at path, or null when it cannot be read or written.
     */
    public static File getNewFile(Context context, String path) {
        if (path == null || !new File(path).isFile()) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Fills outWidth and outHeight without allocating pixels; non-positive sizes mean the file
        // could not be decoded as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        // Then scales to exactly MAX_SIDE, e.g. 1280/2500 = 0.512; sides already at or under 1280
        // are left unscaled.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        if (scale < 1) matrix.postScale(scale, scale);
        int degrees = readRotation(path);
        if (degrees != 0) matrix.postRotate(degrees);
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the source itself, so the source is recycled only when a
            // different bitmap came back.
            if (transformed != bitmap) bitmap.recycle();
            bitmap = transformed;
        }
        File dir = new File(getCompressCacheDir(context));
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) return null;
        } catch (IOException e) {
            return null;
        } finally {
            // Recycled on every exit from the write, failures included, since only the file is
            // returned.
            bitmap.recycle();
        }
        return out;
    }

    public static void clearCacheFiles(Context context) {
        File[] files = new File(getCompressCacheDir(context)).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }

    private static int readRotation(String path) {
        try {
            // Only the three plain rotations map to degrees; mirrored, missing or unreadable
            // orientation gives 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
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
            return 0;
        }
    }
}
