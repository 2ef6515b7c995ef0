/*
 * Answers login and community questions from shared preferences. Leader users take their community
 * from the switch-address selection or the middle-page temporary value. Other users take it from
 * the stored default community and organisation name.
 */
package com.braberel.manager.core.util

import android.content.Context

import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.ui.middlepage.util.MiddlePageHelper
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils
import com.braberel.manager.uitls.StringUtils
import com.braberel.manager.uitls.Utils

object LoginInfoManager {

    fun logout(context: Context) {
        Utils.returnSign(context)
    }

    fun hasLoggedIn(): Boolean {
        // A null token is treated as empty, so both count as not logged in.
        return LMManagerSharePref.getToken().orEmpty().isNotEmpty()
    }

    fun notLoggedIn(): Boolean {
        return !hasLoggedIn()
    }

    fun getCurrentCommunityId(): String {
        val userRoleId = StringUtils.toInt(LMManagerSharePref.getUserType())
        // Only a selected address with type 1 is used for leaders. A null or different selection
        // falls back to MiddlePageHelper's temporary community.
        return if (UserTypeEnum.isLeader(userRoleId)) {
            val currentSelectedAddress = SwitchAddressUtils.get()
            if (currentSelectedAddress?.type == 1) {
                // The equality check on type also rules out a null selection, so addressId is read
                // from a non-null value.
                currentSelectedAddress.addressId
            } else {
                MiddlePageHelper.getTempCommunityId()
            }
        } else LMManagerSharePref.getDefCommunityId()
    }

    /**
     * Same branching as getCurrentCommunityId, but non-leaders get the organisation name instead
     * of a community name.
     */
    fun getCurrentCommunityName(): String {
        val userRoleId = StringUtils.toInt(LMManagerSharePref.getUserType())
        return if (UserTypeEnum.isLeader(userRoleId)) {
            val currentSelectedAddress = SwitchAddressUtils.get()
            if (currentSelectedAddress?.type == 1) {
                currentSelectedAddress.addressName
            } else {
                MiddlePageHelper.getTempCommunityName()
            }
        } else LMManagerSharePref.getOrgName()
    }

    /**
     * A non-numeric user type parses to 0 and fails. Both user type 101 and a system-added flag of
     * "1" are required.
     */
    fun isSystemAdmin() = (LMManagerSharePref.getUserType().toIntOrNull() ?: 0) == 101 && LMManagerSharePref.getUserIsSystemAdded() == "1"
}
