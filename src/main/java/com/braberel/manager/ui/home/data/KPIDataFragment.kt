/*
 * Embeds a web-based KPI report in a fragment and links it to native screens through a JavaScript
 * bridge. setContent wires the title bar and period-picker clicks, configures the web view, and
 * registers the handlers the page calls. Those handlers set the title, the right-button mode, the
 * help text, employee detail, module navigation and logout. It then builds a query string from the
 * stored user type and loads the page. Bridge handlers and click listeners share two fields:
 * currentRightButtonType decides what a right-button tap does, and helpInfo holds what the help
 * dialog shows. Native-to-page messages go out through callHandler for order changes and period
 * changes.
 */
package com.braberel.manager.ui.home.data

import com.braberel.manager.retrofit.ApiHost
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.visible
import com.braberel.manager.core.util.LoginInfoManager
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.ui.inspection.InspectionManagementActivity
import com.braberel.manager.ui.maintain.MaintMainActivity
import com.braberel.manager.ui.order.ServiceOrderActivity
import com.braberel.manager.ui.patrol.PatrolMainActivity
import com.braberel.manager.uitls.HandHelper
import com.braberel.manager.uitls.UIHelper
import com.belvabex.weight.uama_webview.BridgeWebChromeClient
import com.belvabex.weight.uama_webview.BridgeWebView
import com.belvabex.weight.uama_webview.BridgeWebViewClient
import org.json.JSONException
import org.json.JSONObject

class KPIDataFragment : BaseFragment() {

    companion object {
        private const val BRIDGE_APP_INIT_HELP_INFO = "_app_init_help_info"
        private const val BRIDGE_APP_SET_RIGHT_BUTTON = "_app_set_right_button"
        private const val BRIDGE_APP_SET_TITLE = "_app_set_title"
        private const val BRIDGE_APP_VIEW_EMPLOYEE_DETAIL = "_app_view_employee_detail"
        private const val BRIDGE_H5_CHANGE_ORDER = "_h5_change_order"
        private const val BRIDGE_H5_CHANGE_TIME_TYPE = "_h5_change_time_type"
        private const val BRIDGE_H5_GO_TO_MODULE = "_h5_go_to_module"
    }

