// Stand-in for the Kernal ID-card camera screen (com.kernal.passportreader.sdk.CardsCameraActivity):
// the device camera and the recognition engine are not rebuilt. The "camera frame" is a picture
// the run supplies at <files dir>/standin-camera/frame.jpg with a frame.jpg.txt beside it (lines
// name=, gender=, ethnic=, birthday=, address=, idNumber=). A tap on the preview recognises the
// frame once: the fields reach scanOCRIdCardSuccess, a missing frame or text reaches
// scanOCRIdCardError; restartCamera() arms the preview again.
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kernal.idcard.android.ResultMessage;

public abstract class CardsCameraActivity extends Activity {
    private static final String[][] LABELS = {{"name", "姓名"}, {"gender", "性别"}, {"ethnic", "民族"},
            {"birthday", "出生"}, {"address", "住址"}, {"idNumber", "公民身份号码"}};
    private TextView preview;
    private boolean armed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        int id = getResources().getIdentifier("camera_layout", "id", getPackageName());
        if (id != 0) layout.setId(id);
        layout.setBackgroundColor(Color.BLACK);
        preview = new TextView(this);
        preview.setText("将身份证正面放入框内，点击识别");
        preview.setTextColor(Color.WHITE);
        preview.setGravity(Gravity.CENTER);
        preview.setOnClickListener(v -> recognize());
        layout.addView(preview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
    }

    private void recognize() {
        if (!armed) return;
        armed = false;
        File frame = new File(getFilesDir(), "standin-camera/frame.jpg");
        File text = new File(frame.getPath() + ".txt");
        ResultMessage message = new ResultMessage();
        try {
            if (frame.isFile() && text.isFile()) {
                for (String line : Files.readAllLines(text.toPath(), StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (eq <= 0) continue;
                    String key = line.substring(0, eq).trim();
                    for (String[] label : LABELS) {
                        if (label[0].equals(key)) message.fields.put(label[1], line.substring(eq + 1).trim());
                    }
                }
            }
        } catch (IOException ignored) {
        }
        if (message.fields.containsKey("姓名") || message.fields.containsKey("公民身份号码")) {
            scanOCRIdCardSuccess(message, new String[]{frame.getAbsolutePath()});
        } else {
            scanOCRIdCardError("未识别到身份证", new String[0]);
        }
    }

    public void restartCamera() {
        armed = true;
    }

    public abstract void scanOCRIdCardSuccess(ResultMessage resultMessage, String[] picPath);

    public abstract void scanOCRIdCardError(String error, String[] picPath);
}
