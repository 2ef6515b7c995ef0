package com.belvabex.weight.uama_webview;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * BridgeWebView 的 WebChromeClient：网页选择文件时交给 FileChooserCallback；进度到 100 时确保桥已注入
 */
public class BridgeWebChromeClient extends WebChromeClient {

    public interface FileChooserCallback {
        void showFileChooserUri(ValueCallback<Uri> valueCallback);

        void showFileChooserUris(ValueCallback<Uri[]> valueCallback);
    }

    private final FileChooserCallback fileChooserCallback;

    public BridgeWebChromeClient(FileChooserCallback fileChooserCallback) {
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

    /** 旧版内核的选择文件入口 */
    @Override
    public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (fileChooserCallback != null) fileChooserCallback.showFileChooserUri(valueCallback);
        else valueCallback.onReceiveValue(null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (fileChooserCallback == null) return false;
        fileChooserCallback.showFileChooserUris(filePathCallback);
        return true;
    }
}
