package com.belvabex.webview;

/** H5请求身份证识别的参数 */
public class JsOCRIDBean {
}
