/*
 * Decides whether to show the update dialog by comparing the server's version number with a fixed
 * local code. Passive checks show optional updates at most once per calendar day, using a date
 * kept in default SharedPreferences. Forced and user-started checks show the dialog whenever the
 * server version is higher.
 */
package com.braberel.manager.core.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.extension.format
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager

import java.util.Calendar

object AppUpdateManager {

    private val defaultSP: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context)
    }

    private const val LAST_OPTIONAL_DIALOG_SHOWN_DATE = "lastOptionalDialogShownDate"

    fun handlePassiveAppVersion(context: Context, appVersion: AppVersion) {
        // 本地版本号固定写死
        val currentVersionCode = 103
        // The elvis operator binds tighter than the comparison, so a version of "105" gives 105 >
        // 103 and continues, while "abc" becomes 0 and returns.
        if (appVersion.version.toIntOrNull() ?: 0 > currentVersionCode) {
            // 如果是强制更新
            if (appVersion.isForce.toIntOrNull() ?: 0 == 1) {
                DialogManager.updateDialog(context, appVersion.content, appVersion.isForce.toIntOrNull() ?: 0, appVersion.androidUpdateUrl)
            }
            // 如果是非强制更新
            else if (!hasShownOptionalUpdateDialogToday()) {
                DialogManager.updateDialog(context, appVersion.content, appVersion.isForce.toIntOrNull() ?: 0, appVersion.androidUpdateUrl)
                // 更新标志位
                defaultSP.edit().putString(LAST_OPTIONAL_DIALOG_SHOWN_DATE, today()).apply()
            }
        } else {
            return
        }
    }

    private fun hasShownOptionalUpdateDialogToday(): Boolean {
        // When no date is stored yet, the comparison fails and the first optional dialog is
        // allowed.
        return defaultSP.getString(LAST_OPTIONAL_DIALOG_SHOWN_DATE, "") == today()
    }

    private fun today(): String {
        val calendar = Calendar.getInstance()
        return calendar.format("yyyy-MM-dd")
    }

    /**
     * A user-started check skips the once-a-day rule and does not record the date. It shows a
     * toast when nothing newer exists.
     */
    fun handleInitiativeAppVersion(context: Context, appVersion: AppVersion) {
        // 本地版本号固定写死
        val currentVersionCode = 103
        if (appVersion.version.toIntOrNull() ?: 0 > currentVersionCode) {
            DialogManager.updateDialog(context, appVersion.content, appVersion.isForce.toIntOrNull() ?: 0, appVersion.androidUpdateUrl)
        } else {
            CustomToast.makeToast(context, "当前已是最新版本")
        }
    }
}
