/*
 * Sets up a BridgeWebView and fills it either with a remote URL or with a local HTML template
 * filled from a CommonWebInfo. Both loadTemplate overloads and loadRemoteUrl first run an
 * initWebview variant that sets storage, cache and client hooks, then load content. The listener
 * variant also forwards page titles, load completion and bridge calls to an OperaterClickListener.
 * setH5Data reads the asset template, replaces placeholder text and loads the result with an asset
 * base URL. File chooser callbacks from any page set up here are kept in shared static fields,
 * which setReceiveValueNull answers and clears.
 */
package com.braberel.manager.ui.notification.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.braberel.manager.ui.notification.bean.CommonWebInfo;
import com.braberel.manager.ui.notification.interfaces.OperaterClickListener;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.belvabex.weight.uama_webview.BridgeHandler;
import com.belvabex.weight.uama_webview.BridgeWebChromeClient;
import com.belvabex.weight.uama_webview.BridgeWebView;
import com.belvabex.weight.uama_webview.BridgeWebViewClient;
import com.belvabex.weight.uama_webview.CallBackFunction;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Entities;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class WebViewTemplateUtils {

    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    /**
     * Only one pending chooser callback of each kind is held, so a later request from any
     * configured view overwrites the stored one.
     */
    private static ValueCallback<Uri> mUploadMsgUri;
    private static ValueCallback<Uri[]> mUploadMsgUris;
    private static String cameraPath;
    private static Intent mSourceIntent;

    /**
     * Setup comes before setH5Data so the clients and bridge handlers are in place when the
     * template loads.
     */
    public static void loadTemplate(Context context, BridgeWebView webView, CommonWebInfo webInfo) {
        initWebview(context,webView);
        setH5Data(context,webView,webInfo);
    }

    /**
     * The listener setup runs before loadUrl so title and load-finished callbacks already apply to
     * this page.
     */
    public static void loadRemoteUrl(Context context, BridgeWebView webView, String data, OperaterClickListener operater) {
        initWebview(context,webView,operater);
        webView.loadUrl(data);
    }

    /**
     * Applies the same settings as the listener overload but forwards no titles, and its
     * page-event and bridge handlers do nothing.
     */
    public static void initWebview(Context context, BridgeWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of reusing cached responses.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // setMixedContentMode exists only from API 21, so the call is guarded by SDK level.
        if (Build.VERSION.SDK_INT >= 21) {
            // 0: always allow mixed content
            settings.setMixedContentMode(0);
        }
        //增加js响应
        BridgeWebViewClient webClient = new BridgeWebViewClient(context,webView);
        webView.setWebViewClient(webClient);
        // Either chooser form, single Uri or Uri array, is stored in its static field before
        // showOptions runs with the setup's context.
        BridgeWebChromeClient webChromeClient = new BridgeWebChromeClient(new BridgeWebChromeClient.FileChooserCallback() {
            @Override
            public void showFileChooserUris(ValueCallback<Uri[]> filePathCallback) {
                mUploadMsgUris = filePathCallback;
                showOptions(context);
            }

            @Override
            public void showFileChooserUri(ValueCallback<Uri> filePathCallback) {
                mUploadMsgUri = filePathCallback;
                showOptions(context);
            }

        });
        webView.setWebChromeClient(webChromeClient);

        webClient.registWebClientListener(new BridgeWebViewClient.WebClientListener() {
            @Override
            public void pageLoadFinished() {

            }

            @Override
            public void setLoadFail() {

            }

            @Override
            public void webviewImageClick(List<String> albumImgUrls, int clickPosition){

            }
        });

        // Registering the name lets pages call _app_page_jump through the bridge; in this overload
        // the call is received and has no effect.
        webView.registerHandler("_app_page_jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    /**
     * 设置view 中的 html
     */
    public static void setH5Data(Context context,BridgeWebView webView ,CommonWebInfo webInfo) {
        // A null webInfo returns before the view is touched, so nothing is loaded.
        if(webInfo == null) return;
        try {

            // The template is read from assets as UTF-8 with an empty base URI; a missing asset
            // raises IOException, caught below.
            Document doc = Jsoup.parse(context.getResources().getAssets().open("h5_app_template.html"),"UTF-8", "");
            // Matches elements whose own text contains the placeholder, and text() replaces all of
            // that element's content, so other text next to {{title}} in the same element is
            // replaced too.
            Elements elementsByTitle = doc.getElementsContainingOwnText("{{title}}");
            for (Element ele : elementsByTitle) {
                ele.text(webInfo.getTitle());
            }
            Elements elementsByTime = doc.getElementsContainingOwnText("{{time}}");
            for (Element ele : elementsByTime) {
                ele.text(webInfo.getTime());
            }
            Elements elementsReadCount = doc.getElementsContainingOwnText("{{readCount}}");
            for (Element ele : elementsReadCount) {
                // A null or empty read count writes an empty string; otherwise the count goes into
                // the label format, so a count of "12" becomes the label prefix followed by 12.
                ele.text(TextUtils.isEmpty(webInfo.getReadCount()) ? "" : String.format("阅读：%s", webInfo.getReadCount()));
            }
            Elements elementsByBody = doc.getElementsContainingOwnText("{{body}}");
            String content = webInfo.getContent();
            // Body HTML goes through Jsoup.clean with the relaxed whitelist, which removes tags
            // and attributes outside that list, such as script, before html() inserts it as markup
            // rather than text.
            String bodyHtml = content == null ? "" : Jsoup.clean(content, Whitelist.relaxed());
            for (Element ele : elementsByBody) {
                ele.html(bodyHtml);
            }
            String html = doc.html();

            // The asset base URL lets relative paths in the template, such as stylesheets or
            // images, resolve against the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/",html, "text/html;charset=UTF-8",null,null);

        } catch (IOException e) {
            // On failure the error is only printed; callers get no signal and the view keeps what
            // it showed before.
            e.printStackTrace();
        }
    }
    /**
     * Same template path as the three-argument overload, but titles, page completion and bridge
     * calls reach operater.
     */
    public static void loadTemplate(Context context, BridgeWebView webView, CommonWebInfo webInfo, OperaterClickListener operater) {
        initWebview(context,webView,operater);
        setH5Data(context,webView,webInfo);
    }

    /**
     * Every callback checks listener for null, so passing null gives the same settings with
     * nothing forwarded.
     */
    public static void initWebview(Context context, BridgeWebView webView,OperaterClickListener listener) {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= 21) {
            // 0: always allow mixed content
            settings.setMixedContentMode(0);
        }
        //增加js响应
        BridgeWebViewClient webClient = new BridgeWebViewClient(context,webView);
        webView.setWebViewClient(webClient);
        BridgeWebChromeClient webChromeClient = new BridgeWebChromeClient(new BridgeWebChromeClient.FileChooserCallback() {

            @Override
            public void showFileChooserUris(ValueCallback<Uri[]> filePathCallback) {
                mUploadMsgUris = filePathCallback;
                showOptions(context);
            }

            @Override
            public void showFileChooserUri(ValueCallback<Uri> filePathCallback) {
                mUploadMsgUri = filePathCallback;
                showOptions(context);
            }
        }) {
            // Forwards each title the page reports to the listener after the base class has
            // handled it.
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (listener != null) {
                    listener.setTitle(title);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);

        // When a page finishes loading, the listener is told to show its close control.
        webClient.registWebClientListener(new BridgeWebViewClient.WebClientListener() {
            @Override
            public void pageLoadFinished() {
                if (listener != null) {
                    listener.setCloseVisible();
                }
            }

            @Override
            public void setLoadFail() {

            }

            @Override
            public void webviewImageClick(List<String> albumImgUrls, int clickPosition){

            }
        });

        // _app_setTitle passes the bridge payload string straight to setTitle as the new title.
        webView.registerHandler("_app_setTitle", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                if (listener != null) {
                    listener.setTitle(data);
                }
            }
        });
        // _app_page_jump ignores its payload and calls onOperateClick with an empty string.
        webView.registerHandler("_app_page_jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                if (listener != null) {
                    listener.onOperateClick("");
                }
            }
        });
        // Same http/https filter as in the other setup method.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if(url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    private static void showOptions(final Context context) {

    }

    /**
     * When a dialog it is set on is cancelled, both pending chooser callbacks are answered with
     * null.
     */
    private static class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            setReceiveValueNull();
        }

    }

    private static void gotoCarma(Context context) {

    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 取消选择时向文件选择回调回传 null
     */
    private static void setReceiveValueNull() {
        // Each callback is answered with null and then cleared, so the page's chooser request ends
        // without a file and a later cancel cannot answer it again.
        if (mUploadMsgUri != null) {
            mUploadMsgUri.onReceiveValue(null);
            mUploadMsgUri = null;
        }
        if (mUploadMsgUris != null) {
            mUploadMsgUris.onReceiveValue(null);
            mUploadMsgUris = null;
        }

    }

}
