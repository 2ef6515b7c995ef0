/*
 * Shows an advertisement page in a WebView, loading it one of two ways depending on how the
 * activity was started. setContent turns on JavaScript, wide viewport and DOM storage, then either
 * loads a URL directly or renders an AdvBean through the shared web template. Either path keeps
 * the activity title in step with the page. The back key walks back through the WebView history
 * before closing the screen.
 */
package com.braberel.manager.ui.advpage

import android.view.KeyEvent
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.ui.notification.bean.CommonWebInfo
import com.braberel.manager.ui.notification.interfaces.OperaterClickListener
import com.braberel.manager.ui.notification.utils.WebViewTemplateUtils
import com.tencent.smtt.sdk.WebView
import com.belvabex.weight.uama_webview.BridgeWebViewClient
import kotlinx.android.synthetic.main.activity_adv_web.*

class AdvWebActivity : BaseTitleLoadViewActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_adv_web
    }

    override fun setContent() {
        adv_webView.settings.javaScriptEnabled = true
        adv_webView.settings.useWideViewPort = true
        adv_webView.settings.domStorageEnabled = true
        // When "isLoadImg" is true, a "skipUrl" string extra is loaded. Otherwise a serializable
        // AdvBean under "skipBean" is required, and the cast throws if it is missing.
        if (intent.getBooleanExtra("isLoadImg", false)) {
            adv_webView.loadUrl(intent.getStringExtra("skipUrl"))
            // This bridge client copies each finished page's title into the activity title; the
            // view is assumed non-null.
            adv_webView.webViewClient = object : BridgeWebViewClient(mContext, adv_webView) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    updateTitle(view!!.title)
                }
            }
        } else {
            loadTemplate(intent.getSerializableExtra("skipBean") as AdvBean)
        }


    }

    private fun loadTemplate(bean: AdvBean) {
        // Only intime, title and content reach the template. Title changes come back through
        // setTitle, while the close and operate callbacks do nothing here.
        val webCommon = CommonWebInfo()
        webCommon.time = bean.intime
        webCommon.title = bean.title
        webCommon.content = bean.content
        WebViewTemplateUtils.loadTemplate(this, adv_webView, webCommon, object : OperaterClickListener {
            override fun setCloseVisible() {

            }

            override fun setTitle(title: String?) {
                updateTitle(title)
            }

            override fun onOperateClick(operate: String?) {}
        })


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
            // The event is consumed in both branches, so the base class never handles back.
            if (adv_webView.canGoBack()) {
                adv_webView.goBack()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
