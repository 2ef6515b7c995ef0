// Stand-in for the Baidu OCR camera screen (com.baidu.ocr.ui.camera.CameraActivity): the device
// camera is not rebuilt. The "camera frame" is a picture the run supplies at
// <files dir>/standin-camera/frame.jpg (with an optional frame.jpg.txt of recognised fields).
// Taking the picture copies both to KEY_OUTPUT_FILE_PATH (and its ".txt") and returns RESULT_OK
// with KEY_CONTENT_TYPE; a "plate=..." line is also returned as the "RecogResult" array. With no
// frame the screen closes with RESULT_CANCELED.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";

    public static File frameFile(Context context) {
        return new File(context.getFilesDir(), "standin-camera/frame.jpg");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String output = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        File frame = frameFile(this);
        if (output == null || !frame.isFile()) {
            Toast.makeText(this, "未获取到相机画面", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
        try {
            File out = new File(output);
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            Files.copy(frame.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            File text = new File(frame.getPath() + ".txt");
            File outText = new File(output + ".txt");
            if (text.isFile()) {
                Files.copy(text.toPath(), outText.toPath(), StandardCopyOption.REPLACE_EXISTING);
                for (String line : Files.readAllLines(text.toPath(), StandardCharsets.UTF_8)) {
                    if (line.startsWith("plate=")) data.putExtra("RecogResult", new String[]{line.substring(6).trim()});
                }
            } else {
                outText.delete();
            }
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
