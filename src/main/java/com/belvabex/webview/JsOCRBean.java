package com.belvabex.webview;

/** H5请求车牌识别的参数 */
public class JsOCRBean {
}
