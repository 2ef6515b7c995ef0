/*
 * Hosts an H5 page in a bridge-enabled WebView, loading the URL from the "h5Url" extra with the
 * user id appended, and keeps the title bar in step with the page. The page talks back through
 * named bridge handlers for the title, back-button visibility and initialisation, and through a
 * JavaScript interface whose play call opens a video screen. Back navigation is shared: until the
 * page calls _app_init_call, back walks WebView history and then finishes; after that the page is
 * asked first through _h5_goback_cb. Landscape orientation switches the window to fullscreen.
 */
package com.braberel.manager.ui.playonline

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.ezviz.DahuaSurveillancePlayActivity
import com.braberel.manager.ui.playonline.model.VideoDto
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.belvabex.webview.UamaWebSupportManager
import com.belvabex.weight.uama_webview.BridgeWebChromeClient
import com.belvabex.weight.uama_webview.BridgeWebViewClient
import com.belvabex.weight.uama_webview.CallBackFunction
import android.net.Uri
import android.webkit.ValueCallback
import kotlinx.android.synthetic.main.activity_active_h5.*

class ActiveH5Activity : BaseActivity() {
    // True means back is handled natively by webViewGoBack; the page's _app_init_call handler sets
    // it to false so onBackPressed defers to the page first.
    private var rebackFinish = true
    // When true, onBackPressed returns at once and back presses are ignored entirely.
    private var hideBack = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        setContentView(R.layout.activity_active_h5)
        initWebView()
        var h5Url = intent.getStringExtra("h5Url")
        if (h5Url != null) {
            // The separator depends on an existing query, e.g. with user id 7, "page.html" becomes
            // "page.html?userId=7" and "page.html?a=1" becomes "page.html?a=1&userId=7".
            h5Url += (if (h5Url.contains("?")) "&" else "?") + "userId=" + LMManagerSharePref.getUserId()
        }
        Log.d("print-->", "onCreate: $h5Url")
        // A missing extra loads an empty string rather than passing null to loadUrl.
        webView.loadUrl(
            if (h5Url != null) {
                h5Url
            } else {
                ""
            }
        )
        backPressBtn.setOnClickListener {
            onBackPressed()
        }
        webCloseBtn.setOnClickListener {
            finish()
        }
    }

    private fun initWebView() {
        val webSettings = webView.settings
        webSettings.allowFileAccess = true
        //让WebView支持Dom Storage API
        webSettings.domStorageEnabled = true
        // 允许使用js 打开新窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setPluginState(WebSettings.PluginState.ON)
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        UamaWebSupportManager.initWebview(this, webView)
        // The cast only succeeds if the client installed by initWebview is a BridgeWebViewClient;
        // otherwise it throws ClassCastException.
        val bridgeWebViewClient = webView.webViewClient as BridgeWebViewClient
        webView.webChromeClient =
            object : BridgeWebChromeClient(object : BridgeWebChromeClient.FileChooserCallback {
                override fun showFileChooserUris(valueCallback: ValueCallback<Array<Uri>>) {}
                override fun showFileChooserUri(valueCallback: ValueCallback<Uri>) {}
            }) {
                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(webView, title)
                    webTitle!!.text = title
                }
            }

        //添加webview监听
        bridgeWebViewClient.registWebClientListener(object : BridgeWebViewClient.WebClientListener {
            override fun setLoadFail() {}
            // The close button is shown only while there is history to go back through, so the
            // user can leave the whole activity in one tap instead of stepping back page by page.
            override fun pageLoadFinished() {
                if (webView.canGoBack()) {
                    webCloseBtn!!.visibility = View.VISIBLE
                } else {
                    webCloseBtn!!.visibility = View.GONE
                }
                webTitle!!.text = webView.title
            }

            override fun webviewImageClick(list: List<String>, position: Int) {}
        })

        //设置webview标题
        webView.registerHandler("_app_setTitle") { data, function ->
            webTitle!!.text = data
        }

        //返回按钮监听
        webView.registerHandler("_app_back_show") { s, callBackFunction ->
            val obj = com.alibaba.fastjson.JSONObject.parseObject(s)
            // Only a payload like {"show":"0"} hides the back button; a null parse result or any
            // other value shows it.
            if (obj != null && obj.getString("show") == "0") {
                backPressBtn!!.visibility = View.GONE
            } else {
                backPressBtn!!.visibility = View.VISIBLE
            }
        }
        webView.registerHandler("_app_init_call") { s, callBackFunction -> //如果有init handler，则goback 会走_h5_goback。走h5的回退事件
            rebackFinish = false
        }
        // Exposes this activity's @JavascriptInterface methods, such as play, to page scripts
        // under the name hxwebview.
        webView.addJavascriptInterface(this, "hxwebview")
    }

    // The page passes a JSON string that Gson maps to VideoDto; its cameraName and videoUrl become
    // the "title" and "url" extras of the player screen.
    @JavascriptInterface
    fun play(url: String) {
        val gson = Gson()
        val bean = gson.fromJson(url, VideoDto::class.java)
        val intent = Intent(this, DahuaSurveillancePlayActivity::class.java)
        intent.putExtra("title", bean.cameraName)
        intent.putExtra("url", bean.videoUrl)
        startActivity(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating to landscape swaps the force-not-fullscreen flag for fullscreen, and portrait
        // swaps it back; other orientations leave the flags as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }

    private fun webViewGoBack() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        try {
            if (webView != null) {
                webView.removeAllViews()
                webView.destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        UamaWebSupportManager.destroyWebView(webView)
        super.onDestroy()
    }

    // With rebackFinish still true this only steps back or finishes; otherwise the page decides
    // through the _h5_goback_cb reply.
    override fun onBackPressed() {
        if (hideBack) {
            return
        }
        if (rebackFinish) {
            webViewGoBack()
        } else {
            webView.callHandler("_h5_goback_cb", "", object : CallBackFunction {
                override fun onCallBack(data: String) {
                    val info = com.alibaba.fastjson.JSONObject.parseObject(data)
                    // A reply of {"state":true} means the page handled back itself; a null parse,
                    // a missing state or false falls back to native history or finish.
                    if (info == null) {
                        webViewGoBack()
                    } else if (info.getBoolean("state") != true) {
                        webViewGoBack()
                    }
                }
            })
        }
    }
}
