/*
 * Hosts a web page inside a fragment and lets that page drive the native title bar through a
 * JavaScript bridge. setContent styles the bar, wires its buttons, configures the WebView, builds
 * the page URL from the stored token and selected address, and attaches the sort-list adapter.
 * Bridge calls from the page store their arguments in fragment fields and send a message code to
 * mHandler, which reads those fields to update the title, the right-hand button, the search entry
 * and the sort list. The right-hand button then acts on the same fields: it opens the cycle
 * chooser, reloads with an order flag, or shows the sort popup.
 */
package com.braberel.manager.ui.home.data

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.retrofit.ApiHost
import com.braberel.manager.service.ConnectionChangeService
import com.braberel.manager.ui.leader.AddExplainActivity
import com.braberel.manager.ui.leader.ChooseCycleActivity
import com.braberel.manager.ui.leader.SortBean
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.SecureUtils
import com.braberel.manager.uitls.Utils
import com.braberel.manager.widget.NoScrollListView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The Type_* constants serve both as right-panel modes chosen by the page (typeRight) and as
 * mHandler message codes, so each name has two meanings depending on where it is read.
 */
class DataFragment : BaseFragment() {
    companion object {
        private const val Type_Right_Title = 1
        private const val Type_Title = 2
        private const val Type_Close = 3
        private const val Type_Return = 4
        private const val Request_Cycle_code = 11
        private const val TYPE_ASC = "asc"
        private const val TYPE_DESC = "desc"
    }

