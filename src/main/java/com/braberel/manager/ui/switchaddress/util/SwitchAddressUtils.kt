/*
 * Saves the chosen address as JSON in shared preferences, reads it back, and clears it. On save,
 * the type and id are also copied into Server.I, and the located community info is kept or
 * dropped. clean removes the id and the stored JSON.
 */
package com.braberel.manager.ui.switchaddress.util

import com.google.gson.Gson
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.util.LeaderCommunityManager
import com.braberel.manager.ui.middlepage.util.MiddlePageHelper
import com.braberel.manager.ui.switchaddress.viewmodel.SwitchAddressViewModel
import com.wi.share.xiang.yuan.Server

object SwitchAddressUtils {
    private val gson: Gson by lazy { Gson() }

    /**
     * The JSON is written before Server.I and the community state are updated. If the save stops
     * partway, preferences may already hold the new address.
     */
    fun save(address: CurrentSelectedAddress) {
        LMManagerSharePref.putCurrentSelectedAddress(gson.toJson(address))
        Server.I.apply {
            addressType = address.type
            addressId = address.addressId
        }

        // Located community info is kept only when the selected project is the located community
        var removeLocatedInfo = true
        if (address.type == SwitchAddressViewModel.ADDRESS_TYPE_PROJECT) {
            LeaderCommunityManager.setNewCommunityId(address.addressId)
            // Example: with located community id 42, saving project 42 keeps the located info.
            // Saving project 7, or any non-project type, removes it.
            if (address.addressId == MiddlePageHelper.getLocatedCommunityId()) {
                removeLocatedInfo = false
            }
        }
        if (removeLocatedInfo) {
            MiddlePageHelper.removeLocatedCommunityInfo()
        }
    }

    /**
     * Returns null when nothing is stored; otherwise Gson rebuilds the address from the saved
     * JSON.
     */
    fun get(): CurrentSelectedAddress? {
        return LMManagerSharePref.getCurrentSelectedAddress()?.let {
            gson.fromJson(it, CurrentSelectedAddress::class.java)
        }
    }

    fun clean() {
        Server.I.addressId = null
        get()?.let {
            MiddlePageHelper.removeLocatedCommunityInfo()
        }
        LMManagerSharePref.putCurrentSelectedAddress(null)
    }
}
