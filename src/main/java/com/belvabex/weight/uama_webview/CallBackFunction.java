package com.belvabex.weight.uama_webview;

/** JS 桥回调：把结果（字符串）交回调用方 */
public interface CallBackFunction {
    void onCallBack(String data);
}
