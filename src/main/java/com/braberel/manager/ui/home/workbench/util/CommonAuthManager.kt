/*
 * Keeps four workbench service permission flags in the private "app" SharedPreferences file so
 * other code can read them synchronously. update writes all four from a WorkbenchCommonAuth in one
 * edit. Each getter returns false until update has run, and again after clear.
 */
package com.braberel.manager.ui.home.workbench.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth

//工作台常用服务权限
object CommonAuthManager {

    /**
     * This is resolved lazily on first use, so GlobalContext must be able to supply a Context
     * before any method here is called.
     */
    private val sp: SharedPreferences by lazy { GlobalContext.get().getSharedPreferences("app", Context.MODE_PRIVATE) }

    private const val HAS_ID_CARD_OCR = "hasIDCardOcr"
    private const val HAS_PLATE_OCR = "hasPlateOcr"
    private const val IS_STEWARD = "isSteward"
    private const val HAS_INVITE_CODE = "hasInviteCode"

    fun update(commonAuth: WorkbenchCommonAuth) {
        sp.edit {
            putBoolean(HAS_ID_CARD_OCR, commonAuth.idCardOpen)
            putBoolean(HAS_PLATE_OCR, commonAuth.ocrOpen)
            putBoolean(IS_STEWARD, commonAuth.isSteward)
            putBoolean(HAS_INVITE_CODE, commonAuth.isInvite)
        }
    }

    /**
     * This clears every key in the shared "app" file, not only the four flags written by update.
     */
    fun clear() {
        sp.edit {
            clear()
        }
    }

    fun hasIDCardOcr(): Boolean = sp.getBoolean(HAS_ID_CARD_OCR, false)
    fun hasPlateOcr(): Boolean = sp.getBoolean(HAS_PLATE_OCR, false)
    fun isSteward(): Boolean = sp.getBoolean(IS_STEWARD, false)
    fun hasInviteCode(): Boolean = sp.getBoolean(HAS_INVITE_CODE, false)
}
