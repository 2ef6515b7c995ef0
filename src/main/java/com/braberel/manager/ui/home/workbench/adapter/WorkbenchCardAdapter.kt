/*
 * Shows each workbench card in a card item layout, putting its numeric value and its name into two
 * text views, one card per list entry.
 */
package com.braberel.manager.ui.home.workbench.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.home.workbench.bean.WorkBenchCardInfo

class WorkbenchCardAdapter(data: MutableList<WorkBenchCardInfo>? = null): BaseQuickAdapter<WorkBenchCardInfo>(R.layout.home_layout_card_item,data) {
    override fun convert(helper: BaseViewHolder, task: WorkBenchCardInfo) {
        // The value is turned into text with toString, so a number shows as its plain decimal
        // form.
        helper.setText(R.id.tv_card_count, task.value.toString())
        helper.setText(R.id.tv_card_Name, task.name)
    }
}
