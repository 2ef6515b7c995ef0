/*
 * Removes from the bean returned by AppCacheManager.getAlwaysUseAppList every module whose code
 * also appears in alwaysList, stores the filtered list back on that bean and returns it.
 */
package com.braberel.manager.ui.allapps.utils

import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import com.braberel.manager.ui.allapps.pres.AppCacheManager

object FilterNearlyListUtils {

    fun filterAlwaysList(alwaysList: MutableList<MainModelEntity>): AllAppsBean.AllApplicationBean {
        val nearlyListBean = AppCacheManager.getAlwaysUseAppList()
        val nearlyList = nearlyListBean.getModuleList()
        // With either list empty there is nothing to remove, so the bean comes back as it was.
        if (nearlyList.isEmpty() || alwaysList.isEmpty()) {
            return nearlyListBean
        }

        val reNearlyList = ArrayList<MainModelEntity>()
        // A set of codes makes each check in the filter a hashed lookup, and duplicate codes
        // collapse into one entry; for example, codes A,B against modules A,C,D leave C,D.
        val alwayMap = LinkedHashSet<String>()
        alwaysList.forEach {
            alwayMap.add(it.code)
        }
        nearlyList.filter {
            !alwayMap.contains(it.code)
        }.forEach {
            reNearlyList.add(it)
        }

        nearlyListBean.setModuleList(reNearlyList)
        return nearlyListBean
    }


}
