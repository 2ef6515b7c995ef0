// Stand-in for the Baidu cloud OCR client (com.baidu.ocr.sdk.OCR): the recognition cloud is not
// rebuilt. recognizeIDCard reads what the run supplies beside the image: a text file at the image
// path + ".txt" with lines name=..., idNumber=..., gender=...; with no such file, or one without
// name and idNumber, it reports an OCRError. Results arrive on the main thread, as the SDK's do.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class OCR {
    public static final int ERROR_NO_IMAGE = 283504;
    public static final int ERROR_NOT_RECOGNIZED = 216633;
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        File image = params.getImageFile();
        File text = image == null ? null : new File(image.getPath() + ".txt");
        if (image == null || !image.isFile()) {
            handler.post(() -> listener.onError(new OCRError(ERROR_NO_IMAGE, "image file not found")));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        try {
            if (text.isFile()) {
                for (String line : Files.readAllLines(text.toPath(), StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (eq > 0) fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            handler.post(() -> listener.onError(new OCRError(ERROR_NO_IMAGE, e.getMessage())));
            return;
        }
        if (!fields.containsKey("name") && !fields.containsKey("idNumber")) {
            handler.post(() -> listener.onError(new OCRError(ERROR_NOT_RECOGNIZED, "recognize id card error")));
            return;
        }
        IDCardResult result = new IDCardResult(params.getIdCardSide(), fields.get("name"), fields.get("idNumber"), fields.get("gender"));
        handler.post(() -> listener.onResult(result));
    }
}
