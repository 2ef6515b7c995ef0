package com.belvabex.weight.uama_webview;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

/**
 * BridgeWebView 的 WebViewClient：页面完成时注入 JS 桥并通知监听；主页面加载失败时通知 setLoadFail
 */
public class BridgeWebViewClient extends WebViewClient {

    public interface WebClientListener {
        void setLoadFail();

        void pageLoadFinished();

        void webviewImageClick(List<String> imgs, int position);
    }

    protected final Context context;
    private final BridgeWebView webView;
    private WebClientListener webClientListener;

    public BridgeWebViewClient(Context context, BridgeWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void registWebClientListener(WebClientListener listener) {
        this.webClientListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webView != null) webView.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) webView.injectBridge();
        if (webClientListener != null) webClientListener.pageLoadFinished();
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && webClientListener != null) webClientListener.setLoadFail();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (failingUrl != null && failingUrl.equals(view.getUrl()) && webClientListener != null) webClientListener.setLoadFail();
    }

    void onImageClick(List<String> urls, int index) {
        if (webClientListener != null) webClientListener.webviewImageClick(urls, index);
    }
}
