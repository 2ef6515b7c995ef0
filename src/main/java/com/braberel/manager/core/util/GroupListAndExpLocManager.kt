/*
 * Copies the community menu groups, experience memo and service-centre details from a server
 * response into shared preferences, turning null fields into empty values.
 */
package com.braberel.manager.core.util

import android.content.Context

import com.google.gson.Gson
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.main.bean.CommunityGroupsAndExpLocation
import com.braberel.manager.model.bean.MenuTypeBean

object GroupListAndExpLocManager {

    fun save(context: Context, data: CommunityGroupsAndExpLocation) {
        LMManagerSharePref.putExpLoc(context, data.expMemoList ?: "")
        // A null group list is saved as the JSON of an empty list, so readers always get a
        // parseable array.
        LMManagerSharePref.putMenuGroup(context, Gson().toJson(data.group ?: emptyList<MenuTypeBean>()))
        LMManagerSharePref.putServiceCenterName(context, data.serviceCenterName ?: "")
        LMManagerSharePref.putServiceCenterRoomId(context, data.serviceCenterRoomId ?: "")
    }

    /**
     * Only the experience memo and menu groups are removed. The service-centre name and room ID
     * stay stored.
     */
    fun clear(context: Context) {
        LMManagerSharePref.removeExpLoc(context)
        LMManagerSharePref.removeMenuGroup(context)
    }
}
