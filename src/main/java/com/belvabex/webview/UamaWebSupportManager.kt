package com.belvabex.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import com.belvabex.webview.interfaces.UamaWebSupportListener
import com.belvabex.weight.uama_webview.BridgeWebChromeClient
import com.belvabex.weight.uama_webview.BridgeWebView
import com.belvabex.weight.uama_webview.BridgeWebViewClient
import com.belvabex.weight.uama_webview.CallBackFunction
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * H5 通用能力：initWebview 给 BridgeWebView 装上客户端、文件选择和通用桥方法（Uama_*），
 * 桥方法交给调用 initWebview 之前由 setWebSupportListener 设置的页面实现。
 */
class UamaWebSupportManager {

    companion object {
        const val REQUEST_FILE_CHOOSER = 0x5701

        private var listener: UamaWebSupportListener? = null
        private var fileCallback: ValueCallback<Uri>? = null
        private var filesCallback: ValueCallback<Array<Uri>>? = null
        private val gson = Gson()

        fun setWebSupportListener(webSupportListener: UamaWebSupportListener?) {
            listener = webSupportListener
        }

        @SuppressLint("SetJavaScriptEnabled")
        fun initWebview(activity: Activity, webView: BridgeWebView) {
            val pageListener = listener
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.webViewClient = BridgeWebViewClient(activity, webView)
            webView.webChromeClient = BridgeWebChromeClient(object : BridgeWebChromeClient.FileChooserCallback {
                override fun showFileChooserUri(valueCallback: ValueCallback<Uri>) {
                    fileCallback = valueCallback
                    openChooser(activity)
                }

                override fun showFileChooserUris(valueCallback: ValueCallback<Array<Uri>>) {
                    filesCallback = valueCallback
                    openChooser(activity)
                }
            })
            webView.registerHandler("Uama_plateOCRScan") { data, function ->
                pageListener?.onPlateOCRScan(parse(data, JsOCRBean::class.java), function)
            }
            webView.registerHandler("Uama_IDCardOCRScan") { data, function ->
                pageListener?.onIdOCRScan(parse(data, JsOCRIDBean::class.java), function)
            }
            webView.registerHandler("Uama_getLocation") { data, function ->
                pageListener?.onGetLocation(parse(data, JsLocationBean::class.java), function)
            }
            webView.registerHandler("Uama_closeWebView") { _, _ -> pageListener?.closeActivity() }
            webView.registerHandler("Uama_tokenInvalid") { _, _ -> pageListener?.onTokenInvalid() }
            webView.registerHandler("Uama_navRightBtnClick") { _, _ -> pageListener?.onNavRightBtnClick() }
            webView.registerHandler("Uama_stopGoBack") { data, _ -> pageListener?.stopGoBack(flag(data, "stop")) }
            webView.registerHandler("Uama_webInitComplete") { data, function: CallBackFunction ->
                pageListener?.webInitComplete(flag(data, "canBack"), function)
            }
        }

        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
            if (requestCode != REQUEST_FILE_CHOOSER) return
            val uri = if (resultCode == Activity.RESULT_OK) data?.data else null
            fileCallback?.onReceiveValue(uri)
            filesCallback?.onReceiveValue(if (uri == null) null else arrayOf(uri))
            fileCallback = null
            filesCallback = null
        }

        fun destroyWebView(webView: BridgeWebView?) {
            fileCallback = null
            filesCallback = null
            listener = null
            webView?.stopLoading()
        }

        private fun openChooser(activity: Activity) {
            val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_CHOOSER)
        }

        private fun <T> parse(data: String?, clazz: Class<T>): T {
            return try {
                gson.fromJson(data, clazz) ?: clazz.newInstance()
            } catch (e: RuntimeException) {
                clazz.newInstance()
            }
        }

        /** data 为 "true"/"1"，或 JSON 中 key 为 true/1 */
        private fun flag(data: String?, key: String): Boolean {
            if (data.isNullOrBlank()) return false
            if (data == "true" || data == "1") return true
            return try {
                val el = JsonParser.parseString(data)
                if (el.isJsonObject && el.asJsonObject.has(key)) {
                    val v = el.asJsonObject.get(key).asString
                    v == "true" || v == "1"
                } else false
            } catch (e: RuntimeException) {
                false
            }
        }
    }
}
