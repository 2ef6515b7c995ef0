/*
 * Loads the image whose path arrives in the "data" extra, turns a landscape image upright, and
 * shows it in a cropper with a fixed aspect ratio. Tapping the crop button writes the cropped area
 * as a JPEG into the "Camare" cache directory. The file path is returned in `bitmap_result` before
 * the activity finishes. The aspect-ratio fields are saved to and restored from the instance
 * state.
 */
package com.braberel.manager.ui.query;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.uitls.AndroidUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoCropActivity extends BaseActivity {

    /**
     * Bundle keys for saving the aspect-ratio fields across recreation.
     */
    private static final String ASPECT_RATIO_X = "ASPECT_RATIO_X";
    private static final String ASPECT_RATIO_Y = "ASPECT_RATIO_Y";
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 10;
    private static final int ON_TOUCH = 1;

    CropImageView cropImageView;
    TextView crop_img;
    Bitmap croppedImage;
    /**
     * Both sides default to 10, a 1:1 ratio.
     */
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    private static final int ROTATE_NINETY_DEGREES = 90; // 旋转角度
    private String uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ASPECT_RATIO_X, mAspectRatioX);
        outState.putInt(ASPECT_RATIO_Y, mAspectRatioY);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAspectRatioX = savedInstanceState.getInt(ASPECT_RATIO_X);
        mAspectRatioY = savedInstanceState.getInt(ASPECT_RATIO_Y);
    }

    private void init() {
        mContext = this;
        setContentView(R.layout.layout_photo_crop);
        cropImageView = findViewById(R.id.crop_image_view);
        crop_img = findViewById(R.id.crop_img);
        cropImageView.setFixedAspectRatio(true);

        uri = getIntent().getStringExtra("data");
        Bitmap b = Utils.getBitmap(this, uri, 640, 960);
        // If the bitmap cannot be loaded, no click listener is attached, so the crop button does
        // nothing.
        if (b != null) {
            // Landscape images are rotated to portrait
            if (b.getWidth() > b.getHeight()) {
                Matrix matrix = new Matrix();
                matrix.postRotate(ROTATE_NINETY_DEGREES);
                // A 90-degree turn swaps the sides; for example, 960x640 becomes 640x960.
                b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                        matrix, true);
            }
            cropImageView.setImageBitmap(b);
            crop_img.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crop_img) {
            croppedImage = cropImageView.getCroppedImage();
            saveAndReturn();
        }
        super.onClick(v);
    }

    private void saveAndReturn() {
        String pAth = "";
        FileOutputStream fos = null;
        // With no cropped image, nothing is written and no result is set.
        if (croppedImage != null) {
            try {
                String dir = AndroidUtils.getDiskCacheDir(mContext, "Camare");
                File tmpFile = new File(dir);
                if (!tmpFile.exists()) {
                    tmpFile.mkdirs();
                }
                // The file name is the directory string joined directly with the current time in
                // milliseconds.
                pAth = String.format("%s%s.jpg", dir, System.currentTimeMillis());
                fos = new FileOutputStream(pAth);
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            } catch (Exception e) {
                e.printStackTrace();
                // A `null` path marks failure, which turns the result below into
                // `RESULT_CANCELED`.
                pAth = null;
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        pAth = null;
                    }
                }
                // Recycled only after compress has finished.
                if (croppedImage != null && !croppedImage.isRecycled()) {
                    croppedImage.recycle();
                    System.gc();
                    croppedImage = null;
                }

                // The result is set in `finally`, so it is also sent after a write or close
                // failure, with `RESULT_OK` only when a path survived.
                Intent i = new Intent();
                i.putExtra("bitmap_result", pAth);
                setResult(pAth != null ? RESULT_OK : RESULT_CANCELED, i);
                UIHelper.finish(this);
            }
        }
    }

}
