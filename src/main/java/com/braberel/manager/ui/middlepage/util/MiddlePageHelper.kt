/*
 * Keeps two community choices in the default SharedPreferences. The temporary one is picked by the
 * user and mirrored into Server.I.tempCommunityId. The located one is timestamped and counts as
 * valid for ten minutes. isLocatedProjectValid should be checked before
 * saveLocatedCommunityAsTempCommunity, which needs the located ID and name to be stored. Writes go
 * through apply, so they reach disk asynchronously while reads see the new values at once.
 */
package com.braberel.manager.ui.middlepage.util

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.main.viewmodel.MainViewModel
import com.braberel.manager.core.util.GroupListAndExpLocManager
import com.braberel.manager.core.util.LeaderCommunityManager
import com.wi.share.xiang.yuan.Server

object MiddlePageHelper {

    private const val SP_KEY_TMP_COMMUNITY_ID = "tmp_community_id"
    private const val SP_KEY_TMP_COMMUNITY_NAME = "tmp_community_name"
    private const val SP_KEY_LOCATED_COMMUNITY_ID = "located_community_id"
    private const val SP_KEY_LOCATED_COMMUNITY_NAME = "located_community_name"
    private const val SP_KEY_LOCATED_COMMUNITY_TIME = "located_community_time"
    /**
     * 2 * 5 * 60,000 ms gives 600,000 ms. It is compared against the age of the located entry.
     */
    private const val MAX_LOCATION_CACHE_TIME = 2 * 5 * 60_000L // 10 分钟

    /**
     * Loaded on first access, so LMmanagerApplicaotion.context must be set by then.
     */
    private val defaultSP: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context)
    }




    /**
     * Server, the stored temp ID and name, and the module reload change only when the ID differs
     * from the stored one. LeaderCommunityManager gets the ID on every call. With "" stored,
     * saving "A" switches; saving "A" again only updates the manager.
     */
    fun saveTempCommunityInfo(newCommunityId: String, newCommunityName: String, mainViewModel: MainViewModel? = null) {

        val lastTimeTmpId = defaultSP.getString(SP_KEY_TMP_COMMUNITY_ID, "")
        if (lastTimeTmpId != newCommunityId) {
            // 切换小区生效

            Server.I.tempCommunityId = newCommunityId

            with(defaultSP.edit()) {
                putString(SP_KEY_TMP_COMMUNITY_ID, newCommunityId)
                putString(SP_KEY_TMP_COMMUNITY_NAME, newCommunityName)
                apply()
            }

            // 重新获取小区模块
            mainViewModel?.run {
                // Clears the cached group list before refetching, so the previous community's data
                // is not reused. This is skipped when no view model is passed.
                GroupListAndExpLocManager.clear(LMmanagerApplicaotion.context)
                getGroupListAndExpLoc()
            }

        }

        // 缓存当前选择的小区ID
        LeaderCommunityManager.setNewCommunityId(newCommunityId)

    }

    fun saveLocatedCommunityInfo(communityId: String, communityName: String) {

        with(defaultSP.edit()) {
            putString(SP_KEY_LOCATED_COMMUNITY_ID, communityId)
            putString(SP_KEY_LOCATED_COMMUNITY_NAME, communityName)
            // This timestamp is what isLocatedProjectValid measures the ten-minute window from.
            putLong(SP_KEY_LOCATED_COMMUNITY_TIME, System.currentTimeMillis())
            apply()
        }

    }

    fun isLocatedProjectValid(): Boolean {
        val locatedCommunityId = defaultSP.getString(SP_KEY_LOCATED_COMMUNITY_ID, null)
        if (locatedCommunityId.isNullOrEmpty()) {
            return false
        }

        val locatedCommunityIdTime = defaultSP.getLong(SP_KEY_LOCATED_COMMUNITY_TIME, 0)

        // If saved at time t, a check at t+599,999 returns true and one at t+600,000 returns
        // false. A missing time reads as 0, which makes the entry stale.
        return System.currentTimeMillis() - locatedCommunityIdTime < MAX_LOCATION_CACHE_TIME
    }

    fun saveLocatedCommunityAsTempCommunity() {
        // Both keys are written together by saveLocatedCommunityInfo; if they were removed, !!
        // throws.
        val locatedCommunityId = defaultSP.getString(SP_KEY_LOCATED_COMMUNITY_ID, null)!!
        val locatedCommunityName = defaultSP.getString(SP_KEY_LOCATED_COMMUNITY_NAME, null)!!
        // No view model is passed here, so community modules are not refetched.
        saveTempCommunityInfo(locatedCommunityId, locatedCommunityName)
    }

    fun removeLocatedCommunityInfo() {
        with(defaultSP.edit()) {
            remove(SP_KEY_LOCATED_COMMUNITY_ID)
            remove(SP_KEY_LOCATED_COMMUNITY_NAME)
            remove(SP_KEY_LOCATED_COMMUNITY_TIME)
            apply()
        }

    }

    fun getLocatedCommunityId(): String {
        // Returns an empty string when nothing is stored.
        return defaultSP.getString(SP_KEY_LOCATED_COMMUNITY_ID, "")!!
    }

    fun getTempCommunityId(): String {
        return defaultSP.getString(SP_KEY_TMP_COMMUNITY_ID, "")!!
    }

    fun getTempCommunityName(): String {
        return defaultSP.getString(SP_KEY_TMP_COMMUNITY_NAME, "")!!
    }


    fun removeTempCommunityInfo() {
        // 切换回原小区
        Server.I.tempCommunityId = null
        // Unlike saveTempCommunityInfo, this does not touch LeaderCommunityManager or reload
        // modules.
        with(defaultSP.edit()) {
            remove(SP_KEY_TMP_COMMUNITY_ID)
            remove(SP_KEY_TMP_COMMUNITY_NAME)
            apply()
        }
    }

}
