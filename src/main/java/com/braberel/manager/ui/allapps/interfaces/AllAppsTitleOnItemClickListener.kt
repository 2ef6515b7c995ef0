/*
 * Turns a tap on a side title row into an AllAppsEvent of type 0 carrying the tapped position,
 * posted on RxBus, without changing the selection itself.
 */
package com.braberel.manager.ui.allapps.interfaces

import android.view.View
import android.widget.AdapterView

import com.braberel.manager.ui.allapps.event.AllAppsEvent
import com.braberel.manager.uitls.RxBus

class AllAppsTitleOnItemClickListener:AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val allAppsEvent = AllAppsEvent()
        allAppsEvent.eventType = 0
        allAppsEvent.position = position
        RxBus.getInstance().send(allAppsEvent)
    }
}
