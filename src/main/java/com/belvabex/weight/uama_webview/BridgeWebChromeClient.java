package com.belvabex.weight.uama_webview;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * BridgeWebView 的 WebChromeClient：与 CustomBridgeWebChromeClient 相同，但选择文件时不交出网页的 FileChooserParams
 */
public class BridgeWebChromeClient extends CustomBridgeWebChromeClient {

    public interface FileChooserCallback {
        void showFileChooserUri(ValueCallback<Uri> valueCallback);

        void showFileChooserUris(ValueCallback<Uri[]> valueCallback);
    }

    public BridgeWebChromeClient(final FileChooserCallback fileChooserCallback) {
        super(fileChooserCallback == null ? null : new CustomBridgeWebChromeClient.FileChooserCallback() {
            @Override
            public void showFileChooserUri(ValueCallback<Uri> valueCallback) {
                fileChooserCallback.showFileChooserUri(valueCallback);
            }

            @Override
            public void showFileChooserUris(ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                fileChooserCallback.showFileChooserUris(valueCallback);
            }
        });
    }
}
