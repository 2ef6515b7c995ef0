// Stand-in for EasyPhotos (com.huantansheng:easyphotos): album/camera entry points, watermarking and saving bitmaps.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.utils.bitmap.SaveBitmapCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class EasyPhotos {
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        // The image engine argument is ignored in this stub, whereas EasyPhotos keeps it and uses
        // it to load the album's pictures.
        return new AlbumBuilder(activity, false, isShowCamera);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true, true);
    }

    /**
     * Draws the watermark bitmap and the text into a corner of image (which must be mutable);
     * sizes and offsets are given for an image srcImageWidth pixels wide and scaled to the real width.
     */
    public static void addWatermarkWithText(Bitmap watermark, Bitmap image, int srcImageWidth, String text, int offsetX, int offsetY, boolean addInLeft) {
        if (image == null) return;
        float scale = image.getWidth() / (float) srcImageWidth;
        Canvas canvas = new Canvas(image);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36 * scale);
        paint.setShadowLayer(2 * scale, 1, 1, Color.BLACK);
        float x = offsetX * scale, bottom = image.getHeight() - offsetY * scale;
        float markW = 0, markH = 0;
        if (watermark != null) {
            markW = watermark.getWidth() * scale;
            markH = watermark.getHeight() * scale;
        }
        float textW = text == null ? 0 : paint.measureText(text);
        float left = addInLeft ? x : image.getWidth() - x - Math.max(markW, textW);
        float textTop = bottom - paint.getTextSize();
        if (watermark != null) {
            Rect dst = new Rect((int) left, (int) (textTop - markH), (int) (left + markW), (int) textTop);
            canvas.drawBitmap(watermark, null, dst, null);
        }
        if (text != null) canvas.drawText(text, left, bottom - paint.descent(), paint);
    }

    public static void saveBitmapToDir(final Activity act, final String dirPath, final String namePrefix, final Bitmap bitmap,
                                       final boolean notifyMedia, final SaveBitmapCallBack callBack) {
        new Thread(() -> {
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                act.runOnUiThread(callBack::onCreateDirFailed);
                return;
            }
            File file = new File(dir, namePrefix + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed");
                out.flush();
                if (notifyMedia) MediaScannerConnection.scanFile(act, new String[]{file.getAbsolutePath()}, null, null);
                act.runOnUiThread(() -> callBack.onSuccess(file));
            } catch (IOException e) {
                act.runOnUiThread(() -> callBack.onIOFailed(e));
            }
        }).start();
    }
}
