/*
 * Builds the settings screen, where each row's click handler logs an analytics event and then
 * opens a confirmation dialog, another screen or a web page. setContent wires every handler once,
 * and onResume refreshes the shown cache size each time the screen comes back. The update check is
 * asynchronous: the click shows a progress dialog, keeps it in checkVersionProgressDialog and asks
 * appVersionViewModel to check. The success observer and the error observer both dismiss that
 * dialog. The user agreement link is built at click time by appending the common request
 * parameters to a hash-route URL.
 */
package com.braberel.manager.ui.settings

import com.braberel.manager.retrofit.ApiHost
import android.app.Dialog
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import cn.com.belvabex.retrofitmanager.bean.BaseResp

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.util.AppUpdateManager
import com.braberel.manager.core.util.AppVersion
import com.braberel.manager.core.util.CacheManager
import com.braberel.manager.core.util.LoginInfoManager
import com.braberel.manager.ui.user.CommonWebViewActivity
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.Constant
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.Utils

import kotlinx.android.synthetic.main.activity_home_settings.*

class SettingsActivity : BaseTitleLoadViewActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_home_settings
    }

    // Each helper only sets up its own views, except checkUpdate, which also sets the version
    // label and registers the two observers that close the progress dialog.
    override fun setContent() {
        clearCache()
        checkUpdate()
        feedback()
        about()
        logout()
        noticeSetting()
        resetPwd()

        // The privacy policy page uses a fixed URL constant, so unlike the agreement link it
        // carries no request parameters.
        tv_private_protocol.setOnClickListener {
            val intent = Intent(this, CommonWebViewActivity::class.java)
            intent.putExtra("title", "隐私政策")
            intent.putExtra("url", Constant.PRIVACY_URL)
            startActivity(intent)
        }

        tv_user_protocol.setOnClickListener {
            val host = ApiHost.base()
            val path = "/h5/community/hybridH5/"
            // The URL holds no "?", so the separator below becomes "?". Because it follows "#",
            // the whole query lands in the fragment, where the page's hash route reads it and the
            // server does not.
            val url = host + path + "#/protocol"
            // The timestamp is whole seconds since the epoch, not milliseconds.
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val commons = Utils.getCommonParams(timestamp)
            val sb = StringBuilder()
            sb.append(
                    if (!url.contains("?"))
                        "?"
                    else
                        "&"
            )
            // Each entry adds "key=value&", and the fixed parameters close the string. For commons
            // {a: 1} the result is "?a=1&level=2&type=5". With an empty map it is
            // "?level=2&type=5".
            for ((key, _) in commons) {
                sb.append(key).append("=").append(commons[key]).append("&")
            }
            sb.append("level=2")
            sb.append("&type=5")
            val intent = Intent(this, CommonWebViewActivity::class.java)
            intent.putExtra("title", "用户协议")
            intent.putExtra("url", url + sb)
            startActivity(intent)
        }
    }

    override fun getTitleString(): String {
        return getString(R.string.home_drawer_switch_settings)
    }

    override fun onResume() {
        super.onResume()
        // The size is read again on each resume because the cache can change while another screen
        // is in front.
        tv_cache_size?.text = CacheManager.getCacheSize(this)
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        ll_clear_cache.setOnClickListener {
            BuriedPointUtils.onEvent(this, "workbench_menu_clear_cache_click")
            // The cache is cleared only on confirm. The size label is updated inside the
            // completion callback so that it shows the size after clearing.
            AlertDialog.Builder(mContext)
                    .setTitle(R.string.universal_alert_dialog_title)
                    .setMessage(R.string.home_drawer_clear_cache_dialog_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm) { _, _ ->
                        CacheManager.clearCache(mContext) {
                            // 清除完成后刷新缓存大小
                            tv_cache_size?.text = CacheManager.getCacheSize(this@SettingsActivity)
                        }
                    }
                    .show()
        }
    }

    /**
     * 检测更新
     */
    private fun checkUpdate() {
        // The label is a fixed string and is not read from the installed package.
        tv_version_info.text = "当前版本 3.12.0"
        appVersionViewModel.run {
            observe(initiativeAppVersion, ::handleInitiativeAppVersion)
            observe(initiativeAppVersionError, ::handleInitiativeAppVersionError)
        }
        ll_check_new_version.setOnClickListener {
            BuriedPointUtils.onEvent(this, "workbench_menu_check_version_click")
            // The dialog is kept in a field so that either observer can dismiss it. A second click
            // replaces the reference.
            checkVersionProgressDialog = DialogManager.showProgressDialog(mContext, "正在检查更新")
            appVersionViewModel.checkVersionInitiatively()
        }
    }

    private var checkVersionProgressDialog: Dialog? = null

    private fun handleInitiativeAppVersion(appVersion: AppVersion?) {
        DialogManager.dismiss(checkVersionProgressDialog)
        // A null result only closes the dialog and shows the user nothing.
        if (appVersion != null) {
            AppUpdateManager.handleInitiativeAppVersion(mContext, appVersion)
        }
    }

    private fun handleInitiativeAppVersionError(baseResp: BaseResp?) {
        DialogManager.dismiss(checkVersionProgressDialog)
        // The toast shows the message from the response, which is null when the response itself is
        // null.
        CustomToast.showError(this, baseResp?.msg)
    }

    /**
     * 关于
     */
    private fun about() {
        tv_about.setOnClickListener {
            BuriedPointUtils.onEvent(this, "workbench_menu_about_click")
            UIHelper.jump(mContext, AboutActivity::class.java)
        }
    }

    /**
     * 意见反馈
     */
    private fun feedback() {
        tv_feedback.setOnClickListener {
            BuriedPointUtils.onEvent(this, "workbench_menu_feedback_click")
            UIHelper.jump(mContext, NewFeedBackActivity::class.java)
        }
    }

    /**
     * 退出登录
     */
    private fun logout() {
        tv_log_out.setOnClickListener {
            BuriedPointUtils.onEvent(this, "workbench_menu_logout_click")
            // The user is logged out only after confirming. Cancel passes a null listener, so it
            // just closes the dialog.
            AlertDialog.Builder(this).setTitle(R.string.universal_alert_dialog_title).setMessage(R.string.home_drawer_logout_dialog_message).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm) { _, _ ->
                LoginInfoManager.logout(mContext)
            }.show()
        }
    }

    /**
     * 消息推送设置
     */
    private fun noticeSetting() {
        tv_reminder_setting.setOnClickListener {
            BuriedPointUtils.onEvent(this, "workbench_menu_reminder_setting_click")
            // The settings screen is started with request code 1.
            NotificationSettingsActivity.startForResult(mContext, 1)
        }
    }

    /**
     * 重置密码
     */
    private fun resetPwd() {
        tv_reset_pwd.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "mine_personal_info_password_click")
            UIHelper.jump(mContext, ChangePswActivity::class.java)
        }
    }
}
