package com.belvabex.webview.interfaces;

import com.belvabex.webview.JsLocationBean;
import com.belvabex.webview.JsOCRBean;
import com.belvabex.webview.JsOCRIDBean;
import com.belvabex.weight.uama_webview.CallBackFunction;

/** H5 通用桥方法的原生实现，由页面提供 */
public interface UamaWebSupportListener {
    void onPlateOCRScan(JsOCRBean bean, CallBackFunction function);

    void onIdOCRScan(JsOCRIDBean bean, CallBackFunction function);

    void closeActivity();

    void onTokenInvalid();

    void onGetLocation(JsLocationBean bean, CallBackFunction function);

    void onNavRightBtnClick();

    void stopGoBack(boolean stop);

    void webInitComplete(boolean canBack, CallBackFunction function);
}
