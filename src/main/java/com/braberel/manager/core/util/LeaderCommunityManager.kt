/*
 * Tracks the last community ID chosen by a leader in default preferences. It clears the build-room
 * cache and passes the new ID to Server.I only when the ID actually changes.
 */
package com.braberel.manager.core.util

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.app.LMmanagerApplicaotion
import com.wi.share.xiang.yuan.Server

object LeaderCommunityManager {
    private const val LAST_COMMUNITY_ID = "last_community_id"
    private val sp: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context)
    }

    fun setNewCommunityId(newCommunityId: String) {
        val lastCommunityId = sp.getString(LAST_COMMUNITY_ID, "")
        // Repeated calls with the same ID do nothing, so the build-room cache survives
        // re-selection.
        if (lastCommunityId != newCommunityId) {
            LMManagerSharePref.clearBuildRoomCache()
            Server.I.setDefCommunityId(newCommunityId)
            sp.edit().putString(LAST_COMMUNITY_ID, newCommunityId).apply()
        }
    }

    fun removeCommunityId() {
        Server.I.setDefCommunityId(null)
        // With the key removed, the stored default no longer matches any real ID. The next
        // setNewCommunityId call is therefore treated as a change.
        sp.edit().remove(LAST_COMMUNITY_ID).apply()
    }
}
