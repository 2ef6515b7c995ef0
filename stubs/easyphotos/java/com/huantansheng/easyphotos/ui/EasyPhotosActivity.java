// Stand-in for EasyPhotos (com.huantansheng.easyphotos.ui): takes a photo or picks images from the gallery and returns their paths under "keyOfEasyPhotosResultPaths".
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_COUNT = "easyPhotosCount";
    public static final String EXTRA_CAMERA_ONLY = "easyPhotosCameraOnly";
    public static final String EXTRA_SHOW_CAMERA = "easyPhotosShowCamera";
    public static final String EXTRA_AUTHORITY = "easyPhotosAuthority";
    private static final int REQUEST_CAMERA = 11, REQUEST_GALLERY = 12;
    private String photoPath;
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        count = Math.max(1, getIntent().getIntExtra(EXTRA_COUNT, 1));
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_CAMERA_ONLY, false)) {
            openCamera();
        } else if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            // EasyPhotos shows the camera as a cell in its own album grid, whereas this stub
            // offers the choice in a two-item dialog.
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "从相册选择"}, (d, which) -> {
                        if (which == 0) openCamera(); else openGallery();
                    })
                    .setOnCancelListener(d -> finish())
                    .show();
        } else {
            openGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    private void openCamera() {
        try {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = new File(getFilesDir(), "Pictures");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File file = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg");
            photoPath = file.getAbsolutePath();
            String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
            if (authority == null) authority = getPackageName() + ".fileprovider";
            Uri uri = FileProvider.getUriForFile(this, authority, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            finish();
        }
    }

    private void openGallery() {
        // This stub hands off to the system picker instead of EasyPhotos's album grid, so the
        // count limit is applied only afterwards, when onActivityResult drops any extra picks.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        try {
            startActivityForResult(intent, REQUEST_GALLERY);
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            if (photoPath != null && new File(photoPath).exists()) {
                MediaScannerConnection.scanFile(this, new String[]{photoPath}, null, null);
                paths.add(photoPath);
            }
        } else if (data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            else if (data.getData() != null) uris.add(data.getData());
            for (Uri uri : uris) {
                if (paths.size() >= count) break;
                // Picked content URIs become paths of copies in the cache directory, not the
                // original media file paths that EasyPhotos returns.
                String p = copy(uri);
                if (p != null) paths.add(p);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EasyPhotos.RESULT_PATHS, paths));
        finish();
    }

    private String copy(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = new File(getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
