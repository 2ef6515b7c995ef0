/*
 * Shows a single notice in a WebView. The notice bean comes from the intent, and getData picks how
 * to render it from its skipData JSON. A remote URL is loaded either through WebViewTemplateUtils
 * with query parameters appended, or straight into the WebView. With no URL, the notice body is
 * fetched from NoticeApiService and rendered into a local template. setContent must create
 * noticeApiService before getData runs, because the fetch path uses it. Back navigation walks the
 * web history before it closes the screen.
 */
package com.braberel.manager.ui.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.google.gson.Gson
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.ioThread
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.extension.trans
import com.braberel.manager.ui.notification.api.NoticeApiService
import com.braberel.manager.ui.notification.bean.CommonWebInfo
import com.braberel.manager.ui.notification.bean.NoticeItemBean
import com.braberel.manager.ui.notification.bean.SkipDataBean
import com.braberel.manager.ui.notification.interfaces.OperaterClickListener
import com.braberel.manager.ui.notification.utils.WebViewTemplateUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.UIHelper
import kotlinx.android.synthetic.main.activity_notice_detail.*

class NoticeDetailActivity : BaseActivity() {
    // start puts the bean under NOTICEDETAIL_BEAN and opens it through UIHelper.jump; the target
    // class is NoticeDetailWebView, which must read the same key.
    companion object {
        const val NOTICEDETAIL_BEAN = "noticedetail_bean"
        fun start(context: Context, noticeItemBean: NoticeItemBean) {
            Intent(context, NoticeDetailWebView::class.java).run {
                putExtra(NOTICEDETAIL_BEAN, noticeItemBean)
                UIHelper.jump(context, this)
            }
        }
    }

    private lateinit var noticeApiService: NoticeApiService
    // Read lazily on first use; the cast throws if the extra is missing or has a different type.
    private val noticeItemBean by lazy { intent.getSerializableExtra(NOTICEDETAIL_BEAN) as NoticeItemBean }
    private var skipDataBean: SkipDataBean? = null
    // A single instance reused by loadTemplate, so each load overwrites the time, title and
    // content of the previous one.
    private var webCommon = CommonWebInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notice_detail)
        setContent()
    }

    fun setContent() {
        noticeTitleText.text = getString(R.string.title_notification)
        noticeApiService = RetrofitManager.createService(NoticeApiService::class.java)
        closeText.setOnClickListener { finish() }
        backPress.setOnClickListener {
            if(webView.canGoBack()) webView.goBack() else finish()
        }
        getData()
    }

    private fun getData() {
        // Empty skipData, or skipData whose url is empty, falls back to fetching the notice detail
        // from the server. If Gson returns null, the run block is skipped and nothing is loaded.
        if (!noticeItemBean.skipData.isEmpty()) {
            skipDataBean = Gson().fromJson<SkipDataBean>(noticeItemBean.skipData, SkipDataBean::class.java)
            skipDataBean?.run {
                if (!url.isEmpty()) {
                    // With an extraObject, its noticeId is passed on as the nid parameter; without
                    // one, the page is loaded raw after enabling JavaScript, wide viewport and DOM
                    // storage on the WebView's own settings.
                    if (null != extraObject)
                        loadUrl(url, extraObject.noticeId, isJoint)
                    else {
                        webView.settings.javaScriptEnabled = true
                        webView.settings.useWideViewPort = true //适应手机屏幕
                        webView.settings.domStorageEnabled = true
                        webView.loadUrl(url)
                    }
                } else getNoticeDetail(noticeItemBean)
            }
        } else getNoticeDetail(noticeItemBean)

    }

    // Only isJoint == 1 changes the URL: the stored token, the notice's signStatus, sendType and
    // noticeScope, and the given id are appended as a query string. Any other value loads the url
    // exactly as given.
    private fun loadUrl(url: String, id: String, isJoint: Int) {
        var mUrl = url
        if (isJoint == 1) {
            //匹配后面拼接的token companyCode
            mUrl = "${url}?token=${LMManagerSharePref.getToken()}&companyCode=ss" +
                    "&signStatus=${noticeItemBean.signStatus}&sendType=${noticeItemBean.sendType}&nid=$id&nscope=${noticeItemBean.noticeScope}"
        }
        // Of the listener callbacks, only setTitle does anything here; it refreshes the close
        // button after each page title change.
        WebViewTemplateUtils.loadRemoteUrl(this, webView, mUrl, object : OperaterClickListener {
            override fun onOperateClick(url: String) {
            }

            override fun setTitle(name: String) {
                setTileAndClose(name)
            }

            override fun setCloseVisible() {
            }

        })
    }

    // Body for getNoticeDetail; the bean's sign field is sent under the key noticeSign.
    private fun buildParams(noticeItemBean: NoticeItemBean): Map<String, Any> {
        val params = mutableMapOf<String, Any>()
        params["noticeId"] = noticeItemBean.noticeId
        params["noticeScope"] = noticeItemBean.noticeScope
        params["noticeSign"] = noticeItemBean.sign
        params["sendType"] = noticeItemBean.sendType
        return params
    }

    // On success the returned notice is rendered by loadTemplate. On failure the refresh spinner
    // found by id is stopped and the server message is shown as a toast.
    private fun getNoticeDetail(noticeItemBean: NoticeItemBean) {
        noticeApiService.getNoticeDetail(buildParams(noticeItemBean)).trans()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .subscribe({ loadTemplate(it) }
                        , object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp) {
                        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                        CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                    }
                })
    }

    // Copies the fetched notice's time, title and content into webCommon and hands it to the
    // template loader together with the same title callback used for remote pages.
    private fun loadTemplate(notice: NoticeItemBean) {
        webCommon.time = notice.intime
        webCommon.title = notice.noticeTitle
        webCommon.content = notice.noticeContent
        WebViewTemplateUtils.loadTemplate(this, webView, webCommon, object : OperaterClickListener {
            override fun onOperateClick(url: String) {
            }

            override fun setTitle(name: String) {
                setTileAndClose(name)
            }

            override fun setCloseVisible() {
            }

        })
    }

    // The title argument is not read; only the WebView's back history decides whether closeText is
    // shown.
    fun setTileAndClose(title:String){
        //网页可以后退时才显示关闭按钮
        if (webView.canGoBack()) {
            closeText.visibility = View.VISIBLE
        } else {
            closeText.visibility = View.GONE
        }
    }

    // The system back key follows the same rule as the backPress view: step back in web history if
    // possible, otherwise leave.
    override fun onBackPressed() {
        if(webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }


}