    /**
     * Starts as CIRCLE until the page sends _app_set_right_button, and holds whatever raw string
     * the page sent, so a value other than "0", "1" or "2" makes right-button taps do nothing.
     */
    private var currentRightButtonType = RightButtonType.CIRCLE
    /**
     * Stays empty until the page sends _app_init_help_info, and while empty a help-button tap only
     * hides the period picker.
     */
    private var helpInfo: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.home_fragment_data
    }

    override fun setContent() {
        // Pads the title bar by the status bar height so its content sits below the status bar on
        // API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requireView().findViewById<ConstraintLayout>(R.id.titleBar).updatePadding(top = resources.getDimensionPixelSize(R.dimen.status_bar_height))
        }
        // Hides the period picker and then steps back in web history only when there is a previous
        // page, so the tap does nothing else on the first page.
        requireView().findViewById<TextView>(R.id.titleBarReturnButton)?.setOnClickListener {
            requireView().findViewById<View>(R.id.circleSwitchView)?.gone()
            if (requireView().findViewById<BridgeWebView>(R.id.webView)?.canGoBack() == true) {
                requireView().findViewById<BridgeWebView>(R.id.webView)?.goBack()
            }
        }
        requireView().findViewById<TextView>(R.id.titleBarRightButton)?.setOnClickListener {
            onTitleBarRightButtonClick()
        }
        requireView().findViewById<ImageView>(R.id.helpButton)?.setOnClickListener {
            showHelpInfo()
        }
        requireView().findViewById<TextView>(R.id.circleDayView)?.setOnClickListener {
            switchCircle(CircleType.DAY, getString(R.string.home_data_circle_switch_day))
        }
        requireView().findViewById<TextView>(R.id.circleMonthView)?.setOnClickListener {
            switchCircle(CircleType.MONTH, getString(R.string.home_data_circle_switch_month))
        }
        requireView().findViewById<TextView>(R.id.circleYearView)?.setOnClickListener {
            switchCircle(CircleType.YEAR, getString(R.string.home_data_circle_switch_year))
        }
        // 2: load without cache
        requireView().findViewById<BridgeWebView>(R.id.webView)?.settings?.cacheMode =
            2
        requireView().findViewById<BridgeWebView>(R.id.webView)?.settings?.domStorageEnabled =
            true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0: always allow mixed http/https content
            requireView().findViewById<BridgeWebView>(R.id.webView)?.settings?.mixedContentMode =
                0
        }

        val webViewClient =
            BridgeWebViewClient(mContext, requireView().findViewById<BridgeWebView>(R.id.webView))
        webViewClient.registWebClientListener(object : BridgeWebViewClient.WebClientListener {

            override fun webviewImageClick(images: MutableList<String>?, index: Int) {

            }

            override fun setLoadFail() {

            }

            // Keeps the return button in step with web history: it is shown after a load only when
            // the web view can go back.
            override fun pageLoadFinished() {
                if (requireView().findViewById<BridgeWebView>(R.id.webView)?.canGoBack() == true) {
                    requireView().findViewById<TextView?>(R.id.titleBarReturnButton)?.visible()
                } else {
                    requireView().findViewById<TextView?>(R.id.titleBarReturnButton)?.gone()
                }
            }
        })

        requireView().findViewById<BridgeWebView>(R.id.webView)?.webViewClient = webViewClient
        requireView().findViewById<BridgeWebView>(R.id.webView)?.webChromeClient =
            BridgeWebChromeClient(null)

        requireView().findViewById<BridgeWebView>(R.id.webView)
            ?.registerHandler(BRIDGE_APP_INIT_HELP_INFO) { require, _ ->
                try {
                    // Expects a JSON object with a string "context"; if the payload is malformed
                    // or lacks the key, helpInfo keeps its previous value.
                    helpInfo = JSONObject(require!!).getString("context")
                } catch (_: JSONException) {
                }
            }


        requireView().findViewById<BridgeWebView>(R.id.webView)
            ?.registerHandler(BRIDGE_APP_SET_TITLE) { require, _ ->
                requireView().findViewById<TextView>(R.id.titleBarTitleView)?.text = require
            }

        requireView().findViewById<BridgeWebView>(R.id.webView)
            ?.registerHandler(BRIDGE_APP_SET_RIGHT_BUTTON) { require, _ ->
                requireView().findViewById<View>(R.id.circleSwitchView)?.gone()
                // A payload such as {"type":"2","text":"Sort"} shows the right button labelled
                // "Sort" and hides help. Type "1" hides the right button and shows help, and "0"
                // hides both. The period picker is closed first in every case.
                try {
                    val json = JSONObject(require!!)
                    // The type is stored before the branch runs, so if "text" is missing for type
                    // "2", the JSONException still leaves ORDER as the current type and the button
                    // already visible.
                    currentRightButtonType = json.getString("type")
                    when (currentRightButtonType) {
                        RightButtonType.CIRCLE -> {
                            requireView().findViewById<TextView>(R.id.titleBarRightButton)?.gone()
                            requireView().findViewById<TextView>(R.id.titleBarRightButton)?.text =
                                getString(R.string.home_data_circle_switching)
                            requireView().findViewById<ImageView>(R.id.helpButton)?.visible()
                        }
                        RightButtonType.ORDER -> {
                            requireView().findViewById<TextView>(R.id.titleBarRightButton)?.visible()
                            requireView().findViewById<ImageView>(R.id.helpButton)?.gone()
                            requireView().findViewById<TextView>(R.id.titleBarRightButton)?.text =
                                json.getString("text")
                        }
                        RightButtonType.NONE -> {
                            requireView().findViewById<TextView>(R.id.titleBarRightButton)?.gone()
                            requireView().findViewById<ImageView>(R.id.helpButton)?.gone()
                        }
                    }
                } catch (_: JSONException) {
                }
            }

        requireView().findViewById<BridgeWebView>(R.id.webView)
            ?.registerHandler(BRIDGE_APP_VIEW_EMPLOYEE_DETAIL) { require, _ ->
                try {
                    // Opens the detail screen only when userId is non-null and non-empty; name and
                    // typeId are passed as they are, and malformed JSON is ignored.
                    val data = Gson().fromJson(require, EMData::class.java)
                    if (!data.userId.isNullOrEmpty()) {
                        DataEmployeeTaskCompletionDetailsActivity.start(
                            mContext,
                            data.userId,
                            data.name,
                            data.typeId
                        )
                    }
                } catch (_: JsonSyntaxException) {
                }
            }

        requireView().findViewById<BridgeWebView>(R.id.webView)
            ?.registerHandler(BRIDGE_H5_GO_TO_MODULE) { require, _ ->
                try {
                    // Reads the integer "moduleType" and hands it to jumpToModule, for example 4
                    // opens the patrol screen.
                    jumpToModule(JSONObject(require!!).getInt("moduleType"))
                } catch (_: JSONException) {
                }
            }

        requireView().findViewById<BridgeWebView>(R.id.webView)
            ?.registerHandler("_app_login") { require, _ ->
                if (context != null) {
                    // Logout runs 1500 ms later, and context is checked again because the fragment
                    // may have detached during the delay.
                    HandHelper.getHandler().postDelayed({
                        if (context != null) {
                            LoginInfoManager.logout(context!!)
                        }
                    }, 1500)
                }
            }

        // A user type that is not a number falls back to 0, which reaches the else branch below.
        val userType = LMManagerSharePref.getUserType().toIntOrNull() ?: 0
        val orgId = LMManagerSharePref.getOrgId()
        // The base URL already carries "?outer=1", so each branch appends with "&". For example, a
        // LEADER gets base + "&token=<token>&type=bloc", while SUBSIDARY also adds "&rid=<orgId>".
        val url = getUrl() + when (userType) {
            UserTypeEnum.LEADER -> { // bloc-level user
                "&token=" + LMManagerSharePref.getToken() + "&type=bloc"
            }
            UserTypeEnum.SUBSIDARY -> { // company-level user
                "&rid=" + orgId + "&token=" + LMManagerSharePref.getToken() + "&type=company"
            }
            else -> {
                // Any other user type is scoped to the current community: a system admin gets
                // type=community, and everyone else gets type=employee plus their uid.
                val communityId = LoginInfoManager.getCurrentCommunityId()
                if (LoginInfoManager.isSystemAdmin()) {
                    "&cid=" + communityId + "&token=" + LMManagerSharePref.getToken() + "&type=community"
                } else {
                    "&cid=" + communityId + "&uid=" + LMManagerSharePref.getUserId() + "&token=" + LMManagerSharePref.getToken() + "&type=employee"
                }
            }
        }

        requireView().findViewById<BridgeWebView>(R.id.webView)?.loadUrl(url)
    }

    /**
     * Codes the page sends as the "type" of _app_set_right_button, compared as strings.
     */
    private object RightButtonType {
        const val NONE = "0"
        const val CIRCLE = "1"
        const val ORDER = "2"
    }

    /**
     * Values sent to the page as "type" in _h5_change_time_type.
     */
    private object CircleType {
        const val DAY = "date"
        const val MONTH = "month"
        const val YEAR = "year"
    }

    /**
     * Codes the page sends as "moduleType" in _h5_go_to_module.
     */
    private object ModuleType {
        const val SERVICE_ORDER = 1//服务单派单
        const val EMPTY_ROOM_INSPECTION = 2//空房巡检
        const val DECORATION_INSPECTION = 3//装修巡查
        const val DEVICE_PATROL = 4//设备巡检
        const val DEVICE_MAINT = 5//设备保养
        const val OWNER_VISIT = 6//业主回访
    }

    private fun getUrl(): String {
        // The page route is in the URL fragment after "#", and the query parameters built in
        // setContent are appended after "outer=1".
        return ApiHost.url("h5new/management/home.html#/kpiReport?outer=1")
    }

    private fun jumpToModule(module: Int) {
        // Codes with no branch here, including unknown values, do nothing.
        when (module) {
            ModuleType.SERVICE_ORDER -> UIHelper.jump(mContext, ServiceOrderActivity::class.java)
            // The inspection screen takes its type as a string, "2" for empty rooms and "3" for
            // decoration, matching the module codes.
            ModuleType.EMPTY_ROOM_INSPECTION -> InspectionManagementActivity.startWithType(
                mContext,
                "2"
            )
            ModuleType.DECORATION_INSPECTION -> InspectionManagementActivity.startWithType(
                mContext,
                "3"
            )

            ModuleType.DEVICE_MAINT -> UIHelper.jump(mContext, MaintMainActivity::class.java)
            ModuleType.DEVICE_PATROL -> UIHelper.jump(mContext, PatrolMainActivity::class.java)
        }
    }


    private fun onTitleBarRightButtonClick() {
        // CIRCLE toggles the period picker, ORDER asks the page to change its order, and NONE or
        // any unknown type does nothing.
        when (currentRightButtonType) {
            RightButtonType.CIRCLE -> {
                if (requireView().findViewById<View>(R.id.circleSwitchView)?.isShown == true) {
                    requireView().findViewById<View>(R.id.circleSwitchView)?.gone()
                } else {
                    requireView().findViewById<View>(R.id.circleSwitchView)?.visible()
                }
            }
            RightButtonType.ORDER -> {
                requireView().findViewById<BridgeWebView>(R.id.webView)
                    ?.callHandler(BRIDGE_H5_CHANGE_ORDER, null, null)
            }
        }
    }

    private fun showHelpInfo() {
        requireView().findViewById<View>(R.id.circleSwitchView)?.gone()
        // No dialog appears until the page has supplied help text through _app_init_help_info.
        if (helpInfo.isEmpty()) {
            return
        }
        AlertDialog.Builder(mContext)
            .setTitle(R.string.help)
            .setMessage(helpInfo)
            .setPositiveButton(R.string.i_know, null)
            .show()
    }

    private fun switchCircle(type: String, name: String) {
        requireView().findViewById<View>(R.id.circleSwitchView)?.gone()
        // Sends a JSON payload to the page, for example {"type":"month"} for the month option.
        val data = mapOf("type" to type)
        requireView().findViewById<BridgeWebView>(R.id.webView)
            ?.callHandler(BRIDGE_H5_CHANGE_TIME_TYPE, Gson().toJson(data), null)
    }

    /**
     * All fields are nullable because Gson fills only the keys the page sends, and a missing key
     * stays null.
     */
    data class EMData(val userId: String?, val name: String?, val typeId: String?)
}