    /**
     * Right-panel mode last set by the page: 0 hides the button; otherwise it matches one of the
     * Type_* values that mHandler and onRightTitleClick switch on.
     */
    private var typeRight: Int = 0
    private var web_url: String = ""
    private var mTitle: String? = null
    private var myReceiver: ConnectionChangeService? = null
    private var type: String? = null
    private var redirectUrl: String? = null
    /**
     * Raw payload from _app_setRightPannel. It is a JSON object carrying "type" (and "redirectUrl"
     * for modes 1 and 3) or a JSON array of such objects for mode 4. The one-argument overload
     * leaves the previous payload in place.
     */
    private var jsonStrDM: String? = null
    private var openCloseType: Int = 0
    /**
     * Set by the page; when true, a Type_Return message makes the WebView step back in its
     * history.
     */
    private var isWebBack: Boolean = false
    private lateinit var mAdapter: BaseAdapter
    /**
     * Filled by mHandler in mode 4 and read by the adapter; the adapter is only told about changes
     * when the sort popup is opened.
     */
    var sortBeanList: MutableList<SortBean> = ArrayList()
    /**
     * Raised by onReceivedError and cleared only by the retry panel, so onPageFinished after a
     * failed load leaves the error panel visible.
     */
    private var isWebError: Boolean = false
    override fun getLayoutResId(): Int {
        return R.layout.activity_leader_view
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setContent() {

        // On Lollipop and later, the title bar's top padding is replaced by status_bar_height so
        // its content sits below the status bar; left, right and bottom padding are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val titleLayout = view!!.findViewById<View>(R.id.bar_title) as RelativeLayout
            val statusBarHeight = resources.getDimensionPixelSize(R.dimen.status_bar_height)
            titleLayout.setPadding(
                titleLayout.paddingLeft,
                statusBarHeight,
                titleLayout.paddingRight,
                titleLayout.paddingBottom
            )
        }
        // Missing arguments or a missing flag both give false, which selects the gradient
        // background.
        val isChangeFace = arguments?.getBoolean("isChangeFace",false) ?: false
        view!!.findViewById<TextView>(R.id.tx_right_bar)?.setOnClickListener { onRightTitleClick() }
        if (isChangeFace) {
            view!!.findViewById<RelativeLayout>(R.id.bar_title).setBackgroundColor(ContextCompat.getColor(mContext, R.color.face_color))
        } else {
            view!!.findViewById<RelativeLayout>(R.id.bar_title).background = ContextCompat.getDrawable(mContext, R.drawable.titlebar_gradient_background)
        }
        // Opens AddExplainActivity with the "type" most recently received from the page, which is
        // null until a mode-2 or later payload has been parsed.
        view!!.findViewById<LinearLayout>(R.id.exp_list_search)?.setOnClickListener {
            val intent = Intent(mContext, AddExplainActivity::class.java)
            intent.putExtra("type",type)
            startActivity(intent)
        }
        // The return button first hides the sort popup, then steps back one page only if the
        // WebView has history; onPageFinished decides whether this button is visible.
        view!!.findViewById<LinearLayout>(R.id.exp_list_return)?.setOnClickListener {
            view!!.findViewById<LinearLayout>(R.id.linear_sort_pop).gone()

            if (view!!.findViewById<WebView>(R.id.webView) != null && view!!.findViewById<WebView>(R.id.webView).canGoBack()) {
                view!!.findViewById<WebView>(R.id.webView).goBack()
            }

        }
        // Clearing the flag before reload lets the next onPageFinished hide the error panel if the
        // retry succeeds.
        view!!.findViewById<LinearLayout>(R.id.on_error)?.setOnClickListener {
            isWebError = false
            view!!.findViewById<WebView>(R.id.webView)?.reload()
        }
        // Tapping the dimmed popup area outside the list closes the sort popup.
        view!!.findViewById<LinearLayout>(R.id.linear_sort_pop)?.setOnClickListener {
            view!!.findViewById<LinearLayout>(R.id.linear_sort_pop)?.gone()
        }
        // Starts hidden because a fresh WebView has no history to go back to.
        view!!.findViewById<LinearLayout>(R.id.exp_list_return)?.gone()
        view!!.findViewById<TextView>(R.id.exp_list_title)?.text = "数据视图"
        view!!.findViewById<WebView>(R.id.webView)?.webChromeClient = WebChromeClient()
        view!!.findViewById<WebView>(R.id.webView)?.webViewClient = MyWebViewClient()
        view!!.findViewById<WebView>(R.id.webView)?.settings?.defaultTextEncodingName = "utf-8"
        view!!.findViewById<WebView>(R.id.webView)?.settings?.javaScriptEnabled = true
        view!!.findViewById<WebView>(R.id.webView)?.settings?.domStorageEnabled = true
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached
        // responses.
        view!!.findViewById<WebView>(R.id.webView)?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        view!!.findViewById<WebView>(R.id.webView)?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        view!!.findViewById<WebView>(R.id.webView)?.isVerticalScrollBarEnabled = false
        view!!.findViewById<WebView>(R.id.webView)?.setVerticalScrollbarOverlay(false)
        view!!.findViewById<WebView>(R.id.webView)?.isHorizontalScrollBarEnabled = false
        view!!.findViewById<WebView>(R.id.webView)?.setHorizontalScrollbarOverlay(false)
        // The page reaches JavaScriptObject under the name given here; only its methods annotated
        // with @JavascriptInterface are callable from script.
        view!!.findViewById<WebView>(R.id.webView)?.addJavascriptInterface(JavaScriptObject(), "UamaJSBridge")
        // The page is loaded before the adapter is attached; the list is empty until the page
        // sends a mode-4 payload, so the order has no visible effect.
        loadUrl()
        setAdapter()
    }

    /**
     * Builds the shared query string. With token "abc" the result starts
     * "?token=abc&version=2&companyCode=ss&fieds=version&sign=" followed by SecureUtils.getSHA of
     * "2" joined with the constant that follows it.
     */
    private fun getQueries(): String {
        val token = LMManagerSharePref.getToken()
        val version = "2"
        val fieds = "version"
        val sign = SecureUtils.getSHA(version + "<SIGN_SALT>")
        return String.format("?token=%s&version=%s&companyCode=%s&fieds=%s&sign=%s", token, version, "ss",fieds,sign)
    }

