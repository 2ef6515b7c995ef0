package com.belvabex.webview;

/** H5请求定位的参数 */
public class JsLocationBean {
}
