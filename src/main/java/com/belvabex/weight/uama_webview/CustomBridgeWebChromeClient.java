package com.belvabex.weight.uama_webview;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * BridgeWebView 的 WebChromeClient：网页选择文件时交给 FileChooserCallback，连同网页的 FileChooserParams（accept 类型、是否拍照）；进度到 100 时确保桥已注入
 */
public class CustomBridgeWebChromeClient extends WebChromeClient {

    public interface FileChooserCallback {
        void showFileChooserUri(ValueCallback<Uri> valueCallback);

        void showFileChooserUris(ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams);
    }

    private final FileChooserCallback fileChooserCallback;

    public CustomBridgeWebChromeClient(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100 && view instanceof BridgeWebView) ((BridgeWebView) view).injectBridge();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (fileChooserCallback != null) fileChooserCallback.showFileChooserUri(valueCallback);
        else valueCallback.onReceiveValue(null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (fileChooserCallback == null) return false;
        fileChooserCallback.showFileChooserUris(filePathCallback, fileChooserParams);
        return true;
    }
}