    /**
     * Chooses the page from the address picked in SwitchAddressUtils. With no address, the stored
     * user type is used, and a non-numeric value falls back to 0. An address of type 1 uses code
     * 101 plus "&communityId="; any other type uses 102 plus "&regionId=". For example, type 1
     * with addressId 7 ends in "&communityId=7".
     */
    private fun loadUrl() {
        val addressBean = SwitchAddressUtils.get()

        web_url = if (addressBean == null) {
            val userType = LMManagerSharePref.getUserType().toIntOrNull() ?: 0
            UserTypeEnum.getLeaderViewUrl(userType) + getQueries()
        } else {
            if (addressBean.type == 1) {
                UserTypeEnum.getLeaderViewUrl(101) + getQueries() + "&communityId=" + addressBean.addressId
            } else {
                UserTypeEnum.getLeaderViewUrl(102) + getQueries() + "&regionId=" + addressBean.addressId
            }
        }
        view!!.findViewById<WebView>(R.id.webView)?.loadUrl(web_url)
    }

    /**
     * Reloads the current page, which may differ from web_url after in-page navigation.
     */
    fun reload() {
        view!!.findViewById<WebView>(R.id.webView)?.reload()
    }

    /**
     * Adapter for the ranking popup, reading sortBeanList on each call. Rows are reused through a
     * ViewHolder stored in the view tag, so inflation only happens when the list supplies no
     * recycled view.
     */
    private fun setAdapter() {
        mAdapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return sortBeanList.size
            }

