package com.belvabex.weight.uama_webview;

/** 处理网页通过 JS 桥调用的原生方法 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
