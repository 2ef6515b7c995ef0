package com.belvabex.weight.uama_webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView（腾讯 X5 WebView，无 X5 内核时使用系统 WebView）。
 * 网页 -> 原生：window.WebViewJavascriptBridge.callHandler(name, data, callback)，原生用 registerHandler 处理；
 * 原生 -> 网页：callHandler(name, data, callback)，网页用 WebViewJavascriptBridge.registerHandler(name, fn(data, respond)) 处理。
 * 页面加载完成后注入桥脚本（见 injectBridge），在此之前原生发出的调用先排队。
 */
public class BridgeWebView extends WebView {
    static final String JS_INTERFACE = "UamaJSBridge";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function str(d){return typeof d==='string'?d:JSON.stringify(d==null?'':d);}"
            + "function callHandler(name,data,cb){if(typeof data==='function'){cb=data;data='';}var id='';"
            + "if(cb){id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;}" + JS_INTERFACE + ".callNative(name,str(data),id);}"
            + "function registerHandler(name,fn){handlers[name]=fn;}"
            + "function _dispatchFromNative(name,data,id){var h=handlers[name];if(!h){return;}"
            + "h(data,function(r){if(id){" + JS_INTERFACE + ".respondToNative(id,str(r));}});}"
            + "function _handleResponse(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}}"
            + "window.WebViewJavascriptBridge={callHandler:callHandler,registerHandler:registerHandler,"
            + "_dispatchFromNative:_dispatchFromNative,_handleResponse:_handleResponse};"
            + "var imgs=document.getElementsByTagName('img'),srcs=[];"
            + "for(var i=0;i<imgs.length;i++){(function(k){srcs.push(imgs[k].src);imgs[k].addEventListener('click',function(){"
            + JS_INTERFACE + ".onImageClick(JSON.stringify(srcs),k);});})(i);}"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');ev.bridge=window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(ev);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final List<String> startupScripts = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebViewClient webViewClient;
    private boolean bridgeReady;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(getContext(), this));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) handlers.remove(handlerName);
        else handlers.put(handlerName, handler);
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** 调用网页注册的处理函数，网页回应后 callBack 在主线程收到结果 */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
        }
        String script = "window.WebViewJavascriptBridge._dispatchFromNative(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(callbackId) + ");";
        if (bridgeReady) {
            evaluateJavascript(script, null);
        } else {
            startupScripts.add(script);
        }
    }

    /** 新页面开始加载，桥需重新注入 */
    void onPageStarted() {
        bridgeReady = false;
    }

    /** 注入桥脚本并发出排队的调用；重复调用无副作用 */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        bridgeReady = true;
        List<String> pending = new ArrayList<>(startupScripts);
        startupScripts.clear();
        for (String script : pending) {
            evaluateJavascript(script, null);
        }
    }

    @Override
    public void destroy() {
        handlers.clear();
        responseCallbacks.clear();
        startupScripts.clear();
        super.destroy();
    }

    private class JsInterface {

        @JavascriptInterface
        public void callNative(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) return;
                handler.handler(data, response -> {
                    if (callbackId == null || callbackId.isEmpty()) return;
                    String script = "window.WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId) + ","
                            + JSONObject.quote(response == null ? "" : response) + ");";
                    mainHandler.post(() -> evaluateJavascript(script, null));
                });
            });
        }

        @JavascriptInterface
        public void respondToNative(final String callbackId, final String data) {
            mainHandler.post(() -> {
                CallBackFunction function = responseCallbacks.remove(callbackId);
                if (function != null) function.onCallBack(data);
            });
        }

        @JavascriptInterface
        public void onImageClick(final String urlsJson, final int index) {
            mainHandler.post(() -> {
                if (!(webViewClient instanceof BridgeWebViewClient)) return;
                List<String> urls = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(urlsJson);
                    for (int i = 0; i < array.length(); i++) urls.add(array.getString(i));
                } catch (JSONException e) {
                    return;
                }
                ((BridgeWebViewClient) webViewClient).onImageClick(urls, index);
            });
        }
    }
}