            override fun getItem(position: Int): Any {
                return sortBeanList.get(position)
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                val viewHolder: ViewHolder
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_leader_sort, null)
                    viewHolder = ViewHolder()
                    viewHolder.tx = convertView!!.findViewById<View>(R.id.tx_sort) as TextView
                    convertView.tag = viewHolder
                } else {
                    viewHolder = convertView.tag as ViewHolder
                }
                // Each row shows only the entry's "type" text; its redirectUrl is used on click.
                viewHolder.tx!!.text = sortBeanList[position].type + ""
                return convertView
            }

            inner class ViewHolder {
                var tx: TextView? = null
            }
        }
        view!!.findViewById<NoScrollListView>(R.id.lst)?.adapter = mAdapter
        // Selecting a row loads that entry's redirectUrl in the same WebView and closes the popup.
        view!!.findViewById<NoScrollListView>(R.id.lst)?.setOnItemClickListener { _, _, position, _ ->
            view!!.findViewById<WebView>(R.id.webView)?.loadUrl(sortBeanList[position].redirectUrl + "")
            view!!.findViewById<LinearLayout>(R.id.linear_sort_pop)?.visibility = View.GONE
        }
    }

    /**
     * Acts on the mode set by the page. Mode 1 opens ChooseCycleActivity and waits for a URL in
     * onActivityResult. Modes 2 and 3 reload redirectUrl with an order flag. Mode 4 opens the
     * ranking popup. Mode 0 does nothing.
     */
    private fun onRightTitleClick() {
        when (typeRight) {
            Type_Right_Title -> {
                val intent = Intent(mContext, ChooseCycleActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("redirectUrl", redirectUrl)
                startActivityForResult(intent, Request_Cycle_code)
            }
            Type_Title, Type_Close -> {
                // "desc" maps to order=1 and any other type to order=0. No separator is added, so
                // redirectUrl must already end in "?" or "&" for the flag to form a valid
                // parameter.
                if (type == TYPE_DESC) {
                    web_url = redirectUrl + "order=" + "1"
                } else {
                    web_url = redirectUrl + "order=" + "0"
                }
                view!!.findViewById<WebView>(R.id.webView)?.loadUrl(web_url)

            }
            Type_Return -> {
                view!!.findViewById<LinearLayout>(R.id.linear_sort_pop)?.visible()
                // The popup is shown first and hidden again at once when there are no entries.
                // Otherwise the adapter is refreshed here, because the list is filled without
                // notifying it.
                if (sortBeanList.size == 0) {
                    view!!.findViewById<LinearLayout>(R.id.linear_sort_pop)?.gone()
                } else {
                    mAdapter.notifyDataSetChanged()
                }
            }
        }


    }

    private fun webGetError() {
        view!!.findViewById<LinearLayout>(R.id.on_error).visible()
    }

    /**
     * Bridge methods run off the UI thread, so they only store values and post here. This Handler
     * is bound to the Looper of the thread that constructed the fragment, and its view updates
     * happen there. Message 1 restyles the right panel from typeRight and jsonStrDM, message 2
     * applies mTitle, and message 4 handles page-requested back navigation.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                Type_Right_Title -> {
                    when (typeRight) {
                        0 -> {
                            view!!.findViewById<TextView>(R.id.tx_right_bar)?.gone()
                            view!!.findViewById<LinearLayout>(R.id.exp_list_search)?.gone()
                        }
                        Type_Right_Title -> {
                            view!!.findViewById<TextView>(R.id.tx_right_bar)?.visible()
                            view!!.findViewById<LinearLayout>(R.id.exp_list_search)?.gone()
                            view!!.findViewById<TextView>(R.id.tx_right_bar)?.text = "周期选择"
                            // A payload that fails to parse, including a null one, leaves type and
                            // redirectUrl at their previous values while the button is still
                            // shown.
                            try {
                                val json = JSONObject(jsonStrDM)
                                type = json.getString("type")
                                redirectUrl = json.getString("redirectUrl")
                            } catch (e1: JSONException) {

                            }
                        }
                        Type_Title -> {
                            view!!.findViewById<TextView>(R.id.tx_right_bar)?.gone()
                            view!!.findViewById<LinearLayout>(R.id.exp_list_search)?.visible()
                            try {
                                val json = JSONObject(jsonStrDM)
                                type = json.getString("type")
                            } catch (e1: JSONException) {

                            }
                        }
                        Type_Close -> {
                            view!!.findViewById<TextView>(R.id.tx_right_bar)?.visible()
                            view!!.findViewById<LinearLayout>(R.id.exp_list_search)?.gone()
                            try {
                                val json = JSONObject(jsonStrDM)
                                type = json.getString("type")
                                redirectUrl = json.getString("redirectUrl")
                                // The label reflects the order the next tap will request: "desc"
                                // pairs with order=1 in onRightTitleClick.
                                if (type == TYPE_DESC) {
                                    view!!.findViewById<TextView>(R.id.tx_right_bar)?.text = "查看倒数"
                                } else {
                                    view!!.findViewById<TextView>(R.id.tx_right_bar)?.text = "查看前十"
                                }
                            } catch (e1: JSONException) {

                            }
                        }
                        Type_Return -> {
                            view!!.findViewById<TextView>(R.id.tx_right_bar)?.visible()
                            view!!.findViewById<LinearLayout>(R.id.exp_list_search)?.gone()
                            try {
                                val json1 = JSONArray(jsonStrDM).length()
                                val json = JSONArray(jsonStrDM)
                                // The list is cleared only after the array itself parses, so a bad
                                // payload keeps the old entries; an entry missing a key stops the
                                // loop, keeping only the entries before it.
                                sortBeanList.clear()
                                for (i in 0 until json1) {
                                    val json2 = json.getJSONObject(i)
                                    val sort = SortBean()
                                    sort.redirectUrl = json2.getString("redirectUrl")
                                    sort.type = json2.getString("type")
                                    sortBeanList.add(sort)
                                }
                                view!!.findViewById<TextView>(R.id.tx_right_bar)?.text = "指标排名"
                            } catch (e1: JSONException) {

                            }

                        }
                    }
                }
                Type_Title -> {
                    // Appending "" turns a null title into the text "null" rather than failing.
                    view!!.findViewById<TextView>(R.id.exp_list_title)?.text = mTitle + ""
                }
                Type_Return -> {
                    if (isWebBack) {
                        if (view!!.findViewById<WebView>(R.id.webView) != null && view!!.findViewById<WebView>(R.id.webView).canGoBack()) {
                            view!!.findViewById<WebView>(R.id.webView)?.goBack()
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes navigation, tracks load errors and keeps the return button in step with the WebView's
     * history.
     */
    inner class MyWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
        ): Boolean {
            // Only the app's own server is loaded here with the bridge; other sites open outside
            if (url != null && ApiHost.isOwn(url)) {
                view?.loadUrl(url)
            } else if (url != null) {
                Utils.openLink(activity, url)
            }
            // Returning true stops the WebView from loading the URL itself; own URLs are loaded
            // explicitly above, so every navigation passes through this check.
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            misLoading()
            // onPageFinished also fires after a failed load, so the flag keeps the error panel
            // from being hidden in that case.
            if (!isWebError) {
                this@DataFragment.view!!.findViewById<LinearLayout>(R.id.on_error)?.gone()
            }
            val webView = this@DataFragment.view!!.findViewById<WebView>(R.id.webView)
            // The return button is shown only while there is history to go back to, and is
            // re-evaluated after every finished page.
            if (webView != null && webView.canGoBack()) {
                this@DataFragment.view!!.findViewById<LinearLayout>(R.id.exp_list_return)?.visible()
            } else {
                this@DataFragment.view!!.findViewById<LinearLayout>(R.id.exp_list_return)?.gone()
            }
        }

        /**
         * Marks the failure and shows the retry panel; the flag is cleared when that panel is
         * tapped.
         */
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            isWebError = true
            webGetError()
        }
    }

    /**
     * js调用接口
     */
    inner class JavaScriptObject {
        /**
         * One loading dialog per bridge object: created on the first request and shown again on
         * later ones instead of being rebuilt.
         */
        var dialog: Dialog? = null

        @JavascriptInterface
        fun _app_setTitle(title: String?) {
            // Stored before posting, so the handler reads the latest title when the message is
            // processed.
            mTitle = title
            mHandler.sendEmptyMessage(Type_Title)
        }

        @JavascriptInterface
        fun _app_openCloseBtn(type: Int) {
            openCloseType = type
            mHandler.sendEmptyMessage(Type_Close)
        }

        @JavascriptInterface
        fun _app_setRightPannel(type: Int, jsonStr: String?) {
            // Both values are written before the message is sent, so the handler sees a matching
            // mode and payload.
            typeRight = type
            jsonStrDM = jsonStr
            mHandler.sendEmptyMessage(Type_Right_Title)
        }

        @JavascriptInterface
        fun _app_setRightPannel(type: Int) {
            typeRight = type
            mHandler.sendEmptyMessage(Type_Right_Title)
        }

        @JavascriptInterface
        fun _app_isJsDoReturn(isJsDo: Boolean) {
            isWebBack = isJsDo
            mHandler.sendEmptyMessage(Type_Return)
        }

        @JavascriptInterface
        fun _app_showMessage(title: String?, content: String?, style: String?) {

            // Dialogs must be built on the handler's thread, not the bridge thread; the style
            // argument is accepted but not passed to the dialog.
            mHandler.post {
                AlertDialog.Builder(mContext).setTitle(title)
                    .setMessage(content)
                    .show()
            }
        }

        @JavascriptInterface
        fun _app_showMessage(title: String?, content: String?) {

            mHandler.post {
                AlertDialog.Builder(mContext).setTitle(title)
                    .setMessage(content)
                    .show()
            }
        }

        @JavascriptInterface
        fun _app_showLoadingAlert() {
            mHandler.post {
                if (dialog == null) {
                    dialog = DialogManager.showDialog(mContext, "")
                } else {
                    dialog!!.show()
                }
            }
        }

        @JavascriptInterface
        fun _app_dismissLoadingAlert() {
            // Does nothing if no loading dialog was ever created; the instance is kept so a later
            // show reuses it.
            mHandler.post {
                if (dialog != null) {
                    DialogManager.dismiss(dialog)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the cycle chooser started with Request_Cycle_code loads
        // the returned "url" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == Request_Cycle_code) {

            view!!.findViewById<WebView>(R.id.webView)?.loadUrl(data?.getStringExtra("url"))
        }
    }

}
