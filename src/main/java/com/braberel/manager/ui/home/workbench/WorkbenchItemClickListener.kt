/*
 * Handles list item clicks, returning early when Utils.isIndexInvalid reports the position invalid
 * for the adapter's item count.
 */
package com.braberel.manager.ui.home.workbench

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.uitls.Utils

class WorkbenchItemClickListener : OnItemClickListener() {

    override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View, position: Int) {
        val size = adapter?.data?.size
        // A null adapter or null data list counts as zero items.
        val index = size ?: 0
        if (Utils.isIndexInvalid(position, index)) {
            return
        }
    }
}
