/*
 * Handles taps on the lower all-apps grid in one of two modes chosen by PageStatus.STATUS. In
 * status 0 it logs a click event carrying the app's title and opens the app. In status 1 it
 * appends the tapped app to the shared topList, unless an entry with the same code is already
 * there or the list holds 7 items. After appending it posts an AllAppsEvent of type 1 on RxBus so
 * listeners can refresh.
 */
package com.braberel.manager.ui.allapps.interfaces

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.allapps.constant.PageStatus
import com.braberel.manager.ui.allapps.event.AllAppsEvent
import com.braberel.manager.ui.core.AppItemClickUtils
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.RxBus

class AllAppsBottomOnItemClickListener(private val topList: MutableList<MainModelEntity>?): OnItemClickListener() {

    override fun SimpleOnItemClick(baseQuickAdapter: BaseQuickAdapter<*>, view: View, i: Int) {
        val context = view.context;
        // The cast throws if the adapter returns null or another type for this position.
        val appBean = baseQuickAdapter.getItem(i) as MainModelEntity

        if(PageStatus.STATUS == 0){
            val map = mapOf("appName" to appBean.title)
            BuriedPointUtils.onEvent(context, "workbench_all_apps_app_click", map)
            AppItemClickUtils.navigateBaseOnIdentity(context, appBean)
        }else if(PageStatus.STATUS == 1){
            //是否已存在
            if(topList != null && !isExist(appBean)){
                // A full list only shows a toast, and no event is sent.
                if(topList.size == 7){
                    CustomToast.makeToast(context,R.string.always_app_is_full)
                }else{
                    topList.add(appBean)
                    val allAppsEvent = AllAppsEvent()
                    allAppsEvent.eventType = 1
                    RxBus.getInstance().send(allAppsEvent)
                }
            }

        }
    }

    /**
     * Matches on code rather than object equality, so another instance of the same app still
     * counts as present.
     */
    private fun isExist(item: MainModelEntity): Boolean {
        topList?.forEach {
            if(it.code == item.code ) return true
        }
        return false
    }

}
