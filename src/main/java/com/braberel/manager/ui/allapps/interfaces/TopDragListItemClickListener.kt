/*
 * Handles taps on the draggable top list. In status 0 it logs and opens the app the same way as
 * the lower grid listener. In status 1 it removes the tapped app from topList and posts an
 * AllAppsEvent of type 1.
 */
package com.braberel.manager.ui.allapps.interfaces

import android.view.View
import android.widget.AdapterView

import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.allapps.constant.PageStatus
import com.braberel.manager.ui.allapps.event.AllAppsEvent
import com.braberel.manager.ui.core.AppItemClickUtils
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.RxBus

class TopDragListItemClickListener(private val topList: MutableList<MainModelEntity>?):AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, p3: Long) {
        val context = view?.context
        // The cast throws when the adapter view, its adapter or the item is null.
        val appBean = adapterView?.adapter?.getItem(position) as MainModelEntity
        if(PageStatus.STATUS == 0){
            val map = mapOf("appName" to appBean.title)
            BuriedPointUtils.onEvent(context, "workbench_all_apps_app_click",map)
            AppItemClickUtils.navigateBaseOnIdentity(context!!, appBean)
        }else if(PageStatus.STATUS == 1){
            if(topList != null){
                // Removal relies on MainModelEntity equality rather than code matching, and the
                // type 1 event is posted even when nothing was removed.
                if(topList.contains(appBean)){
                    topList.remove(appBean)
                }
                val allAppsEvent = AllAppsEvent()
                allAppsEvent.eventType = 1
                RxBus.getInstance().send(allAppsEvent)
            }
        }
    }

}
